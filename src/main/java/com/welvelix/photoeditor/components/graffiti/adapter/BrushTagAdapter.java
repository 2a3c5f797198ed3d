/*
 * Supplies the tab labels for a RecyclerTabLayout tied to a ViewPager, with one tab per
 * PicBrushGroupInfo plus one extra. Each label depends only on its position: positions 1 and 2
 * have fixed strings, and every other position gets the basic label. mSelectedPosition marks the
 * highlighted tab. A tap updates it and moves the pager, while setSelectedPosition lets the owner
 * sync it from outside. Every change redraws all tabs through refreshData.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushGroupInfo;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BrushTagAdapter extends RecyclerTabLayout.Adapter<BrushTagAdapter.ViewHolder> {

    private List<PicBrushGroupInfo> mPicBrushGroupInfoList= new ArrayList<>();

    private static final ThLog gDebug = ThLog.createCommonLogger("BrushTagAdapter");

    private int mSelectedPosition = 0;

    public BrushTagAdapter(ViewPager viewpager) {
        super(viewpager);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_graffiti_type_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label text ignores the list contents. For example, with two groups there are three
        // tabs: 0 is basic, 1 is style, and 2 is text paint.
        if (position == 1){
            holder.textView.setText(R.string.graffiti_style);
        }else if (position == 2 ){
            holder.textView.setText(R.string.graffiti_text_paint_name);
        }else {
            holder.textView.setText(R.string.graffiti_basic_tag);
        }
        // The selected state on the text view lets state-based resources mark the current tab.
        holder.textView.setSelected(position == mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        // This is the same size-plus-one count that BrushTypeAdapter.getCount uses, so tabs and
        // pages line up by index.
        return (mPicBrushGroupInfoList.size() + 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final AppCompatTextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_graffiti_type_tag);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A negative position means the holder is no longer bound, so the tap is ignored.
                if (position < 0) {
                    return;
                }
                mSelectedPosition = position;
                // The pager is moved to the tapped index so that the page follows the tab.
                getViewPager().setCurrentItem(mSelectedPosition);
                refreshData();
            });
        }
    }

    /**
     * The list is replaced, its size is logged, and all tabs are redrawn. The size call needs a
     * non-null list.
     */
    public void setDate(List<PicBrushGroupInfo> picBrushGroupInfoList){
        mPicBrushGroupInfoList = picBrushGroupInfoList;
        gDebug.d("mPicBrushGroupInfoList size = " + mPicBrushGroupInfoList.size());
        refreshData();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        refreshData();
    }
}
