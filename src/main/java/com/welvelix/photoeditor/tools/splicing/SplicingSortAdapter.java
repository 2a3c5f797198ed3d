/*
 * Adapter for the reorder list, where each row shows a bitmap under the current ratio, a delete
 * button and a drag handle. Its photo and bitmap lists are the caller's own objects, set by
 * setData, and each move or removal here changes both at the same index so they stay aligned. Taps
 * on delete and touches on the handle go to an OnItemTouchListener, which starts drags or handles
 * deletes, while ItemTouchHelper reports moves back through onItemMove. Until setData is called
 * the list has no rows.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Photo;

import java.util.Collections;
import java.util.List;

public class SplicingSortAdapter extends RecyclerView.Adapter<SplicingSortAdapter.SplicingViewHolder>
        implements ItemTouchMoveListener{
    /**
     * Held by reference, so swaps here also reorder the caller's list.
     */
    private List<Photo> mPhotoList; 
    private List<Bitmap> mBitmapList;
    /**
     * Null until setRatio is first called; binding then leaves the image's ratio settings as they
     * are.
     */
    private SplicingRatioType mCurrentSplicingRatioType;

    private OnItemTouchListener mListener;

    public SplicingSortAdapter(OnItemTouchListener listener) {
        super();
        mListener = listener;
    }

    /**
     * Stores the lists without copying them and rebinds every row.
     */
    public void setData(List<Photo> photoList, List<Bitmap> bitmapList) {
        mPhotoList = photoList;
        mBitmapList = bitmapList;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int startPosition, int endPosition) {
        // Both lists are swapped at the same positions, e.g. moving 0 to 1 swaps the first two
        // photos and the first two bitmaps.
        Collections.swap(mPhotoList, startPosition, endPosition);
        Collections.swap(mBitmapList, startPosition, endPosition);
        notifyItemMoved(startPosition, endPosition);
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Removes the same index from both lists so photo i still matches bitmap i.
        mPhotoList.remove(position);
        mBitmapList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    @NonNull
    @Override
    public SplicingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splicing_sort, parent,
                false);
        SplicingViewHolder viewHolder = new SplicingViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SplicingViewHolder holder, int position) {
        if (null != mCurrentSplicingRatioType) {
            // SQUARE turns ratio change off on the image; other types pass their width and height,
            // e.g. 4 and 3 for FOUR2THREE.
            if (mCurrentSplicingRatioType == SplicingRatioType.SQUARE) {
                holder.image.setNeedChange(false);
            } else {
                holder.image.setNeedChange(true);
                holder.image.setRatio(mCurrentSplicingRatioType.getWidth(), mCurrentSplicingRatioType.getHeight());
            }
        }
        holder.image.setImageBitmap(mBitmapList.get(position));

        // Listeners are set on each bind so they refer to the holder being bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.delete.getVisibility() == View.VISIBLE) {
                    // The item may have been moved since it was bound, so use its current position.
                    int currentPosition = holder.getAdapterPosition();
                    if (null != mListener && currentPosition != RecyclerView.NO_POSITION) {
                        mListener.onStartClick(holder, currentPosition);
                    }
                }
            }
        });

        holder.more.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A drag starts as soon as the handle is touched down, since long-press drag is
                // disabled in the callback.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (holder.more.getVisibility() == View.VISIBLE) {
                        if (null != mListener) {
                            mListener.onStartDrag(holder);
                        }
                    }
                }

                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts bitmaps, so rows appear only after setData; the photo list may be longer than
        // this count.
        return null == mBitmapList ? 0 : mBitmapList.size();
    }

    public void setRatio(SplicingRatioType type) {
        // Every row is rebound so all images take the new ratio.
        mCurrentSplicingRatioType = type;
        notifyDataSetChanged();
    }


    public class SplicingViewHolder extends RecyclerView.ViewHolder {

        private ImageView delete;
        private RatioImageView image;
        private ImageView more;

        SplicingViewHolder(@NonNull View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.iv_image_delete);
            image = itemView.findViewById(R.id.iv_image);
            more = itemView.findViewById(R.id.iv_image_more);

            // Keeps these holders out of the recycled view pool.
            setIsRecyclable(false);
        }
    }
}
