// Stand-in for the support library's RecyclerView: a vertical framework LinearLayout that holds a row for each of its adapter's items.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {

    public static abstract class Adapter {

        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            // Rebuilds every row at once, where the support library's adapter only asks for a new
            // layout.
            if (recyclerView != null) recyclerView.showRows();
        }
    }

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class LayoutManager {

        RecyclerView recyclerView;

        /** Throws with the message while the list is in layout. */
        public void a(String message) {
            if (recyclerView != null && recyclerView.isInLayout()) throw new IllegalStateException(message);
        }
    }

    /** Draws over the rows. */
    public static class ItemDecoration {

        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    public static class ItemAnimator {
    }

    Adapter adapter;
    ItemAnimator itemAnimator;
    /** The layout manager. */
    public LayoutManager m_2;
    /** The item decorations. */
    public final ArrayList<ItemDecoration> o = new ArrayList<ItemDecoration>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerView = this;
        showRows();
    }

    /**
     * Makes and binds a view for every item and keeps none for reuse, while the support library
     * binds only visible rows and recycles them.
     */
    void showRows() {
        removeAllViews();
        if (adapter == null) return;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        m_2 = layoutManager;
        layoutManager.recyclerView = this;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // Kept but never used, so rows change without animation.
        itemAnimator = animator;
    }

    /** Marks the decorations dirty. */
    public void k() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : o) decoration.onDraw(canvas, this);
    }
}
