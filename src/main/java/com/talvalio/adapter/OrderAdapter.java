/*
 * Renders a paged list of orders, and each row holds its own nested list of goods. setOrders
 * replaces the list, and appendOrders adds a page onto that same list; both redraw everything.
 * bindItem reads one order and fills in the number, creation time, status label, consignee, phone,
 * address, logistics text and a goods count with totals. The status also decides which actions,
 * divider and logistics view are visible. Pay and confirm-receipt taps go to an
 * OnOrderActionListener with the order number, and pay also sends the formatted amount and the
 * checkstand title.
 */
package com.talvalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.melvolor.models.MyOrderModel;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.R;

/**
 * 历史订单
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference. appendOrders calls addAll on it, so it must already hold a modifiable
     * list set through setOrders.
     */
    private List<MyOrderModel.DataBean> orders;
    private OnOrderActionListener listener;

    public void setOrders(List<MyOrderModel.DataBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void appendOrders(List<MyOrderModel.DataBean> list) {

        // A null or empty page is ignored and nothing is redrawn.
        if (list != null && list.size() > 0) {
            this.orders.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup
                                                              parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_order, parent, false);
        // ViewHolder is an inner class, so it is created through this adapter and reads the
        // adapter's context in its constructor.
        return this.new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.orders == null ? 0 : this.orders.size();
    }

    private void bindItem(OrderAdapter.ViewHolder holder, final int position) {
        if (this.orders != null && this.orders.size() > 0) {
            final MyOrderModel.DataBean order = this.orders.get(position);

            List<MyOrderModel.DataBean.GoodsListBean> goods = order.getGoods_list();

            // The goods go to the row's nested adapter on every bind, replacing what a recycled
            // row showed; a null or empty list clears it.
            holder.goodsAdapter.setGoods(goods);

            String orderNo = order.getOrder_no();
            StringBuilder str;

            // When the order number is empty the view is not touched and keeps whatever text it
            // last held. The creation time and phone below follow the same rule.
            if (!TextUtils.isEmpty(orderNo)) {
                str = new StringBuilder();
                str.append(this.context.getString(R.string.basetxt_order_number1215));
                str.append(orderNo);
                holder.orderNoText.setText(str.toString());
            }

            String createTime = CommonUtils.formatTimestampToDateTime(order.getCreate_time());
            if (!TextUtils.isEmpty(createTime)) {
                str = new StringBuilder();
                str.append(this.context.getString(R.string.basetxt_creation_time1315));
                str.append(createTime);
                holder.createTimeText.setText(str.toString());
            }


            // 0 shows the pay button; 1 hides the action area, divider and logistics; 2 shows the
            // receipt button, divider and logistics; 3 shows divider and logistics without
            // actions; 4 hides all three. Any other code leaves the label empty and keeps the
            // visibility the recycled row already had.
            int status = order.getStatus();
            String text = "";
            switch (status) {
                case 0:
                    text = this.context.getString(R.string.basetxt_waiting_to_pay2518);
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.receiptButton.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.logisticsText.setVisibility(View.GONE);
                    break;
                // Cases 1, 3 and 4 hide actionLayout without touching each button's own
                // visibility. Cases 0 and 2 set both buttons explicitly whenever the layout is
                // shown again.
                case 1:
                    text = this.context.getString(R.string.basetxt_buyer_paid1015);
                    holder.actionLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.logisticsText.setVisibility(View.GONE);
                    break;
                case 2:
                    text = this.context.getString(R.string.basetxt_seller_shipped1815);
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.receiptButton.setVisibility(View.VISIBLE);
                    holder.payButton.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.logisticsText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    text = this.context.getString(R.string.basetxt_transacmpleted2115);
                    holder.actionLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.logisticsText.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    text = this.context.getString(R.string.order_invalid);
                    holder.actionLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.logisticsText.setVisibility(View.GONE);
                    break;
            }

            holder.statusText.setText(text);


            // The consignee line is the consignee label plus the name, or empty when there is no
            // name. So a recycled row never keeps an old name.
            text = order.getName();
            if (TextUtils.isEmpty(text)) {
                text = "";
            } else {
                text = this.context.getString(R.string.basetxt_consignee912) +
                        text;
            }

            holder.consigneeText.setText(text);

            text = order.getPhone();
            if (!TextUtils.isEmpty(text)) {
                holder.phoneText.setText(text);
            }

            // Each present address part gets a trailing space, and a missing part becomes empty.
            // For example, "P", "", "D" and "12 Road" give "P D 12 Road".
            String province = order.getProvince();
            if (TextUtils.isEmpty(province)) {
                province = "";
            } else {
                province = province + " ";
            }

            String city = order.getCity();
            if (TextUtils.isEmpty(city)) {
                city = "";

            } else {
                city = city + " ";

            }

            String district = order.getDistrict();
            if (TextUtils.isEmpty(district)) {
                district = "";
            } else {
                district = district + " ";
            }

            String address = order.getAddress();
            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            str = new StringBuilder();
            str.append(province);
            str.append(city);
            str.append(district);
            str.append(address);
            holder.addressText.setText(str.toString());
            // Logistics text needs both the company and the waybill number. It is then the waybill
            // label and number, a newline, and the source label and company; otherwise it is the
            // no-logistics string. The text is set even when the status hides the view.
            text = order.getExpress_company();
            String express_no = order.getExpress_no();
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(express_no)) {
                StringBuilder logistics = new StringBuilder();
                logistics.append(this.context.getString(R.string.basetxt_waybill_number1412));
                logistics.append(express_no);
                logistics.append("\n");
                logistics.append(this.context.getString(R.string.fms_information_from));
                logistics.append(text);
                text = logistics.toString();
            } else {
                text = this.context.getString(R.string.basetxt_no_logirmation2418);
            }

            holder.logisticsText.setText(text);

            // An order without its own unit uses the basetxt_rmb32 resource.
            String unit = order.getUnit();
            if (TextUtils.isEmpty(unit)) {
                unit = this.context.getString(R.string.basetxt_rmb32);
            }

            double totalMoney = order.getTotal_money();
            double totalFreight = order.getTotal_freight();
            // For example, a total_money of 100.5 and a total_freight of 8 give 108.5, formatted
            // as "108.50". Locale.CHINA keeps a dot as the decimal separator whatever the device
            // locale is.
            double total = totalMoney + totalFreight;
            // Final because the pay listener captures it. The listener gets this two-decimal
            // string, not the double.
            final String payAmount = String.format(Locale.CHINA, "%.2f", total);
            String summary;
            // With goods and freight, the summary is the count, the shop_num label, then the unit
            // and total, then the freight in parentheses. For example, 3 goods with money 100 and
            // freight 8 show the count 3, the total 108.00 and the freight 8.00. Without freight
            // the parenthetical is dropped.
            if (goods != null && goods.size() > 0) {
                double freight = totalFreight;
                int goodsCount = goods.size();
                if (freight > 0.0D) {  //先判断总运费有没有
                    text = this.context.getString(R.string.basetxt_total56);
                    StringBuilder summaryBuilder = new StringBuilder();
                    summaryBuilder.append(text);
                    summaryBuilder.append(goodsCount);
                    summaryBuilder.append(this.context.getString(R.string.shop_num));
                    summaryBuilder.append(" ");
                    summaryBuilder.append(this.context.getString(R.string.basetxt_total57));
                    summaryBuilder.append(unit);
                    summaryBuilder.append(" ");
                    summaryBuilder.append(payAmount);
                    summaryBuilder.append(" (");
                    summaryBuilder.append(this.context.getString(R.string.include_freight));
                    summaryBuilder.append(unit);
                    summaryBuilder.append(" ");
                    summaryBuilder.append(String.format(Locale.CHINA, "%.2f", totalFreight));
                    summaryBuilder.append(")");
                    summary = summaryBuilder.toString();
                } else {
                    text = this.context.getString(R.string.basetxt_total56);
                    summary = text + goodsCount +
                            this.context.getString(R.string.shop_num) + " " +
                            this.context.getString(R.string.basetxt_total57) +
                            unit + " " + payAmount;
                }

            } else {
                // With no goods, the count is "0" and the amount is fixed at "0.00", whatever the
                // order's totals.
                text = this.context.getString(R.string.basetxt_total56);
                StringBuilder summaryBuilder = new StringBuilder();
                summaryBuilder.append(text);
                summaryBuilder.append("0");
                summaryBuilder.append(this.context.getString(R.string.shop_num));
                summaryBuilder.append(" ");
                summaryBuilder.append(this.context.getString(R.string.basetxt_total57));
                summaryBuilder.append(unit);
                summaryBuilder.append(" 0.00");
                summary = summaryBuilder.toString();
            }

            holder.totalText.setText(summary);
            // Rebound on every recycled row. Each listener reads the order number from the order
            // captured at this bind.
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (OrderAdapter.this.listener != null) {
                        OrderAdapter.this.listener.onPayClick(order.getOrder_no(), payAmount, order.getCheckstand_title());
                    }

                }
            });
            holder.receiptButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (OrderAdapter.this.listener != null) {
                        OrderAdapter.this.listener.onConfirmReceipt(order.getOrder_no());
                    }

                }
            });
        }

    }

    /**
     * Each row builds its own nested goods list and adapter once, in the constructor, and reuses
     * them on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView consigneeText;
        private TextView phoneText;
        private TextView addressText;
        private LinearLayout actionLayout;
        private RecyclerView goodsRecycler;
        private TextView totalText;
        private TextView hintText;
        private TextView payButton;
        private TextView receiptButton;
        private TextView statusText;
        private TextView orderNoText;
        private TextView createTimeText;
        private TextView labelText;
        private View divider;
        private TextView logisticsText;
        private TextView topText;
        private OrderGoodsAdapter goodsAdapter;

        public ViewHolder(View view) {
            super(view);

            this.statusText = (TextView) view.findViewById(R.id.status_text);
            this.orderNoText = (TextView) view.findViewById(R.id.order_no_text);
            this.createTimeText = (TextView) view.findViewById(R.id.create_time_text);
            this.goodsRecycler = (RecyclerView) view.findViewById(R.id.goods_recycler);
            this.totalText = (TextView) view.findViewById(R.id.total_text);
            this.consigneeText = (TextView) view.findViewById(R.id.consignee_text);
            this.phoneText = (TextView) view.findViewById(R.id.order_phone_text);
            this.addressText = (TextView) view.findViewById(R.id.order_address_text);
            this.actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
            this.hintText = (TextView) view.findViewById(R.id.hint_text);
            this.divider = view.findViewById(R.id.divider);
            this.logisticsText = (TextView) view.findViewById(R.id.logistics_text);
            this.labelText = (TextView) view.findViewById(R.id.label_text);
            this.receiptButton = (TextView) view.findViewById(R.id.receipt_button);
            this.payButton = (TextView) view.findViewById(R.id.pay_button);
            this.topText = (TextView) view.findViewById(R.id.top_view);
            // the goods list sits inside the order item, so it must not scroll by itself
            LinearLayoutManager layoutManager = new LinearLayoutManager(OrderAdapter.this.context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            this.goodsRecycler.setLayoutManager(layoutManager);

            this.goodsAdapter = new OrderGoodsAdapter(OrderAdapter.this.context);

            this.goodsRecycler.setAdapter(this.goodsAdapter);

            // The decoration is added once per holder, here and not in bindItem, so repeated binds
            // do not stack dividers.
            BottomDividerDecoration decoration = new BottomDividerDecoration(OrderAdapter.this.context, 3, 0);
            this.goodsRecycler.addItemDecoration(decoration);
        }
    }
    /**
     * amount is total_money plus total_freight as a two-decimal string.
     */
    public interface OnOrderActionListener {
        void onPayClick(String orderNo, String amount, String checkstandTitle);

        void onConfirmReceipt(String orderNo);
    }
}
