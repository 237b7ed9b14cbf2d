/*
 * Binds dropdown rows: it inflates the row layout, shows each item's name, and switches three
 * divider views by position. A tap saves the item's id to UserPrefs and then calls the listener.
 * setList replaces the list and rebinds every row.
 */
package com.lib.book.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.priledor.book.R;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.List;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.TypeViewHolder> {

    private Context context;
    private List<LibTeachTextBookSubList.DataBean> dataList;
    private SelectTypeAdapter.OnItemSelectListener listener;

    public SelectTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SelectTypeAdapter.TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_book_type, parent, false);
        return new SelectTypeAdapter.TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTypeAdapter.TypeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * For more than one item, the first row shows its top edge and divider, a middle row only the
     * divider, and the last row only its bottom edge. For example, with 3 items: row 0 shows top
     * and divider, row 1 the divider, row 2 the bottom edge. A single item shows both edges and no
     * divider.
     */
    private void bindItem(TypeViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row as last bound.
        try {
            if (getItemCount() > 0) {
                final LibTeachTextBookSubList.DataBean model = dataList.get(position);
                if (getItemCount() > 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.topDivider.setVisibility(View.VISIBLE);
                        holder.bottomDivider.setVisibility(View.GONE);
                    } else if (position == getItemCount() - 1) {
                        holder.topDivider.setVisibility(View.GONE);
                        holder.bottomDivider.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.topDivider.setVisibility(View.GONE);
                        holder.bottomDivider.setVisibility(View.GONE);
                    }
                } else {
                    holder.topDivider.setVisibility(View.VISIBLE);
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.GONE);
                }

                if (model != null) {
                    holder.titleView.setText(model.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is saved before the listener runs, so
                            // SelectListLayout.getCurrentModel resolves to this item from then on.
                            UserPrefs.getInstance().setCurrentTeachBookTypeId(model.getId());
                            if (listener != null) {
                                listener.onSelect(model);
                            }
                        }
                    });
                } else {
                    holder.titleView.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public void setList(List<LibTeachTextBookSubList.DataBean> list) {
        this.dataList = list;
        // Rebinds every row, which is needed because the divider state of the first and last rows
        // depends on the total count.
        notifyDataSetChanged();
    }

    public void setListener(SelectTypeAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        private View topDivider;
        private View bottomDivider;
        private View divider;
        private TextView titleView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_content);
            topDivider = itemView.findViewById(R.id.v_top_p);
            bottomDivider = itemView.findViewById(R.id.v_bottom_p);
            divider = itemView.findViewById(R.id.v_line);
        }

    }

    public interface OnItemSelectListener {
        void onSelect(LibTeachTextBookSubList.DataBean model);
    }
}
