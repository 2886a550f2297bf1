/*
 * Lists hidden videos from a HideVideoManager in a grid and moves the selected ones back to their
 * original paths. A long press starts a selection, later taps toggle cells, and the unhide button
 * renames each selected file back, deletes its DAO row and registers it again with the MediaStore.
 * The adapter's items list and its parallel selected array must keep equal lengths, so the array
 * is rebuilt each time the list changes. Whether unhideFrame is visible serves as the
 * selection-mode flag for both click handlers. onResume reloads the list, and when the count
 * differs from lastCount it may show a rate dialog, a toast and the helper.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.d.d.a.s;
import com.a.a.g_2;
import com.c.a.b.d_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrorex.proapplock.smart.ImageGalleryActivity;
import com.ralrorex.proapplock.smart.ImageViewerActivity;
import com.ralrorex.proapplock.smart.Preferencemanager;
import com.ralrorex.proapplock.smart.R;
import universaldream.Utils.DatabaseNames;
import universaldream.Utils.RandomUtil;
import universaldream.model.HiddenVideo;
import universaldream.services.HideVideoManager;

import java.io.File;
import java.util.List;
import java.util.Random;

import universaldream.Custom.FlatButton;

/**
 * Fragment that owns the grid, the add and unhide buttons and the empty-state text; its inner
 * adapter reads and toggles these views directly.
 */
