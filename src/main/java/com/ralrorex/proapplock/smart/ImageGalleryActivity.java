/*
 * Lets the user pick gallery images in a grid and apply the choice with one button. The
 * isImageHide extra decides the mode: true uses HideImageAdapter and moves each selected file into
 * a hidden folder, recording it in the database. Otherwise ShowImageAdapter handles the selection
 * through its own saveSelection. The activity closes only when the button handler reports that
 * something was done. The intent must carry extras, since both onCreate and the click handler read
 * them without a null check.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.ralrorex.proapplock.smart.adapters.HideImageAdapter;
import com.ralrorex.proapplock.smart.adapters.ShowImageAdapter;

import java.io.File;
import java.util.Date;

import universaldream.Utils.DatabaseNames;
import universaldream.Utils.HiddenImageDatabase;
import universaldream.model.HiddenImage;
import universaldream.models.ImageItem;

//This activity is used for hiding photos. This Activity shows all images present in external and allows user to select the images
//for hiding. On pressing  the button, images are hidden.
public class ImageGalleryActivity extends Activity {
    /**
     * Holds whichever adapter the mode chose; the click handler casts it back to that same type,
     * so the two mode checks must stay identical.
     */
    BaseAdapter  adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setTitle("Select Photos to hide");
        toolbar.setTitleTextColor(Color.WHITE);

        Drawable delete_icon=getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        delete_icon.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getActionBar().setHomeAsUpIndicator(delete_icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        GridView gallery = (GridView) findViewById(R.id.imagesGrid);
        Button btnHidePhoto=(Button)findViewById(R.id.btnHidePhoto);
        // A missing isImageHide key counts as false and selects show mode.
        if(getIntent().getExtras().containsKey("isImageHide") &&
                getIntent().getExtras().getBoolean("isImageHide"))
        {
            adapter=new HideImageAdapter(this);
            gallery.setAdapter(adapter);
        }
        else
        {
            adapter=new ShowImageAdapter(this);
            gallery.setAdapter(adapter);

        }
        //Setting listeners
        btnHidePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stays false unless at least one image was selected (hide mode) or saveSelection
                // returned true (show mode).
                boolean delete=false;
                //Checking condition to call required method
                if(getIntent().getExtras().containsKey("isImageHide") &&
                        getIntent().getExtras().getBoolean("isImageHide"))
                {
                    HideImageAdapter hideAdapter = (HideImageAdapter) adapter;
                    if (hideAdapter.database != null) {
                        // The selected flags are indexed like the adapter's images list: a
                        // selected entry i acts on images.get(i).
                        for (int i = 0; i < hideAdapter.selected.length; i++) {
                            if (hideAdapter.selected[i]) {
                                HiddenImageDatabase database = hideAdapter.database;
                                ImageItem item = hideAdapter.images.get(i);
                                File file = new File(item.path);
                                if (file.exists()) {
                                    // An empty hidden directory skips that image, and its file is
                                    // left in place.
                                    String hiddenDirectory = DatabaseNames.getHiddenDirectory(item.path);
                                    if (!hiddenDirectory.isEmpty()) {
                                        //moving the image into the hidden folder and recording it
                                        File hiddenFile = new File(hiddenDirectory + item.imageId + DatabaseNames.getHiddenExtension());
                                        // These steps short-circuit in order: rename, DAO present,
                                        // insert result of 0 or more. The image is removed from
                                        // the adapter's database only when all three succeed.
                                        if (file.renameTo(hiddenFile) && database.imageDao != null
                                                && database.imageDao.insertOrReplace(new HiddenImage(null,
                                                Integer.valueOf(-1), item.name, item.imageId, item.mimeType, item.path,
                                                hiddenFile.getPath(), Long.valueOf(item.size),
                                                Long.valueOf(new Date().getTime()))) >= 0L) {
                                            database.removeImage(item);
                                        }
                                    }
                                }
                                // Set for every selected entry, even when its file was missing or
                                // the move failed. With selected [false, true, true], two moves
                                // are attempted and the activity closes.
                                delete = true;
                            }
                        }
                    }
                }
                else delete= ((ShowImageAdapter)adapter).saveSelection();
                // Nothing selected leaves delete false, so the screen stays open for another try.
                if(delete)//if all images were hidden/unhidden
                {
                    finish();
                }

            }
        });
    }

}
