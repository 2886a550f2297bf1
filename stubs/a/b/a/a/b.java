// Stand-in for a sectioned-adapter library's SectionedRecyclerViewAdapter (obfuscated as b): each section shows a header, then its rows.
package a.b.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class b extends RecyclerView.Adapter {

    final ArrayList<c> sections = new ArrayList<c>();

    /** Adds a section. */
    public void a(c section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (c section : sections) count += 1 + section.b();
        return count;
    }

    /** Section index times two for a header, plus one for a row. */
    @Override
    public int getItemViewType(int position) {
        for (int index = 0; index < sections.size(); index++) {
            int size = 1 + sections.get(index).b();
            if (position < size) return index * 2 + (position == 0 ? 0 : 1);
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        c section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return header ? section.a(inflater.inflate(section.headerLayout, parent, false))
                : section.b(inflater.inflate(section.itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (c section : sections) {
            if (position == 0) {
                section.a(holder);
                return;
            }
            if (position <= section.b()) {
                section.a(holder, position - 1);
                return;
            }
            position -= 1 + section.b();
        }
    }
}
