/*
 * Lists downloadable text watermarks as thumbnails, each with a lock badge, a download icon or
 * progress bar, and a selection marker. The caller supplies the TextWatermarkData list through
 * setData and drives the marker with setSelectedIndex. A tap stores the tapped index and hands
 * that item to the listener. Download progress arrives through updateProgress, which writes the
 * value into the matching items and asks RecyclerView to rebind those rows. The payload overload
 * of onBindViewHolder can instead refresh only the progress bar when it is given a non-empty
 * payload.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

import java.util.List;

public class TextWatermarkContentAdapter extends RecyclerView.Adapter<TextWatermarkContentAdapter.ViewHolder> {

    private List<TextWatermarkData> mTextWatermarkDataList;

    private TextWatermarkContentAdapter.OnTextWatermarkContentClickListener mListener;

    /**
     * A value of -1 means no row shows the selection marker.
     */
    private int mSelectedIndex = -1;

    public void setOnTextWatermarkContentClickListener(TextWatermarkContentAdapter.OnTextWatermarkContentClickListener listener) {
        mListener = listener;
    }

    public void setData(List<TextWatermarkData> textWatermarkDataList) {
        // The list is kept by reference, and updateProgress later changes its items in place.
        // Unlike TextItemAdapter.setData, this method redraws every row at once.
        mTextWatermarkDataList = textWatermarkDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_watermark_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // With no payload the row is fully rebound. With any payload only the progress bar is
        // touched, and only while the item is DOWNLOADING.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新下载进度
            TextWatermarkData watermarkData = mTextWatermarkDataList.get(position);
            if (watermarkData.getDownloadState() == DownloadState.DOWNLOADING) {
                int progress = watermarkData.getDownloadProgress();
                // A negative stored progress is shown as 1, so -1 becomes 1, while 0 and positive
                // values pass through unchanged.
                progress = progress < 0 ? 1 : progress;
                holder.downloadProgressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextWatermarkData watermarkData = mTextWatermarkDataList.get(position);

        String resUrl = EditRequestCenter.getItemUrl(watermarkData.getBaseUrl(), watermarkData.getThumb());

        //加载预览图
        GlideApp.with(AppContext.get())
                .load(resUrl)
                .placeholder(R.drawable.ic_vector_store_placeholder_banner)
                .into(holder.imagePreview);

        // 是否是显示锁
        if (watermarkData.isLocked()) {
            holder.ivPro.setVisibility(View.VISIBLE);
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }

        // Holders are recycled, so the download icon is hidden first and shown again only for
        // UN_DOWNLOAD items.
        holder.downloadImage.setVisibility(View.GONE);
        // 不同状态, 显示不同进度条
        switch (watermarkData.getDownloadState()) {
            case UN_DOWNLOAD:
                holder.downloadImage.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);
                holder.downloadProgressBar.setVisibility(View.GONE);
                break;
            case DOWNLOADING:
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADING);
                int progress = watermarkData.getDownloadProgress();
                progress = progress < 0 ? 1 : progress;
                holder.downloadProgressBar.setProgress(progress);
                break;
            case DOWNLOADED:
                holder.downloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                break;
        }

        // The marker depends only on mSelectedIndex, so it changes on screen only when a row is
        // rebound.
        if (mSelectedIndex == position) {
            holder.viewSelectFlag.setVisibility(View.VISIBLE);
        } else {
            holder.viewSelectFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTextWatermarkDataList == null ? 0 : mTextWatermarkDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow TextWatermarkData.hashCode, which depends only on guid, so two items
        // with the same guid get the same id.
        return mTextWatermarkDataList.get(position).hashCode();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Any value is accepted. An index outside 0..count-1, such as -1, leaves every marker
        // hidden.
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void updateProgress(String resourceGuid, int progress) {
        // Before setData the list is null and the update is dropped. The scan does not stop at the
        // first hit, so every item whose guid matches, ignoring case, gets the progress. A null
        // resourceGuid matches none. notifyItemRangeChanged is called without a payload, so each
        // changed row takes the full bind path.
        if (mTextWatermarkDataList != null) {
            for (int i = 0; i < mTextWatermarkDataList.size(); i++) {
                TextWatermarkData data = mTextWatermarkDataList.get(i);
                if (data.getGuid().equalsIgnoreCase(resourceGuid)) {
                    data.setDownloadProgress(progress);
                    notifyItemRangeChanged(i, 1);
                }
            }
        }
    }

    public interface OnTextWatermarkContentClickListener {
        void onItemClicked(TextWatermarkData watermarkData, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imagePreview;
        private final DownloadProgressBar downloadProgressBar;
        private final View viewSelectFlag;
        private final ImageView downloadImage;
        private final AppCompatImageView ivPro;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imagePreview = itemView.findViewById(R.id.iv_watermark_preview);
            downloadProgressBar = itemView.findViewById(R.id.cpb_watermark_downloading);
            viewSelectFlag = itemView.findViewById(R.id.view_selected);
            downloadImage = itemView.findViewById(R.id.iv_watermark_content_item_download);
            ivPro = itemView.findViewById(R.id.iv_text_watermark_pro_flag);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getAdapterPosition gives -1 for a row with no current position, and such
                    // taps do nothing.
                    int currentSelectedIndex = getAdapterPosition();
                    if (currentSelectedIndex >= 0) {

                        // 设置选中背景色
                        mSelectedIndex = currentSelectedIndex;

                        // The tap records the index but calls no notify method itself.
                        // onBindViewHolder reflects the new index on each row's next bind.
                        mListener.onItemClicked(mTextWatermarkDataList.get(mSelectedIndex), mSelectedIndex);
                    }
                }
            });
        }
    }
}
