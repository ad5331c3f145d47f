/*
 * Realm result callback for the home fragment, with two roles chosen by kind. Kind 0 handles the
 * list of valid banners: it cancels the running rotation, resets the rotation index when needed,
 * and then either schedules a repeating rotation on the fragment's timer or shows the single
 * banner directly. Any other kind handles game results: it counts the games whose playable time
 * has passed and shows that count on the ring view's badge. The rotation task, the index and the
 * flag are shared fields of the fragment.
 */
package app.home;

import com.google.android.material.badge.BadgeDrawable;

import kotlin.Unit;

import clicks.ItemClickListener;

import com.playerelite.venues.preferences.VenueConfigPref;
import com.playerelite.venues.storage.Banner;
import com.playerelite.venues.storage.Game;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmResults;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Lambda;

public final class ResultsCallback extends Lambda implements Function1 {
    public final int kind;
    public final HomeFragment fragment;

    public ResultsCallback(HomeFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onResults(RealmResults realmResults) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(realmResults, "results");
                // Writes the banner count to standard output.
                String message = "ZZ valid banners: " + realmResults.size();
                System.out.println((Object) message);
                if (fragment.flagged) {
                    fragment.flagged = false;
                }
                // The earlier rotation task is cancelled before a new one can be scheduled, so
                // repeated result updates do not stack rotations started here.
                TimerTask timerTask = fragment.tierGroup;
                if (timerTask != null) {
                    timerTask.cancel();
                }
                // The index resets when it is at or past the last position, e.g. 3 banners with
                // index 2 goes back to 0; with 0 or 1 banners the bound is -1 or 0.
                if (fragment.pendingTab >= realmResults.size() - 1) {
                    fragment.pendingTab = 0;
                }
                if (realmResults.size() > 1) {
                    // The task fires at once and then every getBannerRotationSeconds() seconds,
                    // e.g. 5 gives a 5000 ms period; the value must be positive, since Timer
                    // rejects a period of zero or less.
                    TimerTask rotationTask = fragment.tierGroup = new ScheduledLaunchTask(fragment, 1);
                    Timer refreshTimer = fragment.getTimer();
                    VenueConfigPref venueConfigPref = VenueConfigPref.INSTANCE;
                    refreshTimer.scheduleAtFixedRate(rotationTask, 0L,
                            venueConfigPref.getBannerRotationSeconds() * 1000L);
                    fragment.flagged = true;
                } else {
                    // One banner is shown without rotation, and a click on it goes through an
                    // ItemClickListener of kind 3; with no banners the image and listener keep
                    // their old state.
                    Banner banner = realmResults.isEmpty() ? null : (Banner) realmResults.get(0);
                    if (banner != null) {
                        fragment.getBinding().bannerImage.setImageURI(banner.getThumbnailS3Key());
                        fragment.getBinding().bannerImage.setOnClickListener(new ItemClickListener(banner, fragment, 3));
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(realmResults, "results");
                long currentTimeMillis = System.currentTimeMillis();
                Iterator iterator = realmResults.iterator();
                int playableCount = 0;
                // A game counts once the current time reaches its playable epoch millis: with now
                // at 5000, a game playable at 5000 counts and one at 5001 does not.
                while (iterator.hasNext()) {
                    Long epochTimePlayableAt = ((Game) iterator.next()).getEpochTimePlayableAt();
                    // Every game must have a playable time; a null one throws here and ends the
                    // count.
                    Intrinsics.checkNotNull(epochTimePlayableAt);
                    if ((currentTimeMillis >= epochTimePlayableAt.longValue() ? 1 : 0) != 0) {
                        playableCount++;
                    }
                }
                int defaultZero = HomeFragment.DEFAULT_ZERO;
                BadgeDrawable badge = fragment.getBinding().ringView.getBadge();
                if (playableCount > 0) {
                    int max = Math.max(0, playableCount);
                    // The number is set and the badge redrawn only when the count changed.
                    if (badge.getNumber() != max) {
                        badge.setNumber(max);
                        badge.invalidateSelf();
                    }
                    badge.setVisible(true);
                } else {
                    // With zero playable games the badge is hidden but keeps its last number.
                    badge.setVisible(false);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                onResults((RealmResults) obj);
                return unit;
            default:
                onResults((RealmResults) obj);
                return unit;
        }
    }
}
