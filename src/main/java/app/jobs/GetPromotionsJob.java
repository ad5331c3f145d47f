/*
 * Requests the user's promotions, saves the parsed response to the default Realm and posts
 * PromotionsFetchedEvent, printing two progress lines to standard output along the way. Any
 * failure is thrown to BaseJob's retry policy.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.GetPromotionsResponse;

import io.realm.Realm;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.PromotionsFetchedEvent;
import transactions.ResponseSaveTransaction;

import retrofit2.Response;

public final class GetPromotionsJob extends BaseJob {
   public GetPromotionsJob() {
      // Its single-instance id and group use the same key, so repeated requests neither queue up
      // nor run at once.
      super((new Params(1000)).requireNetwork().singleInstanceBy("get-promos").groupBy("get-promos"));
   }

   public void onAdded() {
   }

   public void onRun() throws Exception {
      try (Realm realm = Realm.getDefaultInstance()) {
         System.out.println("ZZ get promo job run");
         Response response = getApiService().getPromotions(UserPref.INSTANCE.getToken()).execute();
         GetPromotionsResponse body = (GetPromotionsResponse) response.body();
         // A null body throws here, before the success flag is printed.
         Objects.requireNonNull(body);
         System.out.println("ZZ done request? success? " + response.isSuccessful());
         if (response.isSuccessful()) {
            realm.executeTransaction(new ResponseSaveTransaction(body, 25));
            EventBus.getDefault().post(new PromotionsFetchedEvent());
         } else {
            throw new Exception();
         }
      }
   }

   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
