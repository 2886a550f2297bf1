// Stand-in for an image loader's request builder: the file, its size and its decoder, then the view.
package com.a.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.d.d.a.h;

public class BitmapRequest {

    final String path;
    int width;
    int height;
    h decoder;

    BitmapRequest(String path) {
        this.path = path;
    }

    /** As a bitmap. */
    public BitmapRequest d() {
        return this;
    }

    /** At this size. */
    public BitmapRequest a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Decoded by this decoder. */
    public BitmapRequest a(h decoder) {
        this.decoder = decoder;
        return this;
    }

    /** Shows the bitmap in the view; the view is left empty when the file gives none. */
    public void a(ImageView view) {
        Bitmap bitmap = decoder.decode(path, width, height);
        view.setImageBitmap(bitmap);
    }
}
