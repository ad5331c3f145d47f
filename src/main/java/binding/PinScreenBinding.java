/*
 * Inflates the PIN screen layout with no parent and looks up its views by id into final fields;
 * inflate is the only way to build one, as the constructor is private.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.playerelite.venues.stgcountryclub.R;

/**
 * Hand-written view binding of res/layout/pin_screen.xml (no view-binding generator in this build).
 */
public final class PinScreenBinding {
    private final RelativeLayout rootView;
    /**
     * UiRunnable hides this once it has faded out and clears the activity's pinShown flag in the
     * same step.
     */
    public final View pinContainer;
    public final EditText pinInput;
    /**
     * UiRunnable's loading step hides this while it shows loadingView, so the two are not left on
     * screen together.
     */
    public final View errorView;
    public final View loadingView;
    public final RelativeLayout networkBanner;
    public final RelativeLayout networkOverlay;

    private PinScreenBinding(RelativeLayout rootView,
            View pinContainer,
            EditText pinInput,
            View errorView,
            View loadingView,
            RelativeLayout networkBanner,
            RelativeLayout networkOverlay) {
        this.rootView = rootView;
        this.pinContainer = pinContainer;
        this.pinInput = pinInput;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.networkBanner = networkBanner;
        this.networkOverlay = networkOverlay;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PinScreenBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.pin_screen, null, false);
        // The cast requires pin_screen.xml's top view to be a RelativeLayout; an id missing from
        // the layout leaves its field null.
        return new PinScreenBinding((RelativeLayout) root,
                root.findViewById(R.id.pinContainer),
                root.findViewById(R.id.pinInput),
                root.findViewById(R.id.errorView),
                root.findViewById(R.id.loadingView),
                root.findViewById(R.id.networkBanner),
                root.findViewById(R.id.networkOverlay));
    }
}
