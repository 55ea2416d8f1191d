/*
 * Binds desk-clip rows into item_title rows showing each row's title and content. Each falls back
 * to its own fixed placeholder text when isNotNull rejects the value. A listener set through
 * setBtnClickListener before binding receives ll_container taps, along with the row's layout
 * position read at tap time.
 */
package app.adapter;

import android.view.View;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.DeskClipBean;
import com.solnevik.tomato.utils.TopCheckKt;
import com.solnevik.tomato.utils.TopClickKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TitleAdapter extends BaseQuickAdapter<DeskClipBean.DataBean, BaseViewHolder> implements DraggableModule {
    @Nullable
    public OnItemClickListener btnClickListener;
    @NotNull
    public List<DeskClipBean.DataBean> selectedItems = new ArrayList();

    public TitleAdapter() {
        super(R.layout.item_title, null);
    }

    @Nullable
    public static final OnItemClickListener getBtnListener(TitleAdapter adapter) {
        return adapter.btnClickListener;
    }

    public interface OnItemClickListener{
        /**
         * Receives the tapped row's current layout position and its ll_container view.
         */
        void onItemClick(int position, View view);
    }

    public final void clearSelected() {
        this.selectedItems.clear();
    }

    /** Empties the list shown. */
    public final void clearData() {
        // Clears the backing list in place before notifyDataSetChanged, so the redraw sees no
        // rows.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeskClipBean.DataBean dataBean) {
        // Both texts are set on every bind, so recycled holders never show the previous row's
        // title or content.
        if (TopCheckKt.isNotNull(dataBean.getTitle())) {
            baseViewHolder.setText(com.youth.banner.R.id.title, dataBean.getTitle());
        } else {
            baseViewHolder.setText(com.youth.banner.R.id.title, "标题");
        }
        if (TopCheckKt.isNotNull(dataBean.getContent())) {
            baseViewHolder.setText(R.id.show_tv, dataBean.getContent());
        } else {
            baseViewHolder.setText(R.id.show_tv, "内容");
        }
        // A handler is attached only when a listener exists at bind time, so rows bound earlier
        // stay without one until rebound.
        if (this.btnClickListener != null) {
            TopClickKt.click(baseViewHolder.getView(R.id.ll_container), new Function1() {
                @Override
                public Object invoke(Object it) {
                    int pos = baseViewHolder.getLayoutPosition();
                    OnItemClickListener listener = getBtnListener(TitleAdapter.this);
                    if (listener != null) {
                        listener.onItemClick(pos, baseViewHolder.getView(R.id.ll_container));
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Affects only rows bound after this call, because convert reads the field while binding.
     */
    public final void setBtnClickListener(@NotNull OnItemClickListener listener) {
        this.btnClickListener = listener;
    }

}
