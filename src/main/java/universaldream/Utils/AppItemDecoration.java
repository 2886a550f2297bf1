/*
 * Reads the theme's listDivider drawable once, at construction, and in onDraw paints it under
 * every visible row, spanning the list's width inside its padding.
 */
package universaldream.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each row of the app list.
 */
public class AppItemDecoration extends RecyclerView.ItemDecoration {

    final Drawable divider;

    public AppItemDecoration(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // A theme without a divider gives no lines rather than a failure.
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View row = parent.getChildAt(index);
            int top = row.getBottom();
            // A drawable without intrinsic height reports -1 or 0, so the height is held to at
            // least 1 pixel; a 2-pixel divider under a row ending at 300 spans 300 to 302.
            divider.setBounds(left, top, right, top + Math.max(1, divider.getIntrinsicHeight()));
            divider.draw(canvas);
        }
    }
}
