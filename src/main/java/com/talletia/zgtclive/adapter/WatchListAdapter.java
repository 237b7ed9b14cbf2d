package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.ApiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's shop tab: the goods links shown under the comments, and the web address a
 * commodity card's link opens.
 */
public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.Holder> {

    public interface Listener {
    }

    private final Context context;
    private final List<String> links = new ArrayList<>();
    private Listener listener;
    private boolean landscape;

    public WatchListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Lays the items out again for a landscape (true) or portrait room. */
    public void refresh(boolean isChange) {
        landscape = isChange;
        notifyDataSetChanged();
    }

    /** A full address stays as it is; an action name becomes a page of the web server. */
    public String formatText(String link) {
        if (link == null) {
            return "";
        }
        link = link.trim();
        if (link.isEmpty() || link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        return ApiRequests.buildWebUrl(link);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(links.get(position));
        ((TextView) holder.itemView).setSingleLine(!landscape);
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
