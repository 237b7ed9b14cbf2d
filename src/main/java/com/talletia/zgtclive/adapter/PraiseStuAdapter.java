/*
 * Lists students in one of two layouts chosen by the static flag LevelStyle.isAutoPlay: one
 * student per row, or two per row split into left and right halves. The flag is read at each bind,
 * count and update, so a row's position maps to a list index differently in each mode. updateItem
 * and removeItem mutate the held list in place and send fine-grained notifications in one-per-row
 * mode, but a full refresh in paired mode, where one shift moves items across rows. Taps on a half
 * or its avatar go to a PraiseClickListener with the side that was tapped.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.models.JPLivePraStuModel;

import java.util.ArrayList;
import java.util.List;

public class PraiseStuAdapter extends RecyclerView.Adapter<PraiseStuAdapter.PraiseViewHolder> {

    /**
     * Starts empty, so the count is 0 before setItems. After setItems it is the caller's own list,
     * so in-place edits here are visible to the caller.
     */
    private List<JPLivePraStuModel.DataBean> items = new ArrayList<>();
    private Context context;
    private PraiseClickListener listener;

    public PraiseStuAdapter(Context context, boolean isAutoPlay) {
        this.context = context;
    }

    @Override
    public PraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PraiseViewHolder(LayoutInflater.from(context).inflate(R.layout.adp_jplivepra_stu, parent, false));
    }

    @Override
    public void onBindViewHolder(PraiseViewHolder holder, int position) {
        // Any exception while binding is printed and the row keeps whatever was bound before it.
        try {
            if (LevelStyle.isAutoPlay) {
                // In one-per-row mode only the left half is used.
                holder.llLeft.setVisibility(View.VISIBLE);
                holder.llRight.setVisibility(View.GONE);
                JPLivePraStuModel.DataBean item = items.get(position);
                bindItem(holder, item, true);
            } else {
                holder.llLeft.setVisibility(View.VISIBLE);
                // Row n shows indices 2n and 2n+1. Example: with 5 items, row 2 binds index 4 on
                // the left, and index 5 is not below 5, so the right half is hidden.
                int leftPosition = 2 * position;
                int rightPosition = leftPosition + 1;
                JPLivePraStuModel.DataBean leftItem = items.get(leftPosition);
                bindItem(holder, leftItem, true);
                if (rightPosition < items.size()) {
                    holder.llRight.setVisibility(View.VISIBLE);
                    JPLivePraStuModel.DataBean rightItem = items.get(rightPosition);
                    bindItem(holder, rightItem, false);
                } else {
                    holder.llRight.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the left or right set of views for one student and then rebinds that side's click
     * listeners.
     */
    private void bindItem(PraiseViewHolder holder, JPLivePraStuModel.DataBean bean, boolean isLeft) {
        String stuName = bean.getNick_name();
        if (TextUtils.isEmpty(stuName)) {
            // An empty nickname shows the anonymous string resource.
            stuName = AppContext.app.getResources().getString(com.dorlelor.R.string.basetxt_anonymous96);
        }
        int stuType = bean.getStatus();
        String stuFace = bean.getHead_image();
        // 40 dp, converted to pixels for the circular avatar request.
        int stuFaceW = DensityUtil.dp2px(context, 40);
        if (isLeft) {
            holder.nameText.setText(stuName);
            // An empty URL sets the default avatar directly. Otherwise the same drawable is passed
            // along with the URL.
            if (TextUtils.isEmpty(stuFace)) {
                holder.headImage.setImageResource(R.drawable.jplive_pra_touxiangmoren);
            } else {
                ImageLoader2.loadUrlCircle(context, holder.headImage, stuFace, stuFaceW, R.drawable.jplive_pra_touxiangmoren);
            }

            // Status 2 shows the head overlay and one status image, status 1 hides the overlay
            // with another image, and any other value hides the overlay with zgtc_translation.
            if (stuType == 2) {
                holder.headOverLeft.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.jplive_pra_jieshu_liebiao);
            } else if (stuType == 1) {
                holder.headOverLeft.setVisibility(View.INVISIBLE);
                holder.statusIcon.setImageResource(R.drawable.jplive_pra_jushou_liebiao);
            } else {
                holder.headOverLeft.setVisibility(View.INVISIBLE);
                holder.statusIcon.setImageResource(R.drawable.zgtc_translation);
            }
        } else {
            holder.nameTextRight.setText(stuName);
            if (TextUtils.isEmpty(stuFace)) {
                holder.headImageRight.setImageResource(R.drawable.jplive_pra_touxiangmoren);
            } else {
                ImageLoader2.loadUrlCircle(context, holder.headImageRight, stuFace, stuFaceW, R.drawable.jplive_pra_touxiangmoren);
            }

            if (stuType == 2) {
                holder.headOverRight.setVisibility(View.VISIBLE);
                holder.statusIconRight.setImageResource(R.drawable.jplive_pra_jieshu_liebiao);
            } else if (stuType == 1) {
                holder.headOverRight.setVisibility(View.INVISIBLE);
                holder.statusIconRight.setImageResource(R.drawable.jplive_pra_jushou_liebiao);
            } else {
                holder.headOverRight.setVisibility(View.INVISIBLE);
                holder.statusIconRight.setImageResource(R.drawable.zgtc_translation);
            }
        }
        // Listeners are rebound on each bind so recycled rows report the bean they now show.
        setItemClickListeners(holder, bean, isLeft);
    }

    private void setItemClickListeners(PraiseViewHolder holder, JPLivePraStuModel.DataBean bean, boolean isLeft) {
        try {
            // A tap on the whole half calls onPrimaryAction, and a tap on its avatar calls
            // onSecondaryAction. Both pass the captured bean and side.
            if (isLeft) {
                holder.llLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPrimaryAction(bean, isLeft);
                        }
                    }
                });
                holder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSecondaryAction(bean, isLeft);
                        }
                    }
                });
            } else {
                holder.llRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPrimaryAction(bean, isLeft);
                        }
                    }
                });
                holder.headImageRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSecondaryAction(bean, isLeft);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        if (LevelStyle.isAutoPlay) {
            return items.size();
        } else {
            // The row count is rounded up. Example: 5 items give 5 / 2 + 5 % 2 = 3 rows, the last
            // with only a left half.
            return items.size() / 2 + items.size() % 2;
        }
    }

    /**
     * Holds two parallel sets of views, the left half and the right half.
     */
    class PraiseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llLeft;
        private RelativeLayout rlHeadLeft;
        private ImageView headImage, headOverLeft, statusIcon;
        private TextView nameText;

        private LinearLayout llRight;
        private RelativeLayout rlHeadRight;
        private ImageView headImageRight, headOverRight, statusIconRight;
        private TextView nameTextRight;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            llLeft = itemView.findViewById(R.id.ll_left);
            rlHeadLeft = itemView.findViewById(R.id.rl_stu_head);
            headImage = itemView.findViewById(R.id.iv_stu_head);
            headOverLeft = itemView.findViewById(R.id.iv_stu_head_over);
            nameText = itemView.findViewById(R.id.tv_stu_name);
            statusIcon = itemView.findViewById(R.id.iv_stu_status);

            llRight = itemView.findViewById(R.id.ll_right);
            rlHeadRight = itemView.findViewById(R.id.rl_stu_head_r);
            headImageRight = itemView.findViewById(R.id.iv_stu_head_r);
            headOverRight = itemView.findViewById(R.id.iv_stu_head_over_r);
            nameTextRight = itemView.findViewById(R.id.tv_stu_name_r);
            statusIconRight = itemView.findViewById(R.id.iv_stu_status_r);
        }
    }

    public List<JPLivePraStuModel.DataBean> getItems() {
        return items;
    }

    /**
     * Null becomes a new empty list. Otherwise the given list is held by reference, not copied.
     */
    public void setItems(List<JPLivePraStuModel.DataBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * 更新
     *
     * @param bean           当前数据的对象
     * @param insertPosition 插入的角标
     * @param oldPosition    原始的角标
     * @param isAdd          是否是首次加入队列
     */
    public void updateItem(JPLivePraStuModel.DataBean bean, int insertPosition, int oldPosition, boolean isAdd) {
        // When not adding, the entry is removed first, so insertPosition indexes the list after
        // removal. Example: [A,B,C,D] with oldPosition 3 and insertPosition 1 becomes [A,B,C] and
        // then [A,D,B,C].
        if (items != null) {
            if (!isAdd) {
                items.remove(oldPosition);
            }
        } else {
            // A fresh list is empty, so only insertPosition 0 is a valid index for the add below.
            items = new ArrayList<>();
        }
        items.add(insertPosition, bean);
        Logger.error("sort", "updateData isAdd:" + isAdd + "  insertPosition:" + insertPosition + "  oldPosition:" + oldPosition + "  size:" + items.size());
        if (LevelStyle.isAutoPlay) {
            if (isAdd) {
                // The first item gets a full refresh.
                if (items.size() <= 1) {
                    notifyDataSetChanged();
                } else {
                    notifyItemInserted(insertPosition);
                    // Rows are rebound from insertPosition onward, with the count taken as size -
                    // insertPosition + 1, because every later item has shifted down one row.
                    int changeCount = items.size() - insertPosition + 1;
                    Logger.error("sort", "updateData isFullScreen:" + LevelStyle.isAutoPlay + "  insertPosition:" + insertPosition + "  oldPosition:" + oldPosition + "  size:" + items.size() + "  changeCount:" + changeCount);
                    notifyItemRangeChanged(insertPosition, changeCount);
                }
            } else {
                //1.将这条数据排开
                notifyItemMoved(oldPosition, insertPosition);
                //2.修改 从插入位置到目标位置的数据；并刷新
                int start = insertPosition;
                int changeItemCount;
                // The range covers every row between the two positions. In the example above,
                // oldPosition 3 and insertPosition 1 give start 1 and count 3, which rebinds rows
                // 1 to 3.
                if (oldPosition >= insertPosition) {
                    changeItemCount = oldPosition - insertPosition + 1;
                } else {
                    changeItemCount = insertPosition - oldPosition + 1;
                    start = oldPosition;
                }
                notifyItemRangeChanged(start, changeItemCount);
            }
        } else {
            // In paired mode any shift moves items across rows and halves, so the whole list is
            // redrawn.
            notifyDataSetChanged();
        }
    }

    /**
     * 移除position角标的item
     */
    public void removeItem(int removePosition) {
        // removePosition must be a valid index; ArrayList.remove throws otherwise.
        if (items != null) {
            Logger.error("sort", "removeData removePosition:" + removePosition);
            items.remove(removePosition);
            if (LevelStyle.isAutoPlay) {
                notifyItemRemoved(removePosition);
                //修改移除位置到最后的数据
                int size = items.size() - removePosition;
                // size is the number of items after the removed one. Example: removing index 1
                // from 5 items leaves 4, so rows 1 to 3 are rebound.
                notifyItemRangeChanged(removePosition, size);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Read at click time by every half and avatar listener.
     */
    public void setListener(PraiseClickListener listener) {
        this.listener = listener;
    }

    public interface PraiseClickListener {
        void onPrimaryAction(JPLivePraStuModel.DataBean dataBean, boolean isLeft);

        void onSecondaryAction(JPLivePraStuModel.DataBean dataBean, boolean isLeft);
    }
}
