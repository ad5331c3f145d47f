/*
 * Runs once after a layout pass. It centers a horizontal scroll view over a wider image, gives
 * each child of the tier-images row an equal share of the row's measured width, and records a
 * marker position for each child on the fragment. The center offset, markers, row width and
 * refresh flag all go into shared fields of the fragment. It then schedules a DelayedLaunchTask of
 * kind 1 for 300 ms later, which launches RefreshCoroutine. Finally it unregisters itself from the
 * recycler's view tree observer.
 */
package app.home;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.HomeBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Timer;

import tiers.TierConfig;

/**
 * Holds the views it measures and the fragment whose fields it fills; the work happens in
 * onGlobalLayout.
 */
public final class CenterScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment fragment;
    public final ImageView imageView;
    public final HorizontalScrollView scrollView;
    public final HomeBinding binding;
    public final RecyclerView recycler;

    public CenterScrollLayoutListener(HomeFragment fragment, ImageView imageView, HorizontalScrollView horizontalScrollView, HomeBinding binding, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.scrollView = horizontalScrollView;
        this.binding = binding;
        this.recycler = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
        int width = imageView.getWidth();
        HorizontalScrollView horizontalScrollView = this.scrollView;
        // Half the width difference is the scroll position that centers the image, e.g. image 1200
        // px in an 800 px viewport gives 200; a narrower image gives a negative value.
        Integer centerOffset = (width - horizontalScrollView.getWidth()) / 2;
        HomeFragment fragment = this.fragment;
        // The offset is kept on the fragment as well as applied to the scroll view.
        fragment.cachedValue = centerOffset;
        int i = 0;
        if (centerOffset != null) {
            horizontalScrollView.scrollTo(centerOffset, 0);
        }
        HomeBinding binding = this.binding;
        // The row width is read before any child is resized, so every child is sized from the same
        // width.
        int measuredWidth = binding.llTierImagesBackground.getMeasuredWidth();
        LinearLayout linearLayout = binding.llTierImagesBackground;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "llTierImagesBackground");
        int childCount = linearLayout.getChildCount();
        for (; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            ArrayList tiers = TierConfig.tiers;
            // Integer division: 1000 px over 3 tiers gives 333 px each and leaves 1 px over;
            // TierConfig.tiers must not be empty because its size is the divisor.
            int childWidth = measuredWidth / tiers.size();
            childAt.getLayoutParams().width = childWidth;
            childAt.invalidate();
            childAt.requestLayout();
            // Height is the child's current measured height times 1.2, e.g. 100 px becomes 120 px,
            // applied at the next layout pass.
            childAt.getLayoutParams().height = (int) (childAt.getMeasuredHeight() * 1.2);
            int childStart = measuredWidth / tiers.size() * i;
            // Each marker sits a quarter of the way into its slot: with 333 px slots, child 2
            // starts at 666 and adds 83, giving 749.
            fragment.pendingViews.add(Integer.valueOf(childWidth / 4 + childStart));
        }
        linearLayout.requestLayout();
        // This reads the width from the last completed measure, because the layout requested just
        // above has not run yet.
        fragment.cachedAmount = (double) linearLayout.getMeasuredWidth();
        fragment.refreshEnabled = true;
        new Timer().schedule(new DelayedLaunchTask(1, binding, fragment), 300L);
        // Removing the listener keeps this one-shot; otherwise every later layout pass would
        // append more markers and schedule another refresh.
        recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
