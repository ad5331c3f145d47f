/*
 * Coroutine body launched on the main dispatcher after the tier row has been laid out. It asks the
 * fragment to schedule its delayed refresh, but only when the binding holds the tier-images row,
 * and it completes without suspending.
 */
package app.home;

import kotlin.Unit;

import binding.HomeBinding;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeBinding binding;
    public final HomeFragment fragment;

    public RefreshCoroutine(HomeBinding binding, HomeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(binding, fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Makes a new instance tied to the given continuation, runs its body immediately and
        // returns Unit.
        RefreshCoroutine coroutine = (RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The row is checked first, so no refresh is scheduled for a layout that lacks it.
        if (binding.llTierImagesBackground != null) {
            fragment.scheduleDelayedRefresh();
        }
        return Unit.INSTANCE;
    }
}
