/*
 * Binds each PublicBean's content text into an item_content row; DraggableModule lets
 * BaseQuickAdapter enable drag reordering of these rows.
 */
package app.adapter;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.PublicBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;

/**
 * 内容
 */
public final class ContentAdapter extends BaseQuickAdapter<PublicBean, BaseViewHolder> implements DraggableModule {

    public ContentAdapter() {
        super(R.layout.item_content);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicBean publicBean) {
        // Runs on every bind, so a recycled holder always shows the current bean's text.
        baseViewHolder.setText(R.id.tvContent, publicBean.getContent());
    }
}
