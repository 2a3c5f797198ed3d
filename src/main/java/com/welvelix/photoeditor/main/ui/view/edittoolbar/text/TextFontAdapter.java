/*
 * Shows a font grid whose first cell is a fixed default entry and whose other cells map to
 * mFontDataItemList shifted by one, so adapter position p shows list item p - 1. The highlight is
 * kept as an adapter position in mSelectedIndex, and mLastSelectedIndex holds the one before it.
 * Tapping a font cell goes to downloadFontItem, which either applies an already downloaded font at
 * once or starts a DownloadManager download whose callbacks update the item's state and redraw the
 * grid. Once a font file is resolved, updateFontTypeface stores the Typeface on the item and
 * reports it through OnTextFontClickListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NotifyDataSetChanged")
public class TextFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger(TextFontAdapter.class.getSimpleName());

    private final Context mContext;

    private OnTextFontClickListener mListener;
    private FontDataItem mSelectedFontDataItem;

    private final List<FontDataItem> mFontDataItemList = new ArrayList<>();
    /**
     * Adapter position of the highlighted cell: -1 highlights nothing and 0 is the default cell.
     */
    private int mSelectedIndex = -1;
    /**
     * Highlight before the latest change; the failure callback of a download restores it.
     */
    private int mLastSelectedIndex = -1;

    /**
     * When true, font cells draw sample text in each item's own Typeface; when false they show a
     * remote thumbnail image instead.
     */
    private boolean isIncludeDefaultItem = true;

    public TextFontAdapter(Context context) {
        mContext = context;
    }

    /**
     * Takes an index into the font list, not an adapter position. Example: index 2 highlights
     * adapter position 3, and index -1 gives position 0, the default cell.
     */
    public void setSelectedIndex(int selectedIndex) {
        gDebug.d("selected　index　＝　" + selectedIndex);
        mLastSelectedIndex = mSelectedIndex;
        // position 0 holds the default item, so list index is shifted by one
        mSelectedIndex = selectedIndex + 1;
        notifyDataSetChanged();
    }

    /**
     * Matches by guid rather than by reference, so an equal item from a fresh data load still
     * matches. If no guid matches, the highlight stays as it was, but the item is still remembered
     * for later setData calls.
     */
    public void setSelectedFontItem(FontDataItem fontDataItem) {
        if (fontDataItem != null) {
            mSelectedFontDataItem = fontDataItem;
            for (int i = 0; i < mFontDataItemList.size(); i++) {
                if (Objects.equals(mSelectedFontDataItem.getGuid(), mFontDataItemList.get(i).getGuid())) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    public void setOnTextFontClickListener(OnTextFontClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setData runs again.
     */
    public void setData(List<FontDataItem> fontDataItemList, boolean isIncludeDefaultItem) {
        this.isIncludeDefaultItem = isIncludeDefaultItem;
        mFontDataItemList.clear();
        mFontDataItemList.addAll(fontDataItemList);
        // Reapplies a remembered item against the new list, since its index may have moved.
        if (mSelectedFontDataItem != null) {
            for (int i = 0; i < mFontDataItemList.size(); i++) {
                if (Objects.equals(mSelectedFontDataItem.getGuid(), mFontDataItemList.get(i).getGuid())) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }
        for (FontDataItem item : mFontDataItemList) {
            gDebug.d("item guid = " + item.getGuid());
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; type 1, used only at position 0, gets a
        // DefaultViewHolder that binds just the label and the highlight.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_text_font_item_content, parent, false);
            return new DefaultViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_text_font_item_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Font cells start at position 1, so one is subtracted to reach the list item.
            FontDataItem fontDataItem = mFontDataItemList.get(position - 1);
            if (isIncludeDefaultItem) {
                contentViewHolder.mTVFont.setText(AppContext.get().getString(R.string.hello));
                contentViewHolder.mFontView.setVisibility(View.GONE);
                contentViewHolder.mTVFont.setVisibility(View.VISIBLE);
                contentViewHolder.mTVFont.setTypeface(fontDataItem.getTypeface());
            } else {
                // The thumbnail URL is built from the item's base URL and its thumb name.
                String cover = EditRequestCenter.getItemUrl(fontDataItem.getBaseUrl(), fontDataItem.getThumb());
                GlideApp.with(AppContext.get())
                        .load(cover)
                        .into(contentViewHolder.mFontView);
                contentViewHolder.mTVFont.setVisibility(View.GONE);
                contentViewHolder.mFontView.setVisibility(View.VISIBLE);
            }
            // The pro badge appears only for a locked font while the user has no pro license.
            contentViewHolder.ivPro.setVisibility(fontDataItem.isLocked()
                    && !ProLicenseController.getInstance(mContext).isPro() ? View.VISIBLE : View.GONE);
            if (position == mSelectedIndex) {
                contentViewHolder.viewSelectFlag.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.viewSelectFlag.setVisibility(View.GONE);
            }
            // The download icon is hidden first and shown again only for UN_DOWNLOAD, because a
            // recycled holder may still show it from another item.
            contentViewHolder.ivProgressBar.setVisibility(View.GONE);
            switch (fontDataItem.getDownloadState()) {
                case DOWNLOADING:
                    contentViewHolder.downloadProgressBar.setVisibility(View.VISIBLE);
                    int progress = fontDataItem.getDownloadProgress();
                    // A negative progress is drawn as 1, so the bar still shows the download as
                    // started.
                    progress = progress >= 0 ? progress : 1;
                    contentViewHolder.downloadProgressBar.setProgress(progress);
                    break;
                case UN_DOWNLOAD:
                    contentViewHolder.ivProgressBar.setVisibility(View.VISIBLE);
                    contentViewHolder.downloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);
                    contentViewHolder.downloadProgressBar.setVisibility(View.GONE);
                    break;
                case DOWNLOADED:
                    contentViewHolder.downloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                    break;
            }
        } else if (holder instanceof DefaultViewHolder) {
            // The default cell takes no download UI, so both download views are hidden on every
            // bind.
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            defaultViewHolder.mTVFont.setText(AppContext.get().getString(R.string.default_typeface));
            defaultViewHolder.mTVFont.setVisibility(View.VISIBLE);
            defaultViewHolder.downloadProgressBar.setVisibility(View.GONE);
            defaultViewHolder.ivProgressBar.setVisibility(View.GONE);
            if (position == mSelectedIndex) {
                defaultViewHolder.viewSelectFlag.setVisibility(View.VISIBLE);
            } else {
                defaultViewHolder.viewSelectFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the default cell, so an empty font list still yields a count of 1.
        return mFontDataItemList.size() + 1;
    }

    /**
     * Only DOWNLOADED and UN_DOWNLOAD are handled; a tap on an item that is DOWNLOADING matches no
     * case and starts nothing new.
     */
    private void downloadFontItem(final FontDataItem fontDataItem, final int positionInList) {
        switch (fontDataItem.getDownloadState()) {
            case DOWNLOADED:
                // The highlight moves before the font is loaded, so the redraw in the click
                // handler already shows this cell as selected.
                mLastSelectedIndex = mSelectedIndex;
                mSelectedIndex = positionInList;
                updateFontTypeface(fontDataItem, positionInList);
                break;
            case UN_DOWNLOAD:
                // Marking the item DOWNLOADING before the request means a second tap during the
                // download falls through the switch above.
                fontDataItem.setDownloadState(DownloadState.DOWNLOADING);
                // record time of download start
                fontDataItem.setStartDownloadTime(System.currentTimeMillis());
                DownloadManager.getInstance().downloadFont(fontDataItem, positionInList, new DownloadManager.DownloadStatusListener() {
                    @Override
                    public void onProgress(int progress) {
                        Log.d(TextFontAdapter.this.getClass().getSimpleName(), "progress = " + progress);
                        // Each progress report redraws the whole grid so this item's bar advances.
                        fontDataItem.setDownloadProgress(progress);
                        fontDataItem.setDownloadState(DownloadState.DOWNLOADING);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        Log.d(TextFontAdapter.this.getClass().getSimpleName(), "onSuccess = " + fontDataItem.getGuid() + " font = " + fontDataItem.getTypeface());
                        fontDataItem.setDownloadState(DownloadState.DOWNLOADED);
                        // Stores the guid together with the start time that was recorded when the
                        // download began.
                        SourceDownloadConfigHost.addFontDownloadInfo(fontDataItem.getGuid(), fontDataItem.getStartDownloadTime());
                        //更改字体状态 并应用到view中
                        updateFontTypeface(fontDataItem, positionInList);
                        // The highlight moves to this cell only once the download has succeeded.
                        mLastSelectedIndex = mSelectedIndex;
                        mSelectedIndex = positionInList;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Object value) {
                        // Putting the item back to UN_DOWNLOAD lets a later tap retry the
                        // download.
                        fontDataItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                        mSelectedIndex = mLastSelectedIndex;
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Looks up the font file by the last segment of the item's path inside the font source
     * directory, so a path ending in "x/y.ttf" looks up "y.ttf" there. A missing file or a failed
     * load falls back to the default normal Typeface, with the exception recorded to Crashlytics,
     * so the listener still receives a Typeface.
     */
    private void updateFontTypeface(FontDataItem fontDataItem, int positionInList) {
        String[] tmp = fontDataItem.getPath().split("/");
        File file = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), tmp[tmp.length - 1]);
        Typeface typeface;
        if (file.exists()) { // 文件是否存在，如果存在就返回true
            try {
                typeface = Typeface.createFromFile(file);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            }
        } else {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        fontDataItem.setTypeface(typeface);
        mListener.onFontItemContentClicked(fontDataItem, positionInList);
    }

    @Override
    public int getItemViewType(int position) {
        // 1: default item, 2: font content item
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Ids equal positions; the fragment enables stable ids, so each slot keeps the same id across
     * full refreshes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for font cells; its views are looked up once here and reused on every bind.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mFontView;
        private final View viewSelectFlag;
        private final TextView mTVFont;
        private final ImageView ivPro;
        private final DownloadProgressBar downloadProgressBar;
        private final ImageView ivProgressBar;

        private ContentViewHolder(View itemView) {
            super(itemView);
            mFontView = itemView.findViewById(R.id.iv_font_preview);
            viewSelectFlag = itemView.findViewById(R.id.view_selected);
            mTVFont = itemView.findViewById(R.id.tv_font_text);
            ivPro = itemView.findViewById(R.id.iv_pro_flag);
            downloadProgressBar = itemView.findViewById(R.id.cpb_font_downloading);
            ivProgressBar = itemView.findViewById(R.id.iv_font_content_item_download);

            itemView.setOnClickListener(v -> {
                // Position 0 is the default cell and -1 means the holder is unbound, so only
                // positions from 1 up reach downloadFontItem.
                if (mListener != null && getBindingAdapterPosition() >= 1) {
                    downloadFontItem(mFontDataItemList.get(getBindingAdapterPosition() - 1), getBindingAdapterPosition());
                    // A full redraw makes a state change from downloadFontItem, such as
                    // DOWNLOADING, visible at once.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @SuppressLint("NonConstantResourceId")
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTVFont;
        private final View viewSelectFlag;
        private final DownloadProgressBar downloadProgressBar;
        private final ImageView ivProgressBar;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTVFont = itemView.findViewById(R.id.tv_font_text);
            viewSelectFlag = itemView.findViewById(R.id.view_selected);
            downloadProgressBar = itemView.findViewById(R.id.cpb_font_downloading);
            ivProgressBar = itemView.findViewById(R.id.iv_font_content_item_download);

            // Tapping the default cell selects position 0 and tells the listener to drop the
            // custom font. If the holder has no binding position, the highlight becomes -1 and no
            // callback fires.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        mListener.onFontItemDefault();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Callbacks to the hosting screen. A content pick carries the item with its Typeface already
     * set, plus its adapter position; a default pick carries nothing.
     */
    public interface OnTextFontClickListener {

        void onFontItemContentClicked(FontDataItem fontDataItem, int positionInList);

        void onFontItemDefault();
    }
}
