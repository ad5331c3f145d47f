package handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shared pipeline error handlers. */
public final class ErrorHandlers {
    /** Logs a failed call. */
    public static final Function1<Throwable, Unit> ON_ERROR = error -> {
        // Only logs the error. The caller's UI is not reset here.
        System.out.println("Pipeline error: " + error);
        error.printStackTrace();
        // A Kotlin Function1 called from Java must still return Unit.
        return Unit.INSTANCE;
    };

    private ErrorHandlers() {
    }
}
