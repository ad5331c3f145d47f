package actions;

import android.view.View;

import com.playerelite.venues.activities.signup.PinActivity;
import com.playerelite.venues.storage.Banner;

import app.home.HomeFragment;
import binding.PinScreenBinding;
import clicks.ItemClickListener;
import io.realm.RealmResults;

/**
 * Small UI steps posted to the main thread. 14: the PIN screen shows its loading view and hides
 * its error view; 15: hides the view; 16: hides the PIN container once it has faded out; 19: shows
 * the home's next banner.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object other;

    /**
     * The two-argument form leaves other null. Kind 16 casts other to PinActivity, so it needs the
     * three-argument form.
     */
    public UiRunnable(Object target, int kind) {
        this(kind, target, null);
    }

    public UiRunnable(int kind, Object target, Object other) {
        this.kind = kind;
        this.target = target;
        this.other = other;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                PinScreenBinding binding = (PinScreenBinding) target;
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.errorView.setVisibility(View.GONE);
                return;
            }
            case 15:
                ((View) target).setVisibility(View.GONE);
                return;
            case 16:
                ((PinScreenBinding) target).pinContainer.setVisibility(View.GONE);
                ((PinActivity) other).pinShown = false;
                return;
            // Every kind not listed above, 19 among them, is treated as the home's banner step.
            default: {
                HomeFragment fragment = (HomeFragment) target;
                RealmResults<Banner> banners = fragment.bannerResults;
                // Null or empty results leave the shown banner and pendingTab as they are.
                if (banners == null || banners.isEmpty()) {
                    return;
                }
                // pendingTab can point past the end of the current results. For example, with 3
                // banners and pendingTab 5, it starts over at the first.
                if (fragment.pendingTab >= banners.size()) {
                    fragment.pendingTab = 0;
                }
                Banner banner = banners.get(fragment.pendingTab);
                fragment.getBinding().bannerImage.setImageURI(banner.getThumbnailS3Key());
                // Each step sets a new listener, so a tap opens the banner now shown.
                fragment.getBinding().bannerImage.setOnClickListener(new ItemClickListener(banner, fragment, 3));
                // Advances to the next banner, wrapping to the first after the last.
                fragment.pendingTab = fragment.pendingTab + 1 < banners.size() ? fragment.pendingTab + 1 : 0;
                return;
            }
        }
    }
}
