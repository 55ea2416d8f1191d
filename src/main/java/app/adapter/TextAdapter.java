/*
 * Binds desk-clip rows into item_text rows showing only each row's title, or fixed placeholder
 * text when isNotNull rejects the title. A host sets btnClickListener through setBtnClickListener,
 * and rows bound after that report taps on ll_container. The reported position is the row's layout
 * position at tap time, so it follows rows that were dragged.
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

public final class TextAdapter extends BaseQuickAdapter<DeskClipBean.DataBean, BaseViewHolder> implements DraggableModule {
    @Nullable
    public OnItemClickListener btnClickListener;
    @NotNull
    public List<DeskClipBean.DataBean> selectedItems = new ArrayList();

    public TextAdapter() {
        super(R.layout.item_text, null);
    }

    @Nullable
    public static final OnItemClickListener getBtnListener(TextAdapter adapter) {
        return adapter.btnClickListener;
    }

    public interface OnItemClickListener{
        /**
         * Receives the row's layout position at tap time and the ll_container view of that row.
         */
        void onItemClick(int position, View view);
    }

    public final void clearSelected() {
        this.selectedItems.clear();
    }

    /** Empties the list shown. */
    public final void clearData() {
        // Clears the backing list in place before notifyDataSetChanged, so the redraw sees zero
        // rows.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeskClipBean.DataBean dataBean) {
        if (TopCheckKt.isNotNull(dataBean.getTitle())) {
            baseViewHolder.setText(com.youth.banner.R.id.text, dataBean.getTitle());
        } else {
            baseViewHolder.setText(com.youth.banner.R.id.text, "标题");
        }
        // A row bound while no listener is set gets no tap handler until it is bound again.
        if (this.btnClickListener != null) {
            TopClickKt.click(baseViewHolder.getView(R.id.ll_container), new Function1() {
                @Override
                public Object invoke(Object it) {
                    int pos = baseViewHolder.getLayoutPosition();
                    OnItemClickListener listener = getBtnListener(TextAdapter.this);
                    if (listener != null) {
                        listener.onItemClick(pos, baseViewHolder.getView(R.id.ll_container));
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Reaches only rows bound after this call, since convert checks the field during binding.
     */
    public final void setBtnClickListener(@NotNull OnItemClickListener listener) {
        this.btnClickListener = listener;
    }

}
