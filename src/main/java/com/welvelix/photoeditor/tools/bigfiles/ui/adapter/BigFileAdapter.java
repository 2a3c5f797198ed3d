/*
 * Shows a list of large files that can be filtered by category and selected in bulk. setData
 * stores the full list and a filtered copy. refreshListAfterChangingFileCategory rebuilds the
 * filtered copy from the full list, using the file type derived from each MIME, then clears the
 * selection and redraws. Rows are bound from the filtered list, and taps on a row or its check box
 * go to a BigFileAdapterListener with the position and FileInfo. mSelectedFileInfos is shared
 * state: select-all, toggle, size totals and removal after deletion all read or change it, and
 * every category change empties it.
 */
package com.welvelix.photoeditor.tools.bigfiles.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.util.StringUtils;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.ui.adapter.EditableAdapter;
import com.welvelix.photoeditor.tools.bigfiles.business.BigFilesUtils;
import com.welvelix.photoeditor.tools.bigfiles.model.FileCategory;
import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;
import com.welvelix.photoeditor.tools.bigfiles.model.FileType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BigFileAdapter extends EditableAdapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.ThinkRecyclerViewEmptyJudge {
    /**
     * Selected files; because this is a HashSet, membership depends on FileInfo's equals and
     * hashCode.
     */
    private final Set<FileInfo> mSelectedFileInfos;
    private final Activity mHostActivity;

    /**
     * The full scan result, stored by setData as the caller's own list object, so
     * removeDeletedFileInfos also shrinks the caller's list.
     */
    private List<FileInfo> mFileInfoList;

    /**
     * Rows currently shown, in a separate list rebuilt from mFileInfoList for the active category;
     * every position used in binding and click handling indexes into this list.
     */
    private List<FileInfo> mFilteredFileInfoList;

    /**
     * Active filter, reapplied by the no-argument refreshListAfterChangingFileCategory.
     */
    private int mFileCategory = FileCategory.All;

    private BigFileAdapterListener mBigFileAdapterListener;

    public interface BigFileAdapterListener {
        void onCheckBoxClicked(BigFileAdapter adapter, int position, FileInfo fileInfo);

        void onFileItemClicked(BigFileAdapter adapter, int position, FileInfo fileInfo);
    }

    private class BigFilesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconImageView;
        ImageView playImageView;
        TextView nameTextView;
        TextView pathTextView;
        TextView sizeTextView;
        CheckBox checkBox;

        BigFilesViewHolder(View view) {
            super(view);
            iconImageView = view.findViewById(R.id.iv_icon);
            playImageView = view.findViewById(R.id.iv_play);
            nameTextView = view.findViewById(R.id.tv_name);
            pathTextView = view.findViewById(R.id.tv_path);
            sizeTextView = view.findViewById(R.id.tv_size);
            checkBox = view.findViewById(R.id.cb_select);

            view.setOnClickListener(this);
            // Reports the press on ACTION_DOWN and consumes that event, so the box's own touch
            // handling never sees the start of the gesture; the checked state shown comes from
            // mSelectedFileInfos when the row is rebound.
            checkBox.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // getAdapterPosition can be -1 for a holder no longer in the list;
                    // onCheckBoxClicked drops such positions.
                    onCheckBoxClicked(getAdapterPosition());
                    return true;
                }
                return false;
            });
        }

        @Override
        public void onClick(View view) {
            onItemClicked(getAdapterPosition());
        }
    }

    public BigFileAdapter(Activity hostActivity) {
        mHostActivity = hostActivity;
        mSelectedFileInfos = new HashSet<>();
        // Row identity comes from getItemId, which hashes each file's path, so RecyclerView can
        // match rows across notifyDataSetChanged.
        setHasStableIds(true);
    }

    public void setBigFileAdapterListener(BigFileAdapterListener bigFileAdapterListener) {
        mBigFileAdapterListener = bigFileAdapterListener;
    }

    public void setData(List<FileInfo> fileInfoList) {
        mFileInfoList = fileInfoList;
        // The filtered list starts as an unfiltered copy whatever mFileCategory holds, and nothing
        // is redrawn here until a refresh or notify call follows.
        mFilteredFileInfoList = new ArrayList<>(mFileInfoList);
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    protected boolean doSelectAll() {
        if (mFilteredFileInfoList == null || mFilteredFileInfoList.isEmpty()) {
            return false;
        }
        // Selects only what the current category shows and adds to any existing selection; returns
        // false when there is nothing to select.
        mSelectedFileInfos.addAll(mFilteredFileInfoList);
        return true;
    }

    @Override
    protected boolean doUnSelectAll() {
        mSelectedFileInfos.clear();
        return false;
    }

    @Override
    protected boolean doToggleCheck(int position) {
        if (mFilteredFileInfoList == null || mFilteredFileInfoList.isEmpty()) {
            return false;
        }
        // Flips membership of the row's file in the selection; with no rows it returns false and
        // changes nothing.
        FileInfo fileInfo = mFilteredFileInfoList.get(getDataPosition(position));
        if (mSelectedFileInfos.contains(fileInfo)) {
            mSelectedFileInfos.remove(fileInfo);
        } else {
            mSelectedFileInfos.add(fileInfo);
        }
        return true;
    }

    public boolean isSelected(FileInfo fileInfo) {
        if (mSelectedFileInfos == null || mSelectedFileInfos.isEmpty()) {
            return false;
        }
        return mSelectedFileInfos.contains(fileInfo);
    }

    /**
     * Sums the sizes of all selected files, e.g. selected files of 3,000,000 and 5,000,000 give
     * 8,000,000; returns 0 before setData.
     */
    public long getSuggestDeleteFilesSize() {
        if (mFilteredFileInfoList == null) {
            return 0;
        }
        long totalSize = 0;
        for (FileInfo fileInfo : mSelectedFileInfos) {
            totalSize += fileInfo.getSize();
        }

        return totalSize;
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller alter this adapter's
     * selection.
     */
    public Set<FileInfo> getSelectedFileInfos() {
        return mSelectedFileInfos;
    }

    /**
     * Removes every selected file from both the filtered and the full list, then empties the
     * selection when the full list held items; nothing here redraws, so the caller must notify the
     * adapter.
     */
    public void removeDeletedFileInfos() {
        if (mFilteredFileInfoList != null && !mFilteredFileInfoList.isEmpty()) {
            mFilteredFileInfoList.removeAll(mSelectedFileInfos);
        }

        if (mFileInfoList != null && !mFileInfoList.isEmpty()) {
            mFileInfoList.removeAll(mSelectedFileInfos);
            mSelectedFileInfos.clear();
        }
    }

    public void refreshListAfterChangingFileCategory() {
        refreshListAfterChangingFileCategory(mFileCategory);
    }

    /**
     * setData must come first, because mFilteredFileInfoList is cleared in place. An unknown
     * category falls to default and leaves the list empty. Example: with a JPEG, an MP4 and a PDF
     * loaded, Document keeps only the PDF if BigFilesUtils types its MIME as Pdf.
     */
    public void refreshListAfterChangingFileCategory(int fileCategory) {
        mFileCategory = fileCategory;
        mFilteredFileInfoList.clear();

        // Each category keeps the files whose type code belongs to it
        switch (fileCategory) {
            case FileCategory.All: {
                mFilteredFileInfoList.addAll(mFileInfoList);
            } break;

            case FileCategory.Image: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Image) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            case FileCategory.Video: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Video) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            case FileCategory.Audio: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Audio) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            case FileCategory.Document: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Word
                            || fileType == FileType.Excel
                            || fileType == FileType.PPT
                            || fileType == FileType.Pdf
                            || fileType == FileType.Txt
                    ) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            case FileCategory.Zip: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Zip) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            case FileCategory.Apk: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Apk) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            case FileCategory.Other: {
                for (FileInfo fileInfo : mFileInfoList) {
                    int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
                    if (fileType == FileType.Other
                            || fileType == FileType.Certificate
                            || fileType == FileType.Contact
                            || fileType == FileType.Event
                            || fileType == FileType.Font
                            || fileType == FileType.SourceCode
                    ) {
                        mFilteredFileInfoList.add(fileInfo);
                    }
                }
            } break;

            default:
                break;
        }

        // Dropping the selection keeps files hidden by the new filter from staying selected; every
        // row is then rebound.
        mSelectedFileInfos.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_big_file, parent, false);
        return new BigFilesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FileInfo fileInfo = mFilteredFileInfoList.get(getDataPosition(position));

        final BigFilesViewHolder bigFilesViewHolder = (BigFilesViewHolder) holder;

        // Images and videos get a Glide thumbnail loaded from the file path, with a placeholder
        // for their type; other types get a fixed icon for their MIME. The play overlay is set in
        // every branch because recycled holders keep the previous row's visibility.
        int fileType = BigFilesUtils.getFileType(fileInfo.getMime());
        if (fileType == FileType.Image) {
            GlideApp.with(mHostActivity).load(fileInfo.getPath())
                    .centerCrop().placeholder(R.drawable.ic_vector_doc_image).into(bigFilesViewHolder.iconImageView);
            bigFilesViewHolder.playImageView.setVisibility(View.GONE);
        } else if (fileType == FileType.Video) {
            GlideApp.with(mHostActivity).load(fileInfo.getPath())
                    .centerCrop().placeholder(R.drawable.ic_vector_doc_video).into(bigFilesViewHolder.iconImageView);
            bigFilesViewHolder.playImageView.setVisibility(View.VISIBLE);
        } else {
            bigFilesViewHolder.iconImageView.setImageDrawable(BigFilesUtils.loadMimeIcon(mHostActivity, fileInfo.getMime()));
            bigFilesViewHolder.playImageView.setVisibility(View.GONE);
        }

        bigFilesViewHolder.nameTextView.setText(fileInfo.getName());
        // Shows the parent folder: for /sdcard/DCIM/a.jpg, lastIndexOf finds the last slash,
        // giving /sdcard/DCIM; a path with no slash makes substring throw.
        bigFilesViewHolder.pathTextView.setText(fileInfo.getPath().substring(0, fileInfo.getPath().lastIndexOf("/")));
        bigFilesViewHolder.sizeTextView.setText(StringUtils.getHumanFriendlyByteCount(fileInfo.getSize()));

        // The box mirrors the selection set, not its own touch state.
        bigFilesViewHolder.checkBox.setChecked(mSelectedFileInfos.contains(fileInfo));
    }

    @Override
    public int getItemCount() {
        if (mFilteredFileInfoList == null) {
            return 0;
        }

        return mFilteredFileInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the String hashCode of the row's path, as required by setHasStableIds
        // in the constructor.
        return mFilteredFileInfoList.get(position).getPath().hashCode();
    }

    @Override
    public boolean isEmpty() {
        // Empty means the current category shows no rows, even when the full list still holds
        // files.
        return getItemCount() == 0;
    }

    private void onCheckBoxClicked(int position) {
        if (mBigFileAdapterListener == null) {
            return;
        }

        // Drops -1 from a detached holder and any position left stale by a list change since the
        // touch.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        mBigFileAdapterListener.onCheckBoxClicked(this, position, mFilteredFileInfoList.get(getDataPosition(position)));
    }

    private void onItemClicked(int position) {
        if (mBigFileAdapterListener == null) {
            return;
        }

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        mBigFileAdapterListener.onFileItemClicked(this, position, mFilteredFileInfoList.get(getDataPosition(position)));
    }

    /**
     * Identity mapping: an adapter position equals its index in mFilteredFileInfoList.
     */
    private int getDataPosition(int position) {
        return position;
    }
}
