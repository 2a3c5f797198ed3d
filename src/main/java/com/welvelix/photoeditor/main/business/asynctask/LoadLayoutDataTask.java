/*
 * Builds the list of layout items off the main thread and delivers it to a listener on the main
 * thread. When a downloaded server layout index exists, it is parsed and filtered to bundled
 * entries plus those whose guid is in the downloaded set; if onlyLoadLocal is false, the whole
 * list is returned instead. Otherwise the bundled index is parsed. Each returned item's locked
 * flag is then recorded as its VIP status. Set the listener before execute, or onStart will not
 * reach it.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutType;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class LoadLayoutDataTask extends AsyncTask<Void, Void, List<LayoutDataItem>> {
    private final boolean onlyLoadLocal;

    public LoadLayoutDataTask(boolean onlyLoadLocal) {
        this.onlyLoadLocal = onlyLoadLocal;
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<LayoutDataItem> result);

    }

    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<LayoutDataItem> doInBackground(Void... voids) {

        List<LayoutDataItem> resultList = new ArrayList<>();
        Context context = AppContext.get();
        File allServerLayoutsFile = PathHelper.getSourceServerTree(AssetsDirDataType.LAYOUT, LayoutType.ALL_LAYOUTS.name().toLowerCase());
        if (allServerLayoutsFile.exists()) {
            //读取服务器端的布局id列表数据
            String jsonStr = FileHelper.readFileAsStr(allServerLayoutsFile);
            List<LayoutDataItem> list = DataHelper.parseLayoutDataItemList(jsonStr, false);
            TreeSet<String> layoutSet = SourceDownloadConfigHost.getLayoutSet();
            for (LayoutDataItem layoutDataItem : list) {
                //本地资源直接获取
                if (layoutDataItem.getSubt().equalsIgnoreCase("local_layout")) {
                    resultList.add(layoutDataItem);
                } else {
                    if (layoutSet.contains(layoutDataItem.getGuid())) {
                        // The full server list holds these same objects, so this download mark is
                        // kept even when the unfiltered list is returned.
                        layoutDataItem.setDownloadState(DownloadState.DOWNLOADED);
                        resultList.add(layoutDataItem);
                    }
                }
            }
            if (!onlyLoadLocal) {
                resultList = list;
            }
        } else {
            //读取本地的布局id列表数据
            String jsonStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.LAYOUT));
            // The bundled index is returned as parsed, with no download filtering.
            resultList = DataHelper.parseLayoutDataItemList(jsonStr, true);
        }

        for (LayoutDataItem resultItem : resultList) {
            // Runs for whichever list is returned, so when onlyLoadLocal is false every server
            // item, downloaded or not, gets its VIP flag recorded.
            ResourceTypeConfigHost.setIsResourceVip(context, resultItem.getGuid(), resultItem.isLocked());
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(List<LayoutDataItem> result) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }

}
