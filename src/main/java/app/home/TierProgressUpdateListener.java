package app.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import binding.HomeBinding;

/**
 * Drives the tier bar as the progress animator runs from 0 to the centre of the member's tier
 * image: the bar follows the value, and each tier image up to the member's own lights up and grows
 * to the fragment's scale factor once the value passes its marker. The member's own image then
 * keeps pulsing.
 */
public final class TierProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int tier;
    public final HomeBinding binding;
    public final HomeFragment fragment;

    public TierProgressUpdateListener(int tier, HomeBinding binding, HomeFragment fragment) {
        this.tier = tier;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        HomeFragment fragment = this.fragment;
        // The bar takes a percentage of cachedAmount, so a value of 150 against 300 gives 50.
        // TierProgressBar clamps this to 0..100.
        binding.seekBar.setProgress((float) (value / fragment.cachedAmount * 100));
        LinearLayout row = binding.llTierImagesBackground;
        // The member's own image: tier is 1-based, and a tier past the row means its last image.
        int own = Math.min(Math.min(tier, row.getChildCount()), fragment.pendingViews.size()) - 1;
        // For example, tier 3 with five images and five markers lights indexes 0 to 2. Tier 0
        // gives -1 and lights none.
        for (int i = 0; i <= own; i++) {
            View view = row.getChildAt(i);
            // An image starts once its marker in pendingViews is at or below the value.
            // animatedViews keeps later updates from starting it again.
            if (fragment.pendingViews.get(i) > value || fragment.getAnimatedViews().contains(view)) {
                continue;
            }
            fragment.getAnimatedViews().add(view);
            // Fades from the image's current alpha to 1, and scales from 1 to the scale factor,
            // over 300 ms.
            float startAlpha = view.getAlpha();
            float scale = fragment.getScaleFactor();
            ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
            grow.setDuration(300L);
            grow.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                view.setAlpha(startAlpha + (1f - startAlpha) * f);
                view.setScaleX(1f + (scale - 1f) * f);
                view.setScaleY(1f + (scale - 1f) * f);
            });
            fragment.getAnimators().add(grow);
            grow.start();
            if (i == own) {
                ValueAnimator pulse = ValueAnimator.ofFloat(scale, scale * 1.06f);
                // The pulse waits out the 300 ms grow, then swings forever between scale and 6%
                // more. A scale of 1.2 pulses to 1.272.
                pulse.setStartDelay(300L);
                pulse.setDuration(800L);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.addUpdateListener(a -> {
                    view.setScaleX((float) a.getAnimatedValue());
                    view.setScaleY((float) a.getAnimatedValue());
                });
                fragment.setPulseAnimator(pulse);
                pulse.start();
            }
        }
    }
}
