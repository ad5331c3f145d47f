/*
 * Fetches the app's about items with the stored user token, saves the response to the default
 * Realm, then posts AboutItemsFetchedEvent so listeners can reload. Any failure is thrown to
 * BaseJob's retry policy.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.GetAppAboutItemsResponse;

import io.realm.Realm;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.AboutItemsFetchedEvent;
import transactions.ResponseSaveTransaction;

import retrofit2.Response;

public final class GetAboutItemsJob extends BaseJob {
   public GetAboutItemsJob() {
      // Priority 1000 and it runs only with a network; the group key is shared with GetGamesJob,
      // so the two jobs run one at a time.
      super((new Params(1000)).requireNetwork().groupBy("get-games"));
   }

   @Override
   public void onAdded() {
   }

   @Override
   public void onRun() throws Exception {
      try (Realm realm = Realm.getDefaultInstance()) {
         Response response = getApiService().getAppAboutItems(UserPref.INSTANCE.getToken()).execute();
         GetAppAboutItemsResponse body = (GetAppAboutItemsResponse) response.body();
         // The body is required even before the success check
         Objects.requireNonNull(body);
         if (response.isSuccessful()) {
            // The event is posted only after this transaction commits, so subscribers find the
            // saved data.
            realm.executeTransaction(new ResponseSaveTransaction(body, 20));
            EventBus.getDefault().post(new AboutItemsFetchedEvent());
         } else {
            throw new Exception();
         }
      }
   }

   @Override
   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