public final class HiddenImagesFragment2 extends Fragment {
    FrameLayout unhideFrame, mainFrame;
    GridView hiddenImagesGrid;
    FloatingActionButton addHidePhoto;
    TextView infoText;
    HiddenImagesAdapter adapter;
    Button unhideButton;
    /**
     * Shared RandomUtil instance; it is initialised at the end of onCreateView with the
     * application context, and its show() is called from onResume.
     */
    RandomUtil helper = RandomUtil.getInstance();
    /**
     * Item count seen at the last check; onResume compares the reloaded list against it to decide
     * whether to prompt.
     */
    int lastCount = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.images_hide_layout, container, false);
        addHidePhoto = (FloatingActionButton) view.findViewById(R.id.addHidePhoto);
        hiddenImagesGrid = (GridView) view.findViewById(R.id.hiddenImagesGrid);
        unhideFrame = (FrameLayout) view.findViewById(R.id.UnhideFrame);
        mainFrame = (FrameLayout) view.findViewById(R.id.mainFrame);
        infoText = (TextView) view.findViewById(R.id.infotext);
        unhideButton = (Button) view.findViewById(R.id.btnunHidePhoto);
        // The adapter constructor sets visibility on hiddenImagesGrid and infoText, so it has to
        // run after those findViewById calls or it throws a NullPointerException.
        adapter = new HiddenImagesAdapter(getActivity());
        // Seeding lastCount with the initial size means the first onResume sees no change and
        // shows no prompts.
        lastCount = adapter.items.size();
        hiddenImagesGrid.setAdapter(adapter);
        unhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HiddenImagesAdapter adapter2 = HiddenImagesFragment2.this.adapter;
                if (adapter2.store != null) {
                    // Walk backwards so removals do not shift the remaining indices
                    for (int i = adapter2.selected.length - 1; i >= 0; i--) {
                        if (adapter2.selected[i]) {
                            HideVideoManager videoManager = adapter2.store;
                            // Indexes items with the same i as selected, which holds only while
                            // both have the same length.
                            HiddenVideo vid = adapter2.items.get(i);
                            if (vid != null) {
                                File fr = new File(vid.hiddenPath);
                                File un = new File(vid.originalPath);
                                // The file is renamed back first, so the MediaStore row gets its
                                // size and date; one that can't be moved back stays hidden, with its
                                // DAO row and its cell.
                                if (!fr.renameTo(un)) {
                                    continue;
                                }
                                if (videoManager.hideVideoDao != null) {
                                    videoManager.hideVideoDao.delete(vid);
                                    ContentResolver cr = videoManager.context.getContentResolver();
                                    File f = new File(vid.originalPath);
                                    ContentValues values = new ContentValues();
                                    // The title is the file name without its last extension, so
                                    // "clip.mp4" gives "clip". A name with no dot makes
                                    // lastIndexOf return -1, and it is then kept whole.
                                    int dot = vid.fileName.lastIndexOf(".");
                                    values.put(MediaStore.Video.VideoColumns.TITLE, dot < 0 ? vid.fileName : vid.fileName.substring(0, dot));
                                    values.put("_display_name", vid.fileName);
                                    values.put(MediaStore.MediaColumns.DATA, vid.originalPath);
                                    values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, f.lastModified());
                                    values.put(MediaStore.Video.VideoColumns.SIZE, f.length());
                                    values.put(MediaStore.Video.VideoColumns.MIME_TYPE, vid.mimeType);
                                    Uri newUri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                    if (newUri != null) {
                                        // parseId reads the last path segment of the returned
                                        // content URI, so the object carries the new MediaStore
                                        // row id.
                                        vid.id = ContentUris.parseId(newUri);
                                    }
                                }
                            }
                            // Reached when vid is null as well, so null entries are dropped; a
                            // failed rename skips this line through the continue above.
                            adapter2.items.remove(i);
                        }
                    }
                    // A fresh, all-false array sized to the shortened list; e.g. 5 items with 2
                    // unhidden gives a new array of length 3.
                    adapter2.selected = new boolean[adapter2.items.size()];
                    adapter2.notifyDataSetChanged();
                    // Nothing is selected now, so the unhide bar gives way to the add button.
                    HiddenImagesFragment2.this.unhideFrame.setVisibility(8);
                    HiddenImagesFragment2.this.addHidePhoto.bringToFront();
                    HiddenImagesFragment2.this.addHidePhoto.setVisibility(0);
                    if (adapter2.items.size() == 0) {
                        HiddenImagesFragment2.this.hiddenImagesGrid.setVisibility(8);
                        HiddenImagesFragment2.this.infoText.setVisibility(0);
                    }
                }
                // nextInt(2) returns 0 or 1, so an interstitial is requested only when it returns
                // 0, and shown once it has loaded.
                if (new Random().nextInt(2) != 1) {
                    final InterstitialAd interstitial = new InterstitialAd(HiddenImagesFragment2.this.getActivity());
                    interstitial.setAdUnitId(HiddenImagesFragment2.this.getString(R.string.interstitial_ad));
                    interstitial.loadAd(new AdRequest.Builder().build());
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public final void onAdLoaded() {
                            interstitial.show();
                        }
                    });
                }
                // Usage counts of 0 to 5 roll randomInt(2), counts of 6 to 14 roll randomInt(3),
                // and a roll of 1 shows the rate dialog; at 15 or more no dialog is offered.
                if (Preferencemanager.getUsageCount() < 6) {
                    RandomUtil randomUtil = HiddenImagesFragment2.this.helper;
                    if (RandomUtil.randomInt(2) == 1) {
                        Dialog dialog = HiddenImagesFragment2.this.createRateDialog();
                        dialog.show();
                    }
                } else if (Preferencemanager.getUsageCount() < 15 && Preferencemanager.getUsageCount() > 5) {
                    RandomUtil randomUtil = HiddenImagesFragment2.this.helper;
                    if (RandomUtil.randomInt(3) == 1) {
                        Dialog dialog2 = HiddenImagesFragment2.this.createRateDialog();
                        dialog2.show();
                    }
                }
            }
        });
        addHidePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the gallery with isImageHide set to false; any items hidden there appear
                // when onResume reloads the list on return.
                Intent intent = new Intent(HiddenImagesFragment2.this.getActivity(), ImageGalleryActivity.class);
                intent.putExtra("isImageHide", false);
                HiddenImagesFragment2.this.startActivity(intent);
                HiddenImagesFragment2.this.getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
            }
        });
        helper.init(getActivity().getApplicationContext());
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads from the store so that changes made in other activities appear, and clears the
        // selection to match the new size.
        if (adapter != null) {
            if (adapter.items != null) {
                adapter.items = adapter.store.removeMarkedVideos();
                adapter.selected = new boolean[adapter.items.size()];
                adapter.notifyDataSetChanged();
            }
        }
        if (adapter.items.size() == 0) {
            hiddenImagesGrid.setVisibility(8);
            infoText.setVisibility(0);
            unhideFrame.setVisibility(8);
        } else {
            hiddenImagesGrid.setVisibility(0);
            infoText.setVisibility(8);
            // e.g. lastCount 3 and a reloaded list of 4 prompts once and stores 4; the unhide
            // button does not update lastCount, so a drop from 4 to 3 after an unhide also prompts
            // on the next resume.
            if (lastCount != adapter.items.size()) {
                lastCount = adapter.items.size();
                if (Preferencemanager.getUsageCount() < 6) {
                    if (RandomUtil.randomInt(2) == 1) {
                        Dialog dialog = createRateDialog();
                        dialog.show();
                    }
                } else if (Preferencemanager.getUsageCount() < 15 && Preferencemanager.getUsageCount() > 5 && RandomUtil.randomInt(3) == 1) {
                    Dialog dialog2 = createRateDialog();
                    dialog2.show();
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getActivity(), "Videos are encrypted. Tap and hold on item to unhide videos.", 0).show();
                if (RandomUtil.randomInt(2) == 1) {
                    helper.show();
                }
            }
            // bringToFront keeps the floating button drawn above the grid in the shared parent.
            addHidePhoto.bringToFront();
            addHidePhoto.setVisibility(0);
        }
    }

    /**
     * Grid adapter whose items list and selected flags are indexed together; the click listeners
     * bound in getView change selection and the fragment's frames in place.
     */
    public final class HiddenImagesAdapter extends BaseAdapter {
        Activity activity;
        public List<HiddenVideo> items;
        HideVideoManager store;
        protected d_2 imageLoader = d_2.a();
        com.c.a.b.c_2 displayOptions;
        boolean[] selected;

        final class ViewHolder {
            ImageView selectedMark, thumbnail;

            ViewHolder() {
            }
        }

        public HiddenImagesAdapter(Activity a) {
            // The store is created here and kept for the unhide and onResume paths, which both
            // read it through this field.
            store = new HideVideoManager(a);
            items = store.removeMarkedVideos();
            if (items.size() > 0) {
                HiddenImagesFragment2.this.hiddenImagesGrid.setVisibility(0);
                HiddenImagesFragment2.this.infoText.setVisibility(8);
            } else {
                // With no items only the grid is hidden; onResume makes infoText visible for the
                // empty case.
                HiddenImagesFragment2.this.hiddenImagesGrid.setVisibility(8);
            }
            selected = new boolean[items.size()];
            activity = a;
            com.c.a.b.c_2.a_2 imgBuilder = new com.c.a.b.c_2.a_2();
            imgBuilder.a = R.drawable.default_picture;
            imgBuilder.b = R.drawable.default_picture;
            imgBuilder.c = R.drawable.default_picture;
            imgBuilder.h = true;
            displayOptions = imgBuilder.a().b();
        }

        @Override
        public final int getCount() {
            // The grid's cell count follows the list, so selected must be resized whenever items
            // is replaced or shrunk.
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            // Inflates only when no recycled view is offered; the ViewHolder kept in the tag
            // avoids repeating the findViewById calls for reused cells.
            if (convertView == null) {
                vi = activity.getLayoutInflater().inflate(R.layout.hide_image_item, (ViewGroup) null);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) vi.findViewById(R.id.imgItem);
                holder.selectedMark = (ImageView) vi.findViewById(R.id.imgItemSelected);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams();
                rl.width = DatabaseNames.scaleWidth(380);
                rl.height = DatabaseNames.scaleHeight(150);
                // The selection mark gets the same scaled width and height as the thumbnail, so
                // the overlay covers it exactly.
                FrameLayout.LayoutParams rl1 = (FrameLayout.LayoutParams) holder.selectedMark.getLayoutParams();
                rl1.width = DatabaseNames.scaleWidth(380);
                rl1.height = DatabaseNames.scaleHeight(150);
                vi.setTag(holder);
                StringBuilder p = new StringBuilder("_Hidden images size::::::");
                p.append(items.size());
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            StringBuilder p2 = new StringBuilder("_Hidden images:::::");
            p2.append(items.get(position).label);
            // Cells are recycled, so the mark's visibility has to be set from selected[position]
            // each time rather than left from an earlier position.
            if (selected[position]) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            com.a.a.d.b.a.c bitmapPool = g_2.a((Context) HiddenImagesFragment2.this.getActivity()).b;
            s downsampler = new s((byte) 0);
            com.a.a.d.d.a.h transformation = new com.a.a.d.d.a.h(downsampler, bitmapPool, com.a.a.d.a_2.PREFER_ARGB_8888);
            // The thumbnail is loaded from hiddenPath, the location where the file sits while
            // hidden.
            g_2.a(HiddenImagesFragment2.this.getActivity()).a(items.get(position).hiddenPath).d().a(50, 50).a(transformation).a(holder.thumbnail);
            // Listeners are set again on every bind so that they capture this call's position and
            // holder rather than those of the cell's earlier use.
            holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public final boolean onLongClick(View view) {
                    // A long press only starts a selection when nothing is selected yet
                    boolean flag = true;
                    boolean flag1 = false;
                    int i = 0;
                    // Scans for the first true flag: e.g. {false, true} moves past index 0, sets
                    // flag at index 1 and breaks; running off the end leaves flag false.
                    do {
                        flag = flag1;
                        if (i < selected.length) {
                            if (selected[i]) {
                                flag = true;
                            } else {
                                i++;
                                continue;
                            }
                        }
                        break;
                    } while (true);
                    // Runs only with no selection, so the pressed cell becomes selected and the
                    // unhide bar replaces the add button.
                    if (!flag) {
                        if (selected[position]) {
                            selected[position] = false;
                            holder.selectedMark.setVisibility(View.GONE);
                        } else {
                            selected[position] = true;
                            holder.selectedMark.setVisibility(View.VISIBLE);
                        }
                        unhideFrame.setVisibility(View.VISIBLE);
                        addHidePhoto.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                    // Returns true only when the long press started a selection; returning false
                    // leaves the press unconsumed, so the tap handler also runs and toggles the
                    // cell.
                    return !flag;
                }
            });
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 0 is View.VISIBLE; a visible unhide bar means selection mode, where a tap
                    // toggles the cell instead of opening the viewer.
                    if (unhideFrame.getVisibility() == 0) {
                        if (selected[position]) {
                            selected[position] = false;
                            holder.selectedMark.setVisibility(View.GONE);
                        } else {
                            selected[position] = true;
                            holder.selectedMark.setVisibility(View.VISIBLE);
                        }
                        // The bar is hidden first and shown again if any flag is still set, so
                        // clearing the last selection returns to the add button.
                        unhideFrame.setVisibility(View.GONE);
                        addHidePhoto.bringToFront();
                        addHidePhoto.setVisibility(View.VISIBLE);
                        for (int i = 0; i < selected.length; i++) {
                            if (selected[i]) {
                                unhideFrame.setVisibility(View.VISIBLE);
                                addHidePhoto.setVisibility(View.GONE);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                    // The viewer receives the hidden file's path under the "video" key.
                    intent.putExtra("video", items.get(position).hiddenPath);
                    startActivity(intent);
                }
            });
            return vi;
        }
    }

    /**
     * Builds a borderless, centred rating popup whose button appears only once the user changes
     * the rating and then opens the store listing.
     */
    public final Dialog createRateDialog() {
        Dialog dialog = null;
        try {
            dialog = new Dialog(getActivity());
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
            dialog.requestWindowFeature(1);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wmlp);
            // A ColorDrawable of 0 is fully transparent, so only the popup layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.setContentView(R.layout.popup_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setCancelable(true);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height set by the content.
            dialog.getWindow().setLayout(-1, -2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        // A RatingBar's progress drawable layers are background (0), secondary progress (1) and
        // progress (2); the filled layers get blue and the empty one gets the notselected colour.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);
        final FlatButton button = (FlatButton) dialog.findViewById(R.id.button);
        boolean[] zArr = {false};
        // A one-element array lets the anonymous listener write the rating, since captured locals
        // must be effectively final.
        final float[] finalfArr = {0.0f};
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The button is revealed by the first rating change, since the dialog is created
                // without showing it.
                button.setVisibility(0);
                finalfArr[0] = rating;
                button.setText("Show your love on Playstore");
            }
        });
        final Dialog rateDialog = dialog;
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                HiddenImagesFragment2 hiddenImagesFragment2 = HiddenImagesFragment2.this;
                String packageName = hiddenImagesFragment2.getActivity().getPackageName();
                try {
                    // The market scheme opens the Play Store app; when no activity handles it,
                    // ActivityNotFoundException falls back to the web URL, and the dialog is
                    // dismissed either way.
                    hiddenImagesFragment2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    hiddenImagesFragment2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                rateDialog.dismiss();
            }
        });
        return dialog;
    }
}
