/*
 * Turns layout items into ServerLayoutExtraData on a background thread and delivers the list to
 * the listener on the UI thread. An item whose subtype equals "layout" in any case is read as an
 * SVG file from the layout source directory. While its picture is built, each filled element's
 * path is copied, and the picture bounds plus those paths are stored with the item. Other items
 * get null bounds and paths. Each SVG wait is capped by a latch, and an interrupt or
 * NullPointerException ends the loop early with a partial list.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.ThLog;
import com.welvelix.lib_svg.OnSvgElementListener;
import com.welvelix.lib_svg.Sharp;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ParseLayoutDataTask extends AsyncTask<Void, Void, List<ServerLayoutExtraData>> {
    private static final ThLog gDebug = ThLog.createCommonLogger("ParseLayoutDataTask");

    /**
     * This may be null, in which case doInBackground returns an empty list.
     */
    private final List<LayoutDataItem> mLayoutDataItemList;
    private OnTaskListener mListener;

    public void setListener(OnTaskListener listener) {
        mListener = listener;
    }

    public ParseLayoutDataTask(List<LayoutDataItem> mLayoutDataItemList) {
        this.mLayoutDataItemList = mLayoutDataItemList;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    protected List<ServerLayoutExtraData> doInBackground(Void... voids) {
        List<ServerLayoutExtraData> layoutExtraDataList = new ArrayList<>();
        try {
            if (mLayoutDataItemList != null) {
                for (LayoutDataItem item : mLayoutDataItemList) {
                    //若为svg图则进行解析
                    if (item.getSubt().equalsIgnoreCase("layout")) {
                        //获取解析路径
                        String[] pathTree = item.getPath().split("/");
                        // Only the last segment of the item path is used, so "x/y/b.svg" resolves
                        // to b.svg inside the layout source directory.
                        File srcLayoutFile = new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT), pathTree[pathTree.length - 1]);
                        if (!srcLayoutFile.exists()) {
                            // A missing file is reported with the directory listing and the item,
                            // then skipped, so the result can hold fewer entries than the input.
                            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(Arrays.toString(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT).listFiles()) + item));
                            continue;
                        }
                        //添加额外的数据源
                        List<Path> pathList = new ArrayList<>();

                        // 使用 CountDownLatch 来等待异步方法完成
                        CountDownLatch latch = new CountDownLatch(1);

                        Sharp.setLogLevel(Log.DEBUG);
                        //解析 svg 图
                        Sharp sharp = Sharp.loadFile(srcLayoutFile);
                        // The listener is registered before getSharpPictureSync so the element
                        // callbacks fill pathList while the picture is built.
                        sharp.setOnElementListener(new OnSvgElementListener() {
                            @Override
                            public void onSvgStart(@Nullable Canvas canvas, @Nullable RectF bounds) {
                            }

                            @Override
                            public <T> T onSvgElement(String id, T element, RectF elementBounds, Canvas canvas, RectF canvasBounds, Paint elementPaint) {
                                if (elementPaint != null) {
                                    // Only fill-styled elements are kept; elements with no paint
                                    // or another style are left out of pathList.
                                    if (elementPaint.getStyle() == Paint.Style.FILL) {
                                        // The element is copied into a new Path rather than stored
                                        // directly, so the list does not share the element's
                                        // object.
                                        Path path = new Path((Path) element);
                                        pathList.add(path);
                                    }
                                }
                                return element;
                            }

                            @Override
                            public <T> void onSvgElementDrawn(String id, T element, Canvas canvas, Paint elementPaint) {
                            }

                            @Override
                            public void onSvgEnd(@Nullable Canvas canvas, @Nullable RectF bounds) {
                            }
                        });

                        // The callback adds the entry and releases the latch. The await below
                        // returns on that release or after 10 seconds, and on timeout the loop
                        // moves on with no entry for this item.
                        sharp.getSharpPictureSync(sharpPicture -> {
                            ServerLayoutExtraData extraData = new ServerLayoutExtraData(sharpPicture.getBounds(), item, pathList);
                            layoutExtraDataList.add(extraData);
                            latch.countDown();
                        });

                        // 等待异步方法完成
                        latch.await(10, TimeUnit.SECONDS);
                    } else {
                        //不是 svg 图则跳过
                        ServerLayoutExtraData extraData = new ServerLayoutExtraData(null, item, null);
                        layoutExtraDataList.add(extraData);
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during a wait ends the whole loop, but the entries gathered so far are
            // still returned.
            gDebug.d("==>ParseLayoutDataTask Throw InterruptedException");
        } catch (NullPointerException e) {
            // This is also hit when getSubt() returns null, since equalsIgnoreCase is called on
            // it, and processing stops at that item.
            gDebug.d("==>ParseLayoutDataTask Throw NullPointerException");
        }

        return layoutExtraDataList;
    }

    @Override
    protected void onPostExecute(List<ServerLayoutExtraData> layoutExtraDataList) {
        // This runs on the UI thread with the list from doInBackground; with no listener the
        // result is dropped.
        if (mListener != null) {
            mListener.onComplete(layoutExtraDataList);
        }
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<ServerLayoutExtraData> layoutExtraDataList);
    }
}
