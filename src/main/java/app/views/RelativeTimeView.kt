package app.views

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.TextView

/** Shows how long ago a time was, e.g. "5 minutes ago"; 0 (never) shows nothing. */
class RelativeTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

  fun setReferenceTime(time: Long) {
    // The text is fixed when set and does not change as time passes. Zero or negative times clear
    // it.
    text = if (time <= 0L) ""
        else DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
  }
}
