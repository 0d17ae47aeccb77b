/*
 * Keeps a private copy of the picked images in mData. When the grid is editable and under the
 * limit, a blank ImageItem is appended as the add tile, and isAdded records that. setImages and
 * setShow rebuild this list, and getImages strips the tile back off. onBindViewHolder loads real
 * images with Glide and routes taps to the listener.
 */
package com.garvolix.seekliving.ui.internship.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images for attachment forms. While fewer than maxImgCount images are held and
 * the grid is editable, a trailing "add" tile is shown; tapping it reports position
 * IMAGE_ITEM_ADD (-1), tapping an image reports its index. isShow (read-only) hides the add tile.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    /**
     * Negative, so it never clashes with a real image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData = new ArrayList<>();
    private boolean isShow;
    /**
     * True exactly when the last entry of mData is the blank add-tile item, which the count, the
     * binding and getImages all depend on.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this(context, data, maxImgCount, false);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount, boolean isShow) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        this.isShow = isShow;
        // setImages copies the caller's list, so later changes to data do not reach the grid until
        // setImages is called again.
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /** Read-only mode: no add tile. */
    public void setShow(boolean show) {
        this.isShow = show;
        // getImages still sees the old isAdded, so it strips any existing tile before setImages
        // decides afresh whether one belongs.
        setImages(getImages());
    }

    public void setImages(List<ImageItem> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // With maxImgCount 3 and two images, isAdded is true and the grid shows three cells, the
        // last being the add tile. With three images, no tile is added.
        isAdded = !isShow && mData.size() < maxImgCount;
        if (isAdded) mData.add(new ImageItem());
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Always returns a fresh list without the add tile, so callers may change it without
        // touching the grid.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the last cell is the add tile, and only while isAdded holds.
        boolean addTile = isAdded && position == mData.size() - 1;
        if (addTile) {
            holder.ivImg.setImageResource(R.drawable.upload_image_add_icon);
        } else {
            // The placeholder shows while loading, and the same drawable is shown if the path
            // cannot be loaded.
            Glide.with(mContext).load(mData.get(position).path)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_image_bg).error(R.drawable.default_image_bg))
                    .into(holder.ivImg);
        }
        holder.itemView.setOnClickListener(v -> {
            // Real images report getAdapterPosition at tap time rather than the bound position, so
            // the index follows items that moved without a rebind.
            if (listener != null) listener.onItemClick(v, addTile ? IMAGE_ITEM_ADD : holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
