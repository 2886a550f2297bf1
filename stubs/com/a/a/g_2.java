// Stand-in for an image loader (obfuscated as g_2): draws a video frame into a view, through MediaMetadataRetriever.
package com.a.a;

import android.content.Context;

import com.a.a.d.b.a.c;

public class g_2 {

    static g_2 instance;

    /** The bitmap pool. */
    public final c b = new c();

    public static synchronized g_2 a(Context context) {
        if (instance == null) instance = new g_2();
        return instance;
    }

    /** A request for the file at the path. */
    public BitmapRequest a(String path) {
        return new BitmapRequest(path);
    }
}
