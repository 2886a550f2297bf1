/*
 * Backs a grid of media-store items: the constructor queries the store once, newest first, into
 * images, and a same-length selected array keeps the marks by position. getView binds each cell's
 * thumbnail and mark and toggles the mark on tap, so callers read selected once the user is done.
 * The public constructor lists photos and also creates a HiddenImageDatabase and display options.
 * The protected one takes another media address, which ShowImageAdapter uses for videos with its
 * own thumbnail loading.
 */
package com.ralrorex.proapplock.smart.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.d.b.a_2;
import com.ralrorex.proapplock.smart.R;

import java.util.ArrayList;
import java.util.List;

import universaldream.Utils.HiddenImageDatabase;
import universaldream.models.ImageItem;

/**
 * Grid of the device's photos; a tap marks a photo for hiding. selected is parallel to images.
 */
public class HideImageAdapter extends BaseAdapter {

    /**
     * The constructor reads these columns by index, 0 the id through 4 the size, so their order
     * here must match.
     */
    static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};

    public HiddenImageDatabase database;
    public List<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Sized once after the query, so images and selected must keep the same length and order.
     */
    public boolean[] selected;
    final Activity activity;
    c_2 displayOptions;

    public HideImageAdapter(Activity activity) {
        // The delegated constructor does the query; database and displayOptions are set only on
        // this photo path, so a subclass using the protected constructor can't rely on them.
        this(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        database = new HiddenImageDatabase(activity);
        c_2.a_2 builder = new c_2.a_2();
        builder.a = R.drawable.default_picture;
        builder.b = R.drawable.default_picture;
        builder.c = R.drawable.default_picture;
        displayOptions = builder.a().b();
    }

    /** Lists the media store's items at the address, newest first. */
    protected HideImageAdapter(Activity activity, Uri media) {
        this.activity = activity;
        Cursor cursor = activity.getContentResolver().query(media, COLUMNS, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves images empty and selected of length zero, so the grid shows
        // nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new ImageItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4)));
            }
            cursor.close();
        }
        selected = new boolean[images.size()];
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return images.get(position).imageId;
    }

    /** Shows the item's thumbnail. */
    protected void showThumbnail(ImageItem item, ImageView view) {
        d_2.a().a(a_2.FILE.b(item.path), view, displayOptions);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so the mark's visibility is set on every bind rather than only on
        // tap.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.hide_image_item, parent, false);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.imgItem);
        final ImageView selectedMark = (ImageView) view.findViewById(R.id.imgItemSelected);
        showThumbnail(images.get(position), thumbnail);
        selectedMark.setVisibility(selected[position] ? View.VISIBLE : View.GONE);
        // A new listener per bind captures this position, so a recycled cell toggles the item it
        // now shows.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected[position] = !selected[position];
                selectedMark.setVisibility(selected[position] ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }
}
