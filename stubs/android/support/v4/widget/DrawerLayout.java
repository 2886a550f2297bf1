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
        void a(View drawerView);

        void a(View drawerView, float slideOffset);

        void b(View drawerView);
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

    public void openDrawer() {
        View drawer = drawer();
        if (drawer == null || drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) {
            listener.a(drawer, 1.0F);
            listener.a(drawer);
        }
    }

    /** Closes the drawer. */
    public void a(boolean peekingOnly) {
        View drawer = drawer();
        if (drawer == null || drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.a(drawer, 0.0F);
            listener.b(drawer);
        }
    }

    /** Closes the drawer. */
    public void a() {
        a(false);
    }

    /** Whether the drawer is open. */
    public boolean c() {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }
}
