// Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation icon opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    /** Sets the indicator on the toolbar's navigation icon. */
    public static class ToolbarDelegate {

        final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null && toolbar.getNavigationIcon().isVisible();
        }

        public void setActionBarUpIndicator(Drawable indicator, int descriptionId) {
            toolbar.setNavigationIcon(indicator);
            toolbar.setNavigationContentDescription(descriptionId);
        }
    }

    public final ToolbarDelegate mActivityImpl;
    public final DrawerLayout mDrawerLayout;
    public final DrawerArrowDrawable mSlider;
    public boolean mDrawerIndicatorEnabled = true;
    public int mOpenDrawerContentDescRes;
    public int mCloseDrawerContentDescRes;
    /** Set once the missing navigation icon was reported. */
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        mActivityImpl = new ToolbarDelegate(toolbar);
        mDrawerLayout = drawerLayout;
        mSlider = new DrawerArrowDrawable(activity);
        // Clicks toggle the drawer whatever mDrawerIndicatorEnabled holds, where the support
        // library toggles only while it is true.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) mDrawerLayout.closeDrawers();
                else mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(slideOffset);
    }

    public void onDrawerClosed(View drawerView) {
        setPosition(0.0F);
    }

    /** Sets the indicator's position: 0 closed, 1 open. */
    public void setPosition(float position) {
        // The slider's level is set here, where the support library sets its progress and mirrors
        // the arrow at 0 and 1.
        mSlider.setLevel((int) (position * 10000));
    }
}
