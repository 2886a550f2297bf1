// Stand-in for an image loader's VideoBitmapDecoder (obfuscated as h): a frame of a video file, through MediaMetadataRetriever or ThumbnailUtils.
package com.a.a.d.d.a;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.a.a.d.a_2;
import com.a.a.d.b.a.c;

public class h {

    final s downsampler;
    final a_2 format;

    public h(s downsampler, c bitmapPool, a_2 format) {
        this.downsampler = downsampler;
        this.format = format;
    }

    /** A frame of the video at the path, at the size, or null. */
    public Bitmap decode(String path, int width, int height) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return downsampler.scale(frame, width, height, format.config);
    }
}
