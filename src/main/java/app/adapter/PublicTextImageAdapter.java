/*
 * Binds PublicBean rows into item_public_text_image rows. Each row's content goes into content_tv,
 * and Glide loads the row's getId value into the picture view.
 */
package app.adapter;

import android.widget.ImageView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.PublicBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class PublicTextImageAdapter extends BaseQuickAdapter<PublicBean, BaseViewHolder> implements DraggableModule {
    public PublicTextImageAdapter() {
        super(R.layout.item_public_text_image, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicBean publicBean) {
        // Set on every bind so a recycled row never keeps the previous row's text.
        baseViewHolder.setText(R.id.content_tv, publicBean.getContent());
        Glide.with(getContext()).load(publicBean.getId()).into((ImageView) baseViewHolder.getView(R.id.picture));
    }
}
