/*
 * Holds one hidden video's stored values as boxed fields. Unlike HiddenImage it has a label and no
 * type, and it too derives fileName from originalPath.
 */
package universaldream.model;

import java.io.File;

/**
 * A video moved into the hidden folder; one row of the hidden videos table.
 */
public class HiddenVideo {
    public Long id;
    public String label;
    public Long videoId;
    /** The file's name at its original path, with its extension. */
    public String fileName;
    public String mimeType;
    public String originalPath;
    public String hiddenPath;
    public Long size;
    public Long time;

    public HiddenVideo(Long id, String label, Long videoId, String mimeType, String originalPath, String hiddenPath,
                       Long size, Long time) {
        this.id = id;
        this.label = label;
        this.videoId = videoId;
        // "/sdcard/Movies/clip.mp4" gives "clip.mp4"; originalPath must not be null, or the File
        // constructor throws NullPointerException.
        this.fileName = new File(originalPath).getName();
        this.mimeType = mimeType;
        this.originalPath = originalPath;
        this.hiddenPath = hiddenPath;
        this.size = size;
        this.time = time;
    }
}
