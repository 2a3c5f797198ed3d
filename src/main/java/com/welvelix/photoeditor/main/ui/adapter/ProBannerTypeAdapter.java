/*
 * Feeds a banner carousel that can scroll without end, with one entry per ProBannerType constant,
 * each shown as an image with a caption. The item count is reported as Integer.MAX_VALUE, and each
 * bind maps its position back onto the fixed list with modulo, so the entries repeat in order as
 * the user scrolls.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.ProBannerType;

import java.util.Arrays;
import java.util.List;

public class ProBannerTypeAdapter extends RecyclerView.Adapter<ProBannerTypeAdapter.ViewHolder> {
    private final Context mAppContext;
    private final List<ProBannerType> mProBannerTypeList;

    public ProBannerTypeAdapter(@NonNull Context context) {
        // Keeps the application context rather than the context passed in, so the adapter does not
        // hold on to the caller's context.
        mAppContext = context.getApplicationContext();
        // The list follows the declaration order of the enum constants, and that order is the
        // order in which banners repeat.
        mProBannerTypeList = Arrays.asList(ProBannerType.values());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_pro, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        /*
         * Wrap the position around the list size so the items repeat.
         * For example: mProBannerTypeList.size() = 3, when position = 4, then adjustPosition = 1
         * */
        final int adjustPosition = position % mProBannerTypeList.size();
        int drawableResId = mProBannerTypeList.get(adjustPosition).getDrawableRes();
        int stringResId = mProBannerTypeList.get(adjustPosition).getTextRes();

        ImageView imageView = holder.mImageProType;
        imageView.setImageResource(drawableResId);

        TextView textView = holder.mTextProType;
        textView.setText(stringResId);
    }

    @Override
    public int getItemCount() {
        // ViewPager's number of items setting to a large value can support infinite scrolling.
        return mProBannerTypeList == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return mProBannerTypeList.get(position).hashCode();
    }

    /**
     * Looks up the image and caption views once per inflated layout so binds can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageProType;
        private final TextView mTextProType;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageProType = itemView.findViewById(R.id.iv_pro_item_image);
            mTextProType = itemView.findViewById(R.id.tv_pro_item_text);
        }
    }
}
