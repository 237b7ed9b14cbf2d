// A stand-in for the sticky-headers library's adapter interface (com.timehop.stickyheadersrecyclerview):
// the served 0.4.3 is built against android.support's RecyclerView, which this androidx app doesn't have.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows are grouped under headers: rows with the same header id share one. */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
