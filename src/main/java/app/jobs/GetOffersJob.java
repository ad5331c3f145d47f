/*
 * Pulls the current offers for the token in UserPref, stores them in Realm and posts
 * OffersFetchedEvent once the write is done. Errors are thrown so that BaseJob can back off and
 * retry.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.GetOffersResponse;

import io.realm.Realm;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.OffersFetchedEvent;
import transactions.ResponseSaveTransaction;

import retrofit2.Response;

public final class GetOffersJob extends BaseJob {
   public GetOffersJob() {
      // Keyed on its own id and group, separate from RedeemOfferJob's group.
      super((new Params(1000)).requireNetwork().singleInstanceBy("get-offers").groupBy("get-offers"));
   }

   public void onAdded() {
   }

   public void onRun() throws Exception {
      try (Realm realm = Realm.getDefaultInstance()) {
         Response response = getApiService().getOffers(UserPref.INSTANCE.getToken()).execute();
         GetOffersResponse body = (GetOffersResponse) response.body();
         Objects.requireNonNull(body);
         if (response.isSuccessful()) {
            // executeTransaction runs synchronously, so the event below is posted only after the
            // offers are committed.
            realm.executeTransaction(new ResponseSaveTransaction(body, 24));
            EventBus.getDefault().post(new OffersFetchedEvent());
         } else {
            throw new Exception();
         }
      }
   }

   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
