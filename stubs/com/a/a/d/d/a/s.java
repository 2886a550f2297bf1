// Stand-in for an image loader's Downsampler (obfuscated as s): scales a bitmap to the asked size.
package com.a.a.d.d.a;

import android.graphics.Bitmap;

public class s {

    public s(byte unused) {
    }

    Bitmap scale(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        if (bitmap == null) return null;
        Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
        return scaled.getConfig() == config ? scaled : scaled.copy(config, false);
    }
}
