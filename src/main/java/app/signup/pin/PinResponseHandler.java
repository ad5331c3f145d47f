/*
 * Handles the Retrofit Response of a PIN submission in one of two modes, fixed by the constructor
 * used: $r8$classId 0 completes SMS sign-up and 1 logs in. On success both modes copy the returned
 * User, the token and the entered PIN into UserPref inside a bulk edit that is cancelled if any
 * setter throws, then mark the activity signed in and navigate. Failures show the error view, a
 * toast or both. Login failures and non-200 sign-up replies reset the PIN input, while a sign-up
 * 200 without a user throws instead. Checked exceptions leave handleResponse through sneakyThrow,
 * so invoke can stay a plain Function1.
 */
package app.signup.pin;

import android.os.Build;
import android.widget.Toast;

import com.playerelite.venues.activities.signup.PinActivity;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.preferences.VenueConfigPref;
import com.playerelite.venues.rest.model.User;
import com.playerelite.venues.rest.response.CompleteSmsSignUpResponse;
import com.playerelite.venues.rest.response.LoginResponse;

import binding.PinScreenBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import retrofit2.Response;

public final class PinResponseHandler extends Lambda implements Function1 {
    public final int $r8$classId;
    public final PinActivity activity;
    public final PinScreenBinding binding;
    public final String pinCode;

    /**
     * Argument order picks the mode: (activity, binding, pin) sets $r8$classId 1, the login path.
     */
    public PinResponseHandler(PinActivity pinActivity, PinScreenBinding pinScreenBinding, String str) {
        super(1);
        this.$r8$classId = 1;
        this.activity = pinActivity;
        this.binding = pinScreenBinding;
        this.pinCode = str;
    }

    /**
     * (binding, activity, pin) sets $r8$classId 0, the sign-up completion path that
     * PinInputHandler uses.
     */
    public PinResponseHandler(PinScreenBinding pinScreenBinding, PinActivity pinActivity, String str) {
        super(1);
        this.$r8$classId = 0;
        this.binding = pinScreenBinding;
        this.activity = pinActivity;
        this.pinCode = str;
    }

