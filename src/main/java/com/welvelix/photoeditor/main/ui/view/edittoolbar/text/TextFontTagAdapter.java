/*
 * Renders font category tabs for a RecyclerTabLayout bound to a ViewPager and highlights the tab
 * at mSelectedPosition. A tap updates that position, reports the tag to the listener, moves the
 * pager to the same index and redraws every tab, so tab order must match page order.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class TextFontTagAdapter extends RecyclerTabLayout.Adapter<TextFontTagAdapter.ViewHolder> {

    private int mSelectedPosition = 0;
    private List<FontTagItem> fontTagDataList = new ArrayList<>();
    private OnChangeFontTagListener listener;

    public TextFontTagAdapter(ViewPager pager) {
        super(pager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_background_type_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The highlight is carried by the view's selected state, and the layout decides how a
        // selected tab looks.
        holder.textView.setSelected(mSelectedPosition == position);
        holder.textView.setText(fontTagDataList.get(position).getTagName());
    }

    @Override
    public int getItemCount() {
        return fontTagDataList.size();
    }

    /**
     * Stores the given list by reference and redraws, so tab i shows list item i.
     */
    public void setDate(List<FontTagItem> fontTagDataList) {
        this.fontTagDataList = fontTagDataList;
        refreshData();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Lets the pager side move the highlight without a tap; no listener callback fires here.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        refreshData();
    }

    public void setListener(OnChangeFontTagListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // -1 means the holder is not bound to a position, so the tap is dropped.
                if (position < 0) {
                    return;
                }
                mSelectedPosition = position;
                EasyTracker.getInstance().sendEvent("CLK_ChangeCutoutBGLabel", null);
                if (listener != null) {
                    listener.onChangeBgTag(fontTagDataList.get(mSelectedPosition), mSelectedPosition);
                }
                // The pager follows the tab only after the listener has been told of the new tag.
                getViewPager().setCurrentItem(mSelectedPosition);
                refreshData();
            });
        }
    }

    public interface OnChangeFontTagListener {

        void onChangeBgTag(FontTagItem currentTag, int selectedPosition);

    }
}
