/*
 * Shows a row of aspect-ratio images taken from RatioType entries and reports which one is tapped.
 * setData supplies the list but does not notify, so it has to come before the rows are laid out or
 * be followed by a refresh. The adapter keeps no selection of its own. A click refreshes every row
 * and passes the tapped type and its position to the listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;

import java.util.List;

public class StartEditRatioAdapter extends RecyclerView.Adapter<StartEditRatioAdapter.RatioViewHolder>{

    private List<RatioType> mRatioTypeList;

    private Context mAppContext;

    public void setData(Context appContext, List<RatioType> ratioTypeList){
        // Only the application context is kept, so holding the adapter does not hold an Activity.
        mAppContext=appContext.getApplicationContext();
        mRatioTypeList=ratioTypeList;
    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_start_edit_ratio,parent,false);
        return new RatioViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        int image = mRatioTypeList.get(position).getImageRes();
        holder.imageView.setImageResource(image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return mRatioTypeList == null ?0:mRatioTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry's hashCode; RecyclerView uses it only when stable ids are
        // enabled.
        return mRatioTypeList.get(position).hashCode();
    }

    class RatioViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imageView;

        private RatioViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_ratio_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens without a listener. The position is read at click time, and
                    // a negative value such as NO_POSITION ends the click before the list is
                    // indexed.
                    if(mListener!=null){
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition < 0) {
                            return;
                        }

                        notifyDataSetChanged();
                        mListener.onItemClicked(mRatioTypeList.get(adapterPosition),adapterPosition);
                    }
                }
            });
        }
    }


    private OnRatioItemClickListener mListener;

    public void setOnRatioItemClickListener(OnRatioItemClickListener listener){
        mListener = listener;
    }



    public interface OnRatioItemClickListener{
        void onItemClicked(RatioType type, int position);
    }
}
