/*
 * Asks the server to redeem one offer; on success it runs ResponseSaveTransaction with the job
 * itself as input, and a failed call throws so that BaseJob can retry.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;

import io.realm.Realm;

import retrofit2.Response;
import transactions.ResponseSaveTransaction;

public final class RedeemOfferJob extends BaseJob {
    public final long offerId;

    public RedeemOfferJob(long offerId) {
        // The offer id is the single-instance key, so duplicate redemptions of one offer don't
        // queue, while different offers run one after another in the shared group.
        super((new Params(1000)).requireNetwork().singleInstanceBy(String.valueOf(offerId)).groupBy("redeem-offer"));
        this.offerId = offerId;
    }
    
    public void onAdded() {
    }

    public void onRun() throws Throwable {
        Response response = this.getApiService().redeemOffer(UserPref.INSTANCE.getToken(), this.offerId).execute();
        if (!response.isSuccessful()) {
            throw new Throwable();
        } else {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new ResponseSaveTransaction(this, 19));
            }
        }
    }

    public void onCancel(int cancelReason, Throwable throwable) {

    }

}
