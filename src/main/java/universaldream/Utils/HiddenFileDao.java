/*
 * Maps HiddenImage and HiddenVideo objects to rows of two tables that share one column layout,
 * through the given SQLiteOpenHelper. Every operation opens the database, runs one statement or
 * query and closes the helper, so no connection is held between calls. Videos have no type, so
 * their type column is stored null and skipped when loading.
 */
package universaldream.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import universaldream.model.HiddenImage;
import universaldream.model.HiddenVideo;

/**
 * Reads and writes the rows of hidden photos and hidden videos.
 */
public class HiddenFileDao {

    /**
     * Both loaders read the cursor by index in this order, 0 id through 8 time.
     */
    static final String[] COLUMNS = {"id", "type", "name", "media_id", "mime_type", "original_path", "hidden_path", "size", "time"};
    final SQLiteOpenHelper helper;

    HiddenFileDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Stores the photo, giving it its row id; -1 when it fails. */
    public long insertOrReplace(HiddenImage image) {
        // The returned row id is also written into the object, so a later save or delete uses it;
        // a failure writes -1 there too.
        image.id = insert(DatabaseNames.TABLE_IMAGES, image.id, image.type, image.name, image.imageId, image.mimeType,
                image.originalPath, image.hiddenPath, image.size, image.time);
        return image.id;
    }

    /** Stores the video, giving it its row id; -1 when it fails. */
    public long insertOrReplace(HiddenVideo video) {
        video.id = insert(DatabaseNames.TABLE_VIDEOS, video.id, null, video.label, video.videoId, video.mimeType,
                video.originalPath, video.hiddenPath, video.size, video.time);
        return video.id;
    }

    public void delete(HiddenImage image) {
        delete(DatabaseNames.TABLE_IMAGES, image.id);
    }

    public void delete(HiddenVideo video) {
        delete(DatabaseNames.TABLE_VIDEOS, video.id);
    }

    public ArrayList<HiddenImage> loadImages() {
        ArrayList<HiddenImage> images = new ArrayList<HiddenImage>();
        // Ordering by id keeps the list order the same across calls.
        Cursor cursor = helper.getReadableDatabase().query(DatabaseNames.TABLE_IMAGES, COLUMNS, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            images.add(new HiddenImage(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getLong(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7), cursor.getLong(8)));
        }
        cursor.close();
        // The list is built in full before the helper closes; the next call reopens the database.
        helper.close();
        return images;
    }

    public ArrayList<HiddenVideo> loadVideos() {
        ArrayList<HiddenVideo> videos = new ArrayList<HiddenVideo>();
        Cursor cursor = helper.getReadableDatabase().query(DatabaseNames.TABLE_VIDEOS, COLUMNS, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Column 1, the type, is skipped for videos.
            videos.add(new HiddenVideo(cursor.getLong(0), cursor.getString(2), cursor.getLong(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getLong(7), cursor.getLong(8)));
        }
        cursor.close();
        helper.close();
        return videos;
    }

    long insert(String table, Long id, Integer type, String name, Long mediaId, String mimeType, String originalPath,
                String hiddenPath, Long size, Long time) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("name", name);
        values.put("media_id", mediaId);
        values.put("mime_type", mimeType);
        values.put("original_path", originalPath);
        values.put("hidden_path", hiddenPath);
        values.put("size", size);
        values.put("time", time);
        // Returns the new row id, or -1 on error; CONFLICT_REPLACE removes any row with a clashing
        // unique key before inserting, so saving the same id twice leaves one row.
        long rowId = helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        helper.close();
        return rowId;
    }

    void delete(String table, Long id) {
        // A null id becomes the text "null", which matches no row, so deleting an unsaved object
        // does nothing.
        helper.getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
        helper.close();
    }
}
