/*
 * Builds the cart screen either from a single empty-cart panel or from up to two sections,
 * purchasable and non-purchasable, each section being one row that holds its own nested list.
 * setItems splits the incoming cart by getIs_buy, records which sections exist in viewTypes and
 * redraws. Binding then hands each nested adapter its sublist and wraps that adapter's callbacks
 * so they reach the single CartListener. The purchasable section's CartAdapter is created inside
 * ValidItemsHolder and stored in validAdapter; the selection, price, edit-mode and amount methods
 * delegate to it and do nothing, or return null or 0, until that holder exists. The header image
 * and the two text views given to the constructor are passed straight on to that CartAdapter.
 */
package com.talvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.holder.EmptyDataHolder;
import com.talvalio.malls.view.GoodsSpacingDecoration;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class CartSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both item lists are allocated once and then cleared and refilled in place by groupItems, so
     * a nested adapter holding one of these references sees the new contents after the next bind.
     */
    private List<LibShoppingCarList.DataBean> purchasableItems = new ArrayList();
    private List<LibShoppingCarList.DataBean> unpurchasableItems = new ArrayList();
    /**
     * One entry per section row, in display order: 310 alone for an empty cart, otherwise 311, 312
     * or both; getItemCount and getItemViewType read it directly.
     */
    private List<Integer> viewTypes = new ArrayList();
    /**
     * Null until the first purchasable section holder is created; assigned from inside
     * ValidItemsHolder.
     */
    private CartAdapter validAdapter;
    private CartListener listener;
    private TextView priceText;
    private TextView discountText;
    private ImageView headerImage;

    public CartSectionAdapter(Context context, ImageView headerImageView, TextView priceTextView, TextView discountTextView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headerImage = headerImageView;
        this.priceText = priceTextView;
        this.discountText = discountTextView;
    }

    // Splits the cart into purchasable and non-purchasable items and builds the section view types
    private void groupItems(List<LibShoppingCarList.DataBean> carList) {
        // Old sections and items are wiped first, so calling setItems twice never duplicates
        // sections or items.
        if (this.viewTypes.size() > 0) {
            this.viewTypes.clear();
        }
        List<LibShoppingCarList.DataBean> purchasableList = this.purchasableItems;
        if (purchasableList != null && purchasableList.size() > 0) {
            this.purchasableItems.clear();
        }
        List<LibShoppingCarList.DataBean> unpurchasableList = this.unpurchasableItems;
        if (unpurchasableList != null && unpurchasableList.size() > 0) {
            this.unpurchasableItems.clear();
        }
        // A null or empty cart yields the single section 310 and leaves both item lists empty.
        if (carList == null || carList.size() <= 0) {
            this.viewTypes.add(310);
            return;
        }
        int size = carList.size();
        for (int i = 0; i < size; i++) {
            LibShoppingCarList.DataBean bean = carList.get(i);
            // Only getIs_buy() == 1 counts as purchasable; any other value goes to the other list.
            // Example: three items flagged 1, 0 and 2 give one purchasable and two non-purchasable
            // items, and viewTypes becomes [311, 312].
            if (bean.getIs_buy() == 1) {
                this.purchasableItems.add(bean);
            } else {
                this.unpurchasableItems.add(bean);
            }
        }
        // Sections are added in a fixed order, purchasable first; a cart holding only
        // non-purchasable items gives [312] alone.
        if (this.purchasableItems != null && this.purchasableItems.size() > 0) {
            this.viewTypes.add(311);
        }
        if (this.unpurchasableItems != null && this.unpurchasableItems.size() > 0) {
            this.viewTypes.add(312);
        }
    }

    /**
     * Delegates to CartAdapter.updateCheckState and has no effect before a purchasable section
     * exists.
     */
    public void clearSelection() {
        if (this.validAdapter != null) {
            this.validAdapter.updateCheckState();
        }
    }

    public void selectAll(boolean selected) {
        if (this.validAdapter != null) {
            this.validAdapter.setAllChecked(selected);
        }
    }

    /**
     * Returns null, not an empty list, when there is no purchasable section, so callers must
     * handle null.
     */
    public ArrayList<LibShoppingCarList.DataBean> getSelectedItems() {
        return this.validAdapter != null ? this.validAdapter.getCheckedItems() : null;
    }

    public float getTotalFreight() {
        return this.validAdapter != null ? this.validAdapter.getTotalFreight() : 0.0f;
    }

    /**
     * Returns whatever CartAdapter.getTotalPrice reports, or 0 when there is no purchasable
     * section.
     */
    public float getTotalDiscount() {
        return this.validAdapter != null ? this.validAdapter.getTotalPrice() : 0.0f;
    }

    @Override
    public int getItemCount() {
        return this.viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewTypes.get(position);
    }

    /**
     * Returns the live list, not a copy; its contents change on the next setItems.
     */
    public List<LibShoppingCarList.DataBean> getPurchasableItems() {
        return this.purchasableItems;
    }

    public void setItems(List<LibShoppingCarList.DataBean> carList) {
        groupItems(carList);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean inEditMode) {
        if (this.validAdapter != null) {
            this.validAdapter.setEditMode(inEditMode);
        }
    }

    /**
     * Forwards skuId, position and holder unchanged to CartAdapter.updateAmount.
     */
    public void changeSku(int skuId, int position, CartAdapter.CartViewHolder holder) {
        if (this.validAdapter != null) {
            this.validAdapter.updateAmount(skuId, position, holder);
        }
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    public void setItemChecked(int position, boolean checked) {
        if (this.validAdapter != null) {
            this.validAdapter.setItemChecked(position, checked);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds the matching holder class for each section type, so the cast
        // in each case matches the holder it receives.
        switch (getItemViewType(position)) {
            case 310: // empty state
                EmptyDataHolder emptyHolder = (EmptyDataHolder) holder;
                emptyHolder.setIconResource(R.drawable.kong_gouwuche);
                emptyHolder.setPrimaryText(this.context.getString(R.string.kong_no_shop_one));
                emptyHolder.setSecondaryText(this.context.getString(R.string.kong_no_shop_two));
                emptyHolder.setButtonVisible(true);
                emptyHolder.setButtonText(this.context.getString(R.string.basetxt_no_data_tag3));
                // Rebinding replaces the button's handler; a press is reported through
                // onEmptyAction only while a listener is set.
                emptyHolder.getButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CartSectionAdapter.this.listener != null) {
                            CartSectionAdapter.this.listener.onEmptyAction();
                        }
                    }
                });
                break;
            case 311: // valid items
                ValidItemsHolder validItemsHolder = (ValidItemsHolder) holder;
                // If validAdapter is still null, nothing in this section is bound; normally it is
                // set, because creating the holder runs its constructor before this bind.
                if (this.validAdapter != null) {
                    this.validAdapter.setItems(this.purchasableItems);
                    // Each CartAdapter callback is forwarded to one CartListener method with its
                    // arguments in the same order: onIncrease to onSkuChanged, onDecrease to
                    // onSkuAdded, onAmountInput to onSkuRemoved, onItemChecked to onItemChecked,
                    // onDeleteClick to onInvalidItemAction and onItemClick to onItemRemoved.
                    this.validAdapter.setListener(new CartAdapter.CartActionListener() {
                        @Override
                        public void onIncrease(int position, int num, int position2, CartAdapter.CartViewHolder holder, String id, String sku) {
                            if (CartSectionAdapter.this.listener != null) {
                                CartSectionAdapter.this.listener.onSkuChanged(position, num, position2, holder, id, sku);
                            }
                        }

                        @Override
                        public void onItemChecked(int position, boolean checked) {
                            if (CartSectionAdapter.this.listener != null) {
                                CartSectionAdapter.this.listener.onItemChecked(position, checked);
                            }
                        }

                        @Override
                        public void onDecrease(int num, int position, int position2, CartAdapter.CartViewHolder holder, String id, String sku) {
                            if (CartSectionAdapter.this.listener != null) {
                                CartSectionAdapter.this.listener.onSkuAdded(num, position, position2, holder, id, sku);
                            }
                        }

                        @Override
                        public void onAmountInput(int num, int position, int position2, CartAdapter.CartViewHolder holder, String id, String sku) {
                            if (CartSectionAdapter.this.listener != null) {
                                CartSectionAdapter.this.listener.onSkuRemoved(num, position, position2, holder, id, sku);
                            }
                        }

                        @Override
                        public void onDeleteClick(int position, int position2, String id, String sku) {
                            if (CartSectionAdapter.this.listener != null) {
                                CartSectionAdapter.this.listener.onInvalidItemAction(position, position2, id, sku);
                            }
                        }

                        @Override
                        public void onItemClick(int position, LibShoppingCarList.DataBean item) {
                            if (CartSectionAdapter.this.listener != null) {
                                CartSectionAdapter.this.listener.onItemRemoved(position, item);
                            }
                        }
                    });
                    break;
                }
                break;
            case 312: // invalid items
                InvalidItemsHolder invalidItemsHolder = (InvalidItemsHolder) holder;
                // Non-purchasable rows report through the same CartListener methods as the
                // purchasable section, with -1 in the leading position argument.
                invalidItemsHolder.itemAdapter.setItems(this.unpurchasableItems);
                invalidItemsHolder.itemAdapter.setListener(new CartItemAdapter.CartItemListener() {
                    @Override
                    public void onItemClicked(LibShoppingCarList.DataBean item) {
                        if (CartSectionAdapter.this.listener != null) {
                            CartSectionAdapter.this.listener.onItemRemoved(-1, item);
                        }
                    }

                    @Override
                    public void onDeleteClicked(LibShoppingCarList.DataBean item) {
                        if (CartSectionAdapter.this.listener != null) {
                            // The call passes -1 first, followed by the item's getId, getSku and
                            // getSkuV values.
                            CartSectionAdapter.this.listener.onInvalidItemAction(-1, item.getId(), item.getSku(), item.getSkuV());
                        }
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 310 and 312 falls through to the purchasable section holder.
        if (viewType == 312) {
            return new InvalidItemsHolder(this.inflater.inflate(R.layout.item_cart_invalid_group, parent, false));
        }
        if (viewType == 310) {
            return new EmptyDataHolder(this.context, this.inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }

        return new ValidItemsHolder(this.inflater.inflate(R.layout.item_cart_valid_group, parent, false));
    }

    /**
     * Single receiver for actions from every section; each call is skipped while it is null.
     */
    public interface CartListener {
        void onEmptyAction();

        void onInvalidItemAction(int num, int position, String id, String sku);

        void onItemChecked(int position, boolean checked);

        void onItemRemoved(int position, LibShoppingCarList.DataBean item);

        void onSkuAdded(int num, int position, int position2, CartAdapter.CartViewHolder holder, String id, String sku);

        void onSkuChanged(int num, int position, int position2, CartAdapter.CartViewHolder holder, String id, String sku);

        void onSkuRemoved(int num, int position, int position2, CartAdapter.CartViewHolder holder, String id, String sku);
    }

    class ValidItemsHolder extends RecyclerView.ViewHolder {
        private RecyclerView itemsRecycler;

        public ValidItemsHolder(View itemView) {
            super(itemView);
            this.itemsRecycler = (RecyclerView) itemView.findViewById(R.id.rlv_shopcat_par);
            // The nested list's layout manager refuses vertical scrolling, so the outer list does
            // the scrolling.
            this.itemsRecycler.setLayoutManager(new LinearLayoutManager(CartSectionAdapter.this.context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each new holder replaces validAdapter, so the delegating methods reach the
            // CartAdapter of the most recently created purchasable section.
            validAdapter = new CartAdapter(CartSectionAdapter.this.context, CartSectionAdapter.this.headerImage, CartSectionAdapter.this.priceText, CartSectionAdapter.this.discountText);
            this.itemsRecycler.setAdapter(CartSectionAdapter.this.validAdapter);
            this.itemsRecycler.addItemDecoration(new GoodsSpacingDecoration(CartSectionAdapter.this.context));
        }
    }

    class InvalidItemsHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private TextView titleText;
        private RecyclerView itemsRecycler;
        private CartItemAdapter itemAdapter;

        public InvalidItemsHolder(View itemView) {
            super(itemView);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
            this.itemsRecycler = (RecyclerView) itemView.findViewById(R.id.rlv_shopcat_no);
            this.itemsRecycler.setLayoutManager(new LinearLayoutManager(CartSectionAdapter.this.context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            this.itemAdapter = new CartItemAdapter(CartSectionAdapter.this.context);
            this.itemsRecycler.setAdapter(this.itemAdapter);
            this.itemsRecycler.addItemDecoration(new GoodsSpacingDecoration(CartSectionAdapter.this.context));
            // The group title is hidden but still takes up its space in the layout.
            this.titleText.setVisibility(View.INVISIBLE);
        }
    }
}
