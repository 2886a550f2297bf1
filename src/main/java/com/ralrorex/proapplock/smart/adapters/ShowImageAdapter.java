/*
 * Reuses HideImageAdapter's listing and marking over the video media store, changing only how
 * thumbnails load and adding saveSelection. For each marked video it renames the file into the
 * hidden folder beside it and records a HiddenVideo through HideVideoManager's DAO. Only then does
 * it delete the media store row, so the gallery loses a video only after both the move and the
 * record succeed.
 */
package com.ralrorex.proapplock.smart.adapters;

import android.app.Activity;
import android.content.ContentUris;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.a.a.d.a_2;
import com.a.a.d.d.a.h;
import com.a.a.d.d.a.s;
import com.a.a.g_2;

import java.io.File;
import java.util.Date;

import universaldream.Utils.DatabaseNames;
import universaldream.model.HiddenVideo;
import universaldream.models.ImageItem;
import universaldream.services.HideVideoManager;

/**
 * Grid of the device's videos; a tap marks a video, and saveSelection() hides the marked ones.
 */
public class ShowImageAdapter extends HideImageAdapter {

    final HideVideoManager videoManager;

    public ShowImageAdapter(Activity activity) {
        super(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        videoManager = new HideVideoManager(activity);
    }

    @Override
    protected void showThumbnail(ImageItem item, ImageView view) {
        g_2 loader = g_2.a(activity);
        loader.a(item.path).d().a(50, 50).a(new h(new s((byte) 0), loader.b, a_2.PREFER_ARGB_8888)).a(view);
    }

    /**
     * Moves each marked video into the hidden folder, records it and drops its media store row.
     * True when any video was marked.
     */
    public boolean saveSelection() {
        boolean any = false;
        for (int i = 0; i < selected.length; i++) {
            if (!selected[i]) continue;
            any = true;
            ImageItem item = images.get(i);
            File file = new File(item.path);
            String hiddenDirectory = DatabaseNames.getHiddenDirectory(item.path);
            // A missing file or a folder that can't be made is skipped, yet still counts toward
            // the true result.
            if (!file.exists() || hiddenDirectory.isEmpty()) continue;
            // The hidden name is the media id plus the hidden extension, so id 42 becomes 42.hid
            // in the .applock folder beside the original.
            File hiddenFile = new File(hiddenDirectory + item.imageId + DatabaseNames.getHiddenExtension());
            if (file.renameTo(hiddenFile) && videoManager.hideVideoDao.insertOrReplace(new HiddenVideo(null, item.name,
                    item.imageId, item.mimeType, item.path, hiddenFile.getPath(), item.size, new Date().getTime())) >= 0L) {
                activity.getContentResolver().delete(
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.imageId), null, null);
            }
        }
        return any;
    }
}
