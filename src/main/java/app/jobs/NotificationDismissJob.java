/*
 * Tells the server, with the stored auth token, that the notification with notificationId was
 * dismissed. Priority 500 and the notification-dismiss group make these requests run one at a
 * time, ranked below the 1000-priority jobs.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;

import retrofit2.Response;

/**
 * JobManager job to process dismissal of a notification
 */
public final class NotificationDismissJob extends BaseJob {

    public final long notificationId;

    public NotificationDismissJob(long notificationId) {

        super(new Params(500)
                .requireNetwork()
                .groupBy("notification-dismiss")
        );

        this.notificationId = notificationId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        Response<?> response = getApiService().dismissNotification(UserPref.INSTANCE.getAuthToken(), notificationId).execute();
        // Any non-2xx status throws and fails the run. Nothing is stored locally either way.
        if (!response.isSuccessful()) {
            throw new Throwable();
        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
