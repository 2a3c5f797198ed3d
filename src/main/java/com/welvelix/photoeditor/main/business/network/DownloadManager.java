/*
 * Downloads editing resources through EditRequestCenter and, for zip packages, unpacks each one
 * into a folder named after the item's guid. The work has two layers. The lower download methods
 * adapt DisposeDownloadListener callbacks to DownloadStatusListener and start an UnZipFolderTask
 * once the zip is on disk. The higher Resource methods add item state (DOWNLOADING, then
 * DOWNLOADED or UN_DOWNLOAD), a start timestamp, a record in SourceDownloadConfigHost, a failure
 * toast and OnResourceDownloadListener callbacks. For each zip item the callbacks run in the order
 * progress, download success, unzip, completion, so "done" is only signalled after unpacking.
 */
package com.welvelix.photoeditor.main.business.network;

import android.content.Context;

import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask.OnUnZipTaskListener;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The only fields are the logger and the shared instance. Per-download state therefore lives on
 * the item objects and in the anonymous listeners each call creates, and concurrent downloads
 * share nothing through this class.
 */
public class DownloadManager {
    private static final ThLog gDebug = ThLog.createCommonLogger("DownloadManager");

    /**
     * Marked volatile so the double-checked lock in getInstance never lets another thread see a
     * reference to an object that is not yet fully constructed.
     */
    private static volatile DownloadManager gInstance;

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private DownloadManager() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static DownloadManager getInstance() {
        if (gInstance == null) {
            synchronized (DownloadManager.class) {
                if (gInstance == null) {
                    gInstance = new DownloadManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * Downloads one plain file to destPath without unzipping it, and reports to listener by guid.
     * The listener is dereferenced without a null check, so callers must pass one.
     */
    public void handleDownloadFile(String guid, String baseUrl, String path, String destPath, OnResourceDownloadListener listener, String trackEvent) {
        // The tracking event is sent before the request starts, so it counts attempts, including
        // ones that later fail.
        EasyTracker.getInstance().sendEvent(trackEvent, EasyTracker.EventParamBuilder.common(guid));
        listener.onResourceDownloadStart(guid);
        // Joins baseUrl and the relative path into the full URL that downloadFile fetches.
        String url = EditUtils.getCompleteResourceUrl(baseUrl, path);
        getInstance().downloadFile(url, destPath, new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDownloadProgress(guid, progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                // With no unzip step, a finished download is reported as
                // onResourceUnzipComplete(true). Callers can then treat plain files and zip
                // packages through the same completion callback.
                listener.onResourceUnzipComplete(true);
            }

            @Override
            public void onFailure(Object reasonObj) {
                listener.onResourceDownloadFailed();
            }
        });
    }

    /**
     * Downloads a poster zip and unpacks it under the poster source directory. pColorIndex is
     * passed unchanged as the third UnZipFolderTask argument; downloadPosterResource passes its
     * view index here. Both listeners are null-checked or forwarded, so either may be null as far
     * as this method goes.
     */
    public void downloadPoster(PosterItem posterItem, final int pColorIndex, final DownloadStatusListener downloadListener, UnZipFolderTask.OnUnZipTaskListener taskListener) {
        EditRequestCenter.getInstance().downloadPosterItem(posterItem.getBaseUrl(), posterItem.getGuid(), posterItem.getPath(), new DisposeDownloadListener() {

            @Override
            public void onProgress(int progress) {
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);

                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                // onSuccess fires before the unzip starts. Here "success" means the bytes are on
                // disk, not that the poster is usable yet.
                if (downloadListener != null) {
                    downloadListener.onSuccess(responseObj);
                }
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                // The target is the poster source directory plus the guid, so each item unpacks
                // into its own folder. Downloading the same guid again reuses that folder.
                File fTargetDir = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), posterItem.getGuid());
                // The return value is not checked. On an existing directory mkdirs returns false,
                // which is harmless here.
                fTargetDir.mkdirs();

                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(), fTargetDir.getAbsolutePath(), pColorIndex);
                // taskListener is installed as is, so it gets the unzip callbacks directly. Poster
                // downloads post no EventBus events.
                task.setOnTaskFinishListener(taskListener);
                // Starts the unzip as a separate asynchronous task. This callback returns before
                // unpacking finishes, and completion arrives only through taskListener.
                CustomAsyncTask.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (downloadListener != null) {
                    downloadListener.onFailure(reasonObj);
                }
            }
        });
    }

    /**
     * Same download-then-unzip flow as downloadPoster. Every stage is also posted to EventBus as a
     * StoreCenterStickerDataDownloadEvent, so store screens can follow the item without holding a
     * listener.
     */
    public void downloadSticker(final StickerItemGroup stickerItem, final int pColorIndex, final DownloadStatusListener downloadListener, final UnZipFolderTask.OnUnZipTaskListener taskListener) {

        EditRequestCenter.getInstance().downloadStickerItem(stickerItem.getBaseUrl(), stickerItem.getGuid(), stickerItem.getPath(), new DisposeDownloadListener() {

            @Override
            public void onProgress(int progress) {
                // An event is posted on every progress tick, before the listener is called,
                // carrying DOWNLOADING and the current progress value.
                EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItem, DownloadState.DOWNLOADING, progress));
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (downloadListener != null) {
                    downloadListener.onSuccess(responseObj);
                }
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                // Stickers unpack into the sticker source directory plus the guid. The debug line
                // below logs that path together with the time, just before the directory is
                // created.
                File fTargetDir = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), stickerItem.getGuid());
                gDebug.d("===> sticker id = " + stickerItem.getGuid()+" , target dir path = "+fTargetDir.getAbsolutePath()+" , create dir time = "+System.currentTimeMillis());
                fTargetDir.mkdirs();

                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(), fTargetDir.getAbsolutePath(), pColorIndex);
                gDebug.d("==> zip file:" + fileZip.getAbsolutePath() + "\n,target path:" + fTargetDir.getAbsolutePath());
                // taskListener is wrapped rather than installed directly. The store events are
                // then posted even when the caller passes a null taskListener.
                task.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        if (taskListener != null) {
                            taskListener.onUnZipStart();
                        }
                    }

                    @Override
                    public void onUnZipComplete(boolean isSuccess, int viewIndex) {

                        // A finished unzip posts DOWNLOADED at 100. A failed one posts UN_DOWNLOAD
                        // at 0, so subscribers show the item as downloadable again. Either way the
                        // event is posted before taskListener runs.
                        if (isSuccess) {
                            EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItem, DownloadState.DOWNLOADED, 100));
                        } else {
                            EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItem, DownloadState.UN_DOWNLOAD, 0));
                        }

                        if (taskListener != null) {
                            taskListener.onUnZipComplete(isSuccess, viewIndex);
                        }
                    }
                });
                CustomAsyncTask.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A download failure also posts UN_DOWNLOAD at 0. Subscribers leave the
                // downloading display even though no unzip ever ran.
                EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItem, DownloadState.UN_DOWNLOAD, 0));
                if (downloadListener != null) {
                    downloadListener.onFailure(reasonObj);
                }
            }
        });
    }

    /**
     * Background version of downloadSticker. It uses the same stages with
     * StoreCenterBackgroundDataDownloadEvent and unpacks into the background source directory plus
     * the guid.
     */
    public void downloadBackground(final BackgroundItemGroup backgroundItem, final int pColorIndex, final DownloadStatusListener downloadListener, final UnZipFolderTask.OnUnZipTaskListener taskListener) {

        EditRequestCenter.getInstance().downloadBackgroundItem(backgroundItem.getBaseUrl(), backgroundItem.getGuid(), backgroundItem.getPath(), new DisposeDownloadListener() {

            @Override
            public void onProgress(int progress) {
                // A DOWNLOADING event is posted on each progress tick, before the optional
                // downloadListener is called.
                EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItem, DownloadState.DOWNLOADING, progress));

                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (downloadListener != null) {
                    downloadListener.onSuccess(responseObj);
                }
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                File fTargetDir = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), backgroundItem.getGuid());
                fTargetDir.mkdirs();

                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(), fTargetDir.getAbsolutePath(), pColorIndex);
                task.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        if (taskListener != null) {
                            taskListener.onUnZipStart();
                        }
                    }

                    @Override
                    public void onUnZipComplete(boolean isSuccess, int viewIndex) {
                        // The unzip result decides the final event: DOWNLOADED at 100 on success,
                        // UN_DOWNLOAD at 0 otherwise. It is posted before taskListener.
                        if (isSuccess) {
                            EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItem, DownloadState.DOWNLOADED, 100));
                        } else {
                            EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItem, DownloadState.UN_DOWNLOAD, 0));
                        }

                        if (taskListener != null) {
                            taskListener.onUnZipComplete(isSuccess, viewIndex);
                        }
                    }
                });
                CustomAsyncTask.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed download resets subscribers to UN_DOWNLOAD at 0. No unzip task is
                // created on this path.
                EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItem, DownloadState.UN_DOWNLOAD, 0));
                if (downloadListener != null) {
                    downloadListener.onFailure(reasonObj);
                }
            }
        });
    }

    /**
     * Fonts are single files with no unzip stage, so downloadListener.onSuccess is the final
     * signal. The request gets the file name taken from the path instead of the guid.
     */
    public void downloadFont(final FontDataItem fontDataItem, final int pColorIndex, final DownloadStatusListener downloadListener) {
        String baseUrl = fontDataItem.getBaseUrl();
        // The file name is the last "/" segment of the path. For example, "fonts/a/Bold.ttf"
        // splits into ["fonts", "a", "Bold.ttf"], giving "Bold.ttf". A path with no slash is used
        // whole.
        String iconUrlArr[] = fontDataItem.getPath().split("/");
        String fontName = iconUrlArr[iconUrlArr.length - 1];
        EditRequestCenter.getInstance().downloadFontItem(baseUrl, fontName, fontDataItem.getPath(), new DisposeDownloadListener() {

            @Override
            public void onProgress(int progress) {
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            // Nothing is unpacked, so success here is the end of the whole font download.
            @Override
            public void onSuccess(Object responseObj) {
                if (downloadListener != null) {
                    downloadListener.onSuccess(responseObj);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                if (downloadListener != null) {
                    downloadListener.onFailure(reasonObj);
                }
            }
        });
    }

    /**
     * Same single-file flow as downloadFont: no unzip, and the request's second argument is the
     * last path segment instead of the guid.
     */
    public void downloadLayout(final LayoutDataItem layoutDataItem, final DownloadStatusListener downloadListener) {
        String baseUrl = layoutDataItem.getBaseUrl();
        String iconUrlArr[] = layoutDataItem.getPath().split("/");
        // For example, the path "layouts/grid_3.zip" gives the name "grid_3.zip". The variable is
        // named fontName but holds the layout's file name.
        String fontName = iconUrlArr[iconUrlArr.length - 1];
        EditRequestCenter.getInstance().downloadLayoutItem(baseUrl, fontName, layoutDataItem.getPath(), new DisposeDownloadListener() {

            @Override
            public void onProgress(int progress) {
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (downloadListener != null) {
                    downloadListener.onSuccess(responseObj);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                if (downloadListener != null) {
                    downloadListener.onFailure(reasonObj);
                }
            }
        });
    }

    /**
     * Same flow as downloadPoster, unpacking into the watermark source directory plus the guid.
     * taskListener is installed directly.
     */
    public void downloadWatermark(final TextWatermarkData watermarkData, final int pColorIndex, final DownloadStatusListener downloadListener, final UnZipFolderTask.OnUnZipTaskListener taskListener) {
        EditRequestCenter.getInstance().downloadWatermarkItem(watermarkData.getBaseUrl(), watermarkData.getGuid(), watermarkData.getPath(), new DisposeDownloadListener() {

            @Override
            public void onProgress(int progress) {
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (downloadListener != null) {
                    downloadListener.onSuccess(responseObj);
                }
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                File fTargetDir = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), watermarkData.getGuid());
                fTargetDir.mkdirs();

                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(), fTargetDir.getAbsolutePath(), pColorIndex);
                // The caller's taskListener receives the unzip callbacks unwrapped, and no
                // EventBus events are posted for watermarks.
                task.setOnTaskFinishListener(taskListener);
                CustomAsyncTask.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (downloadListener != null) {
                    downloadListener.onFailure(reasonObj);
                }
            }
        });
    }

    /**
     * Drives a background download from start to finish for the UI. It sets the item state,
     * records the start time, reports to listener, and on success stores the download record.
     * Because downloadBackground is used underneath, the store EventBus events are posted too.
     */
    public void downloadBackgroundResource(final Context context, final BackgroundItemGroup itemGroup, final int pViewIndex, final OnResourceDownloadListener listener) {
        // State and start time are set before the request starts, so the UI sees DOWNLOADING at
        // once. The timestamp set here is the one recorded on success.
        itemGroup.setDownloadState( DownloadState.DOWNLOADING);
        itemGroup.setStartDownloadTime(System.currentTimeMillis());

        if (listener != null) {
            listener.onResourceDownloadStart(itemGroup.getGuid());
        }
        // pViewIndex is passed in the pColorIndex slot, so it reaches UnZipFolderTask as its third
        // argument.
        downloadBackground(itemGroup, pViewIndex, new DownloadStatusListener() {

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(itemGroup.getGuid(), progress);
                }
            }

            // Left empty because the item is only complete once the zip is unpacked. That is
            // handled in onUnZipComplete below.
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                // On a download failure the item returns to UN_DOWNLOAD before the toast and
                // listener run. context is used only for this toast.
                itemGroup.setDownloadState( DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess,int viewIndex) {

                // Only a successful unzip marks the item DOWNLOADED. An unzip failure resets it to
                // UN_DOWNLOAD and reports onResourceDownloadFailed, with no toast.
                if(isSuccess) {
                    itemGroup.setDownloadState( DownloadState.DOWNLOADED);
                    // The stored time is the one taken when the download started, not when the
                    // unzip finished.
                    SourceDownloadConfigHost.addBackgroundDownloadInfo(itemGroup.getGuid(), itemGroup.getStartDownloadTime());
                    if(listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                }else {
                    itemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                }
            }
        });
    }

    /**
     * Sticker version of downloadBackgroundResource. The order of calls differs from the other
     * Resource methods, as noted at the failure and unzip callbacks.
     */
    public void downloadStickerResource(final Context context, final StickerItemGroup itemGroup, final int pViewIndex, final OnResourceDownloadListener listener) {
        itemGroup.setDownloadState( DownloadState.DOWNLOADING);
        itemGroup.setStartDownloadTime(System.currentTimeMillis());

        if (listener != null) {
            listener.onResourceDownloadStart(itemGroup.getGuid());
        }
        downloadSticker(itemGroup, pViewIndex, new DownloadStatusListener() {

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(itemGroup.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Here the listener hears of the failure before the item state is reset. During
                // that callback the item still reads DOWNLOADING.
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
                itemGroup.setDownloadState( DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
            }

        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess,int nViewIndex) {

                // The listener gets onResourceUnzipComplete with the actual result for both
                // outcomes, instead of onResourceDownloadFailed on failure. It runs before the
                // state changes, so during the callback the item still reads DOWNLOADING.
                if (listener != null) {
                    listener.onResourceUnzipComplete(isSuccess);
                }
                if(isSuccess) {
                    // The record is stored before the state becomes DOWNLOADED. The stored time is
                    // the start time set when the download began.
                    SourceDownloadConfigHost.addStickerDownloadInfo(itemGroup.getGuid(), itemGroup.getStartDownloadTime());
                    itemGroup.setDownloadState(DownloadState.DOWNLOADED);

                }else {
                    itemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                }
            }

        });
    }

    /**
     * Poster version of downloadBackgroundResource. downloadPoster posts no EventBus events, so
     * item state and the listener are the only signals.
     */
    public void downloadPosterResource(final Context context, final PosterItem posterItem, final int pViewIndex, final OnResourceDownloadListener listener) {
        posterItem.setDownloadState( DownloadState.DOWNLOADING);
        posterItem.setStartDownloadTime(System.currentTimeMillis());

        if (listener != null) {
            listener.onResourceDownloadStart(posterItem.getGuid());
        }
        downloadPoster(posterItem, pViewIndex, new DownloadStatusListener() {

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(posterItem.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                posterItem.setDownloadState( DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess,int pViewIndex) {

                // Success sets DOWNLOADED and stores the record before the listener hears of it.
                // Failure resets to UN_DOWNLOAD and reports onResourceDownloadFailed.
                if(isSuccess) {
                    posterItem.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addPosterDownloadInfo(posterItem.getGuid(), posterItem.getStartDownloadTime());

                    if(listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                }else {
                    posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                }
            }
        });
    }

    /**
     * Layouts have no unzip stage, so this method finishes on the download's onSuccess. There is
     * no unzip listener and no view index.
     */
    public void downloadLayoutResource(final Context context, final LayoutDataItem layoutDataItem, final OnResourceDownloadListener listener) {
        layoutDataItem.setDownloadState(DownloadState.DOWNLOADING);
        layoutDataItem.setStartDownloadTime(System.currentTimeMillis());

        if (listener != null) {
            listener.onResourceDownloadStart(layoutDataItem.getGuid());
        }
        getInstance().downloadLayout(layoutDataItem, new DownloadStatusListener() {

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(layoutDataItem.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                // Because nothing is unpacked, the file arriving is the point of completion.
                // onResourceUnzipComplete(true) keeps the listener's callbacks the same as for zip
                // types.
                layoutDataItem.setDownloadState( DownloadState.DOWNLOADED);
                SourceDownloadConfigHost.addLayoutDownloadInfo(layoutDataItem.getGuid(), layoutDataItem.getStartDownloadTime());
                if (listener != null) {
                    listener.onResourceUnzipComplete(true);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the item is reset, a toast is shown, and the listener is notified, in
                // that order.
                layoutDataItem.setDownloadState( DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
            }
        });
    }

    /**
     * Watermark version of downloadBackgroundResource. It runs over downloadWatermark, so no
     * EventBus events are posted.
     */
    public void downloadTextWatermarkResource(final Context context, final TextWatermarkData watermarkData, final int pViewIndex, final OnResourceDownloadListener listener) {
        watermarkData.setDownloadState(DownloadState.DOWNLOADING);
        watermarkData.setStartDownloadTime(System.currentTimeMillis());

        if (listener != null) {
            listener.onResourceDownloadStart(watermarkData.getGuid());
        }
        downloadWatermark(watermarkData, pViewIndex, new DownloadStatusListener() {

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(watermarkData.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                watermarkData.setDownloadState(DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess,int nViewIndex) {

                // Only a successful unzip sets DOWNLOADED and stores the record, using the start
                // time set when the download began. A failed unzip resets the state and reports
                // onResourceDownloadFailed.
                if(isSuccess) {
                    watermarkData.setDownloadState( DownloadState.DOWNLOADED);

                    SourceDownloadConfigHost.addWatermarkDownloadInfo(watermarkData.getGuid(), watermarkData.getStartDownloadTime());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                }else {
                    watermarkData.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                }

            }
        });
    }

    /**
     * Thin wrapper over EditRequestCenter.downloadFile that passes null for its second argument and
     * the given destPath.
     */
    public void downloadFile(String fileUrl, String destPath, final DisposeDownloadListener downloadListener) {
        EditRequestCenter.getInstance().downloadFile(fileUrl, null, destPath, downloadListener);
    }

    /**
     * Downloads and unpacks a graffiti brush package. listener is used without null checks, so it
     * is required. Callbacks pass through two local adapters: network events go to
     * downloadStatusListener, and unzip events go to unZipListener, before reaching listener.
     */
    public void downloadGraffitiFile(final PicBrushItemInfo itemInfo, final int position, final OnResourceDownloadListener listener) {
        listener.onResourceDownloadStart(itemInfo.getGuid());
        DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDownloadProgress(itemInfo.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                listener.onResourceDownloadFailed();
            }
        };
        OnUnZipTaskListener unZipListener = new OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int Index) {
                if (isSuccess) {
                    listener.onResourceUnzipComplete(true);
                } else {
                    listener.onResourceDownloadFailed();
                }
            }
        };
        // The zip's relative location comes from getZipUrl, not from a getPath field as in the
        // sticker and background items.
        EditRequestCenter.getInstance().downloadGraffitiItem(itemInfo.getBaseUrl(),
                itemInfo.getGuid(), itemInfo.getZipUrl(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        downloadStatusListener.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        downloadStatusListener.onSuccess(responseObj);
                        //成功时，文件是下载下来的.zip文件
                        File fileZip = (File) responseObj;
                        // The unzip folder for this guid is chosen by PathHelper instead of being
                        // built from a source directory here.
                        File resUnZipFile = PathHelper.getGraffitiUnzipFile(itemInfo.getGuid());
                        // mkdirs() returns true only if it created the directory, so an existing
                        // directory is accepted as well.
                        if (!resUnZipFile.isDirectory() && !resUnZipFile.mkdirs()) {
                            // If the folder can't be created, failure is reported and no unzip
                            // task is started.
                            listener.onResourceDownloadFailed();
                            return;
                        }
                        UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(),
                                resUnZipFile.getAbsolutePath(), position);
                        task.setOnTaskFinishListener(new OnUnZipTaskListener() {
                            @Override
                            public void onUnZipStart() {
                                unZipListener.onUnZipStart();
                            }

                            @Override
                            public void onUnZipComplete(boolean isSuccess, int Index) {
                                unZipListener.onUnZipComplete(isSuccess, Index);
                            }
                        });
                        // Runs on AsyncTaskHighPriority, whereas the poster, sticker, background,
                        // watermark and frame paths use CustomAsyncTask.
                        AsyncTaskHighPriority.executeParallel(task);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        downloadStatusListener.onFailure(reasonObj);
                    }
                });
    }

    /**
     * Same two-adapter flow as downloadGraffitiFile, but the base URL comes from the caller
     * instead of the item. listener must be non-null.
     */
    public void downloadFrameItem(String baseUrl, final FrameItemInfo itemInfo, final int pViewIndex, final OnResourceDownloadListener listener) {
        listener.onResourceDownloadStart(itemInfo.getGuid());
        DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDownloadProgress(itemInfo.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                listener.onResourceDownloadFailed();
            }
        };
        UnZipFolderTask.OnUnZipTaskListener unZipListener = new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int Index) {
                if (isSuccess) {
                    listener.onResourceUnzipComplete(true);
                } else {
                    listener.onResourceDownloadFailed();
                }
            }
        };
        EditRequestCenter.getInstance().downloadFrameItem(baseUrl, itemInfo.getGuid(), itemInfo.getZipUrl(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                File resUnZipFile = PathHelper.getFrameUnzipFile(itemInfo.getGuid());
                // The folder is created only if missing. Because of the short-circuit, mkdirs is
                // never called on a directory that already exists; if creation fails, failure is
                // reported and no unzip starts.
                if (!resUnZipFile.isDirectory() && !resUnZipFile.mkdirs()) {
                    listener.onResourceDownloadFailed();
                    return;
                }
                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(), resUnZipFile.getAbsolutePath(), pViewIndex);
                task.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean isSuccess, int Index) {
                        unZipListener.onUnZipComplete(isSuccess, Index);
                    }
                });
                // pViewIndex goes to UnZipFolderTask, and the index it reports is passed through
                // unZipListener, whose handler does not use it.
                CustomAsyncTask.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 魔法背景
    ///////////////////////////////////////////////////////////////////////////
    public void downloadMagicBgFile(final MagicBgItemInfo itemInfo, final int itemIndex,
                                    final OnResourceDownloadListener listener) {
        // Magic background version of downloadGraffitiFile. listener is reported to without null
        // checks, and the unzip also runs on AsyncTaskHighPriority.
        listener.onResourceDownloadStart(itemInfo.getGuid());
        final DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDownloadProgress(itemInfo.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                listener.onResourceDownloadFailed();
            }
        };

        final OnUnZipTaskListener unZipListener = new OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int Index) {
                if (isSuccess) {
                    listener.onResourceUnzipComplete(true);
                } else {
                    listener.onResourceDownloadFailed();
                }
            }
        };

        DisposeDownloadListener downloadListener = new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                File resUnZipFile = PathHelper.getMagicBgUnzipFile(itemInfo.getGuid());
                // Same folder check as the graffiti and frame paths, kept in a variable. mkdirs
                // runs only when the path is not already a directory.
                boolean isSuccess = resUnZipFile.isDirectory() || resUnZipFile.mkdirs();
                if (!isSuccess) {
                    listener.onResourceDownloadFailed();
                    return;
                }
                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(),
                        resUnZipFile.getAbsolutePath(), itemIndex);
                task.setOnTaskFinishListener(new OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean isSuccess, int Index) {
                        unZipListener.onUnZipComplete(isSuccess, Index);
                    }
                });
                AsyncTaskHighPriority.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        };

        // This request takes its arguments as base URL, file path, then guid, unlike the item
        // requests above, which take guid before path. Keep this order when editing.
        EditRequestCenter.getInstance().downloadMagicBgRequest(itemInfo.getBaseUrl(),
                itemInfo.getFilePath(), itemInfo.getGuid(), downloadListener);
    }

    /**
     * Same flow as downloadMagicBgFile for neon items: listener is required, the folder comes from
     * PathHelper, and the unzip runs on AsyncTaskHighPriority.
     */
    public void downloadNeonFile(Context context, final NeonInfo itemInfo, final int itemIndex,
                                 final OnResourceDownloadListener listener) {
        listener.onResourceDownloadStart(itemInfo.getGuid());
        final DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDownloadProgress(itemInfo.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                listener.onResourceDownloadFailed();
            }
        };

        final OnUnZipTaskListener unZipListener = new OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int Index) {
                if (isSuccess) {
                    listener.onResourceUnzipComplete(true);
                } else {
                    listener.onResourceDownloadFailed();
                }
            }
        };

        DisposeDownloadListener downloadListener = new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                //成功时，文件是下载下来的.zip文件
                File fileZip = (File) responseObj;
                File resUnZipFile = PathHelper.getNeonUnzipFile(itemInfo.getGuid());
                // The unzip proceeds only if the neon folder already exists or mkdirs creates it.
                // Otherwise failure is reported and the method returns.
                boolean isSuccess = resUnZipFile.isDirectory() || resUnZipFile.mkdirs();
                if (!isSuccess) {
                    listener.onResourceDownloadFailed();
                    return;
                }
                UnZipFolderTask task = new UnZipFolderTask(fileZip.getAbsolutePath(),
                        resUnZipFile.getAbsolutePath(), itemIndex);
                task.setOnTaskFinishListener(new OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean isSuccess, int Index) {
                        unZipListener.onUnZipComplete(isSuccess, Index);
                    }
                });
                AsyncTaskHighPriority.executeParallel(task);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        };

        // As in downloadMagicBgFile, the request takes the file path before the guid.
        EditRequestCenter.getInstance().downloadNeonRequest(itemInfo.getBaseUrl(),
                itemInfo.getFilePath(), itemInfo.getGuid(), downloadListener);
    }

    /**
     * Internal bridge between the network layer and callers. onSuccess fires when the file is
     * downloaded, before any unzip. For zip types, the Resource methods therefore leave it empty
     * and finish in the unzip listener instead.
     */
    public interface DownloadStatusListener {
        void onProgress(int progress);

        void onSuccess(Object responseObj);

        void onFailure(Object reasonObj);
    }
}
