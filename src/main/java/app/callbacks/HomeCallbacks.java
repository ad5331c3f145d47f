package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

/** The host of HomeFragment: an activity the home code uses as its Context and Activity. */
public abstract class HomeCallbacks extends AppCompatActivity {
}
