/*
 * Shows transaction records in a RecyclerView, with sticky headers from the sticky-headers library
 * grouping the rows. Each row shows the record's source, its date and a signed number. getHeaderId
 * and onBindHeaderViewHolder both format the record's time at a position with
 * CommonUtils.formatYearMonth, so rows whose times format to the same text share one header. The
 * adapter owns one list instance: setRecords replaces its contents and addRecords appends to it,
 * and both trigger a full data-set change.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.melvolor.models.TranscationRecordModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class TransactionRecordAdapter extends RecyclerView.Adapter<TransactionRecordAdapter.RecordViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created once and never reassigned, so the null checks below always find a list, and
     * getItemCount is its size.
     */
    private List<TranscationRecordModel.DataBean> records = new ArrayList<>();

    public TransactionRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty or null source or date is set as an empty string rather than skipped, so a recycled
     * view never keeps the text of the row it showed before.
     */
    private void bindRecord(RecordViewHolder holder, int position) {
        if (records != null && records.size() > 0) {
            TranscationRecordModel.DataBean data = records.get(position);
            String from_way = data.getFrom_way();
            if (TextUtils.isEmpty(from_way)) {
                from_way = "";
            }
            holder.sourceView.setText(from_way);
            String date = data.getDate();
            if (TextUtils.isEmpty(date)) {
                date = "";
            }
            holder.dateView.setText(date);
            String operation_type = data.getOperation_type();
            int number = data.getNumber();
            // The sign comes from operation_type: "减少" puts a minus in front, "增加" puts a plus in
            // front, and any other value shows the bare number. For example, number 5 with "减少"
            // shows "-5", and with "增加" it shows "+5".
            if (CommonUtils.isEqualOrBothEmpty("减少", operation_type)) {
                holder.amountView.setText("-" + String.valueOf(number));
            } else if (CommonUtils.isEqualOrBothEmpty("增加", operation_type)) {
                holder.amountView.setText("+" + String.valueOf(number));
            } else {
                holder.amountView.setText(String.valueOf(number));
            }
        }
    }

    /**
     * Appends to the list the adapter already holds. The argument is passed straight to addAll, so
     * callers must pass a non-null list.
     */
    public void addRecords(List<TranscationRecordModel.DataBean> records) {
        if (this.records != null) {
            this.records.addAll(records);
            // A full change rather than an inserted range, so every visible row and header is
            // rebound.
            notifyDataSetChanged();
        }
    }



    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        bindRecord(holder, position);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_record_transaction, parent, false);
        return new RecordViewHolder(view);
    }
    /**
     * Replaces the contents but keeps the same list instance. Later changes to the caller's list
     * do not reach the adapter. Null only clears it.
     */
    public void setRecords(List<TranscationRecordModel.DataBean> records) {
        if (this.records != null) {
            this.records.clear();
        }
        if (records != null) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticky_head, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here. The
        // header's whole item view is the TextView that onBindHeaderViewHolder fills.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // The root of the sticky_head layout must be a TextView for this cast to work. When the
        // formatted time is empty, the header keeps whatever text it already had.
        TextView headerView = (TextView) viewholder.itemView;
        if (records != null && records.size() > 0) {
            TranscationRecordModel.DataBean data = records.get(position);
            String headTime = CommonUtils.formatYearMonth(data.getTime());
            if (!TextUtils.isEmpty(headTime)) {
                headerView.setText(headTime);
            }

        }
    }

    /**
     * The sticky-headers library groups rows with equal ids under one header. The id is the
     * absolute value of the hash of the formatted year-month string. An empty string or an empty
     * list gives -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (records != null && records.size() > 0) {
            TranscationRecordModel.DataBean data = records.get(position);
            String headTime = CommonUtils.formatYearMonth(data.getTime());
            if (TextUtils.isEmpty(headTime)) {
                return -1;
            } else {
                return Math.abs(headTime.hashCode());
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView amountView,sourceView,dateView;
        private View divider;


        public RecordViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_layout_item_record_transaction_book_num);
            sourceView = (TextView) itemView.findViewById(R.id.tv_layout_item_record_transaction_source);
            dateView = (TextView) itemView.findViewById(R.id.tv_layout_item_record_transaction_operation_time);
            divider = itemView.findViewById(R.id.include);

        }
    }

}
