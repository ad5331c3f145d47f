/*
 * Runs the PIN screen, which completes an SMS sign-up or logs a signed-up member in. Each edit of
 * the PIN field goes to a PinInputHandler built on the screen binding. Changes to the default
 * network go to the network banner. login sends the stored mobile and venue id with the PIN
 * through a Pipeline and hands the reply to a PinResponseHandler on the main thread. The network
 * callback registered in onCreate is unregistered in onDestroy. The static helpers record sign-up
 * and show a biometric prompt; its success, its error or its negative button opens home while the
 * PIN view fades out.
 */
package com.playerelite.venues.activities.signup;

import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.playerelite.venues.App;
import com.playerelite.venues.activities.HomeActivity;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.request.LoginRequestBody;
import com.playerelite.venues.rest.response.LoginResponse;
import com.playerelite.venues.stgcountryclub.R;

import app.signup.pin.PinFadeInAction;
import app.signup.pin.PinFadeOutAction;
import app.signup.pin.PinInputHandler;
import app.signup.pin.PinResponseHandler;
import binding.PinScreenBinding;
import callbacks.CallSupplier;
import callbacks.ConsumerAdapter;
import handlers.ErrorHandlers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import network.NetworkStatus;
import retrofit2.Call;
import service.ApiService;
import stream.Pipeline;
import uithread.MainSchedulers;
import workers.WorkerSchedulers;

/** The PIN step: completes an SMS sign-up (extra "101" = true) or logs a signed-up member in. */
public class PinActivity extends AppCompatActivity {
    public long fadeDuration = 400L;
    public boolean pinShown;
    public boolean isSignUp;
    public String verificationCode;
    private PinScreenBinding binding;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the intent lacks the extra, so a plain launch takes the login
        // path.
        isSignUp = getIntent().getBooleanExtra("101", false);
        // getStringExtra returns null when the extra is absent, as on the login path.
        verificationCode = getIntent().getStringExtra("verificationCode");
        // The binding must exist before the PinInputHandler below, because the handler receives
        // it.
        binding = PinScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        PinInputHandler pinHandler = new PinInputHandler(0, this, binding);
        binding.pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for every change, including setText in resetPinInput, so
                // the handler also sees an emptied field.
                pinHandler.invoke(s);
            }
        });

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                showNetworkStatus(true);
            }

            @Override
            public void onLost(Network network) {
                showNetworkStatus(false);
            }
        };
        // Registering the callback usually fires onAvailable at once for the current default
        // network, so the banner is set at start-up and not only on the first change.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);

        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new PinFadeInAction(this, binding, null));
    }

    @Override
    protected void onDestroy() {
        // Without this, the system would keep calling into a destroyed activity and keep it alive.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }

    private void showNetworkStatus(boolean connected) {
        // The system delivers network callbacks off the main thread, so the banner views are
        // touched only inside runOnUiThread; each change builds a new handler over the banner and
        // overlay views.
        runOnUiThread(() -> new PinInputHandler(1, binding.networkBanner, binding.networkOverlay)
                .invoke(new NetworkStatus(connected)));
    }

    public ApiService getService() {
        // Every call reads the service from the app component; the activity keeps no copy of it.
        return App.component().apiService;
    }

    public PinScreenBinding getBinding() {
        return binding;
    }

    public void login(String pin) {
        UserPref userPref = UserPref.INSTANCE;
        Call<LoginResponse> call = getService().login(
                new LoginRequestBody(userPref.getMobile(), pin, userPref.getVenueId()));
        // The Retrofit call runs on the background executor and its result is delivered on the
        // main thread. The Pipeline sends a thrown call, and anything PinResponseHandler throws,
        // to the adapter around ErrorHandlers.ON_ERROR, so a failed login does not reach
        // PinResponseHandler.
        Pipeline.from(new CallSupplier(call, 5)).subscribeOn(WorkerSchedulers.BACKGROUND)
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new ConsumerAdapter(new PinResponseHandler(this, binding, pin), 10),
                        new ConsumerAdapter(ErrorHandlers.ON_ERROR, 11));
    }

    /** Clears the PIN field (and its loading view) for another try. */
    public void resetPinInput() {
        binding.loadingView.setVisibility(View.GONE);
        // Clearing the text runs the TextWatcher above, so the PinInputHandler is invoked with an
        // empty PIN.
        binding.pinInput.setText("");
    }

    public void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the PIN screen from the back stack, so Back from home does not return to
        // it.
        finish();
    }

    public static void markSignedIn(PinActivity a) {
        // Kotpref writes this to shared preferences, so the flag outlives the process.
        UserPref.INSTANCE.setSignedUp(true);
    }

    /**
     * Asks for the member's biometrics (API 30+, checked by the caller) while the PIN fades out;
     * the prompt's result, or its "Use PIN" button, opens home.
     */
    public static void showBiometricPrompt(PinActivity a) {
        // build() rejects a prompt that has no title or no negative button, so both are set here.
        BiometricPrompt prompt = new BiometricPrompt.Builder(a)
                .setTitle(a.getString(R.string.biometric_title))
                .setNegativeButton(a.getString(R.string.biometric_use_pin), a.getMainExecutor(),
                        (dialog, which) -> a.openHome())
                .build();
        // The CancellationSignal is not kept, so nothing here can cancel the prompt. A rejected
        // biometric goes to onAuthenticationFailed, which is not overridden, so the prompt stays
        // up for another try.
        prompt.authenticate(new CancellationSignal(), a.getMainExecutor(),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        a.openHome();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Errors, including the user dismissing the prompt, also lead home.
                        a.openHome();
                    }
                });
        // The fade-out is launched right after authenticate returns, so it runs while the prompt
        // is showing.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new PinFadeOutAction(a, a.getBinding(), null));
    }
}
