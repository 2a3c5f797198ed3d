/*
 * Adapts a list of aspect-ratio choices into a RecyclerView row of icon and label cells. The
 * selected cell's icon is tinted with the select colour and its label is marked selected. A tap
 * stores the new index, redraws every cell and reports the type and index to the click listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;

public class RatioItemAdapter extends RecyclerView.Adapter<RatioItemAdapter.ViewHolder> {

    private Context mAppContext;
    private List<RatioType> mRatioTypeList;
    /**
     * Starts at 0, so the first ratio is highlighted until setSelectIndex or a tap changes it. A
     * value of -1 leaves every cell unhighlighted.
     */
    private int mSelectedIndex;
    private OnRatioItemClickListener mListener;

    public void setOnRatioItemClickListener(OnRatioItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Takes the application context from AppContext and keeps the caller's list reference for
     * colours, strings and binding.
     */
    public void setData(List<RatioType> ratioTypeList) {
        mAppContext = AppContext.get();
        mRatioTypeList = ratioTypeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_ratio_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Each cell is sized to the parent's measured width divided by 5.75. For example, a 1080
        // px parent gives 187 px cells, so about five and three-quarter cells fit on screen.
        int width = parent.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = (int) (width / 5.75f);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RatioType type = mRatioTypeList.get(position);
        int res = type.getImageRes();
        BitmapUtils.setImageViewVectorRes(holder.imageView, res);
        // The icon tint and the label's selected state both come from the same check, so the two
        // always agree.
        boolean needSelect = position == mSelectedIndex;
        int selectColor = R.color.edit_ratio_normal_color;
        if (needSelect) {
            selectColor = R.color.edit_ratio_select_color;
        }
        holder.imageView.setColorFilter(ContextCompat.getColor(mAppContext, selectColor));
        holder.textView.setText(mAppContext.getString(type.getTextRes()));
        holder.textView.setSelected(needSelect);
    }

    @Override
    public int getItemCount() {
        if (mRatioTypeList == null) {
            return 0;
        }
        return mRatioTypeList.size();
    }

    /**
     * Ids come from the enum constant's hashCode. RatioModelItem turns on stable ids, and that
     * value stays fixed for the life of the process.
     */
    @Override
    public long getItemId(int position) {
        RatioType ratioType = mRatioTypeList.get(position);
        return ratioType.hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView textView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ratio_image);
            textView = itemView.findViewById(R.id.iv_ratio_text);
            // The selection changes only when a click listener is set. Without one, the tap does
            // nothing, not even the highlight. Tapping the selected cell again still redraws
            // everything and calls the listener.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    final int position = getBindingAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    mSelectedIndex = position;
                    notifyDataSetChanged();
                    mListener.onItemClicked(mRatioTypeList.get(mSelectedIndex), mSelectedIndex);
                }
            });
        }
    }

    public interface OnRatioItemClickListener {
        void onItemClicked(RatioType type, int index);
    }

    /**
     * Redraws every cell. Out-of-range values, including -1, highlight nothing.
     */
    public void setSelectIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }
}
