/*
 * Loads the games list for the signed-in user, writes it to the default Realm in one transaction
 * and then posts GamesFetchedEvent. Failures surface as exceptions for BaseJob to retry.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.GetGamesResponse;

import io.realm.Realm;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.GamesFetchedEvent;
import transactions.ResponseSaveTransaction;

import retrofit2.Response;

public final class GetGamesJob extends BaseJob {
   public GetGamesJob() {
      // singleInstanceBy keeps duplicates of this job from piling up in the queue, and the group
      // runs it in series with GetAboutItemsJob.
      super((new Params(1000)).requireNetwork().singleInstanceBy("get-games").groupBy("get-games"));
   }

   @Override
   public void onAdded() {
   }

   @Override
   public void onRun() throws Exception {
      // try-with-resources closes the Realm on both the success path and the throwing path.
      try (Realm realm = Realm.getDefaultInstance()) {
         Response response = getApiService().getGames(UserPref.INSTANCE.getToken()).execute();
         GetGamesResponse body = (GetGamesResponse) response.body();
         Objects.requireNonNull(body);
         if (response.isSuccessful()) {
            realm.executeTransaction(new ResponseSaveTransaction(body, 21));
            EventBus.getDefault().post(new GamesFetchedEvent());
         } else {
            throw new Exception();
         }
      }
   }

   @Override
   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
