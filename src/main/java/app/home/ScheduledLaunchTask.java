/*
 * Timer task that moves work from the Timer thread to the UI, with the route chosen by kind. Kind
 * 0 launches HideViewCoroutine in GlobalScope on the main dispatcher to hide the overlay. Any
 * other kind, as used for the banner rotation, posts a UiRunnable of kind 19 to the fragment's
 * activity.
 */
package app.home;

import android.app.Activity;

import actions.UiRunnable;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.util.TimerTask;


import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;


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
                CoroutineContext context = MainDispatcherLoader.dispatcher;
                HideViewCoroutine block = new HideViewCoroutine(fragment, null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // EmptyCoroutineContext plus the dispatcher is just the dispatcher, so the
                // coroutine runs on the main thread, where view changes are allowed.
                BuildersKt.launch(GlobalScope.INSTANCE, emptyContext.plus(context), CoroutineStart.DEFAULT, block);
                return;
            }
            default: {
                Activity activity = fragment.callbacks;
                // With no activity the tick is dropped; a repeating task keeps firing until it is
                // cancelled.
                if (activity != null) {
                    activity.runOnUiThread(new UiRunnable(fragment, 19));
                }
                return;
            }
        }
    }
}
