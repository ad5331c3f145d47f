/*
 * Groups a home fragment with its recycler view, horizontal scroll view and binding in one object
 * with final fields; it has no behaviour of its own.
 */
package app.home;

import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import binding.HomeBinding;

public final class ScrollViewBundle {
    public final HomeFragment host;
    public final RecyclerView recycler;
    public final HorizontalScrollView scrollView;
    public final HomeBinding views;

    public ScrollViewBundle(HomeFragment fragment, RecyclerView recyclerView, HorizontalScrollView horizontalScrollView, HomeBinding binding) {
        this.host = fragment;
        this.recycler = recyclerView;
        this.scrollView = horizontalScrollView;
        this.views = binding;
    }
}
