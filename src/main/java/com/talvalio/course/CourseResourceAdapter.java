/*
 * Lists a video course's resources as clickable names. The selected one is marked through the name
 * view's selected state, and spacer views show only on the first and last rows. Selection is kept
 * in each resource's select flag. A name click first reports the position and video URL to the
 * listener. It then calls setSelectedPosition, which makes that index the only selected resource
 * and redraws every row.
 */
package com.talvalio.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibVideoCourseResource;

import java.util.List;

import org.cocos2dx.lib.R;

public class CourseResourceAdapter extends RecyclerView.Adapter<CourseResourceAdapter.ResourceViewHolder> {
    private List<LibVideoCourseResource.DataBean.ResUrlBean> resources;
    private Context context;
    private OnResourceClickListener listener;

    public CourseResourceAdapter(Context context) {
        this.context = context;
    }

    private void bindResource(ResourceViewHolder holder, int position) {
        if (resources != null && resources.size() > 0) {
            final LibVideoCourseResource.DataBean.ResUrlBean resource = resources.get(position);

            // The view's selected state is set on every bind, so a reused row follows the data
            // rather than its previous item.
            holder.nameText.setSelected(resource.isSelect());
            String fileName = TextUtils.isEmpty(resource.getName()) ? "" : resource.getName();
            holder.nameText.setText(fileName);
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // The listener runs before the selection moves, so during onResourceClick
                        // the flags still show the previous selection.
                        listener.onResourceClick(position,resource.getVideo_url());
                    }
                    setSelectedPosition(position);
                }
            });
        }
    }



    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        // Position 0 is checked first, so a single row shows only the left spacer. With 3 rows,
        // row 0 shows the left spacer, row 2 the right one and row 1 neither.
        if(position == 0){
            holder.leftMarker.setVisibility(View.VISIBLE);
            holder.rightMarker.setVisibility(View.GONE);
        }else if(position == (getItemCount()-1)){
            holder.leftMarker.setVisibility(View.GONE);
            holder.rightMarker.setVisibility(View.VISIBLE);
        }else {
            holder.leftMarker.setVisibility(View.GONE);
            holder.rightMarker.setVisibility(View.GONE);
        }
        bindResource(holder, position);
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoroom_resource, parent, false));

    }

    /**
     * A position in range leaves exactly one resource selected. A position out of range, such as
     * -1, clears them all. Every row is redrawn even when nothing changed, but a null or empty
     * list is left alone.
     */
    public void setSelectedPosition(int position){
        if(resources!=null&&resources.size()>0){
            for(int i=0;i<resources.size();i++){
                LibVideoCourseResource.DataBean.ResUrlBean resource = resources.get(i);
                if(i==position){
                    resource.setSelect(true);
                }else {
                    resource.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The list is held by reference, so setSelectedPosition writes its flags into the caller's
     * resource objects.
     */
    public void setResources(List<LibVideoCourseResource.DataBean.ResUrlBean> resources) {
        this.resources = resources;
        notifyDataSetChanged();
    }

    public void setOnResourceClickListener(OnResourceClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return resources == null ? 0 : resources.size();
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {
        private View leftMarker;
        private TextView nameText;
        private View rightMarker;


        public ResourceViewHolder(View itemView) {
            super(itemView);
            leftMarker = itemView.findViewById(R.id.space_left);
            nameText = itemView.findViewById(R.id.tv_name);
            rightMarker = itemView.findViewById(R.id.space_right);
        }
    }


    public interface OnResourceClickListener {
        void onResourceClick(int position,String url);
    }

}
