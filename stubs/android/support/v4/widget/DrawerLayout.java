// Stand-in for the support library's DrawerLayout: a frame whose start-gravity child is the drawer, shown when open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /** Told when the drawer opens, slides and closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerClosed(View drawerView);
    }

    DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(GONE);
    }

    static boolean isDrawer(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity != -1 && (gravity & Gravity.START) == Gravity.START;
    }

    View drawer() {
        for (int index = 0; index < getChildCount(); index++) {
            if (isDrawer(getChildAt(index))) return getChildAt(index);
        }
        return null;
    }

    /** Opens the drawer; it is the one start-gravity child. */
    public void openDrawer(int gravity) {
        // Here, and in isDrawerOpen, the gravity argument is ignored, and opening reports a single
        // slide at 1 with no animation; the support library acts on the drawer matching the
        // gravity and animates it.
        View drawer = drawer();
        if (drawer == null || drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) {
            listener.onDrawerSlide(drawer, 1.0F);
            listener.onDrawerOpened(drawer);
        }
    }

    /** Closes the drawer. */
    public void closeDrawers() {
        View drawer = drawer();
        if (drawer == null || drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerSlide(drawer, 0.0F);
            listener.onDrawerClosed(drawer);
        }
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }
}
