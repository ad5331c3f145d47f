package callbacks;

import kotlin.jvm.functions.Function1;

import stream.Pipeline;

/** Hands a pipeline's value (kind 10) or error (kind 11) to a Kotlin function. */
public final class ConsumerAdapter implements Pipeline.Consumer<Object> {
    public final Function1 fn;
    public final int kind;

    public ConsumerAdapter(Function1 fn, int kind) {
        this.fn = fn;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // fn is a raw Function1, so any value reaches it unchecked; whatever it returns is
        // dropped.
        fn.invoke(value);
    }
}
