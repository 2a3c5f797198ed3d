/*
 * Lists popular sticker and background materials, each with a title, a rounded preview and a type
 * flag, and passes the tapped item to an optional listener. The preview comes from banner.png
 * inside the item's folder under the materials resource directory when that file exists. Otherwise
 * the remote thumbnail address from EditRequestCenter is loaded. Both paths round the corners by 9
 * dp. A type other than STICKER or BACKGROUND is reported to Crashlytics and leaves the flag image
 * as it was. The list may be null until setData, and getItemCount then reports zero.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.PopularMaterialsData;
import com.welvelix.photoeditor.main.model.PopularMaterialsType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;
import java.util.List;

public class MainPageMaterialsAdapter extends RecyclerView.Adapter<MainPageMaterialsAdapter.ViewHolder> {

    private static final ThLog gDebug = ThLog.fromClass(MainPageMaterialsAdapter.class);

    /**
     * Null until setData; getItemCount treats null as empty, and setData keeps the caller's list
     * without copying it.
     */
    private List<PopularMaterialsData> mPopularMaterialsDataList;

    /**
     * May be null; taps are ignored until setOnMainPageMaterialsClickListener is called.
     */
    private OnMainPageMaterialsClickListener mListener;

    public void setOnMainPageMaterialsClickListener(OnMainPageMaterialsClickListener listener) {
        mListener = listener;
    }

    public void setData(List<PopularMaterialsData> popularMaterialsDataList) {
        this.mPopularMaterialsDataList = popularMaterialsDataList;
        notifyDataSetChanged();
    }

    public interface OnMainPageMaterialsClickListener {

        void onItemClicked(PopularMaterialsData popularGraffitiData);
    }

    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_main_page_materials, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PopularMaterialsData popularMaterialsData = mPopularMaterialsDataList.get(position);
        holder.mTitle.setText(popularMaterialsData.getTitle());
        PopularMaterialsType popularMaterialsType = popularMaterialsData.getPopularMaterialsType();

        // Example: for resource guid "g1" the local file checked is <materials dir>/g1/banner.png.
        File resourceDir = PathHelper.getSourceDir(AssetsDirDataType.MATERIALS);
        File item = new File(resourceDir, popularMaterialsData.getResourceGuid());
        File file = new File(item, "banner.png");
        // The file check runs on every bind, so a banner stored after the first display is used
        // the next time the item is bound.
        if (file.exists()) {
            // Loading into the same view replaces any earlier request for it, so a recycled holder
            // does not get a stale preview from a slow load.
            GlideApp.with(holder.mPreviewImage).load(file)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                            Utils.dpToPx(9))))
                    .into(holder.mPreviewImage);
        } else {
            // The remote address is built by EditRequestCenter from the item's base URL and
            // thumbnail path.
            GlideApp.with(holder.mPreviewImage).load(
                    EditRequestCenter.getItemUrl(popularMaterialsData.getBaseUrl(), popularMaterialsData.getUrlPopularMaterialsThumb()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                            Utils.dpToPx(9))))
                    .into(holder.mPreviewImage);
        }

        // Only the flag image depends on the type; the title and preview are already set by this
        // point.
        switch (popularMaterialsType) {
            case STICKER:
                holder.mType.setImageResource(R.drawable.ic_vector_flag_sticker);
                break;
            case BACKGROUND:
                holder.mType.setImageResource(R.drawable.ic_vector_flag_background);
                break;
            // The flag image is not changed in this branch; the unexpected type is only recorded,
            // and the item still shows its title and preview.
            default:
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("source item err"));
                break;
        }

    }

    @Override
    public int getItemCount() {
        if (mPopularMaterialsDataList == null) {
            return 0;
        }
        return mPopularMaterialsDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPreviewImage;
        private final ImageView mType;
        private final TextView mTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPreviewImage = itemView.findViewById(R.id.iv_materials_preview);
            mType = itemView.findViewById(R.id.iv_materials_type_flag);
            mTitle = itemView.findViewById(R.id.tv_materials_title);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int adapterPosition = getAdapterPosition();
                    // getAdapterPosition is negative while the holder has no current position, and
                    // such a tap is dropped before the list is indexed.
                    if (adapterPosition >= 0) {
                        mListener.onItemClicked(mPopularMaterialsDataList.get(adapterPosition));
                    }
                }
            });

        }
    }
}
