/*
 * Holds one hidden photo's stored values as boxed fields, any of which may be null except
 * originalPath. The constructor derives fileName from originalPath instead of taking it as an
 * argument.
 */
package universaldream.model;

import java.io.File;

/**
 * A photo moved into the hidden folder; one row of the hidden images table.
 */
public class HiddenImage {
    public Long id;
    public Integer type;
    public String name;
    public Long imageId;
    /** The file's name at its original path, with its extension. */
    public String fileName;
    public String mimeType;
    public String originalPath;
    public String hiddenPath;
    public Long size;
    public Long time;

    public HiddenImage(Long id, Integer type, String name, Long imageId, String mimeType, String originalPath,
                       String hiddenPath, Long size, Long time) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.imageId = imageId;
        // Takes the last part of the path, so "/sdcard/DCIM/a.jpg" gives "a.jpg". A null
        // originalPath makes the File constructor throw NullPointerException.
        this.fileName = new File(originalPath).getName();
        this.mimeType = mimeType;
        this.originalPath = originalPath;
        this.hiddenPath = hiddenPath;
        this.size = size;
        this.time = time;
    }
}
