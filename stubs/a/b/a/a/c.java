// Stand-in for a sectioned-adapter library's Section (obfuscated as c): a header and its rows.
package a.b.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class c {

    final int headerLayout;
    final int itemLayout;

    public c(int headerLayout, int itemLayout) {
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
    }

    /** The number of rows. */
    public abstract int b();

    /** The header's holder. */
    public abstract RecyclerView.ViewHolder a(View view);

    /** A row's holder. */
    public abstract RecyclerView.ViewHolder b(View view);

    /** Binds the header. */
    public abstract void a(RecyclerView.ViewHolder holder);

    /** Binds a row. */
    public abstract void a(RecyclerView.ViewHolder holder, int position);
}
