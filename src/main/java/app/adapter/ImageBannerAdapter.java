/*
 * Shows a list of Integer values as banner pages. onCreateHolder builds a bare ImageView for each
 * page and wraps it in ImageHolder. onBindView unboxes each value and has Glide load it into that
 * view. Because Glide's load receives an Integer, each value is treated as a drawable resource ID.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageBannerAdapter extends BannerAdapter<Integer, ImageBannerAdapter.ImageHolder> {


    public static final class ImageHolder extends RecyclerView.ViewHolder {
        @NotNull
        public ImageView imageView;

        @NotNull
        public final ImageView getImageView() {
            return this.imageView;
        }

        public ImageHolder(@NotNull View view) {
            super(view);
            // The item view is cast to ImageView, so this holder expects the bare ImageView that
            // onCreateHolder builds.
            this.imageView = (ImageView) view;
        }
    }

    public ImageBannerAdapter(@NotNull List<Integer> imageUrls) {
        super(imageUrls);
    }

    @Override
    @NotNull
    public ImageHolder onCreateHolder(@Nullable ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageView imageView = new ImageView(context);
        // MATCH_PARENT in both directions makes the image fill the page, and CENTER_CROP scales it
        // to cover the page, cropping the overflow.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    public void bindView(@NotNull ImageHolder holder, int data, int position, int size) {
        Glide.with(holder.itemView).load(data).into(holder.getImageView());
    }

    @Override
    public void onBindView(ImageHolder holder, Integer data, int position, int size) {
        // Unboxes the value, so a null list element throws NullPointerException here.
        bindView(holder, data.intValue(), position, size);
    }
}
