/*
 * One-argument callback that updates home-screen views held in a binding; kind chooses what it
 * does, and every call returns Unit. Kind 0 receives the bottom navigation view once its height is
 * known and pads the bottom of the center tab popup by that height, which lifts the popup content
 * above the bar. Any other kind receives Realm query results and shows their count on the
 * notification badge, or clears the badge when there are none.
 */
package app.home;

import android.view.View;

import kotlin.Unit;

import binding.HomeBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nex3z.notificationbadge.NotificationBadge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmResults;

import java.util.Collection;

import kotlin.jvm.internal.Lambda;

public final class PopupBadgeCallback extends Lambda implements Function1 {
    public final int kind;
    public final HomeBinding views;

    public PopupBadgeCallback(HomeBinding binding, int kind) {
        super(1);
        this.kind = kind;
        this.views = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        HomeBinding views = this.views;
        switch (kind) {
            case 0: {
                // The cast is unchecked, so kind 0 must only be used where the argument is a
                // BottomNavigationView.
                View bottomNavigationView = (BottomNavigationView) obj;
                Intrinsics.checkNotNullParameter(bottomNavigationView, "$this$waitForHeight");
                View popupView = views.centerTabPopupView;
                Intrinsics.checkNotNullExpressionValue(popupView, "centerTabPopupView");
                int measuredHeight = bottomNavigationView.getMeasuredHeight();
                // Only the bottom padding changes: a 56 px tall bar sets the popup's bottom
                // padding to 56 and keeps left, top and right as they were.
                popupView.setPadding(popupView.getPaddingLeft(), popupView.getPaddingTop(), popupView.getPaddingRight(), measuredHeight);
                return unit;
            }
            default: {
                Collection realmResults = (RealmResults) obj;
                Intrinsics.checkNotNullParameter(realmResults, "results");
                // A count of 7 shows "7" on the badge with animation; a count of 0 clears the
                // badge.
                int size = realmResults.size();
                if (size > 0) {
                    // When the badge view is absent, nothing changes for any count.
                    NotificationBadge notificationBadge = views.notificationBadge;
                    if (notificationBadge != null) {
                        if (size == 0) {
                            notificationBadge.clear(true);
                            return unit;
                        }
                        notificationBadge.setText(String.valueOf(size), true);
                        return unit;
                    }
                }
                if (size == 0) {
                    NotificationBadge notificationBadge2 = views.notificationBadge;
                    if (notificationBadge2 != null) {
                        notificationBadge2.clear(true);
                    }
                }
                return unit;
            }
        }
    }
}
