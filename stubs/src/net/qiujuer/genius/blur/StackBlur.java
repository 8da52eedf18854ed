/*
 * Stand-in for Genius' StackBlur (net.qiujuer.genius.blur), which is not served. Not a stack blur:
 * a blurred-looking copy, the image scaled down by the radius and back up with filtering. It
 * always returns a new bitmap.
 */
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class StackBlur {
    /**
     * canReuseInBitmap is ignored here; with true, the real blur may write into original itself.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        int w = original.getWidth();
        int h = original.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(original, Math.max(1, w / radius), Math.max(1, h / radius), true);
        return Bitmap.createScaledBitmap(small, w, h, true);
    }
}
