// Stand-in for an image loader's DecodeFormat (obfuscated as a_2).
package com.a.a.d;

import android.graphics.Bitmap;

public enum a_2 {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888);

    public final Bitmap.Config config;

    a_2(Bitmap.Config config) {
        this.config = config;
    }
}
