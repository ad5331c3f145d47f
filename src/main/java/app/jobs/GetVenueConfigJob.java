package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.preferences.VenueConfigPref;
import com.playerelite.venues.rest.response.VenueConfigResponse;

import io.realm.Realm;

import dc.e_2;
import events.AppConfigEvent;
import o3.b_2;
import r7.v_2;
import retrofit2.Response;
import transactions.ResponseSaveTransaction;

/**
 * JobManager job to Get Venue Configuration from server
 */
public final class GetVenueConfigJob extends BaseJob {

    public GetVenueConfigJob() {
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
        // The Realm instance is opened on this thread and must be closed on every path, success or
        // failure.
        realm = Realm.getDefaultInstance();

        try {

            Response<VenueConfigResponse> response = getApiService().getVenueConfig(UserPref.INSTANCE.getAuthToken()).execute();

            VenueConfigResponse venueConfigResponse = response.body();
            v_2.e(venueConfigResponse);
            if (!response.isSuccessful()) throw new Exception();

            VenueConfigPref configPref = VenueConfigPref.INSTANCE;
            // Venue config, type and colours are written to preferences before the Realm save, so
            // a failed transaction still leaves these preferences updated.
            int VenueConfig = venueConfigResponse.getVenueConfig();
            configPref.venueConfigDelegate.h(configPref, VenueConfigPref.delegatedProperties[0], VenueConfig);
            int venueType = venueConfigResponse.getVenueType();
            configPref.venueTypeDelegate.h(configPref, VenueConfigPref.delegatedProperties[1], venueType);
            if (venueConfigResponse.getColorPrimary() != null) {
                String colorPrimary = venueConfigResponse.getColorPrimary();
                configPref.colorPrimaryDelegate.h(configPref, VenueConfigPref.delegatedProperties[2], colorPrimary);
            }
            if (venueConfigResponse.getColorSecondary() != null) {
                String colorSecondary = venueConfigResponse.getColorSecondary();
                configPref.colorSecondaryDelegate.h(configPref, VenueConfigPref.delegatedProperties[4], colorSecondary);
            }

            // Saves the whole response into Realm inside one transaction, so a failure there saves
            // none of it.
            realm.executeTransaction(new ResponseSaveTransaction(venueConfigResponse, 26));

        } catch (Throwable e) {
            // close the Realm, keeping the original failure
            try {
                // Rethrows the original failure; the finally block closes the Realm with it so a
                // close error doesn't hide it.
                throw e;
            } finally {
                b_2.h(realm, e);
            }
        }
        // Closes the Realm on success before the event is posted.
        b_2.h(realm, (Throwable) null);

        System.out.println("YYY send AppConfigEvent");
        // Posted only after the Realm is closed and the save succeeded.
        e_2.b().e(new AppConfigEvent());

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
