package app.home;

import binding.HomeBinding;

import coroutines.Dispatchers;
import coroutines.GlobalScope;
import coroutines.Helpers;

import java.util.TimerTask;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Timer task that hops back to the main dispatcher; kind 0 runs the tier animation, any other kind
 * runs the refresh coroutine.
 */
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
        switch (kind) {
            case 0: {
                DefaultScheduler defaultDispatcher = Dispatchers.Default;
                // Timer threads are not the UI thread, so view work is launched on the main
                // dispatcher.
                Helpers.launch(scope, MainDispatcherLoader.dispatcher, new TierAnimationCoroutine(binding, fragment, null), 2);
                return;
            }
            default: {
                DefaultScheduler defaultDispatcher = Dispatchers.Default;
                Helpers.launch(scope, MainDispatcherLoader.dispatcher, new RefreshCoroutine(binding, fragment, null), 2);
                return;
            }
        }
    }
}
