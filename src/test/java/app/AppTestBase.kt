package app

import android.app.Application
import android.os.Looper
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.callback.JobManagerCallback
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter
import com.playerelite.venues.App
import com.playerelite.venues.preferences.UserPref
import com.playerelite.venues.preferences.VenueConfigPref
import com.playerelite.venues.rest.request.LoginRequestBody
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import venueserver.VenueServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Starts the stand-in server and clears the stores before each test. */
abstract class AppTestBase {
  lateinit var server: VenueServer
  val app: Application get() = RuntimeEnvironment.getApplication()

  @Before
  fun startServer() {
    // Each test starts its own server on 8080, and stopServer releases the port for the next test.
    server = VenueServer.start(8080)
    UserPref.clear()
    VenueConfigPref.clear()
    // This wipes every stored object, so no test sees rows left by another.
    Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
  }

  @After
  fun stopServer() {
    // The job manager is stopped before the server, so no queued job runs against a stopped
    // server.
    App.component().jobManagerProvider.get().stop()
    server.stop()
  }

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /** Runs the main looper until the condition holds, for at most ten seconds. */
  fun await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
      idle()
      // The pause lets jobs and network calls on other threads make progress between looper runs.
      Thread.sleep(20)
    }
    // The condition is checked again after the deadline, so one that turned true on the last pass
    // still passes.
    assertTrue("condition not met in time", condition())
  }

  /** Logs the member in at the server and stores the token, as the PIN step does. */
  fun logIn(mobile: String = "0400000002", pin: String = "2468") {
    // body()!! fails the test here when the server refuses the login.
    val body = App.component().apiService.login(LoginRequestBody(mobile, pin, 80)).execute().body()!!
    UserPref.authToken = body.token
    UserPref.isLoggedIn = true
  }

  /** Adds the job to the app's JobManager and returns the result code of its first run. */
  fun runJob(job: Job): Int {
    val done = CountDownLatch(1)
    val result = AtomicInteger()
    val jobManager = App.component().jobManagerProvider.get()
    val callback = object : JobManagerCallbackAdapter() {
      override fun onJobRun(ran: Job, resultCode: Int) {
        // Identity check: other jobs may run meanwhile, and only this job counts down the latch.
        if (ran === job) {
          result.set(resultCode)
          done.countDown()
        }
      }
    }
    jobManager.addCallback(callback)
    jobManager.addJobInBackground(job)
    assertTrue("job did not run", done.await(10, TimeUnit.SECONDS))
    jobManager.removeCallback(callback)
    // This runs whatever the job posted to the main looper before the caller asserts.
    idle()
    return result.get()
  }

  companion object {
    const val SUCCEED = JobManagerCallback.RESULT_SUCCEED
  }
}
