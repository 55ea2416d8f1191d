/*
 * Binds VIP plan rows from VipListResponse.DataBean (price, day count and average text) and
 * optionally reports taps on each row's open button with the row position and view. The listener
 * must be set before rows are bound, because convert attaches the button handler only when a
 * listener already exists.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.VipListResponse;
import com.solnevik.tomato.utils.StringUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;

/**
 * VIP列表适配器
 */
public final class VipListAdapter extends BaseQuickAdapter<VipListResponse.DataBean, BaseViewHolder> implements DraggableModule {

    public OnItemClickListener onItemClickListener;

    public VipListAdapter() {
        super(R.layout.item_vip_list);
    }
    @Override
    public void convert(BaseViewHolder baseViewHolder, VipListResponse.DataBean dataBean) {
        baseViewHolder.setText(R.id.addPrice, "¥" + StringUtil.ifMoney(dataBean.getMoney()));
        baseViewHolder.setText(R.id.tvContent, dataBean.getDay_time() + "天");
        baseViewHolder.setText(R.id.tvVipText, dataBean.getAvg());

        // With no listener at bind time the button gets no new handler, and a recycled holder
        // keeps any handler an earlier bind attached.
        if (onItemClickListener != null) {
            TextView openView = baseViewHolder.getView(R.id.tvVipDoment);
            openView.setOnClickListener(v -> {
                // Position is read at tap time rather than bind time, so it stays correct after a
                // drag moves the row.
                int layoutPosition = baseViewHolder.getLayoutPosition();
                // The field is read again inside the click, so clearing the listener after binding
                // stops callbacks from handlers that are already attached.
                OnItemClickListener listener = onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(layoutPosition, baseViewHolder.getView(R.id.tvVipDoment));
                }
            });
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }
}
