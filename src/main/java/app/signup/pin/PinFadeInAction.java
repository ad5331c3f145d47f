/*
 * Fades the PIN container in from fully transparent to fully opaque, as a coroutine body with no
 * suspension points. create builds a fresh instance for each launch that shares the same activity
 * and binding. invoke then runs invokeSuspend straight through, which sets up and starts the view
 * animation and returns at once. It also sets the activity's pinShown flag before the animation
 * starts, so the flag already reads true while the fade is still running.
 */
package app.signup.pin;

import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.playerelite.venues.activities.signup.PinActivity;

import binding.PinScreenBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class PinFadeInAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PinScreenBinding binding;
    public final PinActivity activity;

    /**
     * Arity 2 matches the (scope, completion) pair that invoke receives.
     */
    public PinFadeInAction(PinActivity pinActivity, PinScreenBinding pinScreenBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = pinScreenBinding;
        this.activity = pinActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PinFadeInAction(this.activity, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PinFadeInAction pinFadeInAction = (PinFadeInAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        pinFadeInAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Alpha is forced to 0 before the view is made visible (0 is View.VISIBLE), so the
        // container does not flash at full opacity before the animation begins.
        this.binding.pinContainer.setAlpha(0.0f);
        this.binding.pinContainer.setVisibility(0);
        ViewPropertyAnimator alpha = this.binding.pinContainer.animate().alpha(1.0f);
        Intrinsics.checkNotNullExpressionValue(alpha, "alpha(...)");
        // The duration comes from the activity's fadeDuration, whereas the fade-out uses a fixed
        // 500 ms.
        alpha.setDuration(this.activity.fadeDuration);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        // Set before start(), so pinShown is true from the first animation frame rather than only
        // after the fade finishes.
        this.activity.pinShown = true;
        alpha.start();
        return Unit.INSTANCE;
    }
}
