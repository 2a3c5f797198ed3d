/*
 * Developer screen listing six rows that act on downloaded server resources. Rows can zero the
 * stored last-update times and restart the server download, optionally after setting the
 * include-unpublished flag; delete each cached server JSON tree; or delete downloaded layout files
 * whose GUIDs are not in the local layout tree. All rows share one click listener that dispatches
 * on item ID. The layout cleanup runs in three stages: a background read of the local layout JSON,
 * a second task that loads all layout data, and a completion callback that compares the two
 * against the downloaded layout set.
 */
package com.minebex.editor.developer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.editor.R;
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
import java.util.TreeSet;

public class DeveloperOnlineActivity extends AppCompatActivity {

    private final static ThLog gDebug = ThLog.fromClass(DeveloperOnlineActivity.class);

    /**
     * These IDs only route clicks; rows appear in the order initContentView adds them, so the
     * clear-cache row (5) is shown first.
     */
    private static final int ITEM_ID_ALL_RESOURCES_REFRESH = 1;
    private static final int ITEM_ID_PUBLISHED_RESOURCES_REFRESH = 2;
    private static final int ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH = 3;
    private static final int ITEM_ID_USER_RETURN_TEST = 4;
    private static final int ITEM_ID_CLEAR_ALL_DATA_CACHE = 5;
    private static final int ITEM_ID_CLEAR_DOWNLOAD_SVG = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so whatever it sets on the delegate is in place before the
        // content view is inflated.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_online);
        initView();
        // Runs after setContentView, since it styles the window that now holds the inflated
        // layout.
        setImmerseStyle();
    }

    private void initView() {
        ImageView backImageView = findViewById(R.id.iv_settings_back);
        backImageView.setOnClickListener(v -> {
            finish();
        });
        initContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        View decor = getWindow().getDecorView();
        // setSystemUiVisibility replaces all earlier flags with this single one, giving dark
        // status bar icons over the light gray bar color set above.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        List<ThinkListItemView> itemViewList = new ArrayList<>();
        ThinkList tlvOnline = findViewById(R.id.tlv_online);
        // The adapter gets the list before any items are added; the rows added below still reach
        // it because setAdapter is called only after the list is filled.
        ThinkListAdapter mOnlineListAdapter = new ThinkListAdapter(itemViewList);

        ThinkListItemViewOperation viewThinkListItemView = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_ALL_DATA_CACHE,
                getResources().getString(R.string.developer_online_clear_all_resource));
        // mOperationClickListener is a field initialized during construction, so it is already
        // non-null when onCreate reaches this line even though it is declared further down.
        viewThinkListItemView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView);

        ThinkListItemViewOperation viewThinkListItemView1 = new ThinkListItemViewOperation(this, ITEM_ID_ALL_RESOURCES_REFRESH,
                getResources().getString(R.string.developer_online_refresh_all));
        viewThinkListItemView1.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView1);

        ThinkListItemViewOperation viewThinkListItemView2 = new ThinkListItemViewOperation(this, ITEM_ID_PUBLISHED_RESOURCES_REFRESH,
                getResources().getString(R.string.developer_online_refresh_published));
        viewThinkListItemView2.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView2);

        ThinkListItemViewOperation viewThinkListItemView3 = new ThinkListItemViewOperation(this, ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH,
                getResources().getString(R.string.developer_online_refresh_unpublished));
        viewThinkListItemView3.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView3);

        ThinkListItemViewOperation viewThinkListItemView4 = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_DOWNLOAD_SVG,
                getResources().getString(R.string.developer_online_clear_all_svg_resource));
        viewThinkListItemView4.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView4);

        ThinkListItemViewOperation viewThinkListItemView5 = new ThinkListItemViewOperation(this, ITEM_ID_USER_RETURN_TEST,
                getResources().getString(R.string.developer_online_uset_return_test));
        viewThinkListItemView5.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView5);


        tlvOnline.setAdapter(mOnlineListAdapter);
    }


    /**
     * Writes zero into every stored last-update time the screen knows about, for tags, banners,
     * layouts, stickers, fonts, posters, the album and others; no files are removed here.
     */
    private void clearAllDataCache() {
        ConfigHost.setLastUpdateTagsSourceTime(this, 0L);
        ConfigHost.setLastUpdatePushSourceTime(this, 0);
        ConfigHost.setLastUpdateBackgroundSourceTime(this, 0L);
        ConfigHost.setLastUpdateBannerSourceTime(this, 0L);
        ConfigHost.setLastUpdateCutBackdropCategoriesSourceTime(this, 0L);
        ConfigHost.setLastUpdateFontSourceTime(this, 0);
        ConfigHost.setLastUpdateIrregularLayoutSourceTime(this, 0L);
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
     * Each of the two tasks loads one side of the comparison; the check needs both the local
     * layout list and the full layout data, so it runs only in the second task's onComplete.
     */
    private void deleteSvgResources() {
        new AsyncTask<Void, Void, List<LayoutDataItem>>() {
            @Override
            protected List<LayoutDataItem> doInBackground(Void... voids) {
                // Runs off the main thread: it reads the local layout tree file as text and parses
                // it into items, whose GUIDs become the keep-list.
                String localLayoutJsonStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.LAYOUT));
                List<LayoutDataItem> layoutDataItemLocalList = DataHelper.parseLayoutDataItemList(localLayoutJsonStr, true);
                return layoutDataItemLocalList;
            }

            @Override
            protected void onPostExecute(List<LayoutDataItem> layoutDataItemLocalList) {
                // Runs on the main thread once the local list is ready, then starts a parallel
                // task to load all layout data.
                LoadAllLayoutDataTask loadLayoutDataTask = new LoadAllLayoutDataTask();
                loadLayoutDataTask.setListener(new LoadAllLayoutDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(List<LayoutDataItem> layoutDataItemList) {
                        // A layout is deleted only when its GUID is in the downloaded set and not
                        // among the local GUIDs; layouts in the local tree or never downloaded are
                        // left alone.
                        TreeSet<String> layoutSet = SourceDownloadConfigHost.getLayoutSet();
                        List<String> localGuidList = new ArrayList<>();
                        for (LayoutDataItem layoutDataItem : layoutDataItemLocalList) {
                            localGuidList.add(layoutDataItem.getGuid());
                        }
                        for (LayoutDataItem layoutDataItem : layoutDataItemList) {
                            if (layoutSet.contains(layoutDataItem.getGuid())) {
                                if (!localGuidList.contains(layoutDataItem.getGuid())) {
                                    // The GUID leaves the downloaded set even if the file delete
                                    // below fails or the file is already gone.
                                    SourceDownloadConfigHost.removeLayoutSet(layoutDataItem.getGuid());
                                    // The file name is the last path segment; for example, a path
                                    // of "a/b/c.svg" gives "c.svg" inside the layout source
                                    // directory.
                                    String[] pathArray = layoutDataItem.getPath().split("/");
                                    String imageName = pathArray[pathArray.length - 1];
                                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT),imageName);
                                    if (file.exists()) {
                                        boolean isDeleteSuccessful = file.delete();
                                        if (!isDeleteSuccessful) {
                                            Toast.makeText(DeveloperOnlineActivity.this, "delete fail!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                        // Shown after the loop no matter how many deletions failed; each failure
                        // has already shown its own toast.
                        Toast.makeText(DeveloperOnlineActivity.this, "delete finish!", Toast.LENGTH_SHORT).show();
                    }
                });
                AsyncTaskHighPriority.executeParallel(loadLayoutDataTask);
            }

        }.execute();
    }

    /**
     * Runs on the calling thread and walks every AssetsDirDataType, removing the server tree JSON
     * file for each type that has one, then chains into the layout cleanup.
     */
    private void deleteResources() {
        for (AssetsDirDataType assetsDirDataType : AssetsDirDataType.values()) {
            File jsonfile = PathHelper.getSourceServerTree(assetsDirDataType);
            if (jsonfile.exists()) {
                try {
                    boolean isDeleteSuccessful = jsonfile.delete();
                    if (!isDeleteSuccessful) {
                        // A failed delete only shows a toast naming the type, and the loop goes on
                        // to the next type.
                        Toast.makeText(DeveloperOnlineActivity.this, "The " + assetsDirDataType + " resource deletion failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        deleteSvgResources();
    }

    /**
     * The stored times are zeroed before the download starts, so the download run begins from the
     * reset values.
     */
    private void refreshDate() {
        clearAllDataCache();
        ServerSourceController.getInstance().startDownloadServerResource();
    }

    /**
     * Lambda bodies use this for the activity itself, so toasts here take the activity as their
     * context.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        switch (itemId){
            case ITEM_ID_ALL_RESOURCES_REFRESH:
                refreshDate();
                Toast.makeText( this, "刷新资源--全部资源",Toast.LENGTH_LONG ).show();
                break;
            case ITEM_ID_PUBLISHED_RESOURCES_REFRESH:
                // The flag is stored before refreshDate, so it is already set when the download
                // starts; the log line reads the stored value back.
                ConfigHost.setIncludeUnpublishedEnabled(getApplicationContext(), false);
                gDebug.d("isPublished"+ConfigHost.isIncludeUnpublishedEnabled(getApplicationContext()));
                refreshDate();
                Toast.makeText( this, "刷新资源--不包括未发布资源",Toast.LENGTH_LONG ).show();
                break;
            case ITEM_ID_INCLUDE_UNPUBLISHED_RESOURCES_REFRESH:
                // Same order as the published case: store the flag, then refresh, with the
                // read-back logged after the download has been started.
                ConfigHost.setIncludeUnpublishedEnabled(getApplicationContext(), true);
                refreshDate();
                gDebug.d("isPublished"+ConfigHost.isIncludeUnpublishedEnabled(getApplicationContext()));
                Toast.makeText( this, "刷新资源--包括未发布资源",Toast.LENGTH_LONG ).show();
                break;
            case ITEM_ID_USER_RETURN_TEST:
                break;
            case ITEM_ID_CLEAR_ALL_DATA_CACHE:
                deleteResources();
                break;
            case ITEM_ID_CLEAR_DOWNLOAD_SVG:
                deleteSvgResources();
                break;
        }


    };
}
