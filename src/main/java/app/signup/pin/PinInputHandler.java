/*
 * One Function1 acts as one of two callbacks, chosen by $r8$classId, and holds two untyped
 * references whose meaning depends on that id. With id 0 it watches the PIN text. Once exactly
 * four characters are entered, it either sends a complete-SMS-sign-up request, whose response
 * PinResponseHandler handles, or passes the PIN to the activity's login. With id 1 it reacts to
 * NetworkStatus changes by sliding one layout and fading another. Any other id does nothing and
 * returns Unit.
 */
package app.signup.pin;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.playerelite.venues.activities.signup.PinActivity;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.request.CompleteSignUpRequestBody;
import com.playerelite.venues.rest.response.CompleteSmsSignUpResponse;

import actions.UiRunnable;

import service.ApiService;

import binding.PinScreenBinding;

import callbacks.CallSupplier;
import callbacks.ConsumerAdapter;

import handlers.ErrorHandlers;

import java.io.IOException;
import java.util.ConcurrentModificationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import network.NetworkStatus;


import retrofit2.Call;

import stream.Pipeline;


import uithread.MainSchedulers;

import workers.WorkerSchedulers;

public final class PinInputHandler extends Lambda implements Function1 {
    public final int $r8$classId;
    public final Object target;
    public final Object other;

    /**
     * i selects the branch in invoke. obj and obj2 must match that branch's casts, an activity and
     * a binding for 0 and two RelativeLayouts for 1, or invoke throws ClassCastException.
     */
    public PinInputHandler(int i, Object obj, Object obj2) {
        super(1);
        this.$r8$classId = i;
        this.target = obj;
        this.other = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                CharSequence charSequence = (CharSequence) obj;
                Intrinsics.checkNotNullParameter(charSequence, "it");
                // Only a length of exactly 4 triggers. Shorter input is ignored, and so is a fifth
                // character (length 5), so one submission happens each time the text reaches four
                // characters.
                if (charSequence.length() == 4) {
                    PinActivity pinActivity = (PinActivity) this.target;
                    PinScreenBinding pinScreenBinding = (PinScreenBinding) this.other;
                    // runOnUiThread runs the runnable at once when already on the UI thread and
                    // queues it otherwise. Either way it is issued before the sign-up or login
                    // path starts.
                    pinActivity.runOnUiThread(new UiRunnable(pinScreenBinding, 14));
                    // isSignUp decides whether the same four characters finish sign-up or are used
                    // to log in.
                    if (pinActivity.isSignUp) {
                        String pinCode = charSequence.toString();
                        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
                        ApiService service = pinActivity.getService();
                        String authHeader = UserPref.INSTANCE.getAuthHeader();
                        int intValue = UserPref.INSTANCE.getVenueId();
                        String str = pinActivity.verificationCode;
                        // verificationCode must already be set. checkNotNull throws
                        // NullPointerException here if it is null, before any request is built.
                        Intrinsics.checkNotNull(str);
                        String phone = UserPref.INSTANCE.getSignUpMobile();
                        Call<CompleteSmsSignUpResponse> call = service.completeSmsSignUp(authHeader, new CompleteSignUpRequestBody(phone, intValue, str, pinCode));
                        PinScreenBinding binding = pinActivity.getBinding();
                        // The call is subscribed on WorkerSchedulers.BACKGROUND and observed on
                        // MainSchedulers.mainThread(), so the response handler, which changes
                        // views, is fed through the main-thread scheduler.
                        Pipeline pipeline = Pipeline.from(new CallSupplier(call, 5)).subscribeOn(WorkerSchedulers.BACKGROUND);
                        // The binding-first PinResponseHandler constructor sets $r8$classId 0, the
                        // sign-up completion mode. Errors go to ErrorHandlers.ON_ERROR instead.
                        pipeline.observeOn(MainSchedulers.mainThread()).subscribe(new ConsumerAdapter(new PinResponseHandler(binding, pinActivity, pinCode), 10), new ConsumerAdapter(ErrorHandlers.ON_ERROR, 11));
                    } else {
                        pinActivity.login(charSequence.toString());
                    }
                }
                return Unit.INSTANCE;
            case 1:
                NetworkStatus status = (NetworkStatus) obj;
                try {
                    // When connected, the target slides up by its own measured height (a 120 px
                    // tall layout gets translationY -120) and the other layout fades out, with a
                    // UiRunnable run at the end. When disconnected, the target returns to 0, and
                    // the other layout is reset to alpha 0, made visible, then faded in.
                    if (status.isConnected) {
                        ((RelativeLayout) this.target).animate().translationY(-((RelativeLayout) this.target).getMeasuredHeight()).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(600).start();
                        ((RelativeLayout) this.other).animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(600).withEndAction(new UiRunnable(this.other, 15)).start();
                    } else {
                        ((RelativeLayout) this.target).animate().translationY(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(600).start();
                        ((RelativeLayout) this.other).setAlpha(0.0f);
                        ((RelativeLayout) this.other).setVisibility(0);
                        ((RelativeLayout) this.other).animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(600).start();
                    }
                } catch (ConcurrentModificationException e) {
                    // The exception is printed and swallowed, so invoke still returns Unit and the
                    // caller is not interrupted.
                    e.printStackTrace();
                    System.out.println((Object) ("NetworkListener: ConcurrentModificationException caught: " + e.getMessage()));
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

}
