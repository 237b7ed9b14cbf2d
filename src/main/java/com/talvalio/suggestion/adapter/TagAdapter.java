/*
 * Displays tag strings supplied through setItems and lets the user toggle each tag on and off,
 * remembering selections by adapter position. Binding sets the tag text and restores the view's
 * selected state from selectedPositions. It also installs a click handler that flips that state
 * and updates the set. setItems only swaps the list reference, so the caller must notify the
 * adapter for the RecyclerView to redraw.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.R;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private Context context;
    private List<String> items;
    /**
     * This is left untouched when setItems replaces the list, since only the list reference
     * changes.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    class TagViewHolder extends RecyclerView.ViewHolder{
        private TextView tagText;
        public TagViewHolder(View itemView) {
            super(itemView);
            tagText=itemView.findViewById(R.id.tv_tag);
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item,parent,false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder viewHolder, int position) {
        bindItem(viewHolder,position);
    }

    /**
     * Selection is kept by position in selectedPositions, not in items, and mirrored on the view's
     * selected flag; each tap flips it.
     */
    private void bindItem(TagViewHolder viewHolder, int position) {
        // This guards against binding before setItems, matching getItemCount, which reports zero
        // for a null list.
        if (null != items && items.size() >0){
            String item = items.get(position);
            viewHolder.tagText.setText(item);
            // Restoring the state on every bind keeps a recycled view from showing the selection
            // of the row it previously displayed.
            viewHolder.tagText.setSelected(selectedPositions.contains(position));
            viewHolder.tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the view itself, and the set follows it. For
                    // example, tapping an unselected tag at position 1 selects it and adds 1, and
                    // a second tap deselects it and removes 1.
                    boolean selected = !viewHolder.tagText.isSelected();
                    viewHolder.tagText.setSelected(selected);
                    if (selected) {
                        selectedPositions.add(position);
                    } else {
                        selectedPositions.remove(position);
                    }
                }
            });
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null==items?0:items.size();
    }
}
