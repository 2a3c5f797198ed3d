/*
 * Shows seven grid layout icons in a list and draws the tapped one with its highlighted drawable.
 * On the first bind it lazily builds two parallel lists of SpecificationContent, one from the
 * plain drawable array and one from the highlighted array, plus a list of selection flags. Binding
 * picks plain or highlighted for each position from those flags, or from the "first" flag read
 * through nineGridImageEditorActivity before anything is tapped. A tap notifies the listener
 * first, then moves the selection and rebinds every item.
 */
package com.welvelix.photoeditor.tools.ninegrid.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridImageEditorActivity;
import com.welvelix.photoeditor.tools.ninegrid.info.SpecificationContent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.SpecificationHolder> {
    private final NineGridImageEditorActivity nineGridImageEditorActivity = new NineGridImageEditorActivity();
    private final List<SpecificationContent> mSpecList = new ArrayList<>();
    /**
     * Plain icons; index i must match index i of mImgResourceClick, and getItemCount uses this
     * array's length, so both arrays must keep the same length (seven).
     */
    private final int[] mImgResource = new int[]{
            R.drawable.ic_nine_grid_image_editor_grid_2x1, R.drawable.ic_nine_grid_image_editor_grid_3x1, R.drawable.ic_nine_grid_image_editor_grid_3x2,
            R.drawable.ic_nine_grid_image_editor_grid_3x3, R.drawable.ic_nine_grid_image_editor_grid_4x3, R.drawable.ic_nine_grid_image_editor_grid_5x3,
            R.drawable.ic_nine_grid_image_editor_grid_6x3
    };
    private final List<SpecificationContent> mSpecListClick = new ArrayList<>();
    private final int[] mImgResourceClick = new int[]{
            R.drawable.ic_nine_grid_image_editor_grid_2x1_1, R.drawable.ic_nine_grid_image_editor_grid_3x1_1,
            R.drawable.ic_nine_grid_image_editor_grid_3x2_1, R.drawable.ic_nine_grid_image_editor_grid_3x3_1,
            R.drawable.ic_nine_grid_image_editor_grid_4x3_1, R.drawable.ic_nine_grid_image_editor_grid_5x3_1,
            R.drawable.ic_nine_grid_image_editor_grid_6x3_1
    };
    /**
     * Selection flags by position. Both initList and initListClick append one false per item, so
     * after init it holds fourteen entries, of which only the first seven are read.
     */
    private final List<Boolean> isClick = new ArrayList<>();

    private SpecificationAdapter.OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public SpecificationAdapter.SpecificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cut_spec, parent, false);
        return new SpecificationHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(SpecificationAdapter.SpecificationHolder holder, int position) {
        // mSpecList is empty only before the first bind, so the lists are built exactly once, when
        // the first item is bound.
        if (mSpecList.isEmpty()) {
            initList();
            initListClick();
        }
        boolean first = nineGridImageEditorActivity.isFirst();
        SpecificationContent specificationContent = mSpecList.get(position);
        SpecificationContent specificationContentClick = mSpecListClick.get(position);
        // A tapped item always wins. Otherwise, while the first flag is set, only position 0 is
        // highlighted, and binding it clears the flag so later binds show plain icons until
        // something is tapped.
        if (isClick.get(position)) {
            holder.ivItem.setImageResource(specificationContentClick.getImgResource());
        } else if (first) {
            if (holder.getAdapterPosition() == 0) {
                holder.ivItem.setImageResource(specificationContentClick.getImgResource());
                nineGridImageEditorActivity.setFirst(false);
            } else {
                holder.ivItem.setImageResource(specificationContent.getImgResource());
            }
        } else {
            holder.ivItem.setImageResource(specificationContent.getImgResource());
        }

        holder.ivVip.setVisibility(View.INVISIBLE);

        // The click handler is attached only if a listener was set before binding; it captures
        // this bind's position.
        if (mOnItemClickListener != null) {
            holder.ivCard.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(view, position);
                // Clears every flag, including the extra seven, so that exactly one position stays
                // selected.
                for (int i = 0; i < isClick.size(); i++) {
                    isClick.set(i, false);
                }
                isClick.set(position, true);
                // Rebinds the whole list so the previously highlighted icon reverts to its plain
                // drawable.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return mImgResource.length;
    }

    public void setOnItemClickListener(SpecificationAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    private void initList() {

        for (int i = 0; i < mImgResource.length; i++) {
            SpecificationContent spec;
            // Position 0 is the only plain entry built with its second constructor flag set to
            // true.
            if (i == 0)
                spec = new SpecificationContent(false, true, mImgResource[i]);
            else
                spec = new SpecificationContent(false, false, mImgResource[i]);
            mSpecList.add(spec);
            isClick.add(false);
        }
    }

    private void initListClick() {
        for (int i : mImgResourceClick) {
            SpecificationContent spec = new SpecificationContent(false, false, i);
            mSpecListClick.add(spec);
            isClick.add(false);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the card that takes clicks, the icon that is swapped, and the badge that
     * onBindViewHolder always hides.
     */
    public static final class SpecificationHolder extends RecyclerView.ViewHolder {
        private final CardView ivCard;
        private final AppCompatImageView ivItem;
        private final AppCompatImageView ivVip;

        public SpecificationHolder(@NonNull View itemView) {
            super(itemView);
            ivCard = itemView.findViewById(R.id.iv_activity_image_editor_grid_button);
            ivItem = itemView.findViewById(R.id.iv_activity_image_editor_grid_button_image);
            ivVip = itemView.findViewById(R.id.iv_activity_image_editor_grid);
        }
    }
}
