/*
 * Opens the vault's SQLite database through SQLiteOpenHelper and creates the two tables for hidden
 * photos and hidden videos. Reads go through a HiddenFileDao that is built on this helper and kept
 * in imageDao. getImages returns the DAO's photo list, while removeImage works on the device media
 * store, not on these tables.
 */
package universaldream.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import java.util.List;

import universaldream.model.HiddenImage;
import universaldream.models.ImageItem;

/**
 * The vault database: the tables of hidden photos and hidden videos.
 */
public class HiddenImageDatabase extends SQLiteOpenHelper {

    public final Context context;
    /**
     * Built in the constructor on this helper; HideVideoManager reads its videos through this same
     * DAO.
     */
    public final HiddenFileDao imageDao;

    public HiddenImageDatabase(Context context) {
        super(context, DatabaseNames.DATABASE_NAME, null, DatabaseNames.DATABASE_VERSION);
        this.context = context;
        imageDao = new HiddenFileDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get the same columns, so a photo row and a video row have the same shape.
        for (String table : new String[]{DatabaseNames.TABLE_IMAGES, DatabaseNames.TABLE_VIDEOS}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT,"
                    + " media_id INTEGER, mime_type TEXT, original_path TEXT, hidden_path TEXT, size INTEGER, time INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The hidden photos, oldest first. */
    public List<HiddenImage> getImages() {
        return imageDao.loadImages();
    }

    /** Deletes the photo's media store row, so the gallery no longer lists it. */
    public void removeImage(ImageItem item) {
        // The row is found by item.imageId appended to the external images URI; with no selection,
        // only that one entry is deleted.
        context.getContentResolver().delete(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.imageId), null, null);
    }
}
