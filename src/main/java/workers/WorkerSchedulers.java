package workers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Background executors. */
public final class WorkerSchedulers {
    /** A cached pool for blocking work such as network calls. */
    public static final Executor BACKGROUND = Executors.newCachedThreadPool();

    /**
     * There are no instances. The class only holds BACKGROUND, which has no limit on its thread
     * count.
     */
    private WorkerSchedulers() {
    }
}