    public final void handleResponse(Response response) {
        try {
            switch (this.$r8$classId) {
                case 0:
                    // Any status other than exactly 200 counts as failure, including other 2xx
                    // codes such as 201.
                    if (response.code() != 200) {
                        this.binding.errorView.setVisibility(0);
                        this.binding.loadingView.setVisibility(8);
                        this.activity.resetPinInput();
                        return;
                    }
                    Object body = response.body();
                    // A 200 with an empty body makes checkNotNull throw NullPointerException,
                    // which leaves through the outer catch.
                    Intrinsics.checkNotNull(body);
                    CompleteSmsSignUpResponse completeSmsSignUpResponse = (CompleteSmsSignUpResponse) body;
                    if (response.isSuccessful() && completeSmsSignUpResponse.getUser() != null) {
                        Object body2 = response.body();
                        Intrinsics.checkNotNull(body2);
                        User user = ((CompleteSmsSignUpResponse) body2).getUser();
                        Intrinsics.checkNotNull(user);
                        UserPref userPref = UserPref.INSTANCE;
                        // The setters are batched. If any of them throws, cancelBulkEdit is called
                        // and the exception is rethrown, so commitBulkEdit and navigation are
                        // skipped.
                        userPref.beginBulkEdit();
                        try {
                            userPref.setLoggedIn(true);
                            userPref.setPinCode(this.pinCode);
                            userPref.setAuthToken(
                                    ((CompleteSmsSignUpResponse) response.body()).getToken());
                            userPref.setUserId(user.getUserId());
                            userPref.setFirstName(user.getFirstName());
                            userPref.setMemberNumber(user.getMemberNumber());
                            userPref.setLastName(user.getLastName());
                            userPref.setEmail(user.getEmail());
                            userPref.setMobile(user.getMobile());
                            // Boxed numbers are unboxed directly. A null tier, points, visit
                            // count, status, member type, balance or joinedAt throws
                            // NullPointerException and cancels the edit.
                            userPref.setTierId(user.getTierId().intValue());
                            userPref.setPoints(user.getPoints().intValue());
                            userPref.setVisitCount(user.getVisitCount().intValue());
                            userPref.setStatusId(user.getStatusId().intValue());
                            userPref.setTierName(user.getTierName());
                            userPref.setMemberTypeId(user.getMemberTypeId().intValue());
                            userPref.setDateOfBirth(user.getDateOfBirth());
                            userPref.setPointsBalance(
                                    (float) user.getPointsBalance().doubleValue());
                            userPref.setCreditBalance(
                                    (float) user.getCreditBalance().doubleValue());
                            userPref.setJoinedAt(user.getJoinedAt().longValue());
                            userPref.setProfileImageUrl(user.getProfileImageUrl());
                            long cardExpiry;
                            // Unlike the numeric fields above, a null cardExpiry or lastVisit is
                            // accepted and stored as 0.
                            if (user.getCardExpiry() == null) {
                                cardExpiry = 0L;
                            } else {
                                cardExpiry = user.getCardExpiry();
                            }
                            userPref.setCardExpiry(cardExpiry);
                            long lastVisit = 0L;
                            if (user.getLastVisit() != null) {
                                lastVisit = user.getLastVisit();
                            }
                            userPref.setLastVisit(lastVisit);
                        } catch (Exception e) {
                            userPref.cancelBulkEdit();
                            throw e;
                        }
                        userPref.commitBulkEdit();
                        // Runs only after commitBulkEdit has returned, so the stored user is
                        // complete before the activity is marked signed in.
                        PinActivity.markSignedIn(this.activity);
                        // The biometric prompt appears only on API 30 or later with the venue's
                        // biometric flag on. Otherwise, for example on API 29, the user goes
                        // straight home.
                        if (Build.VERSION.SDK_INT >= 30 && VenueConfigPref.INSTANCE.isBiometricEnabled()) {
                            PinActivity.showBiometricPrompt(this.activity);
                            return;
                        } else {
                            this.activity.openHome();
                            return;
                        }
                    }
                    // Reached on a 200 whose body has no user. The views switch to the error state
                    // and a plain Exception propagates out of handleResponse and invoke.
                    this.binding.errorView.setVisibility(0);
                    this.binding.loadingView.setVisibility(8);
                    throw new Exception();
                default:
                    // In login mode, any non-200 code is reported to the user as a wrong PIN.
                    if (response.code() != 200) {
                        Toast.makeText(this.activity.getApplicationContext(), "Incorrect PIN , Please try again", 1).show();
                        this.activity.resetPinInput();
                        return;
                    }
                    Object body3 = response.body();
                    Intrinsics.checkNotNull(body3);
                    LoginResponse loginResponse = (LoginResponse) body3;
                    if (response.isSuccessful() && loginResponse.getUser() != null) {
                        StringBuilder sb = new StringBuilder("LoginDebug: userId: ");
                        User user2 = loginResponse.getUser();
                        sb.append(user2 != null ? user2.getUserId() : null);
                        System.out.println((Object) sb.toString());
                        // Non-null here because the condition above checked getUser().
                        User loggedInUser = loginResponse.getUser();
                        UserPref userPref = UserPref.INSTANCE;
                        userPref.beginBulkEdit();
                        try {
                            userPref.setLoggedIn(true);
                            userPref.setPinCode(this.pinCode);
                            userPref.setAuthToken(
                                    ((LoginResponse) response.body()).getToken());
                            userPref.setUserId(loggedInUser.getUserId());
                            userPref.setFirstName(loggedInUser.getFirstName());
                            userPref.setMemberNumber(loggedInUser.getMemberNumber());
                            userPref.setLastName(loggedInUser.getLastName());
                            userPref.setEmail(loggedInUser.getEmail());
                            userPref.setMobile(loggedInUser.getMobile());
                            userPref.setTierId(loggedInUser.getTierId().intValue());
                            userPref.setPoints(loggedInUser.getPoints().intValue());
                            userPref.setVisitCount(
                                    loggedInUser.getVisitCount().intValue());
                            userPref.setStatusId(loggedInUser.getStatusId().intValue());
                            userPref.setTierName(loggedInUser.getTierName());
                            userPref.setMemberTypeId(
                                    loggedInUser.getMemberTypeId().intValue());
                            userPref.setDateOfBirth(loggedInUser.getDateOfBirth());
                            userPref.setPointsBalance(
                                    (float) loggedInUser.getPointsBalance().doubleValue());
                            userPref.setCreditBalance(
                                    (float) loggedInUser.getCreditBalance().doubleValue());
                            userPref.setJoinedAt(loggedInUser.getJoinedAt().longValue());
                            userPref.setProfileImageUrl(
                                    loggedInUser.getProfileImageUrl());
                            long cardExpiry;
                            if (loggedInUser.getCardExpiry() == null) {
                                cardExpiry = 0L;
                            } else {
                                cardExpiry = loggedInUser.getCardExpiry();
                            }
                            userPref.setCardExpiry(cardExpiry);
                            long lastVisit = 0L;
                            if (loggedInUser.getLastVisit() != null) {
                                lastVisit = loggedInUser.getLastVisit();
                            }
                            userPref.setLastVisit(lastVisit);
                        } catch (Exception e) {
                            userPref.cancelBulkEdit();
                            throw e;
                        }
                        userPref.commitBulkEdit();
                        if (response.code() == 200) {
                            this.binding.loadingView.setVisibility(8);
                            // Login mode always goes to openHome and never shows the biometric
                            // prompt that sign-up mode may show.
                            PinActivity.markSignedIn(this.activity);
                            this.activity.openHome();
                            return;
                        }
                        this.activity.resetPinInput();
                        Toast.makeText(this.activity.getApplicationContext(), "Incorrect PIN Code, Please try again", 1).show();
                        return;
                    }
                    // On a 200 with no user, the error view and a toast are both shown and the
                    // input is reset without throwing, unlike sign-up mode.
                    this.binding.errorView.setVisibility(0);
                    this.binding.loadingView.setVisibility(8);
                    Toast.makeText(this.activity.getApplicationContext(), "Incorrect PIN , Please try again", 1).show();
                    this.activity.resetPinInput();
                    return;
            }
        } catch (Throwable th) {
            // sneakyThrow's return type lets this be written as a throw statement, but the method
            // never actually returns.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Both cases make the same call. The mode is decided again inside handleResponse.
        switch (this.$r8$classId) {
            case 0:
                handleResponse((Response) obj);
                return Unit.INSTANCE;
            default:
                handleResponse((Response) obj);
                return Unit.INSTANCE;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the compiler's checked-exception rule is sidestepped.
        throw (T) thrown;
    }
}
