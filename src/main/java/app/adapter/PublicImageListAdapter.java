/*
 * Lists PublicBean rows in item_page_image with the content text and a Glide-loaded image, the
 * same binding as PublicImageAdapter2, with drag support from DraggableModule.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.PublicBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;

public final class PublicImageListAdapter extends BaseQuickAdapter<PublicBean, BaseViewHolder> implements DraggableModule {

    public PublicImageListAdapter() {
        super(R.layout.item_page_image);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicBean publicBean) {
        baseViewHolder.setText(R.id.tvContent, publicBean.getContent());
        // The request is tied to the adapter's context; targeting the reused ImageView replaces
        // any earlier pending load on it, so rows do not show stale images after scrolling.
        Glide.with(getContext())
                .load(publicBean.getId())
                .into((ImageView) baseViewHolder.getView(R.id.page_image));

    }
}
