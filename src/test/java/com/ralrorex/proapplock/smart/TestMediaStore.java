/*
 * Keeps media store rows in a list, so a test can register it under the media authority, add files
 * as image or video rows, and read back what the app queried, added or deleted. insert gives each
 * row an increasing _id and a kind taken from the second path segment of the uri (images or video
 * for the external content uris). rows and query filter on that kind, while delete matches on the
 * id at the uri's end alone.
 */
package com.ralrorex.proapplock.smart;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The device's media store for the tests: rows kept in memory under the "media" authority. */
public class TestMediaStore extends ContentProvider {

    final List<ContentValues> rows = new ArrayList<>();
    long nextId = 1;

    /** Rows of the uri's kind (images or video). */
    List<ContentValues> rows(Uri uri) {
        List<ContentValues> found = new ArrayList<>();
        // A row without a kind would throw here; insert always sets one.
        for (ContentValues row : rows) if (row.getAsString("kind").equals(uri.getPathSegments().get(1))) found.add(row);
        return found;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Selection, arguments and sort order are ignored: every row of the uri's kind comes back
        // in insertion order, with null for columns the row lacks.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        row.put("kind", uri.getPathSegments().get(1));
        rows.add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int deleted = 0;
        for (Iterator<ContentValues> it = rows.iterator(); it.hasNext(); ) {
            // Rows of every kind are searched, so the id alone picks the row; ids are never reused
            // because nextId only grows.
            if (it.next().getAsLong("_id") == ContentUris.parseId(uri)) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
