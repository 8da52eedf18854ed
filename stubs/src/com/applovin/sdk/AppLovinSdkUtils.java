/*
 * Stand-in for AppLovin's AppLovinSdkUtils. Nothing is fetched: the image view gets a solid
 * colour in place of the image at the uri.
 */
package com.applovin.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizePx) {
        // maxSizePx is ignored too.
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(0, 150, 136)));
    }
}
