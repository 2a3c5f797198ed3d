/*
 * Lists large files found by a presenter and lets the user filter, inspect, select and delete
 * them. onCreate builds the views and runs the storage permission check; both the denied callback
 * and the all-granted callback start a scan with the current size and time filters. The presenter
 * reports back through showScanStart, showScanComplete and showDeleteFilesComplete, which fill the
 * adapter and move the screen through the preparing, scanning and finished stages. Type filtering
 * happens inside the adapter only, while size and time changes start a new scan. The nested dialog
 * fragments reach the host through getHostActivity and call its private handlers and adapter
 * directly.
 */
package com.welvelix.photoeditor.tools.bigfiles.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.util.StringUtils;
import com.welvelix.photoeditor.common.ui.activity.BaseScanActivity;
import com.welvelix.photoeditor.common.ui.adapter.EditableAdapter;
import com.welvelix.photoeditor.common.ui.view.ScanAnimationView;
import com.welvelix.photoeditor.common.utils.UIUtils;
import com.welvelix.photoeditor.tools.bigfiles.BigFilesConfigHost;
import com.welvelix.photoeditor.tools.bigfiles.business.BigFilesUtils;
import com.welvelix.photoeditor.tools.bigfiles.model.FileCategory;
import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;
import com.welvelix.photoeditor.tools.bigfiles.model.SizeCategory;
import com.welvelix.photoeditor.tools.bigfiles.model.TimeCategory;
import com.welvelix.photoeditor.tools.bigfiles.ui.adapter.BigFileAdapter;
import com.welvelix.photoeditor.tools.bigfiles.ui.contract.ScanBigFilesContract;
import com.welvelix.photoeditor.tools.bigfiles.ui.presenter.ScanBigFilesPresenter;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RequiresPresenter(ScanBigFilesPresenter.class)
public class ScanBigFilesActivity extends BaseScanActivity<ScanBigFilesContract.P> implements ScanBigFilesContract.V {
    private static final ThLog gDebug = ThLog.createCommonLogger("ScanBigFilesActivity");
    /**
     * Defaults are a 10 MB threshold with no age limit; every startScan call passes both fields,
     * and the size and time dialogs overwrite them before rescanning.
     */
    private int mSizeCategory = SizeCategory.Threshold_10MB;
    private int mTimeCategory = TimeCategory.Time_No_Limit;

    /**
     * The stage values are distinct and non-zero, so the initial mUiStage of 0 matches none of
     * them and the first updateUiStage call always takes effect.
     */
    private static final int UI_STAGE_PREPARING = 1;
    private static final int UI_STAGE_SCANNING = 2;
    private static final int UI_STAGE_SCAN_FINISHED = 3;

    /**
     * Created with the no-argument constructor in onCreate, so it is bound to the thread that
     * created the activity; only the delayed stage switches in showScanComplete use it.
     */
    private Handler mHandler;

    /**
     * Only the first scan plays the preparing animation; later scans from filter changes just
     * replace the list contents.
     */
    private boolean mIsFirstScan = true;

    private View mPreparingView;
    private ScanAnimationView mScanAnimationView;

    private View mScanView;

    private TextView mTypeTextView;
    private TextView mSizeTextView;
    private TextView mTimeTextView;

    private Button mDeleteButton;
    private ThinkRecyclerView mRecyclerView;

    private BigFileAdapter mAdapter;

