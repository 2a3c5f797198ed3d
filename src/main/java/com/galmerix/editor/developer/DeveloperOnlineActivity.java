/*
 * Developer screen that lists resource maintenance actions as operation rows, each tagged with an
 * item ID that one shared click listener switches on. The refresh actions reset the stored
 * last-update times through ConfigHost and then ask ServerSourceController to start downloading
 * server resources. Two of them first write the include-unpublished flag. The clear-all action
 * deletes each data type's server tree file and then runs deleteSvgResources. That method reads
 * the local layout tree off the main thread, loads the full layout list, and removes the recorded
 * downloads, and their files, whose GUIDs are missing from the local tree.
 */
package com.galmerix.editor.developer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galmerix.editor.R;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.asynctask.LoadAllLayoutDataTask;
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
import java.util.Map;

public class DeveloperOnlineActivity extends AppCompatActivity {

    private static final ThLog gDebug = ThLog.fromClass(DeveloperOnlineActivity.class);
    /**
     * Item IDs link each row to its case in mOperationClickListener, so they must stay distinct
     * from one another.
     */
    private static final int ITEM_ID_ALL_RESOURCES_REFRESH = 1;
    private static final int ITEM_ID_PUBLISHED_RESOURCES_REFRESH = 2;
    private static final int ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH = 3;
    private static final int ITEM_ID_USER_RETURN_TEST = 4;
    private static final int ITEM_ID_CLEAR_ALL_DATA_CACHE = 5;
    private static final int ITEM_ID_CLEAR_DOWNLOAD_SVG = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the delegate is already in light mode while the
        // activity is being created.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_online);
        initView();
        // Runs after setContentView, once the window's decor view exists.
        setImmerseStyle();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_settings_back);
        ivBack.setOnClickListener(v -> finish());

        initContentView();
    }

    /**
     * Gives the status bar the screen's gray background and sets the light-status-bar flag, which
     * makes Android draw dark status icons.
     */
    private void setImmerseStyle() {
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray_F4F6F5));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        // The adapter is built on this list before any rows are added; setAdapter waits until the
        // list is complete.
        List<ThinkListItemView> thinkItemViewList = new ArrayList<>();
        ThinkList thinkList = findViewById(R.id.tlv_online);
        ThinkListAdapter settingsAdapter = new ThinkListAdapter(thinkItemViewList);

        // every menu item

        ThinkListItemViewOperation clearAllDataCacheItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_ALL_DATA_CACHE,
                        getResources().getString(R.string.developer_online_clear_all_resource));
        clearAllDataCacheItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(clearAllDataCacheItemView);

        ThinkListItemViewOperation allResourceRefreshItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_ALL_RESOURCES_REFRESH,
                        getResources().getString(R.string.developer_online_refresh_all));
        allResourceRefreshItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(allResourceRefreshItemView);

        ThinkListItemViewOperation publishedResourceRefreshItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_PUBLISHED_RESOURCES_REFRESH,
                        getResources().getString(R.string.developer_online_refresh_published));
        publishedResourceRefreshItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(publishedResourceRefreshItemView);

        ThinkListItemViewOperation unPublishedResourceRefreshItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH,
                        getResources().getString(R.string.developer_online_refresh_unpublished));
        unPublishedResourceRefreshItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(unPublishedResourceRefreshItemView);

        ThinkListItemViewOperation clearAllSvgItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_DOWNLOAD_SVG,
                        getResources().getString(R.string.developer_online_clear_all_svg_resource));
        clearAllSvgItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(clearAllSvgItemView);

        ThinkListItemViewOperation userReturnItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_USER_RETURN_TEST,
                        getResources().getString(R.string.developer_online_uset_return_test));
        userReturnItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(userReturnItemView);

        // Set only after every row has been added to the list backing the adapter.
        thinkList.setAdapter(settingsAdapter);
    }

    /**
     * One listener serves every row. The itemId, not the position, selects the action, so rows can
     * be reordered without changing the switch.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener =
            (view, position, itemId) -> {
                switch (itemId) {
                    // Leaves the include-unpublished flag untouched, so this refresh uses whatever
                    // value it already holds.
                    case ITEM_ID_ALL_RESOURCES_REFRESH:
                        //重置更新时间并重新下载资源
                        refreshDate();
                        Toast.makeText(this, "刷新资源--全部资源", Toast.LENGTH_LONG).show();
                        break;
                    case ITEM_ID_PUBLISHED_RESOURCES_REFRESH:
                        // The two published/unpublished cases write the flag through the
                        // application context before the refresh is requested; the log line reads
                        // it back.
                        ConfigHost.setIncludeUnpublishedEnabled(getApplicationContext(), false);
                        gDebug.d("isPublished" + ConfigHost.isIncludeUnpublishedEnabled(getApplicationContext()));
                        refreshDate();
                        Toast.makeText(this, "刷新资源--不包括未发布资源", Toast.LENGTH_LONG).show();
                        break;
                    case ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH:
                        ConfigHost.setIncludeUnpublishedEnabled(getApplicationContext(), true);
                        refreshDate();
                        gDebug.d("isPublished" + ConfigHost.isIncludeUnpublishedEnabled(getApplicationContext()));
                        Toast.makeText(this, "刷新资源--包括未发布资源", Toast.LENGTH_LONG).show();
                        break;
                    case ITEM_ID_CLEAR_ALL_DATA_CACHE:
                        deleteResources();
                        break;
                    case ITEM_ID_CLEAR_DOWNLOAD_SVG:
                        deleteSvgResources();
                        break;
                    default:
                        break;
                }
            };

    /**
     * Resets to 0 every last-update time this screen clears: tags, push, background, banner, cut
     * backdrop categories, font, layouts, popular materials, poster, the general source time,
     * sticker, watermark, album and user-return message.
     */
    private void clearAllDataCache() {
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

    /**
     * The flow spans two tasks. An AsyncTask parses the local layout list in the background. Its
     * onPostExecute, on the main thread, starts LoadAllLayoutDataTask, whose onComplete compares
     * both lists against the download record.
     */
    private void deleteSvgResources() {
        new AsyncTask<Void, Void, List<LayoutDataItem>>() {

            @Override
            protected List<LayoutDataItem> doInBackground(Void... voids) {
                // Reads the local layout tree file as a string and parses it into layout items.
                String localFile =
                        FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.LAYOUT));
                return DataHelper.parseLayoutDataItemList(localFile, true);
            }

            @Override
            protected void onPostExecute(List<LayoutDataItem> layoutDataItemLocalList) {
                // Started from onPostExecute so that layoutDataItemLocalList is final and ready
                // when onComplete captures it.
                LoadAllLayoutDataTask loadAllTask = new LoadAllLayoutDataTask();
                loadAllTask.setListener(new LoadAllLayoutDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(List<LayoutDataItem> layoutDataItemList) {
                        // Record of downloaded layouts, keyed by GUID.
                        Map<String, Long> layoutInfoSpMap = SourceDownloadConfigHost.getLayoutDownloadInfo();
                        // Local GUIDs are gathered first. Null items and items with empty GUIDs
                        // are skipped in both loops.
                        List<String> layoutLocalGuidList = new ArrayList<>();
                        for (LayoutDataItem item : layoutDataItemLocalList) {
                            if (item != null && !TextUtils.isEmpty(item.getGuid())) {
                                layoutLocalGuidList.add(item.getGuid());
                            }
                        }
                        for (LayoutDataItem item : layoutDataItemList) {
                            if (item != null && !TextUtils.isEmpty(item.getGuid())) {
                                String guid = item.getGuid();
                                // Only a GUID that is in the download record and absent from the
                                // local list is cleaned up. For example, a GUID in the record but
                                // not in the local tree loses its record entry and its file; a
                                // GUID in both is kept.
                                if (layoutInfoSpMap.containsKey(guid) && !layoutLocalGuidList.contains(guid)) {
                                    SourceDownloadConfigHost.removeLayoutDownloadInfo(guid);
                                    // The file name is the last path segment. For example,
                                    // "layouts/set/item" gives "item", and because split drops
                                    // trailing empty strings, "layouts/set/" gives "set".
                                    String[] pathItems = item.getPath().split("/");
                                    String fileName = pathItems[pathItems.length - 1];
                                    File dispidDir = new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT), fileName);
                                    if (dispidDir.exists()) {
                                        // A failed delete shows a toast for that file.
                                        if (!dispidDir.delete()) {
                                            Toast.makeText(DeveloperOnlineActivity.this, "delete fail!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                        // Shown once after the loop, even if some deletes failed and showed their
                        // own toasts.
                        Toast.makeText(DeveloperOnlineActivity.this, "delete finish!", Toast.LENGTH_SHORT).show();
                    }
                });
                // Runs the full-layout load through AsyncTaskHighPriority.executeParallel instead
                // of a plain execute.
                AsyncTaskHighPriority.executeParallel(loadAllTask);
            }
        }.execute();

    }

    /**
     * Goes through every AssetsDirDataType and deletes its server tree file, then runs the layout
     * cleanup.
     */
    private void deleteResources() {
        for (AssetsDirDataType dataType : AssetsDirDataType.values()) {
            File file = PathHelper.getSourceServerTree(dataType);
            // A type with no server tree file is skipped without a toast.
            if (!file.exists()) {
                continue;
            }
            try {
                // A false return shows a toast naming the type. An exception is printed instead,
                // and the loop moves on to the next type either way.
                if (!file.delete()) {
                    String msg = "The " + dataType + " resource deletion failed";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs regardless of how the deletions above turned out.
        deleteSvgResources();
    }

    /**
     * Timestamps are cleared first, so they are already reset when the download is requested.
     */
    private void refreshDate() {
        clearAllDataCache();
        ServerSourceController.getInstance().startDownloadServerResource();
    }
}
