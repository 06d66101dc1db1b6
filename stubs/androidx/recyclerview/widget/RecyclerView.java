package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.WeakHashMap;

/**
 * Stand-in for androidx RecyclerView: a platform GridView whose rows come from a
 * RecyclerView.Adapter; the layout manager sets its number of columns.
 */
public class RecyclerView extends GridView {
    private Adapter adapter;
    private final WeakHashMap<View, ViewHolder> holders = new WeakHashMap<>();

    public RecyclerView(Context context) {
        super(context);
        setNumColumns(1);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // A null layout manager throws here, while androidx RecyclerView accepts null.
        setNumColumns(layoutManager.getSpanCount());
    }

    public void setAdapter(final Adapter adapter) {
        this.adapter = adapter;
        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView != null ? holders.get(convertView) : null;
                if (holder == null) {
                    // The view type is always 0 here; androidx passes getItemViewType(position),
                    // whose default is 0.
                    holder = adapter.onCreateViewHolder(parent, 0);
                    holders.put(holder.itemView, holder);
                }
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        adapter.bridge = bridge;
        super.setAdapter(bridge);
    }

    public abstract static class LayoutManager {
        abstract int getSpanCount();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        BaseAdapter bridge;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public final void notifyDataSetChanged() {
            if (bridge != null) {
                bridge.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
