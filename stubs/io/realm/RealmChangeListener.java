// In-memory stand-in for Realm (io.realm), used because Realm's native library can't load on this JVM.
package io.realm;

import kotlin.jvm.functions.Function1;

/** Wraps the function that its callers hand in; called with the results after each change. */
public class RealmChangeListener<T> {
    private final Function1<? super T, ?> onChange;

    /**
     * A class taking a function here; in Realm this is an interface.
     */
    public RealmChangeListener(Function1<? super T, ?> onChange) {
        this.onChange = onChange;
    }

    public void onChange(T t) {
        onChange.invoke(t);
    }
}
