/*
 * Navigation drawer whose nine TextViews each carry a numeric tag from "0" to "8" and share one
 * click listener that passes the parsed tag to a DrawerItemListener. DrawerToggle links a drawer
 * to an activity and toolbar, fades a second toolbar as the drawer slides, and rebuilds the host's
 * options menu when the drawer settles. DrawerToggleSync reads the fragment's drawerToggle field,
 * so that field must be assigned before the runnable runs. It then moves the indicator to the open
 * or closed end and updates its content description.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrorex.proapplock.smart.R;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();
    /**
     * Assigned by the host; while it is null, drawer taps do nothing.
     */
    public FragmentDrawer.DrawerItemListener listener;
    public DrawerLayout drawerLayout;
    /**
     * Set from outside this class; DrawerToggleSync dereferences it without a null check.
     */
    public ActionBarDrawerToggle drawerToggle;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (listener != null) {
                // The tag is parsed as an int, so every view given clickListener needs a numeric
                // tag. For example, tapping txtRateUs yields "6" and calls onItemSelected(6).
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

        // The numbers do not follow the views' order: change background is 3, settings 5, rate us
        // 6, audio 7, file 8. The listener receives only this number, so the tag alone identifies
        // the item.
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

    public interface DrawerItemListener {
        void onItemSelected(int itemState);
    }

    /**
     * The drawer's toggle: it fades the toolbar as the drawer slides and rebuilds the host's menu
     * when the drawer opens or closes.
     */
    public static final class DrawerToggle extends ActionBarDrawerToggle {

        /**
         * Used only to reach the host activity when the menu is rebuilt.
         */
        final FragmentDrawer drawer;
        /**
         * The toolbar whose alpha follows the slide; it is separate from the toolbar given to the
         * superclass.
         */
        final Toolbar alphaToolbar;


        public DrawerToggle(FragmentDrawer fragmentdrawer, Activity activity, DrawerLayout drawerlayout, Toolbar toolbar,
                Toolbar toolbar1) {
            super(activity, drawerlayout, toolbar);
            this.drawer = fragmentdrawer;
            alphaToolbar = toolbar1;
        }

        @Override
        public final void onDrawerOpened(View view) {
            super.onDrawerOpened(view);
            // Both this callback and onDrawerClosed rebuild the host's options menu.
            drawer.getActivity().invalidateOptionsMenu();
        }

        @Override
        public final void onDrawerSlide(View view, float slideOffset) {
            super.onDrawerSlide(view, slideOffset);
            // slideOffset runs from 0 when closed to 1 when open, so alpha goes 1.0 → 0.75 at half
            // open → 0.5 fully open; the toolbar never drops below half opacity.
            float alpha = 1.0F - slideOffset / 2.0F;
            alphaToolbar.setAlpha(alpha);
        }

        @Override
        public final void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            drawer.getActivity().invalidateOptionsMenu();
        }
    }

    /** Posted once the drawer is set up: brings the toggle's indicator in line with the drawer. */
    public static final class DrawerToggleSync implements Runnable {

        final FragmentDrawer drawer;

        public DrawerToggleSync(FragmentDrawer fragmentdrawer) {
            drawer = fragmentdrawer;
        }

        @Override
        public final void run() {
            // Brings the toggle's indicator in line with the drawer's open state
            ActionBarDrawerToggle toggle = drawer.drawerToggle;
            // The indicator is set to its end point when the START drawer is open and to its start
            // point otherwise, matching the drawer's current state rather than an animation.
            if (toggle.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                toggle.setPosition(1.0F);
            } else {
                toggle.setPosition(0.0F);
            }
            // The indicator and description are pushed to the activity only when the drawer
            // indicator is enabled. The description is the close-drawer text while open and the
            // open-drawer text while closed.
            if (toggle.mDrawerIndicatorEnabled) {
                DrawerArrowDrawable drawable = toggle.mSlider;
                int description = toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
                // The flag limits the warning to one log per toggle, however often the runnable
                // runs.
                if (!toggle.mWarnedForDisplayHomeAsUp && !toggle.mActivityImpl.isNavigationVisible()) {
                    Log.w("ActionBarDrawerToggle",
                            "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    toggle.mWarnedForDisplayHomeAsUp = true;
                }
                toggle.mActivityImpl.setActionBarUpIndicator(drawable, description);
            }
        }
    }

}
