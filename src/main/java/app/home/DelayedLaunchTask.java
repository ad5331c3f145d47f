/*
 * Timer task that hands work from the Timer thread to the main dispatcher by launching a coroutine
 * in GlobalScope. Kind 0 starts the tier progress animation, and any other kind starts the refresh
 * step.
 */
package app.home;

import binding.HomeBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.util.TimerTask;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DelayedLaunchTask extends TimerTask {
    public final int kind;
    public final HomeBinding binding;
    public final HomeFragment fragment;

    public DelayedLaunchTask(int kind, HomeBinding binding, HomeFragment fragment) {
        this.kind = kind;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        GlobalScope scope = GlobalScope.INSTANCE;
        int kind = this.kind;
        HomeBinding binding = this.binding;
        HomeFragment fragment = this.fragment;
        // Only 0 is special; any other value, such as the 1 used after layout, takes the refresh
        // branch.
        switch (kind) {
            case 0: {
                // The launch uses the main dispatcher because the coroutine touches views, while
                // run() itself executes on the Timer's background thread.
                BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new TierAnimationCoroutine(binding, fragment, null));
                return;
            }
            default: {
                BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new RefreshCoroutine(binding, fragment, null));
                return;
            }
        }
    }
}
