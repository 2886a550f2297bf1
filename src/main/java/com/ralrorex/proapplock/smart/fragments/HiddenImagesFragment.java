/*
 * Shows the images recorded in HiddenImageDatabase as a grid and lets the user pick some and move
 * them back to their original paths. onCreateView finds the views, builds the inner adapter, and
 * wires the unhide and add buttons. The adapter reads the database rows and sets the grid and
 * empty-text visibility itself. A long press starts a selection, and taps then toggle cells; the
 * unhide bar replaces the add button while any entry of the adapter's selected array is true. The
 * unhide button calls unselect, and onResume reloads the rows and reacts when their count has
 * changed.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.d.b.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrorex.proapplock.smart.ImageGalleryActivity;
import com.ralrorex.proapplock.smart.ImageViewerActivity;
import com.ralrorex.proapplock.smart.Preferencemanager;
import com.ralrorex.proapplock.smart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import universaldream.Custom.FlatButton;
import universaldream.Utils.DatabaseNames;
import universaldream.Utils.HiddenImageDatabase;
import universaldream.Utils.RandomUtil;
import universaldream.model.HiddenImage;

public final class HiddenImagesFragment extends Fragment
{
    FloatingActionButton addHidePhotoButton;
    FrameLayout unhideFrame, mainFrame;
    GridView hiddenImagesGrid;
    Button unhideButton;
    TextView infoText;
    HiddenImageAdapter adapter;
    RandomUtil randomUtil = RandomUtil.getInstance();
    /**
     * Number of hidden images as last seen; onResume compares the reloaded list size with it, and
     * any difference, up or down, triggers the toast and the possible rating prompt.
     */
    int hiddenCount = 0;
    @Override
    public final View onCreateView( final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.images_hide_layout, container, false);
        addHidePhotoButton = (FloatingActionButton) view.findViewById(R.id.addHidePhoto);
        hiddenImagesGrid = (GridView) view.findViewById(R.id.hiddenImagesGrid);
        unhideFrame = (FrameLayout) view.findViewById(R.id.UnhideFrame);
        mainFrame=(FrameLayout) view.findViewById(R.id.mainFrame);
        unhideButton = (Button) view.findViewById(R.id.btnunHidePhoto);
        infoText = (TextView) view.findViewById(R.id.infotext);
        // The adapter constructor sets the visibility of hiddenImagesGrid and infoText, so both
        // must be found before this line or the constructor would hit null fields.
        adapter = new HiddenImageAdapter(getActivity());
        // Seeded from the freshly loaded list, so the first onResume after creation sees no change
        // and shows no toast.
        hiddenCount = adapter.images.size();
        hiddenImagesGrid.setAdapter(adapter);
        unhideButton .setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
                // The selected images are restored first; the ad and the rating prompt below come
                // after it on the same tap.
                adapter.unselect();
              // nextInt(2) yields 0 or 1, so an interstitial is requested on about half of the
              // taps, and it is shown from onAdLoaded only once loading has finished.
              if (new Random().nextInt(2) !=1 ) {
                  final InterstitialAd interstitialAd = new InterstitialAd(getActivity()); interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
                  interstitialAd.loadAd(new AdRequest.Builder().build());
                  interstitialAd.setAdListener(new AdListener() { @Override public void onAdLoaded() { interstitialAd.show(); } });
             }
                 // The prompt depends on Preferencemanager.getCount(): below 6 it is gated by
                 // randomInt(2)==1, from 6 to 14 by randomInt(3)==1, and at 15 or more the dialog
                 // is never created.
                 if(Preferencemanager.getCount()<6){
                if(randomUtil.randomInt(2)==1){ createRateDialog().show(); }}
                else if(Preferencemanager.getCount()<15&& Preferencemanager.getCount() >5){
                 if(randomUtil.randomInt(3)==1){ createRateDialog().show(); }}
            }});
        addHidePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
            // No result is read back here; the grid is refreshed from the database in onResume
            // when this fragment resumes.
            Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
            intent.putExtra("isImageHide", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
        }
        });
        // Initialised with the application context here, before onResume, which runs after
        // onCreateView, can reach randomUtil.show.
        randomUtil.init(getActivity().getApplicationContext());
        return view;
        }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds but does not show the rating dialog; callers call show() on the result. It has no
     * title, a transparent background, full width and wrap-content height, and can be cancelled by
     * back or by a touch outside it.
     */
    public final Dialog createRateDialog() {
        Dialog dialog = null;
        try {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wmlp);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.setContentView(R.layout.popup_rate);

            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setCancelable(true);
            // Set after setContentView so the content layout is sized to the full width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        // A RatingBar progress drawable has three layers: 0 is the background of empty stars, 1
        // the secondary progress and 2 the progress. Filled stars are tinted blue and empty ones
        // with notselected.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue),
                android.graphics.PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue),
                android.graphics.PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected),
                android.graphics.PorterDuff.Mode.SRC_ATOP);
        final FlatButton rateButton = (FlatButton) dialog.findViewById(R.id.button);
        final boolean showReview[] = { false };
        // One-element arrays let the anonymous listener below write values, since locals captured
        // by an inner class must be final.
        final float ratingvalue[] = { 0 };
        ratingBar
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar,
                                                float rating, boolean fromUser) {
                        // fromUser is not checked, so any rating change reveals the button and
                        // sets its text.
                        rateButton.setVisibility(View.VISIBLE);
                        ratingvalue[0] = rating;
                        rateButton.setText("Show your love on Playstore");
                    }
                });
        // dialog is reassigned inside the try block and so cannot be captured by the listener;
        // this final copy can.
        final Dialog rateDialog = dialog;
        rateButton.setOnClickListener(new View.OnClickListener()
        {
                    @Override
                    public void onClick(View view) {
                        String appName = getActivity().getPackageName();
                        try {
                            // The market scheme opens the store app; when no activity handles it,
                            // ActivityNotFoundException sends the same package id to the web page
                            // instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                        rateDialog.dismiss();
                    }});
        return dialog;
    }


    @Override
    public final void onResume()
    {
        super.onResume();
        if (adapter != null)
        {
            if (adapter.images != null)
            {
                // Rows are reloaded on every resume because images may have been hidden in
                // ImageGalleryActivity meanwhile. selected is reallocated all false with the new
                // size, so its indexes stay in step with images.
                adapter.images = (ArrayList<HiddenImage>) adapter.hiddenStore.getImages();
                adapter.selected = new boolean[adapter.images.size()];
                adapter.notifyDataSetChanged();
            }
        }

        // With no rows the grid and unhide bar are hidden and the info text is shown.
        if (adapter.images.size() == 0)
        {
            hiddenImagesGrid.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            unhideFrame.setVisibility(View.GONE);
        }
        else
        {
            hiddenImagesGrid.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.GONE);
            if (hiddenCount!=adapter.images.size()){
                hiddenCount= adapter.images.size();
                // Unlike the random gating in the unhide click, this rule depends only on the
                // count: values 1, 3 and 5 show the dialog, 2 and 4 don't, 6, 9 and 12 show it, 7
                // or 14 don't, and 15 or more never do.
                if(Preferencemanager.getCount()<6){
                    if(Preferencemanager.getCount()%2==1){ createRateDialog().show(); }}
                else if(Preferencemanager.getCount()<15&& Preferencemanager.getCount() >5){
                    if(Preferencemanager.getCount()%3 == 0){ createRateDialog().show(); }}

                Toast.makeText(getActivity(),"Photoes are encrypted. Tap and hold on item to unhide photos.", Toast.LENGTH_SHORT).show();
                // Called through the class here but through the instance in the unhide click; the
                // result gates randomUtil.show.
                if(RandomUtil.randomInt(2)==1){
                    randomUtil.show();
                }
            }


            // Raised above the grid in its parent so the grid cells don't cover the button.
            addHidePhotoButton.bringToFront();
            addHidePhotoButton.setVisibility(View.VISIBLE);
        }
    }






    /**
     * Keeps the database rows in images and a parallel selected array, where selected[i] marks
     * images.get(i). Any code that replaces or shrinks images must reallocate selected to the new
     * size, as onResume and unselect do, or positions would index past one array.
     */
    final class HiddenImageAdapter extends BaseAdapter
{
    protected d_2 imageLoader = d_2.a();
    ArrayList<HiddenImage> images;
    Activity activity;
    c_2 displayOptions;
    HiddenImageDatabase hiddenStore;
    boolean selected[];

