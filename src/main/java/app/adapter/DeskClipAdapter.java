/*
 * Binds desk-clip rows into item_desk_clip rows, and each row's sfolder_id decides both its look
 * and what a tap does. Rows with sfolder_id zero show clip_cb and open TaiBenFolderActivity when
 * tapped. Other rows show order_view and pass taps to btnClickListener with a type string. Both
 * kinds pass morePic taps to moreListener. Hosts must set the listeners before rows bind, because
 * convert attaches handlers only for listeners present at that moment. getSelectedItems rebuilds
 * the shared selectedItems list from every data row, and clearSelected and resetData empty it.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.DeskClipBean;
import com.solnevik.tomato.ui.activity.TaiBenFolderActivity;
import com.solnevik.tomato.utils.DateUtil;
import com.solnevik.tomato.utils.TopCheckKt;
import com.solnevik.tomato.utils.TopClickKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeskClipAdapter extends BaseQuickAdapter<DeskClipBean.DataBean, BaseViewHolder> implements DraggableModule {
    @Nullable
    public OnMoreClickListener moreListener = null;
    @Nullable
    public OnItemClickListener btnClickListener;
    @NotNull
    public List<DeskClipBean.DataBean> selectedItems = new ArrayList();

    public DeskClipAdapter() {
        // Passes null initial data, so the adapter starts with no rows until data is set through
        // the base adapter.
        super(R.layout.item_desk_clip, null);
    }

    /**
     * These static accessors let the anonymous click handlers in convert reach the adapter's
     * context and current listeners when the tap happens.
     */
    public static final Context getAdapterContext(DeskClipAdapter adapter) {
        return adapter.getContext();
    }

    public static final OnItemClickListener getBtnClickListener(DeskClipAdapter adapter) {
        return adapter.btnClickListener;
    }

    public static final OnMoreClickListener getMoreListener(DeskClipAdapter adapter) {
        return adapter.moreListener;
    }

    public interface OnMoreClickListener{
        /**
         * bizType is "taiben" when the tapped row has a non-zero sfolder_id and "deskClip" when it
         * is zero.
         */
        void onItemClick(int position, View view, String bizType);
    }

    /** The folders (sfolder_id 0) of the list, gathered from all its rows, bound or not. */
    @NotNull
    public final List<DeskClipBean.DataBean> getSelectedItems() {
        // Clearing first stops repeated calls from stacking duplicates. Example: rows with
        // sfolder_ids [0, 5, 0] give a list holding the first and third rows.
        this.selectedItems.clear();
        for (DeskClipBean.DataBean item : getData()) {
            if (item.getSfolder_id() == 0) {
                this.selectedItems.add(item);
            }
        }
        return this.selectedItems;
    }

    /**
     * Empties the folders gathered; getSelectedItems gathers them again.
     */
    public final void clearSelected() {
        this.selectedItems.clear();
    }

    /** Empties the list shown and the folders gathered from it. */
    public final void resetData() {
        // Empties the backing list in place before notifyDataSetChanged, so the redraw counts zero
        // rows.
        getData().clear();
        clearSelected();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeskClipBean.DataBean dataBean) {
        // Every branch sets text because holders are recycled. Without the else branches, a row
        // lacking a title or content would show the previous row's text. The title falls back to
        // fixed placeholder text and the content to an empty string.
        if (TopCheckKt.isNotNull(dataBean.getTitle())) {
            baseViewHolder.setText(com.youth.banner.R.id.title, dataBean.getTitle());
        } else {
            baseViewHolder.setText(com.youth.banner.R.id.title, "标题");
        }
        if (TopCheckKt.isNotNull(dataBean.getContent())) {
            baseViewHolder.setText(R.id.show_tv, dataBean.getContent());
        } else {
            baseViewHolder.setText(R.id.show_tv, "");
        }
        // debug text, result is not used
        Intrinsics.stringPlus("convert: ++++++++++++", dataBean.getSfolder_id());
        // Both views are set in each branch so a recycled holder never keeps the other kind of
        // row's visibility.
        if (dataBean.getSfolder_id() != 0) {
            ((ImageView) baseViewHolder.getView(R.id.clip_cb)).setVisibility(View.GONE);
            ((LinearLayout) baseViewHolder.getView(R.id.order_view)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) baseViewHolder.getView(R.id.order_view)).setVisibility(View.GONE);
            ((ImageView) baseViewHolder.getView(R.id.clip_cb)).setVisibility(View.VISIBLE);
        }
        // create_time holds a number as text, which is parsed to a long for
        // DateUtil.getCurrentTimeLong. A non-numeric value makes Long.parseLong throw
        // NumberFormatException during binding.
        if (TopCheckKt.isNotNull(dataBean.getCreate_time())) {
            String createTime = dataBean.getCreate_time();
            baseViewHolder.setText(com.youth.banner.R.id.time, DateUtil.getCurrentTimeLong(Long.parseLong(createTime)));
        } else {
            baseViewHolder.setText(com.youth.banner.R.id.time, "创建时间");
        }
        // Handlers go on the card, suspension and camera views only if a listener exists when this
        // row binds. Rows bound before setBtnClickListener get none until they are bound again.
        if (this.btnClickListener != null) {
            TopClickKt.click(baseViewHolder.getView(R.id.card_Layout), new Function1() {
                @Override
                public Object invoke(Object it) {
                    // The position is read at tap time rather than at bind time, so it follows
                    // rows moved by dragging or by inserts made after binding.
                    int pos = baseViewHolder.getLayoutPosition();
                    if (dataBean.getSfolder_id() != 0) {
                        OnItemClickListener listener = getBtnClickListener(DeskClipAdapter.this);
                        if (listener != null) {
                            // The suspension and camera handlers also pass the card_Layout view,
                            // not the tapped view. The type string is the only thing that tells
                            // the three apart.
                            listener.onItemClick(pos, baseViewHolder.getView(R.id.card_Layout), "taiben");
                        }
                    } else {
                        // The id extra is sent as a string built from getId, together with the
                        // row's title. A zero-sfolder_id row does this from each of the four
                        // tappable views.
                        Intent intent = new Intent(getAdapterContext(DeskClipAdapter.this), TaiBenFolderActivity.class);
                        intent.putExtra("id", "" + dataBean.getId());
                        intent.putExtra("title", dataBean.getTitle());
                        getAdapterContext(DeskClipAdapter.this).startActivity(intent);
                    }
                    return Unit.INSTANCE;
                }
            });
            // Works like the card handler, but non-zero rows report the type "suspension".
            TopClickKt.click(baseViewHolder.getView(R.id.suspension), new Function1() {

                @Override
                public Object invoke(Object it) {
                    int pos = baseViewHolder.getLayoutPosition();
                    if (dataBean.getSfolder_id() != 0) {
                        OnItemClickListener listener = getBtnClickListener(DeskClipAdapter.this);
                        if (listener != null) {
                            listener.onItemClick(pos, baseViewHolder.getView(R.id.card_Layout), "suspension");
                        }
                    } else {
                        Intent intent = new Intent(getAdapterContext(DeskClipAdapter.this), TaiBenFolderActivity.class);
                        intent.putExtra("id", "" + dataBean.getId());
                        intent.putExtra("title", dataBean.getTitle());
                        getAdapterContext(DeskClipAdapter.this).startActivity(intent);
                    }
                    return Unit.INSTANCE;
                }
            });
            // Works like the card handler, but non-zero rows report the type "camera".
            TopClickKt.click(baseViewHolder.getView(R.id.camera), new Function1() {

                @Override
                public Object invoke(Object it) {
                    int pos = baseViewHolder.getLayoutPosition();
                    if (dataBean.getSfolder_id() != 0) {
                        OnItemClickListener listener = getBtnClickListener(DeskClipAdapter.this);
                        if (listener != null) {
                            listener.onItemClick(pos, baseViewHolder.getView(R.id.card_Layout), "camera");
                        }
                    } else {
                        Intent intent = new Intent(getAdapterContext(DeskClipAdapter.this), TaiBenFolderActivity.class);
                        intent.putExtra("id", "" + dataBean.getId());
                        intent.putExtra("title", dataBean.getTitle());
                        getAdapterContext(DeskClipAdapter.this).startActivity(intent);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        // Attached whether or not any listener is set. It acts only for zero-sfolder_id rows, so
        // taps here on other rows do nothing.
        TopClickKt.click(baseViewHolder.getView(R.id.ll_container), new Function1() {

            @Override
            public Object invoke(Object it) {
                int pos = baseViewHolder.getLayoutPosition();
                if (dataBean.getSfolder_id() == 0) {
                    Intent intent = new Intent(getAdapterContext(DeskClipAdapter.this), TaiBenFolderActivity.class);
                    intent.putExtra("id", "" + dataBean.getId());
                    intent.putExtra("title", dataBean.getTitle());
                    getAdapterContext(DeskClipAdapter.this).startActivity(intent);
                }
                return Unit.INSTANCE;
            }
        });
        // Unlike the other handlers, this one reports rows of both kinds. The bizType string tells
        // the listener which kind was tapped.
        if (this.moreListener != null) {
            TopClickKt.click(baseViewHolder.getView(R.id.morePic), new Function1() {

                @Override
                public Object invoke(Object it) {
                    int pos = baseViewHolder.getLayoutPosition();
                    if (dataBean.getSfolder_id() != 0) {
                        OnMoreClickListener listener = getMoreListener(DeskClipAdapter.this);
                        if (listener != null) {
                            listener.onItemClick(pos, baseViewHolder.getView(R.id.morePic), "taiben");
                        }
                    } else {
                        OnMoreClickListener listener = getMoreListener(DeskClipAdapter.this);
                        if (listener != null) {
                            listener.onItemClick(pos, baseViewHolder.getView(R.id.morePic), "deskClip");
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Affects only rows bound after this call, because convert checks the field while binding.
     */
    public final void setBtnClickListener(@NotNull OnItemClickListener listener) {
        this.btnClickListener = listener;
    }

    public final void setMoreListener(@NotNull OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * type is "taiben", "suspension" or "camera", depending on which view of a
         * non-zero-sfolder_id row was tapped.
         */
        void onItemClick(int position, @NotNull View view, @NotNull String type);
    }
}
