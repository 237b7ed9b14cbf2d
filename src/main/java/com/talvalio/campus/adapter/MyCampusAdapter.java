/*
 * Shows a list of campuses as RecyclerView rows, or a single no-data row when there are none.
 * setCampuses stores the list and rebuilds viewTypes, which alone drives the item count and each
 * row's type. onCreateViewHolder picks the holder by type, and onBindViewHolder fills campus rows
 * through bindCampus. What a campus row shows depends on the user type held in UserPrefs: one role
 * sees creation date and review status, the other sees join date and the person in charge. Row
 * taps go to the OnCampusClickListener set through setListener.
 */
package com.talvalio.campus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.talvalio.homepage.holder.EmptyDataHolder;
import com.melvolor.models.LibMyCampusList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class MyCampusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds one entry per row, and getItemCount and getItemViewType read only this list. It must
     * therefore be rebuilt whenever campuses changes, and it stays empty, giving zero rows, until
     * setCampuses is first called.
     */
    private List<Integer> viewTypes=new ArrayList<>();
    /**
     * Held as passed in by setCampuses. bindCampus reads it by adapter position, which works
     * because each 111 entry in viewTypes lines up with the campus at the same index.
     */
    private List<LibMyCampusList.DataBean> campuses;
    private OnCampusClickListener listener;


    public MyCampusAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }


    /**
     * Only called for 111 rows, which exist only when campuses is non-empty, so the null and empty
     * guard passes in normal use.
     */
    private void bindCampus(MyCampusViewHolder holder, int position){
        if (null!=campuses&&campuses.size()>0){
            final LibMyCampusList.DataBean campus=campuses.get(position);
            holder.nameText.setText(campus.getName());
            // Holders are recycled, so the logo is hidden and date and status are blanked first. A
            // user type matching neither role below then leaves them empty instead of showing
            // another campus's text.
            holder.logoImage.setVisibility(View.GONE);
            holder.dateText.setText("");
            holder.statusText.setText("");

            String userType= UserPrefs.getInstance().getUserType();
            // The role is decided by CommonUtils.isEqualOrBothEmpty, first against
            // UserPrefs.campusPrincipalType and then against campusTeachersType. The stored type
            // is read on every bind, so a changed user type shows on the next refresh.
            if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusPrincipalType,userType)){
                String createTime=campus.getCreate_date();
                if (!TextUtils.isEmpty(createTime)){
                    // The date is shown with a resource suffix appended; nothing is set when
                    // create_date is empty.
                    createTime=createTime+context.getString(R.string.basetxt_establish96);
                    holder.dateText.setText(createTime);
                }

                int statusId=campus.getStatus_id();
                String statusTxt=context.getString(R.string.basetxt_state59);
                // The label is the state prefix plus one of three audit texts. A status_id other
                // than 0, 1 or 2 leaves just the prefix; for example, 5 shows only the
                // basetxt_state59 text.
                switch (statusId){
                    case 0://审核中
                        statusTxt+=context.getString(R.string.basetxt_audit59);
                        break;
                    case 1://已通过审核
                        statusTxt+=context.getString(R.string.basetxt_has_pa_audit2015);
                        break;
                    case 2://审核失败
                        statusTxt+=context.getString(R.string.basetxt_failur_audit2115);
                        break;
                }
                holder.statusText.setText(statusTxt);
            }else if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusTeachersType,userType)){
                // The same create_date field serves as the join date for this role, with a
                // different suffix.
                String joinTime=campus.getCreate_date();
                if (!TextUtils.isEmpty(joinTime)){
                    joinTime=joinTime+context.getString(R.string.basetxt_join46);
                    holder.dateText.setText(joinTime);
                }
                String manager=campus.getLiability_name();
                if (!TextUtils.isEmpty(manager)){
                    String txt=context.getString(R.string.basetxt_personcharge1612)+manager;
                    holder.statusText.setText(txt);
                }
            }


            // campus is final, so the handler keeps the entry bound to this row. listener is read
            // at click time, so one set after binding still receives taps.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onCampusClick(campus);
                    }
                }
            });
        }
    }
    //111为校区条目,112为无数据占位
    private void rebuildViewTypes(){
        if (viewTypes.size()>0){
            viewTypes.clear();
        }
        // Example: three campuses give [111, 111, 111] and three rows, while a null or empty list
        // gives [112], one placeholder row, so the count is never zero after setCampuses.
        if (null!=campuses&&campuses.size()>0){
            int count=campuses.size();
            for (int index=0;index<count;index++){
                viewTypes.add(111);
            }
        }else {
            viewTypes.add(112);
        }
    }
    public void setCampuses(List<LibMyCampusList.DataBean> list){
        this.campuses=list;
        rebuildViewTypes();
        // A full refresh, since the row count can switch between N campus rows and the single
        // placeholder.
        notifyDataSetChanged();
    }
    public void setListener(OnCampusClickListener listener){
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType=getItemViewType(position);
        // Placeholder rows (112) need no binding here, so only campus rows are handled.
        switch (viewType){
            case 111:
                bindCampus((MyCampusViewHolder)holder,position);
                break;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 112 gets a campus holder.
        if (viewType==112){
            return new EmptyDataHolder(context,inflater.inflate(R.layout.layout_no_data_new,parent,false));
        }else {
            return new MyCampusViewHolder(inflater.inflate(R.layout.item_my_campus,parent,false));
        }
    }




    class MyCampusViewHolder extends RecyclerView.ViewHolder{

        private ImageView logoImage;
        private TextView nameText,statusText,dateText;
        private View divider;
        private LinearLayout contentLayout;
        public MyCampusViewHolder(View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.ll_content);
            nameText=itemView.findViewById(R.id.tv_school_name);
            logoImage=itemView.findViewById(R.id.iv_picture);
            statusText=itemView.findViewById(R.id.tv_status);
            dateText=itemView.findViewById(R.id.tv_date);
            divider=itemView.findViewById(R.id.line_parting);
            // The divider and content row are forced visible whatever the layout's initial state.
            divider.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
    public interface OnCampusClickListener{
        void onCampusClick(LibMyCampusList.DataBean campusInfo);
    }
}
