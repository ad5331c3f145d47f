/*
 * Click handler shared by two controls on the home screen, with the action chosen by kind. Kind 0
 * opens the notifications screen. Any other kind opens the membership card screen, but only when a
 * member number is stored. Both intents use the fragment's callbacks context as their source.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.playerelite.venues.activities.MembershipCardActivity;
import com.playerelite.venues.activities.NotificationsActivity;
import com.playerelite.venues.preferences.UserPref;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;


public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment host;

    public NavClickListener(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        HomeFragment fragment = this.host;
        switch (kind) {
            case 0: {
                int defaultZero = HomeFragment.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The intent is built even when callbacks is null, but it is started only when
                // that context is present, so a click while it is absent does nothing.
                Intent intent = new Intent(fragment.callbacks, NotificationsActivity.class);
                Context context = fragment.callbacks;
                if (context != null) {
                    context.startActivity(intent);
                }
                return;
            }
            default: {
                int defaultZero = HomeFragment.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                UserPref userPref = UserPref.INSTANCE;
                // TextUtils.isEmpty treats a null and an empty member number alike, and either one
                // blocks the card screen.
                if (!TextUtils.isEmpty(userPref.getMemberNumber())) {
                    // Unlike kind 0, this starts through the fragment instead of through the
                    // context.
                    fragment.startActivity(new Intent(fragment.callbacks, MembershipCardActivity.class));
                }
                return;
            }
        }
    }
}
