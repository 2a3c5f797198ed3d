/*
 * Refreshes backdrop data in two stages. First the categories list is downloaded to a temporary
 * tree path, copied into the server tree path, and the update time is recorded. Then
 * LoadBackdropCategoriesDataTask parses the copied list in parallel, and its listener requests one
 * item JSON per category into the temp directory. Each item is copied into the backdrop categories
 * source directory. Only the list download affects the stored time; failures of single items are
 * ignored.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackdropCategoriesDataTask;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;
import java.util.List;

public class BackdropCategoriesResource extends BaseResource {
    private static final ThLog gDebug = ThLog.fromClass(BackdropCategoriesResource.class);

    public BackdropCategoriesResource() {
        super();
    }

    public BackdropCategoriesResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        // BaseResource compares this stored time against the cycle to decide whether the list is
        // due.
        return ConfigHost.getLastUpdateCutBackdropCategoriesSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download backdrop categories resource");
        EditRequestCenter.getInstance().downloadBackdropCategories(PathHelper.getSourceTmpServerTree(AssetsDirDataType.BACKDROP_CATEGORIES).getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("download backdrop categories success ==> " + ((File) responseObj).getAbsolutePath());
                // The copy must come first, because the parse task below reads the server tree
                // path it writes.
                boolean success = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.BACKDROP_CATEGORIES), PathHelper.getSourceServerTree(AssetsDirDataType.BACKDROP_CATEGORIES));
                if (success) {
                    // The time is recorded before any item downloads start, so item failures do
                    // not make the resource due again.
                    ConfigHost.setLastUpdateCutBackdropCategoriesSourceTime(context, System.currentTimeMillis());
                    LoadBackdropCategoriesDataTask asyncTask = new LoadBackdropCategoriesDataTask(PathHelper.getSourceServerTree(AssetsDirDataType.BACKDROP_CATEGORIES));
                    asyncTask.setListener(onLoadBackdropListener);
                    // The parse task runs in parallel mode. Its result reaches
                    // onLoadBackdropListener, which starts the per-category downloads.
                    CustomAsyncTask.executeParallel(asyncTask);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                gDebug.d("download backdrop categories failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


    /**
     * An instance field, initialised at construction, so it is already set when onSuccess attaches
     * it to the task.
     */
    LoadBackdropCategoriesDataTask.OnTaskListener onLoadBackdropListener = new LoadBackdropCategoriesDataTask.OnTaskListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(List<BackdropCategoriesData> dataList) {
            // One request is issued per category with no limit. An empty list issues none.
            for (final BackdropCategoriesData data : dataList) {
                // The item file is named after the category id, for example id "sky" gives
                // sky.json in the source temp directory.
                File targetFile = new File(PathHelper.getSourceTempDir(), data.getCategoryId() + ".json");
                // Any existing file is deleted before the request, so an earlier download for the
                // same category does not remain there.
                if (targetFile.exists()) {
                    targetFile.delete();
                }

                EditRequestCenter.getInstance().downloadBackdropCategoryItem(targetFile.getAbsolutePath(), data.getCategoryId(), new DisposeDownloadListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The destination keeps the same file name in the backdrop categories
                        // source directory. The copy result is not checked.
                        Utils.copyJsonFile((File) responseObj, new File(PathHelper.getSourceDir(AssetsDirDataType.BACKDROP_CATEGORIES), targetFile.getName()));
                    }

                    // Item failures are dropped silently. The item is fetched again only when the
                    // categories list is next due and downloaded.
                    @Override
                    public void onFailure(Object reasonObj) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        }

    };
}
