/*
 * Shows the saved drafts as a two-column staggered grid, lets the user open one to edit it again,
 * and lets them select drafts and delete them. Each draft is a folder under the draft root
 * directory; loadData scans these folders on a pool thread, builds one bean per folder with a
 * scaled thumbnail, sorts them newest first and hands the list to the adapter on the UI thread.
 * Changes made elsewhere come back in two ways: results from the draft editor through
 * onActivityResult, and EventBus save events, which show a loading overlay and then put the saved
 * draft at the top. mSelectionMode is shared by the click handlers, mDeleteDraftList and the
 * adapter, and shownSelectionModeUI must run after each change of that flag to bring the views and
 * selection state into line.
 */
package com.welvelix.photoeditor.draft.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.draft.adapter.DraftItemAdapter;
import com.welvelix.photoeditor.draft.bean.adapter.DraftAdapterBean;
import com.welvelix.photoeditor.draft.constants.DraftConstants;
import com.welvelix.photoeditor.draft.ui.dialog.DeleteSelectedDraftDialogFragment;
import com.welvelix.photoeditor.draft.utils.DraftEditType;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.draft.utils.DraftState;
import com.welvelix.photoeditor.draft.utils.DraftType;
import com.welvelix.photoeditor.draft.utils.DraftUtils;
import com.welvelix.photoeditor.main.business.event.EndSavingDraftEvent;
import com.welvelix.photoeditor.main.business.event.StartSavingDraftEvent;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.activity.StartEditActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱 Activity
 * 1、选中指定草稿，点击进入重新编辑，编辑完成后保存，重新进入当前页面
 * 2、草稿箱保存的时候，当前页面需要更新
 * 3、删除草稿
 */
public class DraftListActivity extends PCBaseActivity {
    /**
     * Request code used when opening a draft for editing; onActivityResult ignores results with
     * any other code.
     */
    private static final int REQUEST_EDIT_DRAFT = 1;
    /**
     * Column count of the grid, also used to split the screen width into cells in init.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Pixel width of one grid cell, computed once in init; the adapter uses it for layout and
     * getAdapterBeanByDraftInfo uses it to size thumbnails.
     */
    private int mItemViewWidth;
    private ImageView mCloseImage;
    private TextView mDraftManagerText; //草稿管理文本框
    private TextView mCancel;
    private ImageView mAddImage;
    private TextView mAddNewDraftText;
    private RecyclerView mDraftRecycler;
    private FrameLayout mLoadingContainer;
    private LinearLayout mDraftOperationBarContainer; //草稿操作栏容器
    private ImageView mDeleteAll;
    private TextView mTvSelectAll;
    private LinearLayout mDeleteContainer; //删除容器
    private TextView mDeleteText;
    private LinearLayout mEmptyContainer; // 空页面

    private DraftItemAdapter mDraftItemAdapter;
    /**
     * Drafts in display order; click positions from the adapter are checked against its size.
     * loadData replaces the whole list rather than filling it.
     */
    private List<DraftAdapterBean> mDraftList;
    /**
     * Beans ticked in selection mode; they are the same objects held in mDraftList, so removeAll
     * in deleteSelectedDraft matches them.
     */
    private List<DraftAdapterBean> mDeleteDraftList;

