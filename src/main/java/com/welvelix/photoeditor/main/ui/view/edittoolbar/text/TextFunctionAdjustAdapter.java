/*
 * Lists every TextAdjustFunctionType value in enum order as a row of text tabs and keeps one
 * selected, starting with the first. A tap moves the selection, rebinds only the old and new rows,
 * and passes the chosen type to the listener given at construction.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class TextFunctionAdjustAdapter extends RecyclerView.Adapter<TextFunctionAdjustAdapter.FunctionViewHolder> {

    /**
     * A fixed list built from the enum, so position i holds the value with ordinal i and the list
     * never changes size.
     */
    private final List<TextAdjustFunctionType> adjustFunctionTypeList = List.of(TextAdjustFunctionType.values());
    private int mSelectedIndex = 0;
    /**
     * The previous selection, kept only so its row can be rebound on a tap.
     */
    private int mLastSelectedIndex = -1;
    private final OnFunctionClickListener onFunctionClickListener;

    public TextFunctionAdjustAdapter(OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_text_function_adjust, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        holder.tvAdjustName.setText(adjustFunctionTypeList.get(position).getAdjustName());
        holder.tvAdjustName.setSelected(mSelectedIndex == position);
    }

    @Override
    public int getItemCount() {
        return adjustFunctionTypeList.size();
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView tvAdjustName;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            tvAdjustName = itemView.findViewById(R.id.tv_adjust_function_name);

            itemView.setOnClickListener(v -> {
                if (getBindingAdapterPosition() < 0) {
                    return;
                }
                mLastSelectedIndex = mSelectedIndex;
                mSelectedIndex = getBindingAdapterPosition();
                // Only the two affected rows are rebound. Example: with 0 selected, a tap on 2
                // rebinds rows 0 and 2; a tap on the selected row rebinds that one row twice.
                notifyItemChanged(mLastSelectedIndex);
                notifyItemChanged(mSelectedIndex);
                if (onFunctionClickListener != null) {
                    onFunctionClickListener.onFunctionClick(adjustFunctionTypeList.get(mSelectedIndex));
                }
            });
        }
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(TextAdjustFunctionType adjustFunctionType);
    }

}
