/*
 * Routes away from the splash screen: a user who has not signed up goes to phone sign-up, and
 * anyone else goes to the PIN screen. It runs as a coroutine body with no suspension; invoke
 * creates a fresh instance and returns the result of invokeSuspend. In both branches the splash
 * activity is finished before the next one is started, so it does not stay on the back stack.
 */
package app.signup.pin;

import android.content.Intent;

import com.playerelite.venues.activities.signup.PhoneSignUpActivity;
import com.playerelite.venues.activities.signup.PinActivity;
import com.playerelite.venues.activities.signup.SplashActivity;
import com.playerelite.venues.preferences.UserPref;

import tiers.TierConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class SplashRouteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public SplashRouteAction(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        activity = splashActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashRouteAction(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SplashRouteAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int defaultTier = TierConfig.DEFAULT_TIER;
        // Only UserPref.isSignedUp decides the route. Nothing else about the stored user is
        // checked here.
        if (!UserPref.INSTANCE.isSignedUp()) {
            Intent intent = new Intent(this.activity, PhoneSignUpActivity.class);
            this.activity.finish();
            this.activity.startActivity(intent);
        } else {
            Intent intent2 = new Intent(this.activity, PinActivity.class);
            // The PIN screen gets false under the "101" extra key, while the phone sign-up branch
            // passes no extras at all.
            intent2.putExtra("101", false);
            this.activity.finish();
            this.activity.startActivity(intent2);
        }
        return Unit.INSTANCE;
    }
}
