/*
 * Downloads the user's notification history, stores it through ResponseSaveTransaction in the
 * default Realm and then posts NotificationHistoryFetchedEvent. Fetch, save and post run in that
 * order on the job thread, and any exception hands the job back to BaseJob for backoff or
 * cancellation.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.NotificationResponse;

import io.realm.Realm;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.NotificationHistoryFetchedEvent;
import transactions.ResponseSaveTransaction;

import retrofit2.Response;

public final class GetNotificationHistoryJob extends BaseJob {
   public GetNotificationHistoryJob() {
      // singleInstanceBy and groupBy share one key, so copies of this job neither pile up nor run
      // at the same time.
      super((new Params(1000))
              .requireNetwork()
              .singleInstanceBy("get-notification-history")
              .groupBy("get-notification-history"));
   }

   public void onAdded() {
   }

   public void onRun() throws Exception {
      try (Realm realm = Realm.getDefaultInstance()) {
         Response response = getApiService().getNotificationHistory(UserPref.INSTANCE.getToken()).execute();
         NotificationResponse body = (NotificationResponse) response.body();
         Objects.requireNonNull(body);
         if (response.isSuccessful()) {
            realm.executeTransaction(new ResponseSaveTransaction(body, 23));
            EventBus.getDefault().post(new NotificationHistoryFetchedEvent());
         } else {
            throw new Exception();
         }
      }
   }

   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
