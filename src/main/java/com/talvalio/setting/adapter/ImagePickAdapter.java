/*
 * Backs the feedback image grid: a list of file paths followed by a single add tile. getItemCount
 * is the path count plus one, so the last position is always the add tile and every earlier
 * position maps straight to a path. addPath either appends a path or, for null or empty input,
 * clears the list, and in both cases the whole grid is redrawn. A click on the add tile is passed
 * to the registered AddClickListener.
 */
package com.talvalio.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class ImagePickAdapter extends RecyclerView.Adapter<ImagePickAdapter.ImagePickHolder> {
    private Context context;
    /**
     * Display order is insertion order. addPath never stores a null or empty string here.
     */
    private List<String> paths=new ArrayList<>();
    private AddClickListener listener;

    public ImagePickAdapter(Context context) {
        this.context=context;
    }
    private void bindItem(int pos,ImagePickHolder holder){
        // With two paths the count is 3, so positions 0 and 1 show photos and position 2 shows the
        // add tile.
        if (pos==getItemCount()-1){
            holder.photo.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            // The listener field is read at click time, so a listener set after binding still
            // receives the click.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onAddClick();
                    }
                }
            });
        }else {
            holder.photo.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            if (paths.size()>0){
                String s = paths.get(pos);
                ImageLoader2.loadFileNoCache(context,holder.photo,new File(s),R.drawable.zhanwei_fang);
            }
        }
    }
    @Override
    public void onBindViewHolder(ImagePickHolder holder, int position) {
        bindItem(position,holder);
    }
    @Override
    public ImagePickHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImagePickHolder(LayoutInflater.from(context).inflate(R.layout.item_image_pick, viewGroup, false));
    }

    public void addPath(String path){
        // Null or empty input clears every path instead of being ignored, which lets callers use
        // addPath(null) as a reset.
        if (!TextUtils.isEmpty(path)){
            paths.add(path);
        }else {
            paths.clear();
        }
        notifyDataSetChanged();
    }
    public void setAddClickListener(AddClickListener listener){
        this.listener=listener;
    }
    public interface AddClickListener{
        void onAddClick();
    }

    @Override
    public int getItemCount() {
        // Starts at 1 so the add tile is still shown when there are no paths.
        int count=1;
        if (paths.size()>0){
            count+=paths.size();
        }
        return count;
    }

    class ImagePickHolder extends RecyclerView.ViewHolder{
        private ImageView addButton;
        private ImageView photo;
        public ImagePickHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_icon);
            addButton = itemView.findViewById(R.id.iv_add);
        }
    }
}
