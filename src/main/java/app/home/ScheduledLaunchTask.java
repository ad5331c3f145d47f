package app.home;

import android.app.Activity;

import androidx.activity.ActionRunnable;

import continuations.CoroutineContext;
import continuations.EmptyCoroutineContext;

import coroutines.AbstractCoroutine;
import coroutines.Dispatchers;
import coroutines.LazyStandaloneCoroutine;
import coroutines.StandaloneCoroutine;

import java.util.TimerTask;

import keys.ContextKeys;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import util.RealmUtils;

/**
 * Kind 0 launches a coroutine that hides the overlay; other kinds post a banner rotation step to
 * the UI thread.
 */
public final class ScheduledLaunchTask extends TimerTask {
    public final int kind;
    public final HomeFragment fragment;

    public ScheduledLaunchTask(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                DefaultScheduler defaultDispatcher = Dispatchers.Default;
                CoroutineContext context = MainDispatcherLoader.dispatcher;
                HideViewCoroutine block = new HideViewCoroutine(fragment, null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // Both constant masks are fixed, so context stays the main dispatcher and start is
                // 1.
                if ((2 & 1) != 0) {
                    context = emptyContext;
                }
                int defaultFlag = 0;
                int start;
                if ((2 & 2) != 0) {
                    start = 1;
                } else {
                    start = 0;
                }
                CoroutineContext newContext = RealmUtils.foldCopies(emptyContext, context, true);
                DefaultScheduler scheduler = Dispatchers.Default;
                // Adds the default scheduler only when the context has no interceptor of its own.
                if (newContext != scheduler && newContext.get(ContextKeys.INTERCEPTOR) == null) {
                    newContext = newContext.plus(scheduler);
                }
                if (start == 0) {
                    throw null;
                }
                AbstractCoroutine coroutine;
                // start is never 2 here, so a standalone coroutine is always created.
                if ((start == 2 ? 1 : defaultFlag) != 0) {
                    coroutine = new LazyStandaloneCoroutine(newContext, block);
                } else {
                    coroutine = new StandaloneCoroutine(newContext, true);
                }
                coroutine.start(start, coroutine, block);
                return;
            }
            default: {
                Activity activity = fragment.callbacks;
                // Skipped once the fragment has no host activity.
                if (activity != null) {
                    activity.runOnUiThread(new ActionRunnable(fragment, 19));
                }
                return;
            }
        }
    }
}
