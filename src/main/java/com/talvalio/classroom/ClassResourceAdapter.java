/*
 * Lists schedule resources as numbered rows, each with a 1-based index, a name and a description.
 * setResources replaces the list and redraws every row. bindResource reads the entry at the bound
 * position, hides the icon on every row and sets fixed text colors from resources. No clicks are
 * handled.
 */
package com.talvalio.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibScheduleData;

import java.util.List;

import org.cocos2dx.lib.R;

public class ClassResourceAdapter extends RecyclerView.Adapter<ClassResourceAdapter.ClassResourceViewHolder> {
    private List<LibScheduleData.DataBean.ResourceBean> resources;
    private Context context;

    public ClassResourceAdapter(Context context) {
        this.context = context;
    }

    private void bindResource(ClassResourceViewHolder holder, int position) {
        if (resources != null && resources.size() > 0) {
            // The number shown is position + 1, so row 0 reads "1" and row 9 reads "10".
            String itemIndex = "" + String.valueOf((position + 1));
            holder.indexText.setText(itemIndex);

            LibScheduleData.DataBean.ResourceBean resource = resources.get(position);

            String fileName = resource.getName();
            // A null or empty name is shown as "", so a reused row never keeps the old text.
            if (TextUtils.isEmpty(fileName)) {
                fileName = "";
            }
            holder.nameText.setText(fileName);
            // 设置描述
            String desc = resource.getC_desc();
            // An empty description gets the same treatment as the name.
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            holder.descText.setText(desc);
            // The icon is hidden with GONE on every row, so it takes no space.
            holder.icon.setVisibility(View.GONE);


            // 设置字体颜色
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black_4a));
            // Color resources are looked up through the context given to the constructor. The
            // colors are set again on each bind.
            holder.descText.setTextColor(context.getResources().getColor(R.color.gray_9b));
            holder.indexText.setTextColor(context.getResources().getColor(R.color.gray_9b));


        }
    }

    @Override
    public void onBindViewHolder(ClassResourceViewHolder holder, int position) {
        bindResource(holder, position);
    }

    @Override
    public ClassResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classroom_resource, parent, false));

    }

    public void setResources(List<LibScheduleData.DataBean.ResourceBean> resources) {
        this.resources = resources;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return resources == null ? 0 : resources.size();
    }

    class ClassResourceViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText, nameText;
        private TextView descText;
        private ImageView icon;


        public ClassResourceViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_res_title);
            descText = itemView.findViewById(R.id.tv_c_desc);
            // The icon is found here and is only ever hidden in bindResource.
            icon = itemView.findViewById(R.id.img);
        }
    }

}
