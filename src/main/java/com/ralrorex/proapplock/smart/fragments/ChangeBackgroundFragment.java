/*
 * Lets the user pick a lock-screen background, either one of five bundled drawables shown in a
 * grid or an image chosen through a content picker. onCreateView fills the backgrounds list, wires
 * both gallery views to the same picker intent and attaches BackgroundAdapter. A picked image is
 * stored by onActivityResult as a path. A tapped tile, once confirmed in a dialog, is stored as
 * its drawable id in decimal text. Both go through AppLockStore.saveBackground, and the adapter
 * reads AppLockStore.getBackground back to mark the tile whose id matches. showAd runs when the
 * view is created and after each confirmed tile choice.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

import universaldream.Utils.AppLockStore;
import universaldream.Utils.DatabaseNames;

public final class ChangeBackgroundFragment extends Fragment {

    /**
     * Request code sent with the picker so onActivityResult can tell its result apart; the value
     * matters only in that the two places match.
     */
    final int pickImageRequestCode = 1212;
    /**
     * Drawable ids of the bundled backgrounds in grid order; the grid position indexes this list
     * directly.
     */
    ArrayList<Integer> backgrounds = new ArrayList();
    AppLockStore backgroundHelper;


    final void showAd() {
        // nextInt(2) yields 0 or 1, so an interstitial is requested only when the draw is 0, about
        // half the calls.
        int random = (new Random()).nextInt(2);
        if (random != 1) {
            final InterstitialAd ad = new InterstitialAd(getActivity());
            ad.setAdUnitId(getString(com.ralrorex.proapplock.smart.R.string.interstitial_ad));
            com.google.android.gms.ads.AdRequest adrequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            ad.loadAd(adrequest);
            // show() is called only from onAdLoaded, so an ad is never shown before it has loaded;
            // a failed load shows nothing.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ad.show();
                }
            }
            );
        }

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.ralrorex.proapplock.smart.R.layout.changebg_fragment, container, false);
        GridView gridView = (GridView) view.findViewById(com.ralrorex.proapplock.smart.R.id.bgGrid);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(com.ralrorex.proapplock.smart.R.id.galleryFrame);
        Button button = (Button) view.findViewById(com.ralrorex.proapplock.smart.R.id.btnGallery);
        // The fragment outlives its view, so a recreated view starts the list afresh.
        backgrounds.clear();
        backgrounds.add(com.ralrorex.proapplock.smart.R.drawable.bg1);
        backgrounds.add(com.ralrorex.proapplock.smart.R.drawable.bg2);
        backgrounds.add(com.ralrorex.proapplock.smart.R.drawable.bg3);
        backgrounds.add(com.ralrorex.proapplock.smart.R.drawable.bg4);
        backgrounds.add(com.ralrorex.proapplock.smart.R.drawable.bg5);

        // The frame and the button start the same chooser with the same request code, so both
        // routes end in onActivityResult.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);
            }
        });
        backgroundHelper = new AppLockStore();
        // BackgroundAdapter reads backgrounds at bind time, so the list has to be filled before
        // the adapter is set.
        gridView.setAdapter(new BackgroundAdapter());
        showAd();
        return view;
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Goes on only when the result code is -1 and the request code is pickImageRequestCode;
        // any other result returns with nothing saved.
        if (j != -1 || i != pickImageRequestCode) {
            return;
        }
        // s stays null when the result carries no Uri, and that null is what gets passed to
        // saveBackground.
        String s = null;
        Uri uri = intent.getData();
        if (uri != null) {
            // Asks the provider for the "_data" column as the file path. If the resolver returns
            // no cursor, the Uri's own path is used instead.
            // So it is with no row or no such column.
            String as[] = new String[1];
            as[0] = "_data";
            Cursor cursor = getActivity().getContentResolver().query(uri, as, null, null, null);
            if (cursor != null) {
                try {
                    int k = cursor.getColumnIndex("_data");
                    s = k >= 0 && cursor.moveToFirst() ? cursor.getString(k) : uri.getPath();
                } finally {
                    cursor.close();
                }
            } else {
                s = uri.getPath();
            }
        }
        // The stored value here is a path, while the grid dialog stores a drawable id in decimal;
        // getView's parseInt separates them, since a path fails to parse and marks no tile.
        AppLockStore.saveBackground(getActivity(), s);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * One grid tile per entry in backgrounds, with the saved one marked and a new choice confirmed
     * by dialog before it is stored.
     */
    public final class BackgroundAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return backgrounds.size();
        }

        @Override
        public final Object getItem(int i) {
            // getItem and getItemId return fixed values; getView uses the position directly as an
            // index into backgrounds.
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0L;
        }

        @Override
        public final View getView(final int position, View view, ViewGroup viewgroup) {
            BackgroundViewHolder backgroundViewHolder;
            // Inflates and sizes a tile only when no recycled view is given; the holder kept in
            // the tag lets recycled tiles skip findViewById.
            if (view == null) {
                backgroundViewHolder = new BackgroundViewHolder();
                view = getActivity().getLayoutInflater().inflate(com.ralrorex.proapplock.smart.R.layout.bggrid_item, viewgroup, false);
                backgroundViewHolder.backgroundImage = (ImageView) view.findViewById(com.ralrorex.proapplock.smart.R.id.imgBg);
                backgroundViewHolder.selectedImage = (ImageView) view.findViewById(com.ralrorex.proapplock.smart.R.id.imgItemSelected);
                FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) backgroundViewHolder.backgroundImage.getLayoutParams();
                layoutparams.height = DatabaseNames.scaledSize(250);
                view.setTag(backgroundViewHolder);
            } else {
                backgroundViewHolder = (BackgroundViewHolder) view.getTag();
            }
            try {
                // For example, a saved "12345" shows the marker only on a tile whose id is 12345;
                // a saved path throws NumberFormatException, and every tile hides the marker.
                int selectedBackground = Integer.parseInt(AppLockStore.getBackground(getActivity()));
                if (backgrounds.get(position) == selectedBackground) {
                    backgroundViewHolder.selectedImage.setVisibility(0);
                } else {
                    backgroundViewHolder.selectedImage.setVisibility(8);
                }
            } catch (NumberFormatException e) {
                backgroundViewHolder.selectedImage.setVisibility(8);
            }
            backgroundViewHolder.backgroundImage.setBackgroundResource(backgrounds.get(position));
            // A fresh listener is set on every bind and captures the current position, so a
            // recycled tile always acts on the background it now shows.
            backgroundViewHolder.backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getFragment().getActivity());
                    builder.setTitle(getFragment().getResources().getString(com.ralrorex.proapplock.smart.R.string.app_name)).setMessage("Are you sure you want to change set this background for lock screen?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            showAd();
                            AppLockStore applockstore = backgroundHelper;
                            // Stored as the decimal text of the drawable id, the form getView
                            // parses back.
                            AppLockStore.saveBackground(getActivity(), "" + backgrounds.get(position));
                            Toast.makeText(getActivity(), "Background set successfully.", 0).show();
                            // Rebinds the tiles so the marker moves to the new choice; then the
                            // dialog closes and the back stack is popped, leaving this screen.
                            notifyDataSetChanged();
                            dialoginterface.dismiss();
                            ChangeBackgroundFragment.this.getFragmentManager().popBackStack();
                        }

                    }
                            );
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            dialoginterface.dismiss();
                        }
                    }
                            );
                    android.app.AlertDialog alertdialog = builder.create();
                    // The window feature is requested after create() but before show(), since the
                    // dialog builds its content only when first shown.
                    alertdialog.requestWindowFeature(1);
                    alertdialog.getWindow().setType(2002);
                    // onKey returns true for every key, so the dialog consumes all keys; it
                    // cancels itself only for key code 4 with action 1.
                    alertdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialoginterface, int j, KeyEvent keyevent) {
                            if (j == 4 && keyevent.getAction() == 1) {
                                dialoginterface.cancel();
                            }
                            return true;
                        }
                    }
                    );
                    alertdialog.getWindow().getAttributes().gravity = 17;
                    alertdialog.show();
                }

            }
                                                      );
            return view;
        }

        final ChangeBackgroundFragment getFragment() {
            return ChangeBackgroundFragment.this;
        }

        final class BackgroundViewHolder {

            ImageView backgroundImage;
            ImageView selectedImage;

        }
    }


}
