/*
 * Always shows exactly one row inflated from item_banner. Binding sets nothing, so the row's image
 * view shows whatever the layout itself defines.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ImageHolder> {

    private Context context;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner, parent,false);
        return new ImageHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one and does not depend on any data.
        return 1;
    }


    class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
