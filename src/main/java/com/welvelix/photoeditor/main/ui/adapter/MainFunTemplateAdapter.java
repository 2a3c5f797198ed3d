/*
 * Shows poster templates as a horizontal strip of fixed-width cards, each with a thumbnail and a
 * badge for locked items. setPosterItemList supplies both the list and the Context that Glide
 * loads with, then rebinds every row. Binding prefers a thumbnail already stored on disk and falls
 * back to a remote URL. A tap hands the tapped row's PosterItem to OnTemplateClickListener.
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
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.warkiz.tickseekbar.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFunTemplateAdapter extends RecyclerView.Adapter<MainFunTemplateAdapter.MainFunTemplateViewHolder> {

    /**
     * Used by Glide in onBindViewHolder and assigned only in setPosterItemList; the list starts
     * empty, so no row is bound before that call sets it.
     */
    private Context mAppContext;
    private List<PosterItem> posterItemList = new ArrayList<>();

    private OnTemplateClickListener onTemplateClickListener;

    @NonNull
    @Override
    public MainFunTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_fun_template_adapter, parent, false);
        // Width left for cards is the parent's measured width minus five 8dp gaps and 18dp more,
        // and dividing it by 2.8 below fits two full cards plus part of a third. For a 1080px
        // parent at density 3: 1080 - 5*24 - 54 = 906, and 906 / 2.8 gives 323px after the int
        // cast.
        int dw = parent.getMeasuredWidth() - SizeUtils.dp2px(AppContext.get(), 8f) * 5 - SizeUtils.dp2px(AppContext.get(), 18f);
        View rootView = view.findViewById(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = (int) (dw / 2.8f);
        rootView.setLayoutParams(layoutParams);
        return new MainFunTemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainFunTemplateViewHolder holder, int position) {
        PosterItem posterItem = posterItemList.get(position);
        if (posterItem != null) {
            if (posterItem.isLocked()) {
                holder.ivPro.setVisibility(View.VISIBLE);
            } else {
                holder.ivPro.setVisibility(View.GONE);
            }
            // The poster's files sit in a folder named by its guid under the poster source
            // directory. The small thumbnail there is the data item's name plus .jpg.
            File file = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), posterItem.getGuid());
            File smallThumbFile = new File(file, posterItem.getDataItem().getName() + ".jpg");
            // A thumbnail on disk is loaded directly, with no network fetch. Otherwise the URL is
            // built from the item's base URL and small-thumb path. Both paths show the same
            // placeholder while loading.
            if (smallThumbFile.exists()) {
                GlideApp.with(mAppContext).load(smallThumbFile).placeholder(R.drawable.ic_vector_poster_place_holder).into(holder.ivIcon);
            } else {
                String url = EditRequestCenter.getItemUrl(posterItem.getBaseUrl(), posterItem.getUrlSmallThumb());
                GlideApp.with(mAppContext).load(url).placeholder(R.drawable.ic_vector_poster_place_holder).into(holder.ivIcon);
            }
        }
    }

    public void setPosterItemList(Context context, List<PosterItem> posterItemList) {
        this.mAppContext = context;
        this.posterItemList = posterItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return posterItemList.size();
    }

    public void setOnTemplateClickListener(OnTemplateClickListener onTemplateClickListener) {
        this.onTemplateClickListener = onTemplateClickListener;
    }

    public class MainFunTemplateViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final ImageView ivPro;

        public MainFunTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPro = itemView.findViewById(R.id.iv_pro);
            ivIcon = itemView.findViewById(com.welvelix.license.R.id.iv_icon);
            itemView.setOnClickListener(view -> {
                // Taps on a row with no bound position (NO_POSITION) are dropped. Otherwise the
                // item at that position goes to the listener, if one is set.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onTemplateClickListener != null) {
                    onTemplateClickListener.onTemplateClick(posterItemList.get(position));
                }
            });
        }
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(PosterItem posterItem);
    }
}
