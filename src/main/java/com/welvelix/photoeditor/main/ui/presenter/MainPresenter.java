/*
 * Loads home banner data for the main view from two sources and hands it to the view. Each load
 * method first fetches the view and returns if none is attached. It then runs a LoadBannerDataTask
 * in parallel over a tree path from PathHelper and handles the result in the task listener. The
 * local path falls back to parsing a bundled JSON asset when the task yields nothing, while the
 * server path passes on only a non-empty list. Both listeners call the view captured before the
 * task started and do not fetch it again.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadBannerDataTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.contract.MainContract;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.V> implements MainContract.P {

    private static final ThLog gDebug = ThLog.fromClass(MainPresenter.class);
    /**
     * Bundled asset that is read as the fallback when the local banner tree yields no data.
     */
    private static final String ASSETS_BANNER_JSON = "banner/local_tree.json";

    @Override
    public void loadConvenientBannerLocalData() {
        final MainContract.V view = getView();
        if (view == null) {
            return;
        }
        LoadBannerDataTask task = new LoadBannerDataTask(PathHelper.getSourceLocalTree(AssetsDirDataType.BANNER));
        task.setListener(
                new LoadBannerDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(List<BannerData> bannerDataList) {
                        // A null or empty local result triggers the asset fallback; if that also
                        // parses to nothing, the view gets no call at all.
                        if (bannerDataList != null && bannerDataList.size() > 0) {
                            view.loadLocalBannerData(bannerDataList);
                        } else {
                            List<BannerData> assetBannerDataList = DataHelper.parseBannerData(getJsonFromAssets(view.getContext()), true);
                            if (assetBannerDataList != null && assetBannerDataList.size() > 0) {
                                view.loadLocalBannerData(assetBannerDataList);
                            }
                        }
                    }
                });
        CustomAsyncTask.executeParallel(task);
    }

    @Override
    public void loadConvenientBannerServerData() {
        gDebug.d("LoadBannerDataTask loadConvenientBannerServerData===>");
        final MainContract.V view = getView();
        if (view == null) {
            return;
        }
        LoadBannerDataTask task = new LoadBannerDataTask(PathHelper.getSourceServerTree(AssetsDirDataType.BANNER));
        task.setListener(
                new LoadBannerDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {
                        gDebug.d("loadConvenientBannerServerData onStart===>");
                    }

                    @Override
                    public void onComplete(List<BannerData> bannerServerDataList) {
                        // Null or empty server results are dropped without calling the view, so
                        // whatever the view already shows stays unchanged.
                        if (CollectionUtils.isEmpty(bannerServerDataList)) {
                            return;
                        }

                        // The view receives a new ArrayList holding the same elements, not the
                        // task's own list.
                        ArrayList<BannerData> bannerByteDataList = new ArrayList<>(bannerServerDataList);
                        view.loadServerBannerData(bannerByteDataList);
                    }
                });
        CustomAsyncTask.executeParallel(task);
    }

    /**
     * Reads the banner asset line by line and joins the lines with no separator, which keeps JSON
     * valid because line breaks in JSON are only whitespace between tokens. On an IOException the
     * stack trace is printed and the text read so far is returned, which is empty if the open
     * itself failed.
     */
    private static String getJsonFromAssets(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader, and with it the asset stream, even when
            // readLine throws.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(assetManager.open(ASSETS_BANNER_JSON)))) {
                String line = null;

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
