/*
 * Holds a banner and the home fragment that shows it; on each tap it reads the banner's current
 * link and, when there is one, asks the fragment to start an ACTION_VIEW intent for the parsed
 * URI, leaving the choice of app to the system.
 */
package clicks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.playerelite.venues.storage.Banner;

import app.home.HomeFragment;

/** Opens a banner's link in the browser (kind 3); a banner without a link does nothing. */
public final class ItemClickListener implements View.OnClickListener {
    public final Banner banner;
    public final HomeFragment fragment;
    public final int kind;

    public ItemClickListener(Banner banner, HomeFragment fragment, int kind) {
        this.banner = banner;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String link = banner.getLink();
        if (!TextUtils.isEmpty(link)) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
