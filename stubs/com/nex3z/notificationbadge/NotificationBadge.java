// Stand-in for the NotificationBadge library (com.nex3z.notificationbadge, not served on Maven Central); a plain TextView.
package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Shows a count; clear() hides it. Starts hidden. */
public class NotificationBadge extends TextView {
    public NotificationBadge(Context context) {
        this(context, null);
    }

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    /**
     * animate is ignored, unlike the library, which animates.
     */
    public void setText(String text, boolean animate) {
        setText(text);
        setVisibility(View.VISIBLE);
    }

    public void clear(boolean animate) {
        setText("");
        setVisibility(View.INVISIBLE);
    }
}
