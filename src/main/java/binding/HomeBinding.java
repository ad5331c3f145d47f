/*
 * Inflates the home layout once and looks up each of its views by id, keeping them in final fields
 * so the home code reaches them without repeated lookups. inflate is the only way to get an
 * instance, since the constructor is private.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.views.GradientTextView;
import app.views.RelativeTimeView;
import app.views.RingView;
import app.views.TierProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nex3z.notificationbadge.NotificationBadge;
import com.playerelite.venues.stgcountryclub.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Hand-written view binding of res/layout/home.xml (no view-binding generator in this build).
 */
public final class HomeBinding {
    /**
     * The layout's top view; kept private and exposed through getRoot, while the child views are
     * public fields.
     */
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final HorizontalScrollView bgHorizontalScrollView;
    public final ImageView ivBackground;
    public final BottomNavigationView bottomNavigation;
    public final TextView tvCardLabel;
    public final TextView tvUserName;
    public final TextView tvTierTitle;
    public final TextView tvMemberNumber;
    public final TextView tvBalance;
    public final TextView tvPoints;
    public final TextView tvVenueName;
    public final SimpleDraweeView sdvAppBanner;
    /**
     * Shows one banner at a time: UiRunnable's banner step sets its image from the banner's
     * thumbnail key and its click to open that banner's link, then moves on to the next banner.
     */
    public final SimpleDraweeView bannerImage;
    public final BlurView blurView;
    /**
     * Row of tier images, one child per tier in order; TierProgressUpdateListener lights child i
     * up as the progress value passes the fragment's marker i, up to the member's own tier.
     */
    public final LinearLayout llTierImagesBackground;
    public final View viewBottomStrip;
    /**
     * Takes 0 to 100, which TierProgressUpdateListener sets as the animated value's percentage of
     * the fragment's cachedAmount.
     */
    public final TierProgressBar seekBar;
    /**
     * This and tvNextTier paint their text with a gradient only once given two colours or more and
     * laid out with a width.
     */
    public final GradientTextView tvTierName;
    public final GradientTextView tvNextTier;
    public final View btnSettings;
    public final View btnMembership;
    /**
     * Shows how long ago a time was; a time of 0 or less leaves it blank.
     */
    public final RelativeTimeView chronometer;
    public final View overlay;
    public final View centerTabPopupView;
    public final NotificationBadge notificationBadge;
    /**
     * Draws a ring whose badge shows only once the badge is made visible.
     */
    public final RingView ringView;

    /**
     * Only inflate calls this; each argument is the view found under the id of the same name.
     */
    private HomeBinding(FrameLayout rootView,
            RecyclerView recyclerView,
            HorizontalScrollView bgHorizontalScrollView,
            ImageView ivBackground,
            BottomNavigationView bottomNavigation,
            TextView tvCardLabel,
            TextView tvUserName,
            TextView tvTierTitle,
            TextView tvMemberNumber,
            TextView tvBalance,
            TextView tvPoints,
            TextView tvVenueName,
            SimpleDraweeView sdvAppBanner,
            SimpleDraweeView bannerImage,
            BlurView blurView,
            LinearLayout llTierImagesBackground,
            View viewBottomStrip,
            TierProgressBar seekBar,
            GradientTextView tvTierName,
            GradientTextView tvNextTier,
            View btnSettings,
            View btnMembership,
            RelativeTimeView chronometer,
            View overlay,
            View centerTabPopupView,
            NotificationBadge notificationBadge,
            RingView ringView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.bgHorizontalScrollView = bgHorizontalScrollView;
        this.ivBackground = ivBackground;
        this.bottomNavigation = bottomNavigation;
        this.tvCardLabel = tvCardLabel;
        this.tvUserName = tvUserName;
        this.tvTierTitle = tvTierTitle;
        this.tvMemberNumber = tvMemberNumber;
        this.tvBalance = tvBalance;
        this.tvPoints = tvPoints;
        this.tvVenueName = tvVenueName;
        this.sdvAppBanner = sdvAppBanner;
        this.bannerImage = bannerImage;
        this.blurView = blurView;
        this.llTierImagesBackground = llTierImagesBackground;
        this.viewBottomStrip = viewBottomStrip;
        this.seekBar = seekBar;
        this.tvTierName = tvTierName;
        this.tvNextTier = tvNextTier;
        this.btnSettings = btnSettings;
        this.btnMembership = btnMembership;
        this.chronometer = chronometer;
        this.overlay = overlay;
        this.centerTabPopupView = centerTabPopupView;
        this.notificationBadge = notificationBadge;
        this.ringView = ringView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own top view unattached,
        // without the parent-based layout params, so the caller adds it to its container.
        View root = inflater.inflate(R.layout.home, null, false);
        // The cast requires home.xml's top view to be a FrameLayout; each lookup searches the
        // whole inflated tree and gives null for an id it lacks, which only surfaces when that
        // field is used.
        return new HomeBinding((FrameLayout) root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.bgHorizontalScrollView),
                root.findViewById(R.id.ivBackground),
                root.findViewById(R.id.bottomNavigation),
                root.findViewById(R.id.tvCardLabel),
                root.findViewById(R.id.tvUserName),
                root.findViewById(R.id.tvTierTitle),
                root.findViewById(R.id.tvMemberNumber),
                root.findViewById(R.id.tvBalance),
                root.findViewById(R.id.tvPoints),
                root.findViewById(R.id.tvVenueName),
                root.findViewById(R.id.sdvAppBanner),
                root.findViewById(R.id.bannerImage),
                root.findViewById(R.id.blurView),
                root.findViewById(R.id.llTierImagesBackground),
                root.findViewById(R.id.viewBottomStrip),
                root.findViewById(R.id.seekBar),
                root.findViewById(R.id.tvTierName),
                root.findViewById(R.id.tvNextTier),
                root.findViewById(R.id.btnSettings),
                root.findViewById(R.id.btnMembership),
                root.findViewById(R.id.chronometer),
                root.findViewById(R.id.overlay),
                root.findViewById(R.id.centerTabPopupView),
                root.findViewById(R.id.notificationBadge),
                root.findViewById(R.id.ringView));
    }
}
