/*
 * Binds PublicBean rows into item_public_image by handing each row's getId value to Glide, which
 * loads it into the picture view. No text is set and no tap handling is attached.
 */
package app.adapter;

import android.widget.ImageView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.PublicBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class PublicImageAdapter extends BaseQuickAdapter<PublicBean, BaseViewHolder> implements DraggableModule {
    public PublicImageAdapter() {
        super(R.layout.item_public_image, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicBean publicBean) {
        Glide.with(getContext()).load(publicBean.getId()).into((ImageView) baseViewHolder.getView(R.id.picture));
    }
}
