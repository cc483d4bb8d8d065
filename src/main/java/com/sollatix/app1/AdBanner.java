package com.sollatix.app1;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner-ad service, which is not rebuilt here: no ad is fetched, and the ad
 * slot is left empty and hidden.
 */
public final class AdBanner {

    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
