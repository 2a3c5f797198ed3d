/*
 * Developer screen that lists resource-maintenance rows, each tagged with an item id that one
 * shared click listener dispatches on. The refresh rows reset every stored last-update time and
 * then start a server resource download. Two of them first write the include-unpublished flag in
 * ConfigHost. The clear row deletes each asset type's server tree file and then runs the layout
 * cleanup. That cleanup reads the local layout tree off the UI thread, loads layout data with a
 * second task, and deletes downloaded layouts that the local tree does not list.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.asynctask.LoadLayoutDataTask;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DeveloperOnlineActivity extends AppCompatActivity {
    /**
     * These ids are what mOperationClickListener switches on, so the id passed to each row's
     * constructor decides which branch a click runs, whatever the row's variable or label is.
     */
    private static final int ITEM_ID_ALL_RESOURCES_REFRESH = 1;
    private static final int ITEM_ID_PUBLISHED_RESOURCES_REFRESH = 2;
    private static final int ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH = 3;
    private static final int ITEM_ID_USER_RETURN_TEST = 4;
    private static final int ITEM_ID_CLEAR_ALL_DATA_CACHE = 5;
    private static final int ITEM_ID_CLEAR_DOWNLOAD_SVG = 6;

    private static final ThLog gDebug = ThLog.fromClass(DeveloperOnlineActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks up iv_settings_back
        // and tlv_online with findViewById.
        setContentView(R.layout.activity_developer_online);
        initView();
        setImmerseStyle();
    }

    private void initView() {
        ImageView back = findViewById(R.id.iv_settings_back);
        back.setOnClickListener(v -> {
            finish();
        });
        initContentView();
    }

    private void setImmerseStyle() {
        // The status bar colour is set first, then the decor view flags are set to the
        // light-status-bar flag alone, which replaces any system UI flags set on the decor view
        // before.
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        // This list is handed to the adapter and filled by the blocks below; the adapter is
        // attached to the ThinkList only after every row has been added.
        final List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();
        ThinkList onlineResource = findViewById(R.id.tlv_online);
        ThinkListAdapter isProStateAdapter = new ThinkListAdapter(thinkListItemViewList);

        // Clicking this row runs deleteResources, which deletes files; the timestamp reset in
        // clearAllDataCache runs only through refreshDate.
        ThinkListItemViewOperation clearAllDataCache = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_ALL_DATA_CACHE,
            getResources().getString(R.string.developer_online_clear_all_resource));
        clearAllDataCache.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(clearAllDataCache);

        ThinkListItemViewOperation allResourcesRefresh = new ThinkListItemViewOperation(this, ITEM_ID_ALL_RESOURCES_REFRESH,
                getResources().getString(R.string.developer_online_refresh_all));
        allResourcesRefresh.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(allResourcesRefresh);

        ThinkListItemViewOperation publishedResourcesRefresh = new ThinkListItemViewOperation(this, ITEM_ID_PUBLISHED_RESOURCES_REFRESH,
                getResources().getString(R.string.developer_online_refresh_published));
        publishedResourcesRefresh.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(publishedResourcesRefresh);

        ThinkListItemViewOperation includedUnPublishedResourcesRefresh = new ThinkListItemViewOperation(this,
                ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH, getResources().getString(R.string.developer_online_refresh_unpublished));
        includedUnPublishedResourcesRefresh.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(includedUnPublishedResourcesRefresh);

        // This row carries ITEM_ID_CLEAR_DOWNLOAD_SVG, so a click on it runs deleteSvgResources.
        ThinkListItemViewOperation userReturnTest = new ThinkListItemViewOperation(this,
            ITEM_ID_CLEAR_DOWNLOAD_SVG, getResources().getString(R.string.developer_online_clear_all_svg_resource));
        userReturnTest.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(userReturnTest);

        ThinkListItemViewOperation includedUserRetuen = new ThinkListItemViewOperation(this,
            ITEM_ID_USER_RETURN_TEST, getResources().getString(R.string.developer_online_uset_return_test));
        includedUserRetuen.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(includedUserRetuen);

        onlineResource.setAdapter(isProStateAdapter);
    }

    /**
     * One listener serves every row; the itemId given by the clicked row picks the case, and an id
     * with no case does nothing.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        switch (itemId) {
            case ITEM_ID_ALL_RESOURCES_REFRESH:
                // This refresh leaves the include-unpublished flag at whatever value it last had.
                refreshDate();
                Toast.makeText(this, "刷新资源--全部资源", Toast.LENGTH_LONG).show();
                break;
            case ITEM_ID_PUBLISHED_RESOURCES_REFRESH:
                // The flag is written before refreshDate, so the new value is already stored when
                // the download is started.
                ConfigHost.setIncludeUnpublishedEnabled(getApplicationContext(), false);
                gDebug.d("isPublished" + ConfigHost.isIncludeUnpublishedEnabled(getApplicationContext()));
                refreshDate();
                Toast.makeText(this, "刷新资源--不包括未发布资源", Toast.LENGTH_LONG).show();
                break;
            case ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH:
                ConfigHost.setIncludeUnpublishedEnabled(getApplicationContext(), true);
                refreshDate();
                // Here the log comes after refreshDate, but it still reads back the value written
                // just above.
                gDebug.d("isPublished" + ConfigHost.isIncludeUnpublishedEnabled(getApplicationContext()));
                Toast.makeText(this, "刷新资源--包括未发布资源", Toast.LENGTH_LONG).show();
                break;
            case ITEM_ID_CLEAR_ALL_DATA_CACHE:
                deleteResources();
                break;
            case ITEM_ID_CLEAR_DOWNLOAD_SVG:
                deleteSvgResources();
                break;
        }
    };

    /**
     * Writing 0 resets the stored last-update time of each resource category, of the album and of
     * the user-return message; refreshDate does this right before it starts the download.
     */
    private void clearAllDataCache(){
        ConfigHost.setLastUpdateTagsSourceTime(this, 0);
        ConfigHost.setLastUpdatePushSourceTime(this, 0);
        ConfigHost.setLastUpdateBackgroundSourceTime(this, 0);
        ConfigHost.setLastUpdateBannerSourceTime(this, 0);
        ConfigHost.setLastUpdateCutBackdropCategoriesSourceTime(this, 0);
        ConfigHost.setLastUpdateFontSourceTime(this, 0);
        ConfigHost.setLastUpdateIrregularLayoutSourceTime(this, 0);
        ConfigHost.setLastUpdatePopularMaterialsSourceTime(this, 0);
        ConfigHost.setLastUpdatePosterSourceTime(this, 0);
        ConfigHost.setLastUpdateRegularLayoutSourceTime(this, 0);
        ConfigHost.setLastUpdateSourceTime(this, 0);
        ConfigHost.setLastUpdateStickerSourceTime(this, 0);
        ConfigHost.setLastUpdateTagsSourceTime(this, 0);
        ConfigHost.setLastUpdateWatermarkSourceTime(this, 0);
        ConfigHost.setLastAlbumUpdateTime(this, 0);
        ConfigHost.setLastUpdateUserReturnMessageSourceTime(this, 0);
    }

    private void deleteSvgResources() {
        new AsyncTask<Void, Void, List<LayoutDataItem>>(){

            @Override
            protected List<LayoutDataItem> doInBackground(Void... strings) {
                String layoutListStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.LAYOUT));
                List<LayoutDataItem> layoutDataItemLocalList = DataHelper.parseLayoutDataItemList(layoutListStr, true);
                // This list reaches onPostExecute on the UI thread and is captured by the listener
                // below as the set of layouts to keep.
                return layoutDataItemLocalList;
            }

            @Override
            protected void onPostExecute(List<LayoutDataItem> layoutDataItemLocalList) {
                /**
                 * 加载本地布局数据成功
                 */
                final LoadLayoutDataTask loadItemAssetsTask = new LoadLayoutDataTask(true);
                loadItemAssetsTask.setListener(new LoadLayoutDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(List<LayoutDataItem> layoutDataInfo) {
                        // This holds the guids recorded as downloaded layouts; an entry is removed
                        // from it below when its file is deleted.
                        TreeSet<String> layoutIDSet = SourceDownloadConfigHost.getLayoutSet();
                        List<String> nonLocalLayoutNames = new ArrayList<>();
                        // Despite the variable name, this collects the guids of the layouts listed
                        // in the local tree.
                        for (LayoutDataItem localLayoutDataItem : layoutDataItemLocalList) {
                            nonLocalLayoutNames.add(localLayoutDataItem.getGuid());
                        }
                        for (LayoutDataItem layoutDataItem : layoutDataInfo) {
                            // A layout is removed only if its guid is in the downloaded set and
                            // not in the local list. For example, with downloaded set {A, B},
                            // local list {B} and loaded items A, B and C: A is deleted, B is kept
                            // because it is local, and C is skipped because it was never recorded.
                            if (layoutIDSet.contains(layoutDataItem.getGuid()) && !nonLocalLayoutNames.contains(layoutDataItem.getGuid())) {
                                // The guid leaves the downloaded set before the file is touched,
                                // so it is dropped from the set even when the file is missing or
                                // the delete fails.
                                SourceDownloadConfigHost.removeLayoutSet(layoutDataItem.getGuid());
                                // Only the last path segment is kept. A path "x/y/z.zip" gives
                                // "z.zip", which is resolved inside the layout source directory.
                                String[] array = layoutDataItem.getPath().split("/");
                                File file = new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT), array[array.length - 1]);
                                if (file.exists()) {
                                    boolean success = file.delete();
                                    // A failed delete shows a toast and the loop goes on to the
                                    // next item.
                                    if (!success) {
                                        Toast.makeText(DeveloperOnlineActivity.this, "delete fail!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                        // This toast appears once the loop ends, even if some deletions failed.
                        Toast.makeText(DeveloperOnlineActivity.this, "delete finish!", Toast.LENGTH_SHORT).show();
                    }
                });
                AsyncTaskHighPriority.executeParallel(loadItemAssetsTask);
            }
        }.execute();

    }

    private void deleteResources(){
        // Every AssetsDirDataType value is visited; a type whose server tree file does not exist
        // is skipped.
        for (AssetsDirDataType t : AssetsDirDataType.values()){
            File file = PathHelper.getSourceServerTree(t);
            if (!file.exists()){
                continue;
            }
            try {
                boolean success = file.delete();
                if (!success){
                    Toast.makeText(this, "The " + t + " resource deletion failed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // The layout cleanup starts asynchronous tasks, so this method returns before that cleanup
        // has finished.
        deleteSvgResources();
    }

    private void refreshDate(){
        // Timestamps are reset before the download is started, so the reset is already stored when
        // the controller begins.
        clearAllDataCache();
        ServerSourceController.getInstance().startDownloadServerResource();
    }
}
