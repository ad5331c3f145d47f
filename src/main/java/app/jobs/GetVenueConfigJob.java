/*
 * Fetches the venue configuration with the stored auth token, copies its fields into
 * VenueConfigPref, then saves the whole response to the default Realm inside a transaction. The
 * Realm is opened before the request and closed on both the failure and the success path.
 * AppConfigEvent is posted only after a run that threw nothing.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.preferences.VenueConfigPref;
import com.playerelite.venues.rest.response.VenueConfigResponse;

import io.realm.Realm;

import events.AppConfigEvent;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import transactions.ResponseSaveTransaction;

/**
 * JobManager job to Get Venue Configuration from server
 */
public final class GetVenueConfigJob extends BaseJob {

    public GetVenueConfigJob() {
        // Priority 1000 with network required. The get-venue-config group runs these fetches one
        // at a time.
        super(new Params(1000)
                        .requireNetwork()
                        .groupBy("get-venue-config")
        );
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Exception {

        Realm realm;
        realm = Realm.getDefaultInstance();

        try {

            Response<VenueConfigResponse> response = getApiService().getVenueConfig(UserPref.INSTANCE.getAuthToken()).execute();

            VenueConfigResponse venueConfigResponse = response.body();
            Intrinsics.checkNotNull(venueConfigResponse);
            // A null body has already failed at the check above, so this test only sees responses
            // with a body.
            if (!response.isSuccessful()) throw new Exception();

            VenueConfigPref configPref = VenueConfigPref.INSTANCE;
            int VenueConfig = venueConfigResponse.getVenueConfig();
            configPref.setVenueConfig(VenueConfig);
            int venueType = venueConfigResponse.getVenueType();
            configPref.setVenueType(venueType);
            if (venueConfigResponse.getColorPrimary() != null) {
                String colorPrimary = venueConfigResponse.getColorPrimary();
                configPref.setColorPrimary(colorPrimary);
            }
            if (venueConfigResponse.getColorSecondary() != null) {
                String colorSecondary = venueConfigResponse.getColorSecondary();
                configPref.setColorSecondary(colorSecondary);
            }

            // These five values are written even when null or default, unlike the two colors
            // above, which keep their old values when absent.
            configPref.setVenueName(venueConfigResponse.getVenueName());
            configPref.setPointsLabel(venueConfigResponse.getPointsLabel());
            configPref.setMembershipEnabled(venueConfigResponse.isMembershipEnabled());
            configPref.setBannerRotationSeconds(venueConfigResponse.getBannerRotationSeconds());
            configPref.setBiometricEnabled(venueConfigResponse.isBiometricEnabled());

            // Realm commits the transaction when the save returns and cancels it if the save
            // throws. A failure here still comes after the preference writes above, which stay.
            realm.executeTransaction(new ResponseSaveTransaction(venueConfigResponse, 26));

        } catch (Throwable e) {
            // close the Realm, keeping the original failure
            try {
                throw e;
            } finally {
                // closeFinally attaches any error from closing to e as suppressed, so e is what
                // propagates.
                CloseableKt.closeFinally(realm, e);
            }
        }
        // On the success path the Realm is closed with no cause.
        CloseableKt.closeFinally(realm, null);

        System.out.println("YYY send AppConfigEvent");
        EventBus.getDefault().post(new AppConfigEvent());

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
