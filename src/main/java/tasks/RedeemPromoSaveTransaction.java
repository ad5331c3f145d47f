package tasks;

import com.playerelite.venues.rest.response.RedeemPromotionResponse;
import com.playerelite.venues.storage.Promotion;

import app.jobs.RedeemPromoJob;
import io.realm.Realm;
import retrofit2.Response;

/**
 * Marks the job's promotion redeemed and keeps the redemption code the server handed out.
 */
public final class RedeemPromoSaveTransaction implements Realm.Transaction {
    private final RedeemPromoJob job;
    private final Response<RedeemPromotionResponse> response;

    // kind is always 7 (the promotion redeem), the only use of this transaction
    public RedeemPromoSaveTransaction(int kind, RedeemPromoJob job, Response<RedeemPromotionResponse> response) {
        this.job = job;
        this.response = response;
    }

    @Override
    public void execute(Realm realm) {
        // findFirst returns null if the promotion is no longer stored; then nothing changes.
        Promotion promotion = realm.where(Promotion.class).equalTo("id", job.promoId).findFirst();
        if (promotion != null) {
            promotion.setRedeemed(true);
            // Expects a successful response: Retrofit's body() is null for an error status.
            promotion.setRedemptionCode(response.body().getRedemptionCode());
        }
    }
}
