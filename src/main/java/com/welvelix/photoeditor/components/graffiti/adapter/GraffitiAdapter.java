/*
 * Shows a row of graffiti tool icons from a list of GraffitiType. Each icon uses its "on" image
 * when selected and its "off" image otherwise. mSelectedPosition holds the selection, is changed
 * by setSelectIndex or a tap, and each change redraws the whole list. Taps are handled only while
 * a listener is set; they store the new selection first and then report the type and position.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiType;

import java.util.ArrayList;
import java.util.List;

public class GraffitiAdapter extends RecyclerView.Adapter<GraffitiAdapter.ViewHolder> {

    /**
     * 数据
     */
    private List<GraffitiType> mGraffitiTypeList = new ArrayList<>();

    /**
     * 选择页
     */
    private int mSelectedPosition;

    private OnGraffitiItemClickListener mListener;

    /**
     * 构造函数
     *
     * @param filters  数据
     */
    public GraffitiAdapter(List<GraffitiType> filters) {
        mGraffitiTypeList = filters;
    }

    /**
     * 选择监听
     *
     * @param listener 监听类
     */
    public void setOnGraffitiItemClickListener(OnGraffitiItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public GraffitiAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_graffiti_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GraffitiAdapter.ViewHolder viewHolder, int position) {
        GraffitiType filter = mGraffitiTypeList.get(position);
        // For example, with selection 1, row 1 uses getDrawableResOn while rows 0 and 2 use
        // getDrawableResOff.
        int imageSource = (mSelectedPosition == position ? filter.getDrawableResOn() : filter.getDrawableResOff());
        viewHolder.mImageGraffiti.setImageResource(imageSource);
    }

    @Override
    public int getItemCount() {
        // The constructor and setter store whatever list they are given, so a null list yields
        // zero rows here.
        if (mGraffitiTypeList == null) {
            return 0;
        }
        return mGraffitiTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the GraffitiType's int hashCode widened to long.
        return mGraffitiTypeList.get(position).hashCode();
    }

    /**
     * 设置选中的位置
     *
     * @param index 位置索引
     */
    public void setSelectIndex(int index) {
        // There is no range check. An index outside the list draws every icon in its off state.
        mSelectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * 设置涂鸦类型的数据
     *
     * @param graffitiTypeList 涂鸦类型列表
     */
    public void setGraffitiTypeList(List<GraffitiType> graffitiTypeList) {
        mGraffitiTypeList = graffitiTypeList;
        notifyDataSetChanged();
    }

    /**
     * 选择接口
     */
    public interface OnGraffitiItemClickListener {
        /**
         * 图标点击
         *
         * @param graffitiType 图标数据
         * @param position 选择的位置
         */
        void onItemClicked(GraffitiType graffitiType, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageGraffiti;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageGraffiti = itemView.findViewById(R.id.iv_brush_and_eraser);
            itemView.setOnClickListener(v -> {
                // Without a listener, a tap does nothing and does not even change the selection.
                if (mListener != null) {
                    // getAdapterPosition gives -1 for an unbound holder. That -1 is still stored,
                    // but no redraw or callback follows.
                    mSelectedPosition = getAdapterPosition();
                    if (mSelectedPosition > -1) {
                        // The redraw is requested before the callback, so the listener runs with
                        // the new selection already stored.
                        notifyDataSetChanged();
                        mListener.onItemClicked(mGraffitiTypeList.get(mSelectedPosition), mSelectedPosition);
                    }
                }
            });
        }
    }
}
