/*
 * Shows a list whose position 0 is a "restore original" row and whose later positions each show
 * the effect at list index position - 1. Selecting an effect, by a tap or by
 * setCurrentSelectedIndex, checks for its local resource file: if the file exists the listener's
 * onClickLightFxItem runs at once, otherwise onStartDownload fires and downloadItemResource
 * fetches the file. The progress, success and failure callbacks update item state and refresh
 * rows. mCurrentSelectedIndex is shared by binding, the click handlers and these callbacks, so
 * each callback looks up the item at whatever selection is current when it runs.
 */
package com.welvelix.photoeditor.components.effects.lightfx.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxInfo;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * LightFX 效果滤镜列表Adapter
 */
public class LightFxFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final ThLog gDebug = ThLog.createCommonLogger(LightFxFunAdapter.class.getSimpleName());
    /**
     * View type used only for position 0, the restore-original row; every other position uses
     * KEY_NORMAL_FUN.
     */
    private static final int KEY_ADD_BG = 1;
    private static final int KEY_NORMAL_FUN = 2;
    private final Context mContext;
    /**
     * Holds an adapter position; -1 until a selection is made, and while it is -1 no row shows a
     * selected border.
     */
    private int mCurrentSelectedIndex = -1;         // 注意，0 代表 原图，1开始为lightfx 效果
    /**
     * Set only by the effect-row tap handler, to the selection before the tap; the download
     * callbacks refresh this row along with the current one.
     */
    private int mLastSelectedPosition = -1;         // 上次选择 lightFx 效果
    /**
     * Shared scratch reference, overwritten on every bind and by every download callback, so it
     * holds whichever item was touched last.
     */
    private LightFxInfo mCurrentLightFxItem;              // 当前 lightFx ITEM 信息
    /**
     * Holds effects only, because the original row is not stored here, so list index = adapter
     * position - 1.
     */
    private List<LightFxInfo> lightFxItemInfoList = new ArrayList<>();
    private OnLightFxClickListener onLightFxClickListener;

    public LightFxFunAdapter(Context context) {
        super();
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The original row and the effect rows inflate different layouts and holder classes,
        // chosen by getItemViewType.
        if (viewType == KEY_ADD_BG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mirror_set_src_bitmap, parent, false);
            return new SetSrcBitmapViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_light_fx_normal, parent, false);
        return new LightFxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LightFxViewHolder) {
            LightFxViewHolder lightFxHolder = (LightFxViewHolder) holder;
            // Shifted by one for the original row; for example, position 3 binds list entry 2.
            mCurrentLightFxItem = lightFxItemInfoList.get(position - 1);

            // Only the row whose position equals the current selection gets a selected border.
            lightFxHolder.mIsSelectFrame.setSelected(mCurrentSelectedIndex == position);
            lightFxHolder.mRlControl.setVisibility(View.GONE);

            // Builds the thumbnail address by appending the thumbnail value as one path segment to
            // the item's base URL.
            Uri uri = Uri.parse(mCurrentLightFxItem.getBaseUrl()).buildUpon().appendPath(mCurrentLightFxItem.getThumbnailUrl()).build();
            gDebug.d("==> light item image url:" + uri.toString());
            // RGB_565 uses 2 bytes per pixel instead of 4, and dontAnimate skips Glide's fade when
            // the image replaces the placeholder.
            GlideApp.with(mContext).load(uri).format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .dontAnimate()
                    .into(lightFxHolder.mShowIcon);

            // With a null name, the TextView keeps whatever text it already had.
            if (mCurrentLightFxItem.getShowName() != null) {
                lightFxHolder.mShowName.setText(mCurrentLightFxItem.getShowName());
            }


            if (mCurrentLightFxItem.isPro()) {
                lightFxHolder.mProImage.setVisibility(View.VISIBLE);
            } else {
                lightFxHolder.mProImage.setVisibility(View.GONE);
            }

            if (mCurrentLightFxItem.getDownloadState() == DownloadState.DOWNLOADED) {
                lightFxHolder.unDownloadView.setVisibility(View.GONE);
            } else if (mCurrentLightFxItem.getDownloadState() == DownloadState.UN_DOWNLOAD) {
                lightFxHolder.unDownloadView.setVisibility(View.GONE);
            } else {
                lightFxHolder.unDownloadView.setVisibility(View.GONE);
            }

        } else {
            // Any holder that is not a LightFxViewHolder is the original row, which only exists at
            // position 0.
            SetSrcBitmapViewHolder srcViewHolder = (SetSrcBitmapViewHolder) holder;
            srcViewHolder.mBgShow.setImageResource(R.drawable.ic_vector_effect_original);
            srcViewHolder.mBgSelected.setSelected(mCurrentSelectedIndex == 0);
        }

    }

    @Override
    public int getItemCount() {
        // Adds one for the original row, so an empty effect list still yields one row.
        return lightFxItemInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return KEY_ADD_BG;
        }
        return KEY_NORMAL_FUN;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up on the next
     * rebind.
     */
    public void setLightFxItemInfoList(List<LightFxInfo> list) {
        lightFxItemInfoList = list;
        notifyDataSetChanged();
    }

    /**
     * Programmatic selection. A positive index takes the same apply-or-download branch as a tap,
     * but only when a listener is set; 0 calls onSetSrcBitmap; a negative index just stores the
     * value. An index above the list size makes the list lookup throw. mLastSelectedPosition is
     * left unchanged here.
     */
    public void setCurrentSelectedIndex(int selectedIndex) {
        mCurrentSelectedIndex = selectedIndex;
        if (selectedIndex > 0 && onLightFxClickListener != null) {
            LightFxInfo lightFxItemInfo = lightFxItemInfoList.get(selectedIndex - 1);
            // Whether the local file exists decides between applying the effect now and
            // downloading it first.
            File file = PathHelper.getLightFxFile(lightFxItemInfo.getFilePath());
            if (file.exists()) {
                if (mCurrentSelectedIndex != -1) {
                    if (onLightFxClickListener != null) {
                        onLightFxClickListener.onClickLightFxItem(lightFxItemInfo, mCurrentSelectedIndex);
                    }
                }
            } else {
                if (onLightFxClickListener != null) {
                    onLightFxClickListener.onStartDownload();
                }
                downloadItemResource(lightFxItemInfo);
            }
        } else if (selectedIndex == 0) {
            if (onLightFxClickListener != null) {
                onLightFxClickListener.onSetSrcBitmap();
            }
        }
        // Rebinds every row so that the old border clears and the new one shows.
        notifyDataSetChanged();
    }

    /**
     * 下载资源文件
     *
     * @param lightFxItemInfo 当前点击的信息
     */
    private void downloadItemResource(final LightFxInfo lightFxItemInfo) {
        // Starts the download from the item's base and content URLs into its file path; the
        // callbacks below report back through the listener.
        EditRequestCenter.getInstance().downloadLightFxRequest(lightFxItemInfo.getBaseUrl(),
                lightFxItemInfo.getContentUrl(), lightFxItemInfo.getFilePath(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is dropped while the original row or nothing is selected, or
                        // when no listener is set.
                        if (mCurrentSelectedIndex >= 1 && onLightFxClickListener != null) {
                            Log.d("LightFxFunAdapter", "Progress: " + progress);
                            // Marks the currently selected item as downloading and stores its
                            // percentage, then refreshes that row and the previous one.
                            mCurrentLightFxItem = lightFxItemInfoList.get(mCurrentSelectedIndex - 1);
                            mCurrentLightFxItem.setDownloadState(DownloadState.DOWNLOADING);
                            mCurrentLightFxItem.setDownloadProgress(progress);
                            notifyItemChanged(mCurrentSelectedIndex);
                            notifyItemChanged(mLastSelectedPosition);
                        }
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        // The effect is applied first through onClickLightFxItem, with the item
                        // that was downloaded; the selected item is then marked DOWNLOADED, and
                        // onDownloadSuccess comes last.
                        if (mCurrentSelectedIndex >= 1 && onLightFxClickListener != null) {
                            onLightFxClickListener.onClickLightFxItem(lightFxItemInfo, mCurrentSelectedIndex);
                            mCurrentLightFxItem = lightFxItemInfoList.get(mCurrentSelectedIndex - 1);
                            mCurrentLightFxItem.setDownloadState(DownloadState.DOWNLOADED);
                            notifyItemChanged(mCurrentSelectedIndex);
                            notifyItemChanged(mLastSelectedPosition);
                            onLightFxClickListener.onDownloadSuccess();
                            Log.d("LightFxFunAdapter", "onSuccess");
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        // Unlike the other two callbacks, failure handling does not need a
                        // listener: the toast and state reset still happen without one.
                        if (mCurrentSelectedIndex >= 1) {
                            mCurrentLightFxItem = lightFxItemInfoList.get(mCurrentSelectedIndex - 1);
                            Toast.makeText(mContext, R.string.toast_download_failed, Toast.LENGTH_SHORT).show();
                            mCurrentLightFxItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                            // Resets progress to 0 along with UN_DOWNLOAD, so the next attempt
                            // starts from an empty bar.
                            mCurrentLightFxItem.setDownloadProgress(0);
                            notifyItemChanged(mCurrentSelectedIndex);
                            notifyItemChanged(mLastSelectedPosition);
                            if (onLightFxClickListener != null) {
                                onLightFxClickListener.onDownloadFailure();
                            }
                        }
                    }
                });
    }


    public void setOnLightFxClickListener(OnLightFxClickListener onLightFxClickListener) {
        this.onLightFxClickListener = onLightFxClickListener;
    }

    /**
     * Callbacks to the host screen; onItemClickControl comes from the control container, which
     * onBindViewHolder sets to GONE on every bind.
     */
    public interface OnLightFxClickListener {
        void onClickLightFxItem(LightFxInfo lightFxItemInfo, int position);

        void onItemClickControl();

        void onStartDownload();

        void onDownloadSuccess();

        void onDownloadFailure();

        void onSetSrcBitmap();
    }

    /**
     * @Desc LightFX 效果 ViewHolder
     */
    public class LightFxViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mShowIcon;     // 目前为 图片
        private final TextView mShowName;
        private final RelativeLayout mRlControl;
        private final View mIsSelectFrame;
        private final ImageView mProImage;
        private final AppCompatImageView unDownloadView;

        public LightFxViewHolder(View view) {
            super(view);
            mShowIcon = view.findViewById(R.id.iv_icon);
            mShowName = view.findViewById(R.id.tv_name);
            mIsSelectFrame = view.findViewById(R.id.view_selected_border);
            mRlControl = view.findViewById(R.id.rl_control_container);
            mProImage = view.findViewById(R.id.iv_pro_flag);
            unDownloadView = view.findViewById(R.id.iv_frame_content_item_download);

            // 点击 item：选中该效果，已下载则直接应用，否则开始下载
            mShowIcon.setOnClickListener(v -> {
                // Tapping the row that is already selected does nothing.
                if (mCurrentSelectedIndex != getBindingAdapterPosition()) {
                    // This evaluates to false inside this branch, since the two values differ
                    // here; the full rebind below sets the real state.
                    mIsSelectFrame.setSelected(mCurrentSelectedIndex == getBindingAdapterPosition());
                    // The previous selection is remembered so the download callbacks can refresh
                    // its row.
                    mLastSelectedPosition = mCurrentSelectedIndex;
                    mCurrentSelectedIndex = getBindingAdapterPosition();
                    // getBindingAdapterPosition returns -1 for an unbound holder, and this check
                    // also filters that case out.
                    if (mCurrentSelectedIndex >= 1) {
                        LightFxInfo lightFxItemInfo = lightFxItemInfoList.get(mCurrentSelectedIndex - 1);
                        File file = PathHelper.getLightFxFile(lightFxItemInfo.getFilePath());
                        if (file.exists()) {
                            if (mCurrentSelectedIndex != -1) {
                                if (onLightFxClickListener != null) {
                                    onLightFxClickListener.onClickLightFxItem(lightFxItemInfo, mCurrentSelectedIndex);
                                }
                            }
                        } else {
                            if (onLightFxClickListener != null) {
                                onLightFxClickListener.onStartDownload();
                            }
                            downloadItemResource(lightFxItemInfo);
                        }
                        // Only runs for effect rows; a rebind of all rows moves the selected
                        // border.
                        notifyDataSetChanged();
                    }
                }
            });

            mRlControl.setOnClickListener(v -> {
                if (onLightFxClickListener != null) {
                    onLightFxClickListener.onItemClickControl();
                }
            });
        }
    }

    /**
     * @Desc 第一个 item：恢复原图
     */
    public class SetSrcBitmapViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBgShow;       // 第一个背景图案
        private final View mBgSelected;        // 第一个背景 view 的显示状态

        public SetSrcBitmapViewHolder(View view) {
            super(view);
            mBgShow = view.findViewById(R.id.iv_icon);
            mBgSelected = view.findViewById(R.id.view_selected_border);

            // The listener is called before the selection moves to position 0;
            // mLastSelectedPosition is not updated here.
            view.setOnClickListener(v -> {
                if (onLightFxClickListener != null) {
                    onLightFxClickListener.onSetSrcBitmap();
                }
                // Becomes 0 for this row, or -1 if the holder is no longer bound.
                mCurrentSelectedIndex = getBindingAdapterPosition();
                notifyDataSetChanged();
            });
        }
    }
}