    public HiddenImageAdapter(Activity act)
    {
        hiddenStore = new HiddenImageDatabase(act);
        images = (ArrayList<HiddenImage>) hiddenStore.getImages();

        if (images.size() > 0)
        {
            hiddenImagesGrid.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.GONE);
        }
        else
        {
            hiddenImagesGrid.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
        }

        // All entries start false, so no cell is marked and the unhide bar stays hidden after
        // construction.
        selected = new boolean[images.size()];

        activity = act;

        c_2.a_2 builder = new c_2.a_2();
        builder.a = R.drawable.default_picture;
        builder.b = R.drawable.default_picture;
        builder.c = R.drawable.default_picture;

        builder.h = true;
        displayOptions = builder.a().b();
    }

    public final int getCount()
    {
        return images.size();
    }
    public final Object getItem(int param)
    {
        return null;
    }
    public final long getItemId(int pos)
    {
        return 0;
    }

    /**
     * Holds a cell's two image views and is stored as the cell's tag, so a recycled view skips the
     * lookups and resizing below.
     */
    final class ViewHolder
    {
        ImageView thumbnail;
        ImageView selectedMark;

        ViewHolder()
        {
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        final HiddenImageAdapter.ViewHolder holder;
        View returnView = convertView;
        if (convertView == null)
        {

            holder = new HiddenImageAdapter.ViewHolder();

            // Inflated with no parent; the casts below need imgItem and imgItemSelected to sit
            // directly in a FrameLayout so their params are FrameLayout.LayoutParams.
            returnView = activity.getLayoutInflater().inflate(R.layout.hide_image_item, null);

            holder.thumbnail = (ImageView) returnView.findViewById(R.id.imgItem);
            holder.selectedMark = (ImageView) returnView.findViewById(R.id.imgItemSelected);

            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams param;
            param = (FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams();

            param.width = DatabaseNames.scaleWidth(380);
            param.height = DatabaseNames.scaleHeight(150);

            // The mark gets the same width and height as the thumbnail.
            param = (FrameLayout.LayoutParams) holder.selectedMark.getLayoutParams();

            param.width = DatabaseNames.scaleWidth(380);
            param.height = DatabaseNames.scaleHeight(150);

            returnView.setTag(holder);

            new StringBuilder("_Hidden images size::::::").append(images.size());
        }
        else
            holder = (HiddenImageAdapter.ViewHolder) returnView.getTag();

        new StringBuilder("_Hidden images:::::").append(images.get(position).name);

        // Set on every bind because a recycled cell may still show the mark of the position it
        // held before.
        if (selected[position])
            holder.selectedMark.setVisibility(View.VISIBLE);
        else
            holder.selectedMark.setVisibility(View.GONE);

        // The cell shows the file at hiddenPath, the copy that unselect later renames back to
        // originalPath.
        imageLoader.a(a_2.FILE.b(images.get(position).hiddenPath), holder.thumbnail, displayOptions);

        // Listeners are attached again on every bind so they capture this call's position and
        // holder, not those of the cell's earlier position.
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // check the view is being unhided then don't allow the long click
                boolean unhideStatus = false;
                // Any true entry means a selection is in progress.
                for(int i = 0 ;i<selected.length ; i++)
                    if(selected[i])
                    {
                        unhideStatus = true;
                        break;
                    }
                // only need to allow long click if the view is not unhide progress
                if(!unhideStatus)
                {
                    // This block runs only when nothing is selected, so selected[position] is
                    // false here and the else branch always runs: a long press selects the cell
                    // and enters selection mode.
                    if (selected[position])
                    {
                        selected[position] = false;
                        holder.selectedMark.setVisibility(View.GONE);
                    }
                    else
                    {
                        selected[position] = true;
                        holder.selectedMark.setVisibility(View.VISIBLE);
                    }

                    // The unhide bar replaces the add button while a selection exists.
                    unhideFrame.setVisibility(View.VISIBLE);
                    addHidePhotoButton.setVisibility(View.GONE);

                    notifyDataSetChanged();
                    return true;
                }
                // With a selection in progress the long press is left unconsumed, and toggling is
                // done by the tap handler below.
                return false;
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A visible unhide bar means selection mode, so a tap toggles the cell instead of
                // opening it.
                if (unhideFrame.getVisibility() == View.VISIBLE)
                {
                    if (selected[position])
                    {
                        selected[position] = false;
                        holder.selectedMark.setVisibility(View.GONE);
                    }
                    else
                    {
                        selected[position] = true;
                        holder.selectedMark.setVisibility(View.VISIBLE);
                    }
                    // The bar is first closed, then reopened if any cell is still selected; for
                    // example, tapping the only selected cell clears it, the loop finds nothing,
                    // and the add button returns.
                    unhideFrame.setVisibility(View.GONE);
                    addHidePhotoButton.setVisibility(View.VISIBLE);
                    addHidePhotoButton.bringToFront();
                    for (int checker = 0 ; checker < selected.length ; ++checker)
                    {
                        if (selected[checker])
                        {
                            unhideFrame.setVisibility(View.VISIBLE);
                            addHidePhotoButton.setVisibility(View.GONE);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
                else
                {
                    // Outside selection mode a tap opens the viewer, passing hiddenPath under the
                    // key img.
                    Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                    intent.putExtra("img", images.get(position).hiddenPath);
                    startActivity(intent);
                }
            }
        });

        return returnView;
    }

    /**
     * Moves every selected image back to its original path and drops it from the list. For each
     * one, the file is renamed first, and only after a successful rename are its database row
     * deleted and the file registered with the media store again.
     */
    void unselect()
    {
        if (hiddenStore != null)
        {
            // we are iterating the loop from the last because when we remove element from ArrayList then each
            // time the ArrayList size become reduce and its count changes too which doesn't give us the correct position
            for (int count = selected.length - 1 ; count >= 0; --count)
            {
                if (selected[count])
                {
                    // A null entry is still removed from the list at the end of this block.
                    HiddenImage hImage = images.get(count);
                    if (hImage != null)
                    {
                        // renameTo reports failure by returning false rather than throwing, which
                        // the check below relies on.
                        File hiddenImage = new File(hImage.hiddenPath);
                        File image = new File(hImage.originalPath);
                        // A file that can't be moved back stays hidden, with its row and its cell.
                        if (!hiddenImage.renameTo(image))
                        {
                            continue;
                        }
                        if (hiddenStore.imageDao != null)
                        {
                            // The row is deleted before the media store insert, so it is gone even
                            // when the insert returns no uri.
                            hiddenStore.imageDao.delete(hImage);
                            // register the restored file with the media store again
                            ContentResolver resolver = hiddenStore.context.getContentResolver();
                            File restored = new File(hImage.originalPath);
                            ContentValues values = new ContentValues();
                            // title is the file name without its extension, e.g. "beach.jpg" gives
                            // "beach".
                            // A name with no dot is kept whole.
                            int dot = hImage.fileName.lastIndexOf(".");
                            values.put("title", dot < 0 ? hImage.fileName : hImage.fileName.substring(0, dot));
                            values.put("_display_name", hImage.fileName);
                            values.put("_data", hImage.originalPath);
                            values.put("date_modified", Long.valueOf(restored.lastModified()));
                            values.put("_size", Long.valueOf(restored.length()));
                            values.put("mime_type", hImage.mimeType);
                            // insert returns null when the row cannot be added; hImage.id is only
                            // updated when a uri comes back.
                            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if (uri != null)
                            {
                                hImage.id = ContentUris.parseId(uri);
                            }
                        }
                    }
                    // Removing at count is only correct because the loop runs from the end; the
                    // lower indexes still point at the same items.
                    images.remove(count);
                }
            }

            // A fresh all-false array clears any selections left by failed renames and matches the
            // shortened list.
            selected = new boolean[images.size()];

            notifyDataSetChanged();

            // Nothing is selected now: close the unhide bar and bring back the add button.
            unhideFrame.setVisibility(View.GONE);

            addHidePhotoButton.setVisibility(View.VISIBLE);
            addHidePhotoButton.bringToFront();
            // With no images left, show the empty text.
            if (images.size() == 0)
            {
                hiddenImagesGrid.setVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);
            }
        }
    }

}
}
