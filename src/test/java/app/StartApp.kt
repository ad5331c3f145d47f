package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.playerelite.venues.activities.signup.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here: Robolectric hosts the app, the stand-in server answers it. Opens the
 * launcher and each activity that it starts, and writes a PNG of every screen shown to
 * target/screens/. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp : AppTestBase() {
  @Test
  fun start() {
    val dir = File("target/screens").apply { mkdirs() }
    var intent: Intent? = Intent(app, SplashActivity::class.java)
    var shown = 0
    while (intent != null) {
      // Only explicit intents are followed: one with no component makes the !! throw.
      @Suppress("UNCHECKED_CAST")
      val type = Class.forName(intent.component!!.className) as Class<Activity>
      val activity = Robolectric.buildActivity(type, intent).setup().get()
      // Gives work started by setup real time to finish before idle() and the drawing.
      Thread.sleep(1500)
      idle()
      // A finishing activity is not drawn, but whatever it started is still followed.
      if (!activity.isFinishing) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "%02d-%s.png".format(++shown, type.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written: $file")
      }
      // Null once nothing further was started, which ends the loop.
      intent = shadowOf(app).nextStartedActivity
    }
  }
}
