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

    public PinResponseHandler(PinActivity pinActivity, PinScreenBinding pinScreenBinding, String str) {
        super(1);
        this.$r8$classId = 1;
        this.activity = pinActivity;
        this.binding = pinScreenBinding;
        this.pinCode = str;
    }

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
                    if (response.code() != 200) {
                        this.binding.errorView.setVisibility(0);
                        this.binding.loadingView.setVisibility(8);
                        this.activity.resetPinInput();
                        return;
                    }
                    Object body = response.body();
                    Intrinsics.checkNotNull(body);
                    CompleteSmsSignUpResponse completeSmsSignUpResponse = (CompleteSmsSignUpResponse) body;
                    if (response.isSuccessful() && completeSmsSignUpResponse.getUser() != null) {
                        Object body2 = response.body();
                        Intrinsics.checkNotNull(body2);
                        User user = ((CompleteSmsSignUpResponse) body2).getUser();
                        Intrinsics.checkNotNull(user);
                        UserPref userPref = UserPref.INSTANCE;
                        userPref.beginBulkEdit();
                        try {
                            KProperty[] properties = UserPref.delegatedProperties;
                            UserPref.loggedIn.setValue(userPref, properties[21], Boolean.TRUE);
                            UserPref.pinCode.setValue(userPref, properties[20], this.pinCode);
                            UserPref.authToken.setValue(userPref, properties[22],
                                    ((CompleteSmsSignUpResponse) response.body()).getToken());
                            userPref.setUserId(user.getUserId());
                            UserPref.firstName.setValue(userPref, properties[1], user.getFirstName());
                            userPref.setMemberNumber(user.getMemberNumber());
                            UserPref.lastName.setValue(userPref, properties[2], user.getLastName());
                            UserPref.email.setValue(userPref, properties[3], user.getEmail());
                            UserPref.mobile.setValue(userPref, properties[4], user.getMobile());
                            UserPref.tierId.setValue(userPref, properties[5], user.getTierId().intValue());
                            UserPref.points.setValue(userPref, properties[8], user.getPoints().intValue());
                            UserPref.visitCount.setValue(userPref, properties[9], user.getVisitCount().intValue());
                            UserPref.statusId.setValue(userPref, properties[10], user.getStatusId().intValue());
                            userPref.setTierName(user.getTierName());
                            UserPref.memberTypeId.setValue(userPref, properties[12], user.getMemberTypeId().intValue());
                            userPref.setDateOfBirth(user.getDateOfBirth());
                            UserPref.pointsBalance.setValue(userPref, properties[6],
                                    (float) user.getPointsBalance().doubleValue());
                            UserPref.creditBalance.setValue(userPref, properties[7],
                                    (float) user.getCreditBalance().doubleValue());
                            UserPref.joinedAt.setValue(userPref, properties[15], user.getJoinedAt().longValue());
                            UserPref.profileImageUrl.setValue(userPref, properties[18], user.getProfileImageUrl());
                            long cardExpiry;
                            if (user.getCardExpiry() == null) {
                                cardExpiry = 0L;
                            } else {
                                cardExpiry = user.getCardExpiry();
                            }
                            UserPref.cardExpiry.setValue(userPref, properties[16], cardExpiry);
                            long lastVisit = 0L;
                            if (user.getLastVisit() != null) {
                                lastVisit = user.getLastVisit();
                            }
                            UserPref.lastVisit.setValue(userPref, properties[17], lastVisit);
                        } catch (Exception e) {
                            userPref.cancelBulkEdit();
                            throw e;
                        }
                        userPref.commitBulkEdit();
                        PinActivity.markSignedIn(this.activity);
                        if (Build.VERSION.SDK_INT >= 30 && VenueConfigPref.INSTANCE.isBiometricEnabled()) {
                            PinActivity.showBiometricPrompt(this.activity);
                            return;
                        } else {
                            this.activity.openHome();
                            return;
                        }
                    }
                    this.binding.errorView.setVisibility(0);
                    this.binding.loadingView.setVisibility(8);
                    throw new Exception();
                default:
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
                        User loggedInUser = loginResponse.getUser();
                        UserPref userPref = UserPref.INSTANCE;
                        userPref.beginBulkEdit();
                        try {
                            KProperty[] properties = UserPref.delegatedProperties;
                            UserPref.loggedIn.setValue(userPref, properties[21], Boolean.TRUE);
                            UserPref.pinCode.setValue(userPref, properties[20], this.pinCode);
                            UserPref.authToken.setValue(userPref, properties[22],
                                    ((LoginResponse) response.body()).getToken());
                            userPref.setUserId(loggedInUser.getUserId());
                            UserPref.firstName.setValue(userPref, properties[1], loggedInUser.getFirstName());
                            userPref.setMemberNumber(loggedInUser.getMemberNumber());
                            UserPref.lastName.setValue(userPref, properties[2], loggedInUser.getLastName());
                            UserPref.email.setValue(userPref, properties[3], loggedInUser.getEmail());
                            UserPref.mobile.setValue(userPref, properties[4], loggedInUser.getMobile());
                            UserPref.tierId.setValue(userPref, properties[5], loggedInUser.getTierId().intValue());
                            UserPref.points.setValue(userPref, properties[8], loggedInUser.getPoints().intValue());
                            UserPref.visitCount.setValue(userPref, properties[9],
                                    loggedInUser.getVisitCount().intValue());
                            UserPref.statusId.setValue(userPref, properties[10], loggedInUser.getStatusId().intValue());
                            userPref.setTierName(loggedInUser.getTierName());
                            UserPref.memberTypeId.setValue(userPref, properties[12],
                                    loggedInUser.getMemberTypeId().intValue());
                            userPref.setDateOfBirth(loggedInUser.getDateOfBirth());
                            UserPref.pointsBalance.setValue(userPref, properties[6],
                                    (float) loggedInUser.getPointsBalance().doubleValue());
                            UserPref.creditBalance.setValue(userPref, properties[7],
                                    (float) loggedInUser.getCreditBalance().doubleValue());
                            UserPref.joinedAt.setValue(userPref, properties[15], loggedInUser.getJoinedAt().longValue());
                            UserPref.profileImageUrl.setValue(userPref, properties[18],
                                    loggedInUser.getProfileImageUrl());
                            long cardExpiry;
                            if (loggedInUser.getCardExpiry() == null) {
                                cardExpiry = 0L;
                            } else {
                                cardExpiry = loggedInUser.getCardExpiry();
                            }
                            UserPref.cardExpiry.setValue(userPref, properties[16], cardExpiry);
                            long lastVisit = 0L;
                            if (loggedInUser.getLastVisit() != null) {
                                lastVisit = loggedInUser.getLastVisit();
                            }
                            UserPref.lastVisit.setValue(userPref, properties[17], lastVisit);
                        } catch (Exception e) {
                            userPref.cancelBulkEdit();
                            throw e;
                        }
                        userPref.commitBulkEdit();
                        if (response.code() == 200) {
                            this.binding.loadingView.setVisibility(8);
                            PinActivity.markSignedIn(this.activity);
                            this.activity.openHome();
                            return;
                        }
                        this.activity.resetPinInput();
                        Toast.makeText(this.activity.getApplicationContext(), "Incorrect PIN Code, Please try again", 1).show();
                        return;
                    }
                    this.binding.errorView.setVisibility(0);
                    this.binding.loadingView.setVisibility(8);
                    Toast.makeText(this.activity.getApplicationContext(), "Incorrect PIN , Please try again", 1).show();
                    this.activity.resetPinInput();
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object invoke(Object obj) {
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
        throw (T) thrown;
    }
}
