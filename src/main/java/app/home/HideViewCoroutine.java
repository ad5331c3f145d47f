/*
 * Coroutine body that hides the fragment's overlay by setting its visibility to 8 (GONE). It
 * finishes in one step without suspending, so create and invoke only build a fresh instance and
 * run that step.
 */
package app.home;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class HideViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public HideViewCoroutine(HomeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideViewCoroutine(fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance bound to the given continuation and runs its body at once; invoke
        // always returns Unit.
        HideViewCoroutine coroutine = (HideViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resumption is rethrown before any view is touched.
        ResultKt.throwOnFailure(result);
        int defaultZero = HomeFragment.DEFAULT_ZERO;
        // This must run on the main thread because it changes view visibility; the launcher
        // supplies the main dispatcher.
        this.fragment.getBinding().overlay.setVisibility(8);
        return Unit.INSTANCE;
    }
}
