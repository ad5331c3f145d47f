package uithread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** UI-thread executors. */
public final class MainSchedulers {
    private MainSchedulers() {
    }

    /** Posts each task to the main looper. */
    public static Executor mainThread() {
        // Each call makes a new Handler, and tasks run on the main thread in the order posted.
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
