/*
 * Serves as the launcher screen, doing nothing itself but starting SplashRouteAction on the main
 * dispatcher to pick the next screen.
 */
package com.playerelite.venues.activities.signup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.signup.pin.SplashRouteAction;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** The launcher: routes to sign-up or to the PIN step. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coroutine runs on GlobalScope, so it is not cancelled when this activity is
        // destroyed.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SplashRouteAction(this, null));
    }
}
