/*
 * Base for network jobs: holds the ApiService that subclasses call in onRun and sets one retry
 * policy for all of them, delaying early failures and cancelling from the third attempt.
 */
package app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import service.ApiService;

public abstract class BaseJob extends Job {
    /**
     * Not assigned here; it must be set before onRun, which reads it through getApiService.
     */
    public ApiService apiService;


    protected BaseJob(Params params){
        super(params);
    }

    public final ApiService getApiService() { return this.apiService; }

    // Back off exponentially for the first attempts, then give up
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int attempt, int limit) {
        if (attempt < 3) {
            RetryConstraint backoff = RetryConstraint.createExponentialBackoff(attempt, 3500L);
            return backoff;
        } else {
            RetryConstraint cancel = RetryConstraint.CANCEL;
            return cancel;
        }
    }

    @Override
    public final int getRetryLimit() {
        return 3;
    }
}
