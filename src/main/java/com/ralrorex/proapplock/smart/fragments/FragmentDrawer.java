package com.ralrorex.proapplock.smart.fragments;

import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrorex.proapplock.smart.R;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();
    public FragmentDrawer.DrawerItemListener listener;
    public DrawerLayout drawerLayout;
    public android.support.v7.a.b drawerToggle;
    /**
     * Each drawer entry carries its item number as a string tag, and this listener parses it back
     * and forwards it. Every view wired to it must have a numeric tag, or parseInt throws.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemSelected(Integer.parseInt(view.getTag().toString()));
            }
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        TextView txtAppLock = (TextView) view.findViewById(R.id.txtAppLock);
        TextView txtPhotoHide = (TextView) view.findViewById(R.id.txtPhotoHide);
        TextView txtVideoHide = (TextView) view.findViewById(R.id.txtVideoHide);
        TextView txtAudioHide = (TextView) view.findViewById(R.id.txtAudioHide);
        TextView txtFileHide = (TextView) view.findViewById(R.id.txtFileHide);
        TextView txtChangeBackground = (TextView) view.findViewById(R.id.txtChangeBackground);
        TextView txtChangePassword = (TextView) view.findViewById(R.id.txtChangePassword);
        TextView txtRateUs = (TextView) view.findViewById(R.id.txtRateUs);
        TextView txtSettings = (TextView) view.findViewById(R.id.txtSettings);

        // These tags are the numbers passed to onItemSelected. They do not follow layout order
        // (settings is 5, audio hide 7), so a receiver must match these exact values.
        txtAppLock.setTag("0");
        txtPhotoHide.setTag("1");
        txtVideoHide.setTag("2");
        txtChangeBackground.setTag("3");
        txtChangePassword.setTag("4");
        txtSettings.setTag("5");
        txtRateUs.setTag("6");
        txtAudioHide.setTag("7");
        txtFileHide.setTag("8");

        txtAppLock.setOnClickListener(clickListener);
        txtRateUs.setOnClickListener(clickListener);
        txtPhotoHide.setOnClickListener(clickListener);
        txtVideoHide.setOnClickListener(clickListener);
        txtAudioHide.setOnClickListener(clickListener);
        txtFileHide.setOnClickListener(clickListener);
        txtChangeBackground.setOnClickListener(clickListener);
        txtChangePassword.setOnClickListener(clickListener);
        txtSettings.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives the tag number of the tapped drawer entry, 0 to 8 as set when the view is built.
     */
    public interface DrawerItemListener {
        void onItemSelected(int itemState);
    }

}
