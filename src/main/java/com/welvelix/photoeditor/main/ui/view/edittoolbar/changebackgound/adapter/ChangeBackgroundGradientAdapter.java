/*
 * Lists gradient backgrounds as rounded preview thumbnails, with a pro tag on pro items and a
 * border on the selected item. Clicks go to a listener set through a setter, and the resulting
 * selection is also written to a shared ChangeBgItemSelectorViewModel under the GRADIENT page
 * type. setSelectedIndex lets outside code move the border without a click. The selection is kept
 * as mSelectedIndex and mLastSelectedIndex, both -1 while nothing has been selected, and each
 * change rebinds both rows so their borders update.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.AngleGradientDrawable;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel.ChangeBgItemSelectorViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChangeBackgroundGradientAdapter extends RecyclerView.Adapter<ChangeBackgroundGradientAdapter.ViewHolder> {
    /**
     * The adapter owns this list; setGradientBackgroundList clears and refills it rather than
     * keeping the caller's list.
     */
    private final List<GradientBackground> gradientBackgroundList = new ArrayList<>();
    private final ChangeBgItemSelectorViewModel selectorViewModel;

    private OnChangeBackgroundGradientClickListener mListener;
    private int mSelectedIndex = -1;
    private int mLastSelectedIndex = -1;

    public ChangeBackgroundGradientAdapter(ChangeBgItemSelectorViewModel selectorViewModel) {
        this.selectorViewModel = selectorViewModel;
    }

    public void setOnBackgroundItemGradientClickListener(OnChangeBackgroundGradientClickListener listener) {
        mListener = listener;
    }

    /**
     * A full rebind is used because both the count and the content may change. The selected index
     * is left as it is, so it now points at whatever gradient sits at that position in the new
     * list.
     */
    public void setGradientBackgroundList(List<GradientBackground> gradientBackgroundList) {
        this.gradientBackgroundList.clear();
        this.gradientBackgroundList.addAll(gradientBackgroundList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_change_background_item_gradient, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GradientBackground gradientBackground = gradientBackgroundList.get(position);

        // Each bind builds a new drawable from the gradient data, and Glide draws it into the
        // preview with 8dp rounded corners.
        AngleGradientDrawable drawable = GradientBackground.toDrawable(gradientBackground);
        Glide.with(AppContext.get())
                .load(drawable)
                .transform(new RoundedCorners(SizeUtils.dp2px(8)))
                .into(holder.backgroundPreview);


        boolean shouldDisplayProIcon = gradientBackground.isPro();
        View proTipView = holder.itemView.findViewById(R.id.iv_pro_tag);
        proTipView.setVisibility(shouldDisplayProIcon ? View.VISIBLE : View.GONE);

        // Only the row at mSelectedIndex shows the border, so with -1 no row does.
        boolean selected = position == mSelectedIndex;
        holder.borderView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return gradientBackgroundList.size();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int mSelectedIndex) {
        int lastIndex = this.mSelectedIndex;
        // Setting the current index again does nothing. Moving from 2 to 5 records 2 as the last
        // index and rebinds rows 2 and 5.
        if (mSelectedIndex != lastIndex) {
            this.mLastSelectedIndex = lastIndex;
            this.mSelectedIndex = mSelectedIndex;
            notifyItemChanged(lastIndex);
            notifyItemChanged(this.mSelectedIndex);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView backgroundPreview;
        private final View borderView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            borderView = itemView.findViewById(R.id.view_border);

            itemView.setOnClickListener(v -> {
                // Same guard as the function tabs: there must be a listener, the holder must still
                // be bound, and the clicked row must not already be selected.
                if (mListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION && mSelectedIndex != getBindingAdapterPosition()) {
                    GradientBackground gradientBackground = gradientBackgroundList.get(getBindingAdapterPosition());
                    if (gradientBackground.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()) {
                        // Pro item without a license: keep the previous selection
                        mSelectedIndex = mLastSelectedIndex;
                        AngleGradientDrawable drawable = GradientBackground.toDrawable(gradientBackground);
                        // The listener still receives the clicked gradient and its position, so
                        // the host can react to the locked item.
                        mListener.onItemClicked(drawable, gradientBackground, getBindingAdapterPosition());
                    } else {
                        mLastSelectedIndex = mSelectedIndex;
                        // Example: with row 1 selected, tapping row 4 sets the last index to 1 and
                        // the selection to 4; the listener gets 4, then rows 1 and 4 rebind.
                        mSelectedIndex = getBindingAdapterPosition();
                        AngleGradientDrawable drawable = GradientBackground.toDrawable(gradientBackground);
                        mListener.onItemClicked(drawable, gradientBackground, mSelectedIndex);
                    }
                    notifyItemChanged(mLastSelectedIndex);
                    notifyItemChanged(mSelectedIndex);
                }
                // This runs on every click, including those the guard above ignored, and records 0
                // and the current mSelectedIndex for the GRADIENT page.
                if (selectorViewModel != null) {
                    selectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.GRADIENT, 0, mSelectedIndex);
                }
            });
        }
    }
    /**
     * Receives a drawable freshly built from the clicked gradient, the gradient itself, and an
     * index that depends on which branch above made the call.
     */
    public interface OnChangeBackgroundGradientClickListener {
        void onItemClicked(Drawable drawable, GradientBackground gradientBackground, int index);
    }
}
