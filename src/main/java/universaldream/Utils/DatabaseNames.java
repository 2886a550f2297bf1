/*
 * Holds constants and small static helpers: the vault database and table names, handler message
 * codes, the hidden folder and extension rules, and scaling of layout sizes from a 720x1280 base
 * to the screen size HomeScreen stores.
 */
package universaldream.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Names of the vault database, message codes, the hidden folder rules and the screen scaling.
 */
public class DatabaseNames {
    public static final String DATABASE_NAME = "applock.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_IMAGES = "hidden_images";
    public static final String TABLE_VIDEOS = "hidden_videos";

    /** Messages posted to HomeScreen.messageHandler. */
    public static final int MSG_FINISH = 1;
    public static final int MSG_PASSWORD_CHANGE = 2;

    /** The screen's size in pixels, set by HomeScreen. */
    public static int screenHeight;
    public static int screenWidth;

    /** The screen size the layout sizes are given for. */
    static final int BASE_WIDTH = 720;
    static final int BASE_HEIGHT = 1280;

    /**
     * The hidden folder beside the file, with a trailing separator: a dot-named folder on the same
     * volume, so a hidden file is moved, not copied. "" when it can't be made.
     */
    public static String getHiddenDirectory(String path) {
        File parent = new File(path).getParentFile();
        // A bare file name has no parent folder, so it can't be hidden.
        if (parent == null) return "";
        File directory = new File(parent, ".applock");
        if (!directory.isDirectory() && !directory.mkdirs()) return "";
        try {
            // The .nomedia file keeps media scanners out of the folder; createNewFile returning
            // false because the file exists is fine, and only an IOException fails.
            new File(directory, ".nomedia").createNewFile();
        } catch (IOException e) {
            return "";
        }
        return directory.getPath() + File.separator;
    }

    public static String getHiddenExtension() {
        return ".hid";
    }

    public static int scaleWidth(int width) {
        // Multiplying before dividing keeps integer division from losing more than the last
        // fraction: 100 on a 1080-wide screen gives 100*1080/720 = 150. While screenWidth is still
        // 0, every result is 0.
        return width * screenWidth / BASE_WIDTH;
    }

    public static int scaleHeight(int height) {
        return height * screenHeight / BASE_HEIGHT;
    }

    public static int scaledHeight(int height) {
        return scaleHeight(height);
    }

    /** Scales a size that keeps its shape, by the smaller of the two scales. */
    public static int scaledSize(int size) {
        // Size 100 on 1080x1920 gives 150 both ways; on 1080x2340 height gives 182, so 150 is
        // used.
        return Math.min(scaleWidth(size), scaleHeight(size));
    }
}
