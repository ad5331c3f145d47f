/*
 * Asks the server, with the stored auth token, to delete the entity with entityId, then runs a
 * ResponseSaveTransaction on the default Realm with this job as input. The Realm is opened only
 * after a 2xx response, so a failed request leaves local data as it was. The register-device group
 * is shared with RegisterDataJob token reports, so the two run one at a time.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;

import io.realm.Realm;

import kotlin.io.CloseableKt;
import retrofit2.Response;
import transactions.ResponseSaveTransaction;

/**
 * JobManager job that sends an entity id to the server and then updates the local Realm store
 */
public final class RegisterDeviceJob extends BaseJob {

    public final long entityId;

    public RegisterDeviceJob(long entityId) {

        super(new Params(500)
                .requireNetwork()
                .groupBy("register-device")
        );

        this.entityId = entityId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        Response<?> response = getApiService().deleteEntity(UserPref.INSTANCE.getAuthToken(), entityId).execute();
        if (!response.isSuccessful()) {
            throw new Throwable();
        }

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new ResponseSaveTransaction(this, 27));
        } catch (Throwable e) {
            // close the Realm, keeping the original failure
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(realm, e);
            }
        }
        // On the success path the Realm is closed with no cause.
        CloseableKt.closeFinally(realm, null);

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
