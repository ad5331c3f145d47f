package stream;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A one-shot async call: runs a Callable on the subscribeOn executor and delivers its result, or
 * what it threw, on the observeOn executor. An error thrown by onNext goes to onError.
 */
public final class Pipeline<T> {
    /** Receives a value; may throw. */
    public interface Consumer<T> {
        void accept(T t) throws Exception;
    }

    private final Callable<T> source;
    /**
     * By default both steps run inline, so without subscribeOn the call blocks the caller's
     * thread.
     */
    private Executor subscribeOn = Runnable::run;
    private Executor observeOn = Runnable::run;

    private Pipeline(Callable<T> source) {
        this.source = source;
    }

    public static <T> Pipeline<T> from(Callable<T> source) {
        return new Pipeline<>(source);
    }

    public Pipeline<T> subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public Pipeline<T> observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // Captured at subscribe, so changing observeOn afterwards does not affect a call already
        // started.
        Executor observer = observeOn;
        subscribeOn.execute(() -> {
            T value;
            try {
                // Each subscribe runs the source again. Nothing is cached between calls.
                value = source.call();
            } catch (Throwable error) {
                observer.execute(() -> fail(onError, error));
                return;
            }
            observer.execute(() -> {
                try {
                    onNext.accept(value);
                } catch (Throwable error) {
                    // An exception from onNext is routed to onError, as the class comment says.
                    fail(onError, error);
                }
            });
        });
    }

    private static void fail(Consumer<? super Throwable> onError, Throwable error) {
        try {
            onError.accept(error);
        } catch (Exception e) {
            // An onError that throws is rethrown unchecked on the observe executor's thread.
            throw new RuntimeException(e);
        }
    }
}
