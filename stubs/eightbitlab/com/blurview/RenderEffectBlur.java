// Stand-in for the BlurView library (eightbitlab.com.blurview, not served on Maven Central); it draws only its overlay colour.
package eightbitlab.com.blurview;

/**
 * Blurs nothing, unlike the library.
 */
public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {
    }
}
