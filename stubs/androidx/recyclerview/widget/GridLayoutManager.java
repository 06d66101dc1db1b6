package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx GridLayoutManager: the number of columns of the RecyclerView stand-in. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
