/*
 * A plain holder for one media store entry; HiddenImageDatabase.removeImage uses imageId as the
 * row id in the images content URI.
 */
package universaldream.models;

/**
 * A photo or video of the device's media store.
 */
public class ImageItem {
    public long imageId;
    public String name;
    public String path;
    public String mimeType;
    public long size;

    public ImageItem(long imageId, String name, String path, String mimeType, long size) {
        this.imageId = imageId;
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
    }
}
