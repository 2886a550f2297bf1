/*
 * Reads hidden videos through the HiddenFileDao of a new HiddenImageDatabase, so videos live in
 * the same database as the hidden photos. removeMarkedVideos prunes the table and builds the list
 * in one pass.
 */
package universaldream.services;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import universaldream.Utils.HiddenFileDao;
import universaldream.Utils.HiddenImageDatabase;
import universaldream.model.HiddenVideo;

/**
 * Keeps the hidden videos, in the vault database beside the hidden photos.
 */
public class HideVideoManager {

    public final Context context;
    public final HiddenFileDao hideVideoDao;

    public HideVideoManager(Context context) {
        this.context = context;
        hideVideoDao = new HiddenImageDatabase(context).imageDao;
    }

    /** The hidden videos, after deleting the rows whose hidden file is gone. */
    public List<HiddenVideo> removeMarkedVideos() {
        List<HiddenVideo> videos = new ArrayList<HiddenVideo>();
        for (HiddenVideo video : hideVideoDao.loadVideos()) {
            // A row whose hidden file no longer exists is deleted from the table instead of being
            // returned, so callers only get videos whose files are still there.
            if (new File(video.hiddenPath).exists()) videos.add(video);
            else hideVideoDao.delete(video);
        }
        return videos;
    }
}
