// Stand-in for an image loader (obfuscated as d_2): decodes a file with BitmapFactory into the view.
package com.c.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.c.a.b.d.b.a_2;

public class d_2 {

    static d_2 instance;

    /** Longest side of a decoded image. */
    static final int MAX_SIZE = 1024;

    public static synchronized d_2 a() {
        if (instance == null) instance = new d_2();
        return instance;
    }

    /** Shows the image at the address in the view, or the options' drawables when it can't. */
    public void a(String address, ImageView view, c_2 options) {
        String path = a_2.FILE.c(address);
        if (path == null || path.isEmpty()) {
            view.setImageResource(options.empty);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIZE) decode.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) view.setImageResource(options.failure);
        else view.setImageBitmap(bitmap);
    }
}
