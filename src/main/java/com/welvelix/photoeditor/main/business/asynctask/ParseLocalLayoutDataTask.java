/*
 * Builds ServerLayoutExtraData for a list of layout items off the UI thread and passes the result
 * to the listener on the UI thread. An item with subtype "layout" (any case) is located by its
 * file name in the layout source directory and parsed as an SVG. Paths of fill-styled elements are
 * collected while the picture is built, then stored with the picture bounds. Other items are
 * stored with null bounds and paths. Each parse waits on a latch for at most 10 seconds, and an
 * interrupt or NullPointerException stops the loop with what was built so far.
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

public class ParseLocalLayoutDataTask extends AsyncTask<Void, Void, List<ServerLayoutExtraData>> {
    private static final ThLog gDebug = ThLog.createCommonLogger("ParseLocalLayoutDataTask");

    /**
     * When this is null, no items are processed and an empty list is returned.
     */
    private final List<LayoutDataItem> mLayoutDataItemList;
    private OnTaskListener mListener;

    public void setListener(OnTaskListener listener) {
        mListener = listener;
    }

    public ParseLocalLayoutDataTask(List<LayoutDataItem> mLayoutDataItemList) {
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
                        // The item path is split on "/" and only its final segment is kept, so
                        // "x/y/b.svg" becomes b.svg under the layout source directory.
                        File srcLayoutFile = new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT), pathTree[pathTree.length - 1]);
                        if (!srcLayoutFile.exists()) {
                            // The missing file is logged to Crashlytics along with the directory
                            // contents and the item, and the item is skipped, so the output can be
                            // shorter than the input.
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
                        // The listener has to be set before getSharpPictureSync, since it collects
                        // element paths during that build.
                        sharp.setOnElementListener(new OnSvgElementListener() {
                            @Override
                            public void onSvgStart(@Nullable Canvas canvas, @Nullable RectF bounds) {
                            }

                            @Override
                            public <T> T onSvgElement(String id, T element, RectF elementBounds, Canvas canvas, RectF canvasBounds, Paint elementPaint) {
                                if (elementPaint != null) {
                                    // Only fill-styled elements count; elements with no paint or a
                                    // different style add nothing.
                                    if (elementPaint.getStyle() == Paint.Style.FILL) {
                                        // The element's path is copied into a fresh Path instead
                                        // of being kept as is.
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

                        // The callback stores the entry and counts the latch down. The await
                        // returns on that or after 10 seconds, and after a timeout this item has
                        // no entry and the loop continues.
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
            // An interrupt ends processing of all remaining items, and the partial list is
            // returned.
            gDebug.d("==>ParseLayoutDataTask Throw InterruptedException");
        } catch (NullPointerException e) {
            // This is reached when getSubt() returns null, because equalsIgnoreCase is called on
            // it, and it stops the loop at that item.
            gDebug.d("==>ParseLayoutDataTask Throw NullPointerException");
        }

        return layoutExtraDataList;
    }

    @Override
    protected void onPostExecute(List<ServerLayoutExtraData> layoutExtraDataList) {
        // This runs on the UI thread, and the result is discarded if no listener was set.
        if (mListener != null) {
            mListener.onComplete(layoutExtraDataList);
        }
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<ServerLayoutExtraData> layoutExtraDataList);
    }
}
