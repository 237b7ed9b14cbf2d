/*
 * Binds a list of cart item beans to swipeable rows, each showing a name, a SKU text and an image,
 * with a delete button revealed by swiping. The list arrives through setItems and the optional
 * listener through setListener. The click handlers read the listener on each click, not at bind
 * time, so a listener set after binding still receives later clicks. A click on a row's content or
 * on its delete button reports the bound bean and then closes that row's swipe menu.
 */
package com.talvalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.melvolor.models.LibShoppingCarList;

import java.util.List;

import org.cocos2dx.lib.R;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemHolder> {
    private Context context;
    private LayoutInflater inflater;
    private CartItemListener listener;
    /**
     * Held by reference, not copied; null gives zero rows, because getItemCount returns 0 for it.
     */
    private List<LibShoppingCarList.DataBean> items;

    public CartItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final CartItemHolder holder, int position) {
        // Binding does nothing while the list is null or empty; since getItemCount reads the same
        // list, a bind should only arrive for a valid position.
        if (this.items != null && this.items.size() > 0) {
            final LibShoppingCarList.DataBean item = this.items.get(position);
            String name = item.getName();
            // TextUtils.isEmpty is true for both null and "", so either case reaches the TextView
            // as an empty string.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameText.setText(name);
            String sku = item.getSkuV();
            if (TextUtils.isEmpty(sku)) {
                sku = "";
            }
            holder.skuText.setText(sku);
            String imageUrl = item.getImg_url();
            ImageLoader2.loadUrlNoCache(this.context, holder.image, imageUrl, holder.image.getWidth(), R.drawable.zhanwei_fang);
            // Both handlers capture this position's bean as a final local, so the bean they report
            // is the one bound here; rebinding the holder replaces both handlers.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CartItemAdapter.this.listener != null) {
                        CartItemAdapter.this.listener.onItemClicked(item);
                    }
                    // The swipe menu is closed after the callback, whether or not a listener is
                    // set, so the row returns to its unswiped state.
                    holder.swipeLayout.closeMenu();
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CartItemAdapter.this.listener != null) {
                        CartItemAdapter.this.listener.onDeleteClicked(item);
                    }
                    holder.swipeLayout.closeMenu();
                }
            });
        }
    }

    @Override
    public CartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartItemHolder(this.inflater.inflate(R.layout.item_cart_goods, parent, false));
    }

    /**
     * Keeps the caller's list reference. CartSectionAdapter passes its own unpurchasableItems, which it
     * later clears and refills.
     */
    public void setItems(List<LibShoppingCarList.DataBean> items) {
        this.items = items;
        // No diff of the old and new list is made, so every row is rebound.
        notifyDataSetChanged();
    }

    public void setListener(CartItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Callbacks receive the bean itself rather than a position.
     */
    public interface CartItemListener {
        void onDeleteClicked(LibShoppingCarList.DataBean item);

        void onItemClicked(LibShoppingCarList.DataBean item);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its views are
     * looked up once per inflated row so that binding does not search the view tree again.
     */
    class CartItemHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeLayout;
        private LinearLayout contentLayout;
        private ImageView image;
        private TextView nameText;
        private TextView specText;
        private TextView skuText;
        private Button deleteButton;

        public CartItemHolder(View itemView) {
            super(itemView);
            this.swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml_each);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            this.image = (ImageView) itemView.findViewById(R.id.iv_image);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_shopcar_item_name);
            this.specText = (TextView) itemView.findViewById(R.id.mHolder_tv_index);
            this.skuText = (TextView) itemView.findViewById(R.id.tv_shopcar_item_sku);
            this.deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }
}
