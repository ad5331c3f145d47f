package callbacks;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

/** Executes a Retrofit call (blocking) when called; kind 5 is the only one used. */
public final class CallSupplier implements Callable<Response> {
    public final Call call;
    public final int kind;

    public CallSupplier(Call call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public Response call() throws Exception {
        // Blocks the calling thread until the response arrives. A Retrofit Call executes only
        // once, so each run needs a fresh call.
        return call.execute();
    }
}
