// Stand-in for the BlurView library (eightbitlab.com.blurview, not served on Maven Central); it draws only its overlay colour.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    /**
     * context is ignored; nothing is blurred, unlike the library.
     */
    public RenderScriptBlur(Context context) {
    }
}
