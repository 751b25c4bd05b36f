// Stand-in for AndroidX RecyclerView: a vertical LinearLayout that holds one bound view holder
// per adapter item. An insertion binds the rows again at once, a full change at the next pass on
// the main looper, and a removal only shifts the rows below it.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        // Holders of a previous adapter are not reused.
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    // Rebinds the holder at every index, reusing existing ones, creating new ones past the end
    // and dropping those past the item count.
    @SuppressWarnings("unchecked")
    private void rebuild() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            removeHolder(holders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
    }

    private void removeHolder(int index) {
        removeView(holders.remove(index).itemView);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // As in the library, the rows have no position until the next layout pass binds
                // them again.
                for (ViewHolder holder : recyclerView.holders) {
                    holder.position = NO_POSITION;
                }
                recyclerView.post(recyclerView::rebuild);
            }
        }

        public final void notifyItemInserted(int position) {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (recyclerView != null) {
                // Drop the removed holders; the following ones shift up and learn their new
                // positions, but are not bound again.
                for (int i = 0; i < itemCount; i++) {
                    recyclerView.removeHolder(positionStart);
                }
                for (int i = positionStart; i < recyclerView.holders.size(); i++) {
                    recyclerView.holders.get(i).position = i;
                }
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound at. */
        public int getAdapterPosition() {
            return position;
        }
    }
}
