/*
 * Shows a row of text-formatting buttons in a RecyclerView (direction, alignment, case, bold,
 * italic, underline and blank spacers) and tracks which of them are selected. Direction, alignment
 * and case are each one-of-a-group choices kept in single-entry lists, while bold, italic and
 * underline are independent toggles. A tap updates that state in the view holder's click handler,
 * rebinds every row, then reports the tapped type and the three toggle flags to the listener. The
 * public setters push state in from outside without calling the listener. setData swaps the list
 * without notifying, so it is called before the list is shown or followed by a refresh.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TextAlignAdapter extends RecyclerView.Adapter<TextAlignAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData; setData may also store null, which
     * getItemCount treats as 0 too.
     */
    private List<TextAlignType> mTextAlignTypeList = new ArrayList<>();

    private OnTextAlignClickListener mListener;

    /**
     * Each selection list holds at most one entry because every writer clears it before adding, so
     * contains() acts as an equality test and an empty list means nothing in that group is
     * highlighted.
     */
    private final List<TextAlignType> mSelectedTextDirectionList = new ArrayList<>();
    private final List<TextAlignType> mSelectedTextAlignmentList = new ArrayList<>();
    private final List<TextAlignType> mSelectedTextCapsList = new ArrayList<>();

    private boolean isBold = false;
    private boolean isItalic = false;
    private boolean isUnderLine = false;
    /**
     * When true, the underline row shows a cover layer, and tapping it shows a limit toast instead
     * of toggling underline.
     */
    private boolean isUsedRatio = false;

    public void setOnTextAlignClickListener(OnTextAlignClickListener listener) {
        mListener = listener;
    }

    public void setData(List<TextAlignType> textAlignTypeList) {
        mTextAlignTypeList = textAlignTypeList;
    }

    /**
     * Only the row at position 0 is rebound here; other rows pick up the new cover-layer state at
     * their next bind.
     */
    public void setUsedRatio(boolean usedRatio) {
        isUsedRatio = usedRatio;
        notifyItemChanged(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_tool_bar_text_align_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The shared views are reset to their default state first because a recycled holder may
        // still carry the spacer or cover-layer visibility of the row it showed before.
        TextAlignType textAlignType = mTextAlignTypeList.get(position);

        int imageRes = textAlignType.getImageRes();
        BitmapUtils.setImageViewVectorRes(holder.mImageView, imageRes);
        holder.emptyView.setVisibility(View.GONE);
        holder.flContentContainer.setVisibility(View.VISIBLE);
        holder.coverLayerView.setVisibility(View.GONE);

        // Each group is highlighted from its own state; for example, with CENTER in the alignment
        // list the CENTER row shows its background while LEFT and RIGHT hide theirs.
        switch (textAlignType) {
            case HORIZONTAL:
            case VERTICAL:
                holder.mIvSelectedBg.setVisibility(mSelectedTextDirectionList.contains(textAlignType) ? View.VISIBLE : View.GONE);
                break;
            case LEFT:
            case CENTER:
            case RIGHT:
                holder.mIvSelectedBg.setVisibility(mSelectedTextAlignmentList.contains(textAlignType) ? View.VISIBLE : View.GONE);
                break;
            case CAPS_DEFAULT:
            case CAPS_CAPITAL:
            case CAPS_LOWER_CASE:
            case CAPS_CAP_FIRST_LETTER:
                holder.mIvSelectedBg.setVisibility(mSelectedTextCapsList.contains(textAlignType) ? View.VISIBLE : View.GONE);
                break;
            case BOLD:
                holder.mIvSelectedBg.setVisibility(isBold ? View.VISIBLE : View.GONE);
                break;
            case ITALIC:
                holder.mIvSelectedBg.setVisibility(isItalic ? View.VISIBLE : View.GONE);
                break;
            case UNDER_LINE:
                // The cover layer is set independently of the selection background, so an
                // underline row can show both at once.
                holder.coverLayerView.setVisibility(isUsedRatio ? View.VISIBLE : View.GONE);
                holder.mIvSelectedBg.setVisibility(isUnderLine ? View.VISIBLE : View.GONE);
                break;
            case VOID:
                // A VOID row shows only the empty spacer and hides the whole icon container.
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.flContentContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (mTextAlignTypeList == null) {
            return 0;
        }
        return mTextAlignTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        return mTextAlignTypeList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout flContentContainer;
        private final View emptyView;
        private final ImageView mImageView;
        private final ImageView mIvSelectedBg;
        private final View coverLayerView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            flContentContainer = itemView.findViewById(R.id.fl_fun_container);
            emptyView = itemView.findViewById(R.id.view_empty);
            mImageView = itemView.findViewById(R.id.iv_text_align_image);
            mIvSelectedBg = itemView.findViewById(R.id.iv_text_align_image_bg);
            coverLayerView = itemView.findViewById(R.id.view_text_align_cover_layer);
            // While no listener is set the tap is ignored entirely, so no selection state changes
            // either.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getBindingAdapterPosition returns -1 when the holder is no longer bound to a
                    // position; such a click is dropped.
                    int adapterPosition = getBindingAdapterPosition();
                    if (adapterPosition >= 0) {
                        TextAlignType textAlignType = mTextAlignTypeList.get(adapterPosition);
                        switch (textAlignType) {
                            case HORIZONTAL:
                            case VERTICAL:
                                // Picking HORIZONTAL or VERTICAL replaces the previous direction,
                                // so the group behaves like radio buttons.
                                mSelectedTextDirectionList.clear();
                                mSelectedTextDirectionList.add(textAlignType);
                                break;
                            case LEFT:
                            case CENTER:
                            case RIGHT:
                                mSelectedTextAlignmentList.clear();
                                mSelectedTextAlignmentList.add(textAlignType);
                                break;
                            case BOLD:
                                isBold = !isBold;
                                break;
                            case ITALIC:
                                isItalic = !isItalic;
                                break;
                            case UNDER_LINE:
                                // Returning here skips both the refresh and the listener call, so
                                // a blocked underline tap changes nothing except showing the
                                // toast.
                                if(isUsedRatio){
                                    ToastUtils.showToast(v.getContext(), v.getContext().getString(R.string.text_function_used_under_line_limit_tip));
                                    return;
                                }
                                isUnderLine = !isUnderLine;
                                break;
                            case CAPS_DEFAULT:
                            case CAPS_CAPITAL:
                            case CAPS_LOWER_CASE:
                            case CAPS_CAP_FIRST_LETTER:
                                mSelectedTextCapsList.clear();
                                mSelectedTextCapsList.add(textAlignType);
                                break;
                            default:
                                break;
                        }
                        // Every row is rebound because a tap can move the highlight between rows
                        // of the same group; VOID and other unlisted types still reach the
                        // listener, with the flags unchanged.
                        notifyDataSetChanged();

                        // The flags are passed after the toggle, so the first BOLD tap reports
                        // isBold as true.
                        mListener.onItemClicked(textAlignType, adapterPosition, isBold, isItalic, isUnderLine);
                    }
                }
            });
        }
    }

    /**
     * These host-side setters update state and rebind all rows without calling the listener, so
     * state pushed in from outside is not echoed back through the click callback.
     */
    public void setSelectedTextDirection(TextAlignType textAlignType) {
        mSelectedTextDirectionList.clear();
        mSelectedTextDirectionList.add(textAlignType);
        notifyDataSetChanged();
    }

    public void setSelectedTextAlignment(TextAlignType textAlignType) {
        mSelectedTextAlignmentList.clear();
        mSelectedTextAlignmentList.add(textAlignType);
        notifyDataSetChanged();
    }

    public void setSelectedTextCaps(TextAlignType textAlignType) {
        mSelectedTextCapsList.clear();
        mSelectedTextCapsList.add(textAlignType);
        notifyDataSetChanged();
    }

    public void setBold(boolean select) {
        isBold = select;
        notifyDataSetChanged();
    }

    public void setItalic(boolean select) {
        isItalic = select;
        notifyDataSetChanged();
    }

    public void setUnderLine(boolean select) {
        isUnderLine = select;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped type, its adapter position, and the bold, italic and underline states as
     * they stand after the tap's update.
     */
    public interface OnTextAlignClickListener {
        void onItemClicked(@NonNull TextAlignType textAlignType,
                           int position,
                           boolean isBold,
                           boolean isItalic,
                           boolean isUnderLine);
    }
}