    /**
     * True when every draft is selected; toggled by both select-all controls and recomputed after
     * each single toggle.
     */
    private boolean mSelectAll;
    private boolean mSelectionMode; // 选择模式标记，true:草稿管理文字已点击，false:草稿管理已取消点击
    /**
     * Position of the draft opened for editing, or -1; addLatestDraftInfo uses it to drop the old
     * entry when that draft is saved again.
     */
    private int mSelectedDraftIndex = -1;
    private boolean mLoadStarted; // true once loadData has run; the initial empty view keeps the reminder time

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        // Registered here and unregistered in onDestroy, so save events reach this screen for its
        // whole life, including while the editor covers it.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result from the draft editor carrying an edit type other than NORMAL
        // changes the list; a cancel or NORMAL leaves it as it is.
        if (requestCode == REQUEST_EDIT_DRAFT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                DraftEditType editType = (DraftEditType) data.getSerializableExtra(DraftConstants.DRAFT_EDIT_TYPE);

                if (editType != DraftEditType.NORMAL) {
                    if (editType == DraftEditType.DELETED) {
                        // A draft deleted in the editor is removed from the list by id, without
                        // rescanning the folder.
                        String draftId = data.getStringExtra(EditDraftActivity.DRAFT_ID);
                        if (TextUtils.isEmpty(draftId)) {
                            return;
                        }

                        // Linear search by id; if no entry matches, draftIndex stays -1 and
                        // nothing changes.
                        int draftIndex = -1;
                        for (int i = 0; i < mDraftList.size(); i++) {
                            if (mDraftList.get(i).getId().equals(draftId)) {
                                draftIndex = i;
                                break;
                            }
                        }

                        if (draftIndex >= 0) {
                            mDraftList.remove(draftIndex);
                            // Removing the last draft switches to the empty view, which by now
                            // also resets the reminder time because loading has already started.
                            if (mDraftList.isEmpty()) {
                                showEmptyView();
                            } else {
                                refreshDraftList();
                            }
                        }
                    } else {
                        // Any other non-normal edit type rescans the whole draft folder.
                        loadData();
                    }
                }
            }
        }
    }

    /**
     * Redraws every item, which is needed after selection flags are changed in place on the beans.
     */
    private void refreshDraftList() {
        if (mDraftItemAdapter != null) {
            mDraftItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The overlay shown here stays up until addLatestDraftInfo or a finished load hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSavingDraft(StartSavingDraftEvent event) {
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endSavingDraft(EndSavingDraftEvent event) {
        // The saved draft's id is used to load just that one folder instead of rescanning all
        // drafts.
        String draftId = event.getDraftId();
        if (TextUtils.isEmpty(draftId)) {
            return;
        }

        addLatestDraftInfo(draftId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The add-draft hint is re-evaluated each time the screen comes back, since the add button
        // clears the guide flag before leaving.
        hasShownDraftGuide();
    }

    private void init() {
        mCloseImage = findViewById(R.id.iv_close);
        mDraftManagerText = findViewById(R.id.tv_draft_manager);
        mCancel = findViewById(R.id.tv_draft_cancel);
        mEmptyContainer = findViewById(R.id.ll_empty);
        mDraftRecycler = findViewById(R.id.rv_draft);
        mLoadingContainer = findViewById(R.id.fr_loading_container);
        mAddImage = findViewById(R.id.iv_add_draft);
        mAddNewDraftText = findViewById(R.id.tv_add_new_draft);
        mDraftOperationBarContainer = findViewById(R.id.ll_draft_operation_bar);
        mDeleteAll = findViewById(R.id.iv_delete_all);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mDeleteContainer = findViewById(R.id.ll_delete_container);
        mDeleteText = findViewById(R.id.tv_delete);

        // Delete stays disabled until at least one draft is selected.
        mDeleteContainer.setEnabled(false);

        DisplayMetrics outMetrics = this.getResources().getDisplayMetrics();
        int windowWidth = outMetrics.widthPixels;
        // Two columns need three 20dp gaps (both edges and between); e.g. 1080px wide at density 3
        // gives (1080 - 60 * 3) / 2 = 450px per cell.
        mItemViewWidth = (int)((windowWidth - ScreenUtils.dp2px(this, 20) * (SPAN_COUNT + 1)) * 1.0f / SPAN_COUNT);

        mDeleteDraftList = new ArrayList<>();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        // Items keep the span they were first laid out in instead of being moved to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mDraftRecycler.setLayoutManager(layoutManager);
        mDraftItemAdapter = new DraftItemAdapter(mItemViewWidth);
        mDraftItemAdapter.setOnDraftItemClickListener(new DraftItemAdapter.OnDraftItemClickListener() {
            @Override
            public void onItemClicked(DraftAdapterBean bean, int index) {
                // Positions outside the current list or a null bean are ignored.
                if (index < 0 || index >= mDraftList.size() || bean == null) {
                    return;
                }

                // In selection mode a tap toggles the draft's selection instead of opening it.
                if (mSelectionMode) {
                    // 删除模式状态，选中或者非选中
                    updateSelectStatus(index);
                } else {
                    // Remembered so the entry can be replaced when this draft is saved again.
                    mSelectedDraftIndex = index;

                    // 点击进入草稿重新编辑页面
                    Intent intent = new Intent(DraftListActivity.this, EditDraftActivity.class);
                    intent.putExtra(EditDraftActivity.DRAFT_ID, bean.getId());
                    // The editor gets the total and a 1-based position; the third of five drafts
                    // sends DRAFT_COUNT 5 and DRAFT_INDEX 3.
                    intent.putExtra(EditDraftActivity.DRAFT_COUNT, mDraftList.size());
                    intent.putExtra(EditDraftActivity.DRAFT_INDEX, index + 1);
                    startActivityForResult(intent, REQUEST_EDIT_DRAFT);

                    String draftSaveReferType = ConfigHost.getDraftSaveType(DraftListActivity.this);
                    DraftType draftType = bean.getDraftType();
                    // A draft with no stored type is reported as a layout draft.
                    if (draftType == null) {
                        draftType = DraftType.LAYOUT;
                    }

                    // Only EDIT and SCRAPBOOK map to their own item types; every other draft type
                    // is reported as LAYOUT.
                    MainItemType itemType = MainItemType.LAYOUT;
                    switch (draftType) {
                        case EDIT:
                            itemType = MainItemType.EDIT;
                            break;
                        case SCRAPBOOK:
                            itemType = MainItemType.SCRAPBOOK;
                            break;
                        default:
                            break;
                    }

                    // "where" is EditExit when the stored save type equals draft_save_normal,
                    // otherwise AfterSave; common_key is the lower-case item type name, e.g.
                    // "scrapbook".
                    Map<String, Object> projectThumbMap = new EasyTracker.EventParamBuilder()
                            .add("where", draftSaveReferType.equals("draft_save_normal") ?
                                    "EditExit" : "AfterSave")
                            .add("common_key", itemType.name().toLowerCase())
                            .build();
                    EasyTracker.getInstance().sendEvent("CLK_ProjectThumb",
                            projectThumbMap);
                }
            }

            @Override
            public void onItemSelectImageClicked(int index) {
                // Tapping the tick image toggles selection with the same bounds check as a tap on
                // the item.
                if (index >= 0 && index < mDraftList.size()) {
                    updateSelectStatus(index);
                }
            }
        });
        // Created before shownSelectionModeUI and loadData, which both read it.
        mDraftList = new ArrayList<>();
        mDraftRecycler.setAdapter(mDraftItemAdapter);

        addEventListener();
        // With the list still empty this ends in showEmptyView; mLoadStarted is still false, so
        // the reminder time is not touched.
        mSelectionMode = false;
        shownSelectionModeUI();
        loadData();
    }

    /**
     * 加载草稿数据
     */
    private void loadData() {
        // Set before any showEmptyView call below, so finding no drafts does reset the reminder
        // time.
        mLoadStarted = true;
        mLoadingContainer.setVisibility(View.VISIBLE);
        File rootDir = PathHelper.getSourceDir(AssetsDirDataType.DRAFT);
        // A missing root folder goes straight to the empty view with no background work.
        if (!rootDir.exists()) {
            showEmptyView();
            return;
        }

        // The list is cleared on the UI thread; the background task builds the new one.
        mDraftList.clear();
        // Folder listing, draft info reads and bitmap decoding all run on a pool thread.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            File[] listDraftFiles = rootDir.listFiles();
            // listFiles returns null when the path is not a readable directory; that case is
            // handled like a folder with no drafts.
            if (listDraftFiles == null || listDraftFiles.length <= 0) {
                runOnUiThread(this::showEmptyView);
                return;
            }

            // The folder of the draft still being saved is skipped here; it is added through
            // addLatestDraftInfo when its end event arrives.
            String draftId = DraftSingleThreadPoolUtils.getInstance().getCurrentSavingDraftId();
            List<DraftAdapterBean> scannedList = new ArrayList<>();
            for (File draftFile : listDraftFiles) {
                if (draftId != null && draftId.equals(draftFile.getName())) {
                    continue;
                }

                DraftAdapterBean adapterBean = getAdapterBeanByDraftInfo(draftFile);
                // Folders for which no bean could be built, such as those without a thumbnail, are
                // left out.
                if (adapterBean != null) {
                    scannedList.add(adapterBean);
                }
            }

            // The stream builds a new list, newest first by folder last-modified time, and
            // mDraftList is reassigned to it only inside the runOnUiThread posted afterwards.
            List<DraftAdapterBean> sortedList = scannedList.stream()
                    .sorted(Comparator.comparingLong(DraftAdapterBean::getTimestamp).reversed())
                    .collect(Collectors.toList());
            runOnUiThread(() -> {
                mDraftList = sortedList;
                // An empty result here shows the empty container but keeps the manage text visible
                // and does not reset the reminder time, unlike showEmptyView.
                mDraftManagerText.setVisibility(View.VISIBLE);
                mLoadingContainer.setVisibility(View.GONE);
                if (!mDraftList.isEmpty()) {
                    showList();
                } else {
                    mDraftRecycler.setVisibility(View.GONE);
                    mEmptyContainer.setVisibility(View.VISIBLE);
                }

                // showList hid the overlay, so it is shown again if a save is still being written;
                // that save's end event hides it.
                if (DraftSingleThreadPoolUtils.getInstance().getDraftState() == DraftState.WRITING) {
                    mLoadingContainer.setVisibility(View.VISIBLE);
                }
            });
        });

        // Runs right after the task is queued, before the scan finishes, so a grid is visible at
        // once while a draft is being written.
        if (DraftSingleThreadPoolUtils.getInstance().getDraftState() == DraftState.WRITING) {
            mDraftRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one bean per draft folder: id from the folder name, type from the stored draft info,
     * and timestamp from the folder's last-modified time, which loadData sorts on. Returns null
     * when the folder or its draft_thumb.png is missing; callers run it on a pool thread.
     */
    private DraftAdapterBean getAdapterBeanByDraftInfo(File draftFile) {
        if (!draftFile.exists()) {
            return null;
        }
        DraftAdapterBean adapterBean = new DraftAdapterBean();
        adapterBean.setId(draftFile.getName());
        adapterBean.setDraftType(DraftUtils.getDraftInfoById(draftFile.getName()).getBaseInfo().getDraftType());
        adapterBean.setTimestamp(draftFile.lastModified());
        // 获取草稿 背景图缩略图 & 展示草稿内容
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image size is read here, so no pixel memory is allocated for this decode.
        options.inJustDecodeBounds = true;
        String draftBackgroundImagePath = draftFile.getAbsolutePath() + File.separator + "draft_thumb.png";
        if (!new File(draftBackgroundImagePath).exists()) {
            return null;
        }

        BitmapFactory.decodeFile(draftBackgroundImagePath, options);

        int draftImgWidth = options.outWidth;
        int draftImgHeight = options.outHeight;

        int itemWidth = mItemViewWidth;
        // Height keeps the thumbnail's aspect ratio: a 450px cell and a 600x800 thumbnail give 450
        // / 600 * 800 = 600px.
        int itemHeight = (int)(mItemViewWidth * 1.0f / draftImgWidth * draftImgHeight);

        // 按条目尺寸的2倍缩放缩略图
        Bitmap bitmap = BitmapUtils.getScaleBitmap(itemWidth * 2,
                itemHeight * 2,
                draftBackgroundImagePath, false);

        // If scaling returns null the bean is still returned, just without a bitmap.
        if (bitmap != null) {
            adapterBean.setBitmap(bitmap);
        }
        return adapterBean;
    }

    /**
     * 添加最新编辑的草稿数据
     */
    private void addLatestDraftInfo(String draftId) {
        // Loads only the saved draft's folder on a pool thread and inserts its bean at the top on
        // the UI thread, hiding the overlay set by startSavingDraft.
        File rootDir = PathHelper.getSourceDir(AssetsDirDataType.DRAFT);
        if (!rootDir.exists()) {
            mLoadingContainer.setVisibility(View.GONE);
            return;
        }

        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            File draftFile = new File(rootDir, draftId);
            DraftAdapterBean adapterBean = getAdapterBeanByDraftInfo(draftFile);
            if (adapterBean != null) {
                ThreadUtils.runOnUiThread(() -> {
                    if (mDraftList != null) {
                        // When the saved draft is the one opened from this list (same id, case
                        // ignored), its old entry is removed so it shows once, at the top; the
                        // index is reset whenever it was in range.
                        if (mSelectedDraftIndex >= 0 && mSelectedDraftIndex < mDraftList.size()) {
                            DraftAdapterBean bean = mDraftList.get(mSelectedDraftIndex);
                            if (bean.getId().equalsIgnoreCase(adapterBean.getId())) {
                                mDraftList.remove(bean);
                            }
                            mSelectedDraftIndex = -1;
                        }

                        // Index 0 matches the newest-first order used by loadData.
                        mDraftList.add(0, adapterBean);
                        showList();
                    }
                });
            } else {
                // The overlay is hidden even when no bean could be built for the saved draft.
                ThreadUtils.runOnUiThread(() -> mLoadingContainer.setVisibility(View.GONE));
            }
        });
    }

    /**
     * Leaves selection mode, clears select-all and shows only the empty container and add button.
     */
    private void showEmptyView() {
        mSelectionMode = false;
        mSelectAll = false;
        mLoadingContainer.setVisibility(View.GONE);
        mDraftRecycler.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
        mDraftManagerText.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        mDraftOperationBarContainer.setVisibility(View.GONE);
        mAddImage.setVisibility(View.VISIBLE);
        hasShownDraftGuide();
        // The draft update time is reset to 0 whenever no drafts remain after loading has begun.
        if (mLoadStarted) {
            NotificationReminderConfigHost.setDraftUpdateLastTime(this, 0L);
        }
    }

    /**
     * Hands the current list to the adapter; called after the list is replaced or an entry is
     * inserted.
     */
    private void showList() {
        mLoadingContainer.setVisibility(View.GONE);
        mDraftRecycler.setVisibility(View.VISIBLE);
        mEmptyContainer.setVisibility(View.GONE);
        mDraftItemAdapter.setData(mDraftList);
    }

    /**
     * Toggles one draft and keeps mDeleteDraftList, the delete label count and the select-all icon
     * in step; selecting the third of three drafts makes the sizes equal and sets mSelectAll.
     */
    private void updateSelectStatus(int index) {
        DraftAdapterBean selectedDraftBean = mDraftList.get(index);
        boolean isSelected = selectedDraftBean.isSelected();
        selectedDraftBean.setSelected(!isSelected);
        refreshDraftList();

        if (!isSelected) {
            mDeleteDraftList.add(selectedDraftBean);
        } else {
            mDeleteDraftList.remove(selectedDraftBean);
        }

        mDeleteContainer.setEnabled(!mDeleteDraftList.isEmpty());

        // 如果存在选中状态则显示选中的数量，否则不展示
        if (!mDeleteDraftList.isEmpty()) {
            mDeleteText.setText(getString(R.string.text_delete_selected_draft, mDeleteDraftList.size()));
        } else {
            mDeleteText.setText(getString(R.string.delete));
        }

        // 检测是否选择全部
        mSelectAll = mDeleteDraftList.size() == mDraftList.size();
        if (mSelectAll) {
            mDeleteAll.setImageResource(R.drawable.ic_vector_selected_delete_draft);
        } else {
            mDeleteAll.setImageResource(R.drawable.ic_vector_delete_all_draft);
        }
    }

    /**
     * Wires all the button listeners; called once from init.
     */
    private void addEventListener() {
        mCloseImage.setOnClickListener(view -> finish());

        mAddImage.setOnClickListener(view -> {
            // 添加草稿箱(跳转到编辑新页面)
            StartEditActivity.start(this);
            // Clears the guide flag, so hasShownDraftGuide hides the hint from then on.
            ConfigHost.setShownAddDraftGuide(this, false);
            EasyTracker.getInstance().sendEvent("CLK_StartCollageDrafts",
                    null);
        });

        mDraftManagerText.setOnClickListener(view -> {
            // Manage mode cannot be entered while the grid has no items.
            if (mDraftItemAdapter == null || mDraftItemAdapter.getItemCount() == 0) {
                return;
            }

            EasyTracker.getInstance().sendEvent("CLK_ManageProjects",
                    null);
            mSelectionMode = true;
            shownSelectionModeUI();
            // The hint stays hidden while managing.
            mAddNewDraftText.setVisibility(View.GONE);
        });

        mCancel.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_CancelManageProjects",
                    null);
            mSelectionMode = false;
            shownSelectionModeUI();
            // Leaving manage mode re-evaluates whether the hint should show.
            hasShownDraftGuide();
        });

        // The selection list is rebuilt from scratch, so after the toggle either every draft is
        // selected or none is.
        mTvSelectAll.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_SelectAllProjects",
                    null);
            mDeleteDraftList.clear();
            mSelectAll = !mSelectAll;
            if (mSelectAll) {
                mDeleteDraftList.addAll(mDraftList);
                mDeleteContainer.setEnabled(!mDeleteDraftList.isEmpty());
                mDeleteText.setText(getString(R.string.text_delete_selected_draft, mDeleteDraftList.size()));
                for (DraftAdapterBean bean : mDraftList) {
                    bean.setSelected(true);
                }
            } else {
                mDeleteContainer.setEnabled(false);
                mDeleteText.setText(getString(R.string.delete));
                for (DraftAdapterBean bean : mDraftList) {
                    bean.setSelected(false);
                }
            }

            refreshDraftList();
            mDeleteAll.setImageResource(mSelectAll ? R.drawable.ic_vector_selected_delete_draft : R.drawable.ic_vector_delete_all_draft);
        });

        // Same toggle as the select-all text, so both controls keep mSelectAll, the labels and the
        // icon in step.
        mDeleteAll.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_SelectAllProjects",
                    null);
            mDeleteDraftList.clear();
            mSelectAll = !mSelectAll;
            if (mSelectAll) {
                mDeleteDraftList.addAll(mDraftList);
                mDeleteContainer.setEnabled(!mDeleteDraftList.isEmpty());
                mDeleteText.setText(getString(R.string.text_delete_selected_draft, mDeleteDraftList.size()));
                for (DraftAdapterBean bean : mDraftList) {
                    bean.setSelected(true);
                }
            } else {
                mDeleteContainer.setEnabled(false);
                mDeleteText.setText(getString(R.string.delete));
                for (DraftAdapterBean bean : mDraftList) {
                    bean.setSelected(false);
                }
            }
            refreshDraftList();
            mDeleteAll.setImageResource(mSelectAll ? R.drawable.ic_vector_selected_delete_draft : R.drawable.ic_vector_delete_all_draft);
        });

        // 点击 删除所选草稿的弹窗
        mDeleteContainer.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_DeleteSelectedProjects",
                    null);
            // Deletion only happens if the user confirms in the dialog, through
            // deleteDraftCallBack.
            DeleteSelectedDraftDialogFragment fragment = DeleteSelectedDraftDialogFragment.newInstance();
            fragment.setDeleteDraftListener(new DeleteSelectedDraftDialogFragment.DeleteDraftListener() {
                @Override
                public void cancelDraftCallBack() {
                    EasyTracker.getInstance().sendEvent("CLK_CancelDeleteProjectManage",
                            null);
                }

                @Override
                public void deleteDraftCallBack() {
                    EasyTracker.getInstance().sendEvent("CLK_DeleteProjectManage",
                            null);
                    deleteSelectedDraft();
                }
            });
            fragment.showSafely(this, "DeleteSelectedDraftDialogFragment");
        });
    }

    /**
     * 检查是否已经展示了添加草稿箱引导
     */
    private void hasShownDraftGuide() {
        // The hint shows only when the guide flag is set and selection mode is off.
        if (ConfigHost.isShownAddDraftGuide(this) && !mSelectionMode) {
            mAddNewDraftText.setVisibility(View.VISIBLE);
        } else {
            mAddNewDraftText.setVisibility(View.GONE);
        }
    }

    /**
     * 切换编辑 or 管理状态UI
     */
    private void shownSelectionModeUI() {
        // An empty list goes to the empty view and returns before the adapter's selection mode is
        // updated.
        if (mDraftList == null || mDraftList.isEmpty()) {
            showEmptyView();
            return;
        }

        if (mSelectionMode) {
            mDraftManagerText.setVisibility(View.GONE);
            mCancel.setVisibility(View.VISIBLE);
            mDraftOperationBarContainer.setVisibility(View.VISIBLE);
            mAddImage.setVisibility(View.GONE);
        } else {
            mDraftManagerText.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
            mDraftOperationBarContainer.setVisibility(View.GONE);
            mAddImage.setVisibility(View.VISIBLE);

            // 清除当前的所有选中状态
            mDeleteDraftList.clear();
            mDeleteContainer.setEnabled(false);
            mDeleteText.setText(getString(R.string.delete));
            if (mDraftList != null) {
                for (DraftAdapterBean draftBean : mDraftList) {
                    draftBean.setSelected(false);
                }
                refreshDraftList();
            }

            mSelectAll = false;
            mDeleteAll.setImageResource(R.drawable.ic_vector_delete_all_draft);
        }

        if (mDraftItemAdapter != null) {
            mDraftItemAdapter.setSelectionMode(mSelectionMode);
        }
    }
    /**
     * 删除已选的草稿
     */
    private void deleteSelectedDraft() {
        // Nothing to delete when no draft is selected.
        if (CollectionUtils.isEmpty(mDeleteDraftList)) {
            return;
        }

        // The drafts leave the list and grid first, so the screen updates before their files are
        // deleted.
        mDraftList.removeAll(mDeleteDraftList);
        if (!mDraftList.isEmpty()) {
            mDraftItemAdapter.setData(mDraftList);
        } else {
            showEmptyView();
        }

        // The background loop works on a snapshot, because shownSelectionModeUI later clears
        // mDeleteDraftList on the UI thread.
        List<DraftAdapterBean> copyDeleteDraftList = new ArrayList<>(mDeleteDraftList);
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            for (DraftAdapterBean draftBean : copyDeleteDraftList) {
                DraftUtils.deleteDraftFileById(draftBean.getId());
            }

            // After the files are gone selection mode ends; if no drafts are left,
            // shownSelectionModeUI goes to the empty view.
            runOnUiThread(() -> {
                mSelectionMode = false;
                shownSelectionModeUI();
            });
        });
    }

    @Override
    protected void onDestroy() {
        // The exit event is sent each time the screen is destroyed.
        EasyTracker.getInstance().sendEvent("CLK_Exit_Draft_Center",
                null);
        // Matches the register call in onCreate so no events are delivered after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
