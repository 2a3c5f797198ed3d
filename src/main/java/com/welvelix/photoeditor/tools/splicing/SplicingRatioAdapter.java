/*
 * Shows every SplicingRatioType as an icon in a RecyclerView and reports the tapped type, with its
 * position, to an OnItemClickListener. The list is built from the enum's values, so item order
 * follows the enum declaration.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.Arrays;
import java.util.List;

public class SplicingRatioAdapter extends RecyclerView.Adapter<SplicingRatioAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;

    private List<SplicingRatioType> mList;

    public SplicingRatioAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        // Positions follow declaration order: 0 is SQUARE, 1 is ONE2ONE, 2 is FOUR2THREE and 3 is
        // SIXTEEN2NINE.
        mList = Arrays.asList(SplicingRatioType.values());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splicing_ratio, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each icon comes from the type's drawable resource, loaded with the context given at
        // construction.
        holder.ratioImage.setImageDrawable(ContextCompat.getDrawable(mContext, mList.get(position).getDrawableRes()));
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ratioImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ratioImage = itemView.findViewById(R.id.iv_ratio);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; NO_POSITION means the holder is not
                    // bound to a current item, and such clicks are ignored.
                    int position = getAdapterPosition();
                    if(null != mListener && position != RecyclerView.NO_POSITION) {
                        mListener.onClicked(mList.get(position), position);
                    }
                }
            });
        }
    }

    /**
     * Implemented by SplicingFragment, which stores the ratio and updates the sort list.
     */
    public interface OnItemClickListener {
        void onClicked(SplicingRatioType ratioType, int position);
    }
}
