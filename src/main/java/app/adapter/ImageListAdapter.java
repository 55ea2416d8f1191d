/*
 * Binds Integer items into item_image rows, with Glide loading each value into the image view as a
 * drawable resource. DraggableModule lets the library's drag module be attached to reorder the
 * rows.
 */
package app.adapter;

import android.widget.ImageView;

import com.solnevik.tomato.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ImageListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> implements DraggableModule {
    public ImageListAdapter(){
        super(R.layout.item_image, null);
    }

    public void loadImage(BaseViewHolder holder, int item) {
        Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.image));
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer num) {
        // Unboxing means a null element throws NullPointerException before Glide is called.
        loadImage(baseViewHolder, num.intValue());
    }
}
