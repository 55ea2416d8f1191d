package app.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.PublicBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d.h.a.b_2;
import d.i.a.a.a.a;
import d.i.a.a.a.f.d_2;

public final class PublicImageAdapter2 extends a<PublicBean, BaseViewHolder> implements d_2 {

    /**
     * Uses the same row layout as PublicImageListAdapter, so both need page_image and tvContent.
     */
    public PublicImageAdapter2() {
        super(2131492959, null, 2, null);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void f(BaseViewHolder baseViewHolder, PublicBean publicBean) {
        baseViewHolder.setText(R.id.tvContent, publicBean.getContent());
        b_2.t(m())
                .t(publicBean.getId())
                .r0((ImageView) baseViewHolder.getView(R.id.page_image));

    }
}
