/*
 * Fetches the user's club data with the stored token, saves it to Realm and posts
 * MyClubFetchedEvent after the write. A null body or an error status throws, which sends the job
 * to BaseJob's retry policy.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.rest.response.GetMyClubResponse;

import io.realm.Realm;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.MyClubFetchedEvent;
import transactions.ResponseSaveTransaction;

import retrofit2.Response;

public final class GetMyClubJob extends BaseJob {
   public GetMyClubJob() {
      // Has its own single-instance id and group, so it runs independently of the games and
      // about-items jobs.
      super((new Params(1000)).requireNetwork().singleInstanceBy("get-myclub").groupBy("get-myclub"));
   }

   @Override
   public void onAdded() {
   }

   @Override
   public void onRun() throws Exception {
      try (Realm realm = Realm.getDefaultInstance()) {
         // execute() blocks the job's worker thread until the response arrives.
         Response response = getApiService().getMyClub(UserPref.INSTANCE.getToken()).execute();
         GetMyClubResponse body = (GetMyClubResponse) response.body();
         Objects.requireNonNull(body);
         if (response.isSuccessful()) {
            realm.executeTransaction(new ResponseSaveTransaction(body, 22));
            EventBus.getDefault().post(new MyClubFetchedEvent());
         } else {
            throw new Exception();
         }
      }
   }

   @Override
   public void onCancel(int cancelReason, Throwable throwable) {
   }
}
