// Stand-in for the support library's ActionBarDrawerToggle (obfuscated as b): the toolbar's navigation icon opens and closes the drawer.
package android.support.v7.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Toolbar;

public class b implements DrawerLayout.DrawerListener {

    /** Sets the indicator on the toolbar's navigation icon. */
    public static class ToolbarDelegate {

        final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the navigation icon shows. */
        public boolean c() {
            return toolbar.getNavigationIcon() != null && toolbar.getNavigationIcon().isVisible();
        }

        public void a(Drawable indicator, int descriptionId) {
            toolbar.setNavigationIcon(indicator);
            toolbar.setNavigationContentDescription(descriptionId);
        }
    }

    public final ToolbarDelegate a;
    public final DrawerLayout b;
    public final android.support.v7.d.a.b c_3;
    /** Whether the drawer indicator is shown. */
    public boolean d = true;
    /** Descriptions of the open and close actions. */
    public int e;
    public int f;
    /** Set once the missing navigation icon was reported. */
    public boolean h;

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        a = new ToolbarDelegate(toolbar);
        b = drawerLayout;
        c_3 = new android.support.v7.d.a.b(activity);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.c()) b.a(false);
                else b.openDrawer();
            }
        });
    }

    /** Drawer opened. */
    public void a(View drawerView) {
        a(1.0F);
    }

    /** Drawer slid. */
    public void a(View drawerView, float slideOffset) {
        a(slideOffset);
    }

    /** Drawer closed. */
    public void b(View drawerView) {
        a(0.0F);
    }

    /** Sets the indicator's position: 0 closed, 1 open. */
    public void a(float position) {
        c_3.setLevel((int) (position * 10000));
    }
}
