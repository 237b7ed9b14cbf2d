/*
 * Shows a list of address records, one inflated item_address row per record. The owner hands over
 * the list through setAddresses, which redraws every row, and registers one OnItemClickListener.
 * Binding fills in the name, the phone and a prefixed address line, shows or hides a default
 * badge, and wires the row and its edit icon so a tap reports the record, its position and an
 * action string of "item" or "edit".
 */
package com.talvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.melvolor.models.AddressModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to read the address prefix string, so it has to stay usable
     * for as long as the adapter does.
     */
    private Context context;
    /**
     * Held by reference, not copied; a null list shows zero rows.
     */
    private List<AddressModel.DataBean> addresses;
    /**
     * May be null, and then taps are dropped. It is read at click time, so setting it after rows
     * are bound still takes effect for them.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAddresses(List<AddressModel.DataBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public AddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_address, parent, false);
        return new AddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind from a missing list.
        return this.addresses == null ? 0 : this.addresses.size();
    }

    private void bindItem(ViewHolder holder, int position) {
        // Any exception while binding, such as an index out of range or a missing view, is printed
        // and swallowed, and the row keeps whatever it showed before.
        try {
            if (this.addresses != null && this.addresses.size() > 0) {
                AddressModel.DataBean address = this.addresses.get(position);
                if (address != null) {
                    String detail = address.getAddress();
                    String name = address.getName();
                    String phone = address.getPhone();
                    String province = address.getProvince();
                    String city = address.getCity();
                    String district = address.getDistrict();
                    holder.nameText.setText(name);
                    holder.phoneText.setText(phone);
                    // The address line is the prefix resource followed by province, city, district
                    // and detail with no separators; StringBuilder appends a null part as the text
                    // "null".
                    StringBuilder fullAddress = (new StringBuilder()).append(this.context.getString(R.string.basetxt_receipt_address1513));
                    fullAddress.append(province);
                    fullAddress.append(city);
                    fullAddress.append(district);
                    fullAddress.append(detail);
                    holder.addressText.setText(fullAddress.toString());
                    // Only the value 1 counts as default. INVISIBLE rather than GONE keeps the
                    // badge's space, so rows line up either way.
                    if (address.getIs_default() == 1) {
                        holder.defaultBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.defaultBadge.setVisibility(View.INVISIBLE);
                    }

                    // Both listeners are set again on every bind because rows are recycled. Each
                    // one captures the record and the position from this bind.
                    holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (AddressAdapter.this.listener != null) {
                                AddressAdapter.this.listener.onItemClick(address, position, "item");
                            }

                        }
                    });
                    holder.editButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (AddressAdapter.this.listener != null) {
                                AddressAdapter.this.listener.onItemClick(address, position, "edit");
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private CircleNumBgNTextView defaultBadge;
        private RelativeLayout layoutItem;
        private TextView nameText;
        private TextView phoneText;
        private TextView addressText;
        private ImageView editButton;

        public ViewHolder(View view) {
            super(view);

            this.layoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);

            this.nameText = (TextView) view.findViewById(R.id.name_text);
            this.phoneText = (TextView) view.findViewById(R.id.phone_text);
            this.addressText = (TextView) view.findViewById(R.id.address_text);
            this.defaultBadge = (CircleNumBgNTextView) view.findViewById(R.id.default_badge);
            this.editButton = (ImageView) view.findViewById(R.id.edit_button);
        }
    }

    /**
     * action is "item" for a tap on the whole row and "edit" for a tap on the edit icon.
     */
    public interface OnItemClickListener {
        void onItemClick(AddressModel.DataBean address, int position, String action);
    }
}
