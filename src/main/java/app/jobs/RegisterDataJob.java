/*
 * Sends one of three reports to the server, chosen by jobType: an app open or close with device
 * details, a device token, or a location fix. The String constructor covers the first two, and the
 * numeric constructor builds a LatLongBody for location. Either value is kept in payload for onRun
 * to cast back. Each kind of report has its own queue group, so reports of one kind run in order,
 * and a rejected response throws out of onRun.
 */
package app.jobs;

import android.os.Build;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.request.LatLongBody;
import com.playerelite.venues.rest.request.RegisterAppStateBody;
import com.playerelite.venues.rest.request.RegisterDeviceBody;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

/**
 * JobManager job to register app open / close, device token and location
 */
public final class RegisterDataJob extends BaseJob {
    /**
     * 0 means app state, 1 means device token and 2 means location. onRun treats any value other
     * than 0 or 1 as location.
     */
    public final int jobType;

    /**
     * Holds a String for types 0 and 1 and a LatLongBody for location. onRun casts by jobType, so
     * the two must match.
     */
    public final Object payload;

    public RegisterDataJob(String appState, int jobType) {
        // Type 1 shares the register-device group with RegisterDeviceJob, so those jobs run one
        // after another. Every other type passed here goes to register-app-state.
        super(
            (jobType != 1)
                ? new Params(500).requireNetwork().groupBy("register-app-state")
                : new Params(500).requireNetwork().groupBy("register-device")
        );

        this.jobType = jobType;
        this.payload = appState;
    }

    public RegisterDataJob(Double latitude, Double longitude, Double altitude, Long timestamp, String provider, float horizontalAccuracy, Float verticalAccuracy) {
        // Location reports get priority 1000, above the 500 used for state and token reports.
        super(new Params(1000)
                .requireNetwork()
                .groupBy("register-location")
        );

        this.jobType = 2;
        this.payload = new LatLongBody();
        ((LatLongBody) payload).setTimestamp(timestamp);
        ((LatLongBody) payload).setLatitude(latitude);
        ((LatLongBody) payload).setLongitude(longitude);
        ((LatLongBody) payload).setAltitude(altitude);
        ((LatLongBody) payload).setProvider(provider);
        ((LatLongBody) payload).setHorizontalAccuracy((float) horizontalAccuracy);
        ((LatLongBody) payload).setVerticalAccuracy(verticalAccuracy);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        switch (jobType) {

            case 0:

                System.out.println("ZZ app register state job running");

                // Only APP_OPEN and APP_CLOSE are accepted. Any other string, or null, throws
                // before a request is made.
                if (!Intrinsics.areEqual(payload, "APP_OPEN")) {
                    if (!Intrinsics.areEqual(payload, "APP_CLOSE")) {
                        throw new Throwable();
                    }
                }
                long now = System.currentTimeMillis();
                String deviceBrand = Build.BRAND;
                String deviceModel = Build.MODEL;
                // The release is prefixed, e.g. release 14 gives "Android 14".
                String deviceOSVersion = "Android " + Build.VERSION.RELEASE;

                RegisterAppStateBody registerAppStateBody;
                Response<?> response;
                registerAppStateBody = new RegisterAppStateBody((String) payload, deviceBrand, deviceModel, deviceOSVersion, now);
                UserPref userPref = UserPref.INSTANCE;
                if (userPref.isLoggedIn()) {
                    response = getApiService().registerAppState(userPref.getAuthToken(), registerAppStateBody).execute();
                }
                else {
                    // Logged-out users send the literal LOGGED_OUT where the token would go, so
                    // their app state is still reported.
                    response = getApiService().registerAppState("LOGGED_OUT", registerAppStateBody).execute();
                }

                if (!response.isSuccessful()) {
                    throw new Throwable();
                }

                break;

            case 1:

                // Without a login no request is sent and the job ends without error.
                if (UserPref.INSTANCE.isLoggedIn()) {
                    Response<?> response2 = getApiService().registerDevice(UserPref.INSTANCE.getAuthToken(), new RegisterDeviceBody((String) payload)).execute();
                    if (!response2.isSuccessful()) {
                        throw new Throwable();
                    }
                }
                break;


            default:

                Response<?> response3 = getApiService().registerLocation(UserPref.INSTANCE.getAuthToken(), (LatLongBody)payload).execute();

                // Only an exact 200 counts. A 201 or 204, which isSuccessful would accept, throws
                // here.
                if (response3.code() != 200) {
                    throw new Throwable("Failed to make comment");
                }

                break;


        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
