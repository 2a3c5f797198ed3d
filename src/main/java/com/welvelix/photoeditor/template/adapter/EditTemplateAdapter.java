/*
 * Binds a list of template entries to item views that show a Glide-loaded thumbnail, a name, a pro
 * badge and a download progress bar, and tracks one selected position. setData replaces the list
 * and rebuilds a guid-to-index map. updateDownloadState uses that map to find and refresh a single
 * row as progress arrives, and resetDownloadProgressExcept returns other in-flight rows to the
 * not-downloaded state. A selection change, from a tap or from setCurrentPosition, rebinds the old
 * and new rows so only one shows the selected frame, then reports the chosen item to the
 * registered listener.
 */
package com.welvelix.photoeditor.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 编辑风格条目适配器
 */
public class EditTemplateAdapter extends RecyclerView.Adapter<EditTemplateAdapter.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditTemplateAdapter");

    private final Context mContext;
    /**
     * Selected row index; -1 means no row draws the selected frame until a tap or
     * setCurrentPosition picks one.
     */
    private int mCurrentPosition = -1;

    private final List<TemplateListItemData> mTemplateList = new ArrayList<>();
    /**
     * Maps each template guid to its index in mTemplateList so download updates find their row
     * without a scan; it is rebuilt by setData and matches only the current list.
     */
    private final Map<String, Integer> mGuidIndexMap = new HashMap<>();
    private OnTemplateClickListener listener;

    /**
     * Thumbnail decode size in pixels, converted once from 60 by 80 dp so every bind requests the
     * same size.
     */
    private final int mTargetWidth;

    private final int mTargetHeight;

    public EditTemplateAdapter(Context context) {
        mContext = context;
        mTargetWidth = SizeUtils.dp2px(60);
        mTargetHeight = SizeUtils.dp2px(80);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged by getItemId rather
        // than by position.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public EditTemplateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_edit_template_item,
                parent, false);
        return new EditTemplateAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull EditTemplateAdapter.ViewHolder holder, int position) {
        TemplateListItemData item = mTemplateList.get(position);

        String thumbUrl = item.getThumb();
        gDebug.d("==> item template thumb url:" + thumbUrl);
        // Decodes the thumbnail center-cropped to the 60x80 dp target in RGB_565, which uses 2
        // bytes per pixel instead of 4, and shows the placeholder until it loads.
        Glide.with(mContext)
                .load(thumbUrl)
                .centerCrop()
                .override(mTargetWidth, mTargetHeight)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                .into(holder.mIvStyle);

        holder.mIvName.setText(item.getNick());
        // The background is set in both branches because a recycled view would otherwise keep the
        // frame from the row it showed before.
        if (mCurrentPosition == position) {
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
        } else {
            holder.itemView.setBackground(null);
        }
        if (item.isVip()) {
            holder.mProImage.setVisibility(View.VISIBLE);
        } else {
            holder.mProImage.setVisibility(View.GONE);
        }
        // The bar follows the item's download state only while the item still needs downloading;
        // otherwise it is hidden.
        if (item.isNeedDownload()) {
            DownloadState state = item.getDownloadState();
            switch (state) {
                case UN_DOWNLOAD:
                    // Resetting to UNDOWNLOAD and hiding the bar clears progress left over from a
                    // cancelled download or from a recycled view.
                    holder.mDownloadBar.setState(DownloadProgressBar.State.UNDOWNLOAD);
                    holder.mDownloadBar.setVisibility(View.GONE);
                    break;
                case DOWNLOADING:
                    holder.mDownloadBar.setVisibility(View.VISIBLE);
                    // Only the progress is pushed here; the bar's state is left as it was.
                    holder.mDownloadBar.setProgress(item.getDownloadProgress());
                    break;
                case DOWNLOADED:
                    holder.mDownloadBar.setState(DownloadProgressBar.State.DOWNLOADED);
                    // Clearing the flag makes later binds of this row take the else branch and
                    // hide the bar; this bind leaves the bar's visibility unchanged.
                    item.setNeedDownload(false);
                    break;
            }
        } else {
            holder.mDownloadBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTemplateList.isEmpty() ? 0 : mTemplateList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the guid's hash, so a template keeps the same id after setData
        // reorders the list.
        return mTemplateList.get(position).getGuid().hashCode();
    }

    /**
     * Copies the entries into the adapter's own list. If two entries share a guid, the map keeps
     * the index of the later one.
     */
    public void setData(List<TemplateListItemData> data) {
        mTemplateList.clear();
        mTemplateList.addAll(data);

        mGuidIndexMap.clear();
        for (int i = 0; i < mTemplateList.size(); i++) {
            mGuidIndexMap.put(mTemplateList.get(i).getGuid(), i);
        }

        notifyDataSetChanged();
    }

    /**
     * Guids not in the current list are ignored. Example: the guid at index 4 with DOWNLOADING and
     * 40 stores both values on the item and rebinds only row 4, whose bar then shows 40.
     */
    public void updateDownloadState(String guid, DownloadState state, int progress) {
        Integer index = mGuidIndexMap.get(guid);
        if (index == null) {
            return;
        }
        int position = index;
        TemplateListItemData item = mTemplateList.get(position);
        item.setDownloadState(state);
        item.setDownloadProgress(progress);
        notifyItemChanged(position);
    }

    /**
     * Returns each row that is still downloading to UN_DOWNLOAD with progress 0, except the one
     * whose guid matches interfaceGuid ignoring case; a null guid resets all of them.
     */
    public void resetDownloadProgressExcept(String interfaceGuid) {
        for (int i = 0; i < mTemplateList.size(); i++) {
            TemplateListItemData item = mTemplateList.get(i);
            if (!item.isNeedDownload()) {
                continue;
            }

            if (item.getDownloadState() != DownloadState.DOWNLOADING) {
                continue;
            }

            if (interfaceGuid != null && interfaceGuid.equalsIgnoreCase(item.getGuid())) {
                continue;
            }

            item.setDownloadState(DownloadState.UN_DOWNLOAD);
            item.setDownloadProgress(0);
            notifyItemChanged(i);
        }
    }

    /**
     * Selection set from code: rebinds the old and new rows and, for a non-negative position,
     * reports that item to the listener as a tap would; -1 clears the selection with no callback.
     * Example: moving from 2 to 5 rebinds rows 2 and 5 and reports item 5.
     */
    public void setCurrentPosition(int position) {
        if (position != mCurrentPosition) {
            int lastSelectPos = mCurrentPosition;
            mCurrentPosition = position;
            if (lastSelectPos >= 0) {
                notifyItemChanged(lastSelectPos);
            }
            if (position >= 0) {
                notifyItemChanged(position);
            }
            if (mCurrentPosition > -1) {
                if (listener != null) {
                    listener.onItemClick(mTemplateList.get(mCurrentPosition));
                }
            }
        }
    }

    public void setOnTemplateItemClickListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateClickListener {
        void onItemClick(TemplateListItemData item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvStyle;
        private final TextView mIvName;
        private final ImageView mProImage;
        private final DownloadProgressBar mDownloadBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mDownloadBar = itemView.findViewById(R.id.dpb_item_download);
            // A tap on the row that is already selected, or on a row with no bound position (-1),
            // is ignored; otherwise the selection moves and the listener is told.
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (position == -1 || position == mCurrentPosition) {
                    return;
                }
                int lastSelectPos = mCurrentPosition;
                mCurrentPosition = position;
                if (lastSelectPos >= 0) {
                    notifyItemChanged(lastSelectPos);
                }
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onItemClick(mTemplateList.get(position));
                }
            });
        }
    }
}
