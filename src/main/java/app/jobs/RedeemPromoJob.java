/*
 * Redeems one promotion by id and, on a successful response, passes the job and the whole Response
 * to RedeemPromoSaveTransaction in the default Realm. A failed status throws, and BaseJob then
 * retries or cancels.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.RedeemPromotionResponse;

import io.realm.Realm;

import tasks.RedeemPromoSaveTransaction;

import retrofit2.Response;

public final class RedeemPromoJob extends BaseJob {
   public final long promoId;

   public RedeemPromoJob(long promoId) {
      // The promo id is the single-instance key, and the redeem-promo group runs redemptions one
      // at a time.
      super((new Params(1000)).requireNetwork().singleInstanceBy(String.valueOf(promoId)).groupBy("redeem-promo"));
      this.promoId = promoId;
   }

   @Override
   public void onAdded() {
   }

   @Override
   public void onRun() throws Throwable {
      Response<RedeemPromotionResponse> response = getApiService().redeemPromotion(UserPref.INSTANCE.getToken(), this.promoId).execute();
      if (response.isSuccessful()) {
         // Realm is opened only after a success, so failed attempts never touch the database.
         try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new RedeemPromoSaveTransaction(7, this, response));
         }
         return;
      } else {
         throw new Throwable();
      }
   }

   @Override
   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
