/*
 * Lists locally held background, sticker and font resources as rows, each with a name, an info
 * line, a pro badge and a thumbnail loaded with Glide. refreshData replaces the whole list and
 * removeItem drops one entry. onBindViewHolder branches on each item's StoreCenterType, casts it
 * to the matching subclass and reads that subclass's data; showResImageFromUrl then picks the
 * image view. The view holder reads the shared mList when a click happens and passes the item to
 * OnItemClickListener. Row taps are passed on only for non-font items, while delete taps are
 * passed on for every type.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ViewResManagerItemBinding;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.resmanager.BackgroundRes;
import com.welvelix.photoeditor.main.model.resmanager.FontRes;
import com.welvelix.photoeditor.main.model.resmanager.LocalResManager;
import com.welvelix.photoeditor.main.model.resmanager.StickerRes;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Manager all resources
 */
public class ResManagerAdapter extends RecyclerView.Adapter<ResManagerAdapter.ResItemViewHolder> {
    /**
     * The adapter owns this list: refreshData copies elements into it, so later changes to the
     * caller's list do not reach the adapter until the next refresh.
     */
    private final List<LocalResManager> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ResItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewResManagerItemBinding binding = ViewResManagerItemBinding.inflate(layoutInflater, parent, false);
        return new ResItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ResItemViewHolder holder, int position) {
        LocalResManager resManager = mList.get(position);
        StoreCenterType type = resManager.getStoreCenterType();
        String resUrl = "";
        String resInfo = "";
        // Every branch below overwrites this default, so the badge always reflects the item's own
        // locked flag.
        boolean isLocked = true;
        // Precondition: any item whose type is neither BACKGROUND nor STICKER must be a FontRes,
        // because the final else branch casts without checking.
        if (type == StoreCenterType.BACKGROUND) {
            BackgroundRes backgroundRes = (BackgroundRes) resManager;
            BackgroundItemGroup backgroundItemGroup = backgroundRes.getData();
            resUrl = EditRequestCenter.getItemUrl(backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getUrlBanner());
            isLocked = backgroundItemGroup.isLocked();
            List<String> backgroundChildPaths = backgroundItemGroup.getBackgroundChildPaths();
            // A null or empty child list counts as 0. The lowercase type name and this count are
            // the format arguments, e.g. "background" and 12.
            int resSize = CollectionUtils.isEmpty(backgroundChildPaths) ? 0 : backgroundChildPaths.size();
            holder.binding.tvResName.setText(backgroundItemGroup.getNick());
            resInfo = holder.itemView.getContext().getString(R.string.text_res_item_info, type.name().toLowerCase(), resSize);
            holder.binding.tvResInfo.setText(resInfo);
        } else if (type == StoreCenterType.STICKER) {
            StickerRes stickerRes = (StickerRes) resManager;
            StickerItemGroup stickerItemGroup = stickerRes.getData();
            resUrl = EditRequestCenter.getItemUrl(stickerItemGroup.getBaseUrl(), stickerItemGroup.getUrlBanner());
            isLocked = stickerItemGroup.isLocked();
            List<String> stickerPaths = stickerItemGroup.getStickerChildPaths();
            int resSize = CollectionUtils.isEmpty(stickerPaths) ? 0 : stickerPaths.size();
            holder.binding.tvResName.setText(stickerItemGroup.getNick());
            resInfo = holder.itemView.getContext().getString(R.string.text_res_item_info, type.name().toLowerCase(), resSize);
            holder.binding.tvResInfo.setText(resInfo);
        } else {
            FontRes fontRes = (FontRes) resManager;
            FontDataItem fontDataItem = fontRes.getData();
            resUrl = EditRequestCenter.getItemUrl(fontDataItem.getBaseUrl(), fontDataItem.getThumb());
            isLocked = fontDataItem.isLocked();
            holder.binding.tvResName.setText(fontDataItem.getNick());
            // The font info line comes from the size of the file on disk, not from a count of
            // child items like the other two types.
            long fontFileSize = getFontFileSize(fontDataItem.getPath());
            if (fontFileSize > 0) {
                // Set to VISIBLE explicitly because a recycled holder may still be GONE from an
                // earlier font row whose file was missing.
                holder.binding.tvResInfo.setVisibility(View.VISIBLE);
                // Bytes are shown as kilobytes with two decimals, e.g. 51200 bytes / 1024 gives
                // "50.00 KB". The default locale decides the decimal separator.
                resInfo = String.format(Locale.getDefault(), "%.2f KB", ((double) fontFileSize) / 1024.0);
                holder.binding.tvResInfo.setText(resInfo);
            } else {
                holder.binding.tvResInfo.setVisibility(View.GONE);
            }
        }
        showResImageFromUrl(holder, resUrl, type);
        holder.binding.ivProFlag.setVisibility(isLocked ? View.VISIBLE : View.GONE);
    }

    /**
     * indexOf matches by equals and removes only the first match. An item not in the list is
     * ignored, and only the removed row is notified so the others keep their views.
     */
    public void removeItem(LocalResManager resManager) {
        int position = mList.indexOf(resManager);
        if (position >= 0) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Font rows use ivFontImage and all other types use ivImage. Both visibilities are set on
     * every bind so a recycled holder never shows the wrong view.
     */
    private void showResImageFromUrl(ResItemViewHolder holder, String fileUrl, StoreCenterType type) {
        if (type == StoreCenterType.FONT) {
            holder.binding.ivImage.setVisibility(View.GONE);
            holder.binding.ivFontImage.setVisibility(View.VISIBLE);
            GlideApp.with(AppContext.get()).load(fileUrl).into(holder.binding.ivFontImage);
        } else {
            holder.binding.ivImage.setVisibility(View.VISIBLE);
            holder.binding.ivFontImage.setVisibility(View.GONE);
            GlideApp.with(AppContext.get()).load(fileUrl).into(holder.binding.ivImage);
        }
    }

    /**
     * Only the last path segment is used, e.g. "a/b/Roboto.ttf" becomes "Roboto.ttf", which is
     * looked up in the font source directory. The method returns 0 when that file does not exist.
     */
    private long getFontFileSize(String path) {
        String[] fontNames = path.split("/");
        String fontUrl = fontNames[fontNames.length - 1];
        File file = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), fontUrl);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and copies rather than keeping the reference, then redraws every row because nothing
     * tracks which items changed.
     */
    public void refreshData(List<LocalResManager> managerList) {
        mList.clear();
        mList.addAll(managerList);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(LocalResManager resManager);

        void onDelete(LocalResManager resManager);
    }

    final class ResItemViewHolder extends RecyclerView.ViewHolder {
        final ViewResManagerItemBinding binding;

        public ResItemViewHolder(ViewResManagerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The range check drops clicks that land while the row has no valid position, for
            // example during a removal animation (-1) or after the list shrank.
            binding.getRoot().setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                LocalResManager resManager = mList.get(position);
                // Font rows are not openable; only background and sticker items reach onItemClick.
                if (mOnItemClickListener != null && resManager != null && resManager.getStoreCenterType() != StoreCenterType.FONT) {
                    mOnItemClickListener.onItemClick(resManager);
                }
            });
            // onDelete only notifies the listener. The row stays visible until removeItem or
            // refreshData is called.
            binding.ivDelete.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                LocalResManager resManager = mList.get(position);
                if (mOnItemClickListener != null && resManager != null) {
                    mOnItemClickListener.onDelete(resManager);
                }
            });
        }

    }
}
