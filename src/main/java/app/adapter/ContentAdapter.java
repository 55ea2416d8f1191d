package app.adapter;

import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.PublicBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d.i.a.a.a.a;
import d.i.a.a.a.f.d_2;

/**
 * 内容
 */
public final class ContentAdapter extends a<PublicBean, BaseViewHolder> implements d_2 {

    /**
     * Single-line list of PublicBean content; only tvContent is bound.
     */
    public ContentAdapter() {
        super(2131492963, null, 2, null);
    }

    @Override
    public void f(BaseViewHolder baseViewHolder, PublicBean publicBean) {
        baseViewHolder.setText(R.id.tvContent, publicBean.getContent());
    }
}
