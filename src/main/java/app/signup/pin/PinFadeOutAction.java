/*
 * Fades the PIN container out to transparent over a fixed 500 ms and hands completion to a
 * UiRunnable built from the binding and the activity. Like the fade-in, it is a coroutine body
 * with no suspension: invoke creates a fresh instance and runs invokeSuspend synchronously, which
 * only starts the animation and returns. Any follow-up work runs later in the end action, after
 * the animation finishes, not before invokeSuspend returns.
 */
package app.signup.pin;

import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.playerelite.venues.activities.signup.PinActivity;

import actions.UiRunnable;

import binding.PinScreenBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class PinFadeOutAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PinScreenBinding binding;
    public final PinActivity activity;

    public PinFadeOutAction(PinActivity pinActivity, PinScreenBinding pinScreenBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = pinScreenBinding;
        this.activity = pinActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PinFadeOutAction(this.activity, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PinFadeOutAction pinFadeOutAction = (PinFadeOutAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        pinFadeOutAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Starts from whatever alpha the view has now, because alpha is not reset first as in the
        // fade-in, so a half-faded view fades out from its current level.
        ViewPropertyAnimator alpha = this.binding.pinContainer.animate().alpha(0.0f);
        Intrinsics.checkNotNullExpressionValue(alpha, "alpha(...)");
        alpha.setDuration(500L);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        // ViewPropertyAnimator runs the end action only when the animation ends normally, so a
        // cancelled fade never reaches this runnable.
        alpha.withEndAction(new UiRunnable(16, this.binding, this.activity));
        alpha.start();
        return Unit.INSTANCE;
    }
}