    /**
     * Holds the current stage; it starts at 0, which matches no stage constant.
     */
    private int mUiStage;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Start scanning even when the permissions are denied.
        getPresenter().startScan(mSizeCategory, mTimeCategory);
    }

    @Override
    protected void handleRuntimePermissionsAllGrantedResult() {
        // Start scanning when all permissions are granted.
        getPresenter().startScan(mSizeCategory, mTimeCategory);
    }

    @Override
    protected void handleRuntimePermissionsNotAllGrantedResult() {
    }

    @Override
    protected void openTaskResult() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_big_files);

        setupTitle();

        initView();

        // Must exist before showScanComplete runs, because that method posts its delayed stage
        // changes to this handler.
        mHandler = new Handler();

        checkStoragePermissions();
        // Marks in the big-files config that this screen has been opened.
        BigFilesConfigHost.setHasEnteredBigFiles(this,true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setupTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        // An empty list, so the title bar shows only the title and the back button.
        List buttons = new ArrayList<>();

        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, R.string.title_big_files)
                .showBackButton(view -> finish())
                .setViewButtons(buttons)
                .apply();
    }

    private void initView() {
        mPreparingView = findViewById(R.id.rl_preparing);
        mScanView = findViewById(R.id.v_scan);

        mScanAnimationView = findViewById(R.id.preparing_scan_view);

        mRecyclerView = findViewById(R.id.rv_files);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        LinearLayout typeLayout = findViewById(R.id.ll_type);
        LinearLayout sizeLayout = findViewById(R.id.ll_size);
        LinearLayout timeLayout = findViewById(R.id.ll_time);
        mTypeTextView = findViewById(R.id.tv_type);
        mSizeTextView = findViewById(R.id.tv_size);
        mTimeTextView = findViewById(R.id.tv_time);

        // All three filter rows open the same dialog class and differ only in the FilterCategory
        // argument; they also share one fragment tag.
        typeLayout.setOnClickListener(v -> TypeFilterDialogFragment.newInstance(FilterCategory.Type)
                .showSafely(ScanBigFilesActivity.this, "TypeFilterDialogFragment"));

        sizeLayout.setOnClickListener(v -> TypeFilterDialogFragment.newInstance(FilterCategory.Size)
                .showSafely(ScanBigFilesActivity.this, "TypeFilterDialogFragment"));

        timeLayout.setOnClickListener(view -> TypeFilterDialogFragment.newInstance(FilterCategory.Time)
                .showSafely(ScanBigFilesActivity.this, "TypeFilterDialogFragment"));

        mDeleteButton = findViewById(R.id.iv_recycle_delete);
        // Stays disabled until updateDeleteButtonText finds a positive suggested-delete size.
        mDeleteButton.setEnabled(false);
        mDeleteButton.setOnClickListener(v -> ConfirmDeleteDialogFragment.newInstance()
                .showSafely(ScanBigFilesActivity.this, "ConfirmDeleteDialogFragment"));

        mAdapter = new BigFileAdapter(this);
        // Edit mode is switched on once and never turned off, so the list is always in selection
        // mode.
        mAdapter.setIsInEditMode(true);
        mAdapter.setBigFileAdapterListener(mBigFileAdapterListener);
        mAdapter.setSelectChangedListener(mSelectChangedListener);

        mRecyclerView.setAdapter(mAdapter);
        // The recycler view shows tv_empty_view whenever the adapter has no items.
        mRecyclerView.setEmptyView(findViewById(R.id.tv_empty_view), mAdapter);
    }

    @Override
    public void showScanStart() {
        // Ignores scan-start callbacks that arrive after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }

        // Later scans keep the current stage so the user does not see the preparing screen again
        // when changing filters.
        if (mIsFirstScan) {
            updateUiStage(UI_STAGE_PREPARING);
        }
    }

    @Override
    public void showScanComplete(List<FileInfo> bigFiles) {
        if (mIsFirstScan) {
            gDebug.d("==> showScanComplete");

            // Keep the preparing animation for at least 4 seconds, then show the result 200ms later
            long elapsedMillis = SystemClock.elapsedRealtime() - mStartTime;
            // Example: if the result arrives 1500 ms after mStartTime, SCANNING is posted after
            // 2500 ms and FINISHED after 2700 ms, so the preparing view is seen for 4 seconds in
            // total.
            if (elapsedMillis < 4000L) {
                long delayMillis = 4000L - elapsedMillis;
                mHandler.postDelayed(() -> updateUiStage(UI_STAGE_SCANNING), delayMillis);

                mHandler.postDelayed(() -> updateUiStage(UI_STAGE_SCAN_FINISHED),
                        4000L - elapsedMillis + 200L);
            } else {
                // Past the minimum, the scanning stage is shown at once and the finished stage
                // follows 200 ms later.
                updateUiStage(UI_STAGE_SCANNING);

                mHandler.postDelayed(() -> updateUiStage(UI_STAGE_SCAN_FINISHED), 200L);
            }

            // Cleared right away, so any later result, even one that arrives before the posted
            // stage changes run, schedules nothing more.
            mIsFirstScan = false;
        }

        // The data is set straight away even while the list is still invisible; it appears once
        // the finished stage runs.
        mAdapter.setData(bigFiles);
        // Called with no argument here, unlike onFilterTypeSelected, which passes the chosen type.
        mAdapter.refreshListAfterChangingFileCategory();
        mAdapter.notifyDataSetChanged();
        updateDeleteButtonText();
    }

    @Override
    public void showDeleteFilesComplete(Set<FileInfo> fileInfos) {
        // The adapter drops the deleted entries itself, then the list and the delete button total
        // are refreshed.
        mAdapter.removeDeletedFileInfos();
        mAdapter.notifyDataSetChanged();
        updateDeleteButtonText();
    }

    /**
     * Runs on every selection change reported by the adapter and only recomputes the delete
     * button.
     */
    private final EditableAdapter.SelectChangedListener mSelectChangedListener = adapter -> {
        gDebug.d("==> onSelectModified");
        updateDeleteButtonText();
    };

    /**
     * The label shows the adapter's suggested-delete byte total. For example, 0 gives a disabled
     * plain "delete" label, and a positive total gives an enabled button with that size in
     * human-readable form.
     */
    private void updateDeleteButtonText() {
        long selectedSize = mAdapter.getSuggestDeleteFilesSize();
        if (selectedSize <= 0) {
            mDeleteButton.setEnabled(false);
            mDeleteButton.setText(getString(R.string.delete));
        } else {
            mDeleteButton.setEnabled(true);
            mDeleteButton.setText(getString(R.string.text_btn_delete_size, StringUtils.getHumanFriendlyByteCount(selectedSize)));
        }
    }

    /**
     * Switch UI stage
     */
    private void updateUiStage(int stage) {
        // Repeated requests for the same stage are ignored, so the animation is not restarted.
        if (mUiStage == stage) {
            return;
        }

        mUiStage = stage;

        if (mUiStage == UI_STAGE_PREPARING) { // Preparing
            mPreparingView.setVisibility(View.VISIBLE);
            mScanView.setVisibility(View.GONE);

            mScanAnimationView.startAnimation();
        } else if (mUiStage == UI_STAGE_SCANNING) { // Scanning
            // Leaving the preparing stage stops and destroys the animation view, so PREPARING is
            // never entered again after this point.
            mScanAnimationView.stopAnimation();
            mScanAnimationView.destroy();
            mPreparingView.setVisibility(View.GONE);
            mScanView.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the button and list laid out while they wait for
            // the finished stage.
            mDeleteButton.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // Finished stage: the scan view, delete button and list are all shown.
            mPreparingView.setVisibility(View.GONE);
            mScanView.setVisibility(View.VISIBLE);

            mDeleteButton.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The type filter is applied to the already scanned list inside the adapter; no new scan is
     * started.
     */
    private void onFilterTypeSelected(int type) {
        gDebug.d("==> onFilterTypeSelected: " + type);
        mAdapter.refreshListAfterChangingFileCategory(type);
        updateDeleteButtonText();
        // The selection can change with the filter, so the delete button total is recomputed
        // before the label is updated.
        mTypeTextView.setText(BigFilesUtils.getFileTypeDisplayName(getContext(), type));
    }

    /**
     * Size and time changes go back to the presenter, which rescans with both current filter
     * values.
     */
    private void onSizeCategorySelected(int size) {
        gDebug.d("==> onSizeCategorySelected: " + size);
        mSizeCategory = size;
        mSizeTextView.setText(BigFilesUtils.getSizeCategoryDisplayName(getContext(), size));
        getPresenter().startScan(mSizeCategory, mTimeCategory);
    }

    private void onTimeCategorySelected(int time) {
        gDebug.d("==> onTimeCategorySelected: " + time);
        mTimeCategory = time;
        mTimeTextView.setText(BigFilesUtils.getTimeCategoryDisplayName(getContext(), time));
        getPresenter().startScan(mSizeCategory, mTimeCategory);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Remove selected file, triggered by confirmation dialog
     */
    private void removeSelectedFiles() {
        // Called only from the delete confirmation dialog; the presenter reports completion
        // through showDeleteFilesComplete.
        getPresenter().removeSelectedFiles(mAdapter.getSelectedFileInfos());
    }

    /**
     * Receives checkbox and row taps from the adapter; both methods ignore positions outside the
     * current item range.
     */
    private final BigFileAdapter.BigFileAdapterListener mBigFileAdapterListener = new BigFileAdapter.BigFileAdapterListener() {

        @Override
        public void onCheckBoxClicked(BigFileAdapter adapter, int position, FileInfo fileInfo) {
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            // Selecting an unselected file needs confirmation through a dialog, while unchecking
            // an already selected file toggles right away.
            if (!adapter.isSelected(fileInfo)) {
                ConfirmToggleDialogFragment.newInstance(position, fileInfo)
                        .showSafely(ScanBigFilesActivity.this, "CheckFileDialogFragment");
            } else {
                adapter.toggleCheck(position);
            }
        }

        @Override
        public void onFileItemClicked(BigFileAdapter adapter, int position, FileInfo fileInfo) {
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            // A row tap opens the file info dialog, which can launch an external viewer.
            ViewFileDialogFragment.newInstance(fileInfo)
                    .showSafely(ScanBigFilesActivity.this, "CheckFileDialogFragment");
        }
    };

    /**
     * One dialog serves all three filters; the FilterCategory argument chooses the value list, the
     * title and which host handler gets the pick.
     */
    public static class TypeFilterDialogFragment extends ThinkDialogFragment.InActivity<ScanBigFilesActivity> {
        private static final String KEY_FILTER_TYPE = "filter_type";

        public static TypeFilterDialogFragment newInstance(int filterType) {
            TypeFilterDialogFragment fragment = new TypeFilterDialogFragment();

            Bundle args = new Bundle();
            args.putInt(KEY_FILTER_TYPE, filterType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            // Each array's order is both the display order and the map used to turn a clicked
            // position back into a category value.
            Integer[] fileCategories = new Integer[]{FileCategory.All, FileCategory.Apk, FileCategory.Audio,
                    FileCategory.Image, FileCategory.Video, FileCategory.Document, FileCategory.Zip, FileCategory.Other};
            Integer[] fileSizeCategories = new Integer[]{SizeCategory.Threshold_10MB, SizeCategory.Threshold_50MB,
                    SizeCategory.Threshold_100MB, SizeCategory.Threshold_500MB, SizeCategory.Threshold_1GB};
            Integer[] fileTimeCategories = new Integer[]{TimeCategory.Time_No_Limit, TimeCategory.Time_1Week,
                    TimeCategory.Time_3Week, TimeCategory.Time_3Month, TimeCategory.Time_6Month, TimeCategory.Time_1Year};

            String titleText = null;
            FileTypeListAdapter adapter = null;

            Bundle arguments = getArguments();
            // A missing argument reads as 0, which is FilterCategory.Type.
            int filterType = arguments.getInt(KEY_FILTER_TYPE);

            if (filterType == FilterCategory.Type) {
                adapter = new FileTypeListAdapter(context, filterType, fileCategories);
                titleText = getString(R.string.type);
            } else if (filterType == FilterCategory.Size) {
                adapter = new FileTypeListAdapter(context, filterType, fileSizeCategories);
                titleText = getString(R.string.text_larger_than);
            } else if (filterType == FilterCategory.Time) {
                adapter = new FileTypeListAdapter(context, filterType, fileTimeCategories);
                titleText = getString(R.string.text_older_than);
            }

            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);

            // The clicked position indexes the same array the adapter was built from, so a click
            // at position 2 in the type list passes FileCategory.Audio.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // The host can be null if the fragment is detached; the pick is then dropped, but
                // the dialog is still dismissed.
                ScanBigFilesActivity activity = (ScanBigFilesActivity) getHostActivity();
                if (activity != null) {
                    if (filterType == FilterCategory.Type) {
                        activity.onFilterTypeSelected(fileCategories[position]);
                    } else if (filterType == FilterCategory.Size) {
                        activity.onSizeCategorySelected(fileSizeCategories[position]);
                    } else if (filterType == FilterCategory.Time) {
                        activity.onTimeCategorySelected(fileTimeCategories[position]);
                    }
                }
                this.dismissSafely(activity);
            });

            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(titleText)
                    .setView(listView)
                    .create();
        }

        /**
         * Renders category codes as display names; the resource id of -1 is passed because getView
         * always inflates its own row layout.
         */
        private class FileTypeListAdapter extends ArrayAdapter<Integer> {
            /**
             * Holds the same filter kind as the dialog and decides which BigFilesUtils name lookup
             * getView uses.
             */
            private int mFilterCategory;

            FileTypeListAdapter(Context context, int filterCategory, Integer[] fileCategories) {
                super(context, -1, fileCategories);
                this.mFilterCategory = filterCategory;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;

                // Recycled rows reuse the ViewHolder stored in the view tag instead of looking the
                // title view up again.
                if (convertView != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_file_type_dialog, parent, false);

                    viewHolder = new ViewHolder();

                    viewHolder.titleTextView = convertView.findViewById(R.id.tv_title);
                    convertView.setTag(viewHolder);
                }

                if (mFilterCategory == FilterCategory.Type) {
                    int fileType = getItem(position);
                    viewHolder.titleTextView.setText(BigFilesUtils.getFileTypeDisplayName(getContext(), fileType));
                } else if (mFilterCategory == FilterCategory.Size) {
                    int fileSize = getItem(position);
                    viewHolder.titleTextView.setText(BigFilesUtils.getSizeCategoryDisplayName(getContext(), fileSize));
                } else if (mFilterCategory == FilterCategory.Time) {
                    int fileTime = getItem(position);
                    viewHolder.titleTextView.setText(BigFilesUtils.getTimeCategoryDisplayName(getContext(), fileTime));
                }
                return convertView;
            }

            private class ViewHolder {
                TextView titleTextView;
            }
        }
    }

    /**
     * Confirms checking a file; the position and FileInfo are kept in the fragment arguments so
     * they are still available when the dialog is rebuilt.
     */
    public static final class ConfirmToggleDialogFragment extends ThinkDialogFragment.InActivity<ScanBigFilesActivity> {
        private static final String KEY_FILE_INFO = "key_file_info";
        private static final String KEY_ADAPTER_POSITION = "key_adapter_position";

        private FileInfo mFileInfo;
        private int mAdapterPosition;

        public static ConfirmToggleDialogFragment newInstance(int position, FileInfo fileInfo) {
            ConfirmToggleDialogFragment fragment = new ConfirmToggleDialogFragment();

            Bundle args = new Bundle();
            args.putParcelable(KEY_FILE_INFO, fileInfo);
            args.putInt(KEY_ADAPTER_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            if (context != null) {
                // AlertDialog buttons exist only once the dialog is shown, so their colours are
                // set in onStart rather than in onCreateDialog.
                AlertDialog alertDialog = (AlertDialog) getDialog();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(context, com.welvelix.common.ui.R.color.th_text_gray)
                );
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The FileInfo is read back as a Parcelable, the same way newInstance stored it.
                mFileInfo = arguments.getParcelable(KEY_FILE_INFO);
                mAdapterPosition = arguments.getInt(KEY_ADAPTER_POSITION);
            }

            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle(mFileInfo.getName())
                    .setMessage(getString(R.string.text_confirm_toggle_delete))
                    .setPositiveButton(R.string.select, (dialog, which) -> {
                        ScanBigFilesActivity activity = getHostActivity();
                        // Toggles by the position captured when the dialog was created, using the
                        // adapter of the host activity.
                        activity.mAdapter.toggleCheck(mAdapterPosition);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }

    /**
     * Shows a file's age and size and offers to open it in another app.
     */
    public static final class ViewFileDialogFragment extends ThinkDialogFragment.InActivity<ScanBigFilesActivity> {
        private static final String KEY_FILE_INFO = "key_file_info";

        private FileInfo mFileInfo;

        public static ViewFileDialogFragment newInstance(FileInfo fileInfo) {
            ViewFileDialogFragment fragment = new ViewFileDialogFragment();

            Bundle args = new Bundle();
            args.putParcelable(KEY_FILE_INFO, fileInfo);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            if (context != null) {
                AlertDialog alertDialog = (AlertDialog) getDialog();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, com.welvelix.common.ui.R.color.th_text_gray));
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mFileInfo = arguments.getParcelable(KEY_FILE_INFO);
            }

            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle(mFileInfo.getName())
                    .setMessage(getString(R.string.text_big_file_info, UIUtils.getHumanFriendlyRelativeTime(getHostActivity(), mFileInfo.getTime()), StringUtils.getHumanFriendlyByteCount(mFileInfo.getSize())))
                    .setPositiveButton(R.string.view, (dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // New-task flag starts the viewer as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String mime;
                        mime = mFileInfo.getMime();
                        // An empty or null MIME type falls back to the wildcard type so any viewer
                        // can match.
                        if (TextUtils.isEmpty(mime)) {
                            mime = "*/*";
                        }
                        intent.setDataAndType(Uri.fromFile(new File(mFileInfo.getPath())), mime);
                        // Any exception from launching, such as no app matching the intent, is
                        // logged and reported with a toast instead of crashing.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            gDebug.e(e);
                            Toast.makeText(getHostActivity(), getString(R.string.toast_failed_open_file), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }

    /**
     * Asks for final confirmation before the selected files are deleted.
     */
    public static final class ConfirmDeleteDialogFragment extends ThinkDialogFragment.InActivity<ScanBigFilesActivity> {

        public static ConfirmDeleteDialogFragment newInstance() {
            return new ConfirmDeleteDialogFragment();
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            if (context != null) {
                AlertDialog alertDialog = (AlertDialog) getDialog();
                // The delete button is coloured red and cancel gray; as with the other dialogs,
                // this must wait until onStart.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(context, com.welvelix.common.ui.R.color.th_text_red)
                );
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(context, com.welvelix.common.ui.R.color.th_text_gray)
                );
            }
        }

        /**
         * The single-argument Html.fromHtml is deprecated, hence the suppression.
         */
        @SuppressWarnings("deprecation")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle(R.string.app_name)
                    .setMessage(Html.fromHtml(getString(R.string.text_confirm_delete_files)))
                    .setPositiveButton(R.string.delete, (dialog, which) ->
                {
                        ScanBigFilesActivity activity = getHostActivity();
                        // Hands the adapter's current selection to the presenter for deletion.
                        activity.removeSelectedFiles();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }

    /**
     * Source-retention IntDef that lets lint check that only these three values are passed where a
     * filter kind is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FilterCategory.Type, FilterCategory.Size, FilterCategory.Time,})
    public @interface FilterCategory {
        int Type = 0;
        int Size = 1;
        int Time = 2;
    }
}
