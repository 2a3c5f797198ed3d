/*
 * Downloads editor resource packs through EditRequestCenter and, for zipped packs, unpacks the
 * downloaded file into a directory named after the item's guid, using an UnZipFolderTask run by
 * AsyncTaskHighPriority.executeParallel. The low-level download methods pass network progress,
 * success and failure to a DownloadStatusListener and the unzip result to an OnUnZipTaskListener;
 * the sticker and background ones also post store-center events on EventBus. The *Resource methods
 * wrap those calls. They set the item's DownloadState to DOWNLOADING first, turn the callbacks
 * into guid-keyed OnResourceDownloadListener calls, show a toast on network failure, and record
 * the guid with SourceDownloadConfigHost once the pack is usable. The graffiti, frame, neon, magic
 * background and handleDownloadFile methods report only to the listener. The class keeps no state
 * besides its lazily created singleton.
 */
package com.welvelix.photoeditor.main.business.resourcedownload;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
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

public class DownloadManager {

    /**
     * volatile ensures that another thread reading a non-null reference through the double-checked
     * lock sees a fully constructed instance, not one whose construction has not yet become
     * visible.
     */
    private static volatile DownloadManager gInstance;

    /**
     * The private constructor leaves getInstance as the only way to obtain a DownloadManager.
     */
    private DownloadManager() {
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the class lock on every call
     * after creation. The second check inside the lock stops two threads that both saw null from
     * each creating an instance.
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
     * Downloads a poster pack and unzips it under the poster source directory in a subdirectory
     * named after the poster's guid. listener.onSuccess fires as soon as the file is fetched,
     * before unzipping starts, so only unZipListener tells whether the pack is usable. That
     * listener is set on the task unchanged, and index is handed to the task as given.
     */
    public void downloadPoster(Context context, PosterItem posterItem, int index,
                               DownloadStatusListener listener,
                               UnZipFolderTask.OnUnZipTaskListener unZipListener) {
        // The base URL, guid and path of the item identify the request; the same guid also names
        // the unzip directory built in onSuccess.
        EditRequestCenter.getInstance().downloadPosterItem(posterItem.getBaseUrl(), posterItem.getGuid(), posterItem.getPath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(final int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (listener != null) {
                    listener.onSuccess(responseObj);
                }
                // The network layer's result object is taken to be the downloaded temporary file;
                // a result of any other type would throw ClassCastException at this cast.
                File tempFile = (File) responseObj;
                File unzipCacheDirFile = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), posterItem.getGuid());
                // mkdirs creates the guid directory and any missing parents. Its boolean result is
                // not checked here, unlike in the graffiti, frame, neon and magic background
                // methods.
                unzipCacheDirFile.mkdirs();
                UnZipFolderTask posterUnzipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), unzipCacheDirFile.getAbsolutePath(), index);
                posterUnzipFolderTask.setOnTaskFinishListener(unZipListener);
                // The unzip is handed to executeParallel, so its outcome arrives later through the
                // task's listener rather than being known when this callback returns.
                AsyncTaskHighPriority.executeParallel(posterUnzipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (listener != null) {
                    listener.onFailure(reasonObj);
                }
            }
        });

    }

    
    /**
     * Same download-then-unzip flow as downloadPoster, into the sticker source directory. In
     * addition, it broadcasts StoreCenterStickerDataDownloadEvent for the sticker group at each
     * stage. The caller's unZipListener is wrapped rather than set on the task directly, so the
     * EventBus event for the unzip outcome is always posted before the caller's listener runs.
     */
    public void downloadSticker(Context context, final StickerItemGroup stickerItemGroup, int index,
                                DownloadStatusListener listener,
                                final UnZipFolderTask.OnUnZipTaskListener unZipListener) {
        EditRequestCenter.getInstance().downloadStickerItem(stickerItemGroup.getBaseUrl(), stickerItemGroup.getGuid(), stickerItemGroup.getPath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                // Each progress update posts a DOWNLOADING event carrying the raw progress value,
                // before the caller's listener sees the same value.
                EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItemGroup, DownloadState.DOWNLOADING, progress));
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (listener != null) {
                    listener.onSuccess(responseObj);
                }
                File tempFile = (File) responseObj;
                // The target is the sticker source directory plus the group's guid, the same guid
                // that downloadStickerResource adds to the sticker set after a successful unzip.
                File unzipCacheDirFile = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), stickerItemGroup.getGuid());
                unzipCacheDirFile.mkdirs();
                UnZipFolderTask unZipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), unzipCacheDirFile.getAbsolutePath(), index);
                unZipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        if (unZipListener != null) {
                            unZipListener.onUnZipStart();
                        }
                    }

                    @Override
                    public void onUnZipComplete(boolean success, int index) {
                        // A finished unzip is posted as DOWNLOADED with progress 100. A failed one
                        // is posted as UN_DOWNLOAD with 0, the same event a network failure
                        // produces, so subscribers cannot tell the two failures apart.
                        if (success) {
                            
                            EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItemGroup, DownloadState.DOWNLOADED, 100));
                        } else {
                            
                            EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItemGroup, DownloadState.UN_DOWNLOAD, 0));
                        }
                        // The caller's listener runs after the event is posted. In
                        // downloadStickerResource this means the group's state and the downloaded
                        // sticker set change only after the event has been posted.
                        if (unZipListener != null) {
                            unZipListener.onUnZipComplete(success, index);
                        }
                    }
                });
                AsyncTaskHighPriority.executeParallel(unZipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                
                // A network failure posts UN_DOWNLOAD before the caller's failure callback; no
                // unzip task is created on this path.
                EventBus.getDefault().post(new StoreCenterStickerDataDownloadEvent(stickerItemGroup, DownloadState.UN_DOWNLOAD, 0));
                if (listener != null) {
                    listener.onFailure(reasonObj);
                }
            }
        });
    }

    
    /**
     * Background counterpart of downloadSticker, using StoreCenterBackgroundDataDownloadEvent and
     * the background source directory. Events and listener calls come in the same order:
     * DOWNLOADING per progress update, DOWNLOADED with 100 or UN_DOWNLOAD with 0 after the unzip,
     * then the caller's listener.
     */
    public void downloadBackground(Context context, final BackgroundItemGroup backgroundItemGroup, int index,
                                   DownloadStatusListener listener,
                                   final UnZipFolderTask.OnUnZipTaskListener unZipListener) {
        EditRequestCenter.getInstance().downloadBackgroundItem(backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getGuid(), backgroundItemGroup.getPath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItemGroup, DownloadState.DOWNLOADING, progress));
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (listener != null) {
                    listener.onSuccess(responseObj);
                }
                File tempFile = (File) responseObj;
                // The unzip goes to the background source directory plus the group's guid, the
                // same guid later added with SourceDownloadConfigHost.addBackgroundSet.
                File unzipCacheDirFile = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), backgroundItemGroup.getGuid());
                unzipCacheDirFile.mkdirs();
                UnZipFolderTask unZipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), unzipCacheDirFile.getAbsolutePath(), index);
                unZipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        if (unZipListener != null) {
                            unZipListener.onUnZipStart();
                        }
                    }

                    @Override
                    public void onUnZipComplete(boolean success, int index) {
                        if (success) {
                            // As in the sticker flow, subscribers receive DOWNLOADED before
                            // downloadBackgroundResource updates the group's state or the
                            // background set.
                            EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItemGroup, DownloadState.DOWNLOADED, 100));
                        } else {
                            EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItemGroup, DownloadState.UN_DOWNLOAD, 0));
                        }
                        if (unZipListener != null) {
                            unZipListener.onUnZipComplete(success, index);
                        }
                    }
                });
                AsyncTaskHighPriority.executeParallel(unZipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                EventBus.getDefault().post(new StoreCenterBackgroundDataDownloadEvent(backgroundItemGroup, DownloadState.UN_DOWNLOAD, 0));
                if (listener != null) {
                    listener.onFailure(reasonObj);
                }
            }
        });
    }

    
    /**
     * Font files are downloaded as they are, with no unzip step, so listener.onSuccess is the
     * final signal and nothing is recorded or posted on EventBus.
     */
    public void downloadFont(Context context, FontDataItem fontDataItem, int index, DownloadStatusListener listener) {
        // The name passed to downloadFontItem is the last '/' segment of the item's path. For
        // example, 'fonts/en/Roboto.ttf' gives 'Roboto.ttf', a path without a slash is used whole,
        // and an empty path gives an empty name. Because String.split drops trailing empty
        // strings, 'fonts/en/' gives 'en'.
        String[] fileNameArray = fontDataItem.getPath().split("/");
        String fileName = fileNameArray[fileNameArray.length - 1];
        EditRequestCenter.getInstance().downloadFontItem(fontDataItem.getBaseUrl(), fileName, fontDataItem.getPath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (listener != null) {
                    listener.onSuccess(responseObj);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (listener != null) {
                    listener.onFailure(reasonObj);
                }
            }
        });
    }

    
    /**
     * Layout counterpart of downloadFont: no unzip, and the file name is the last '/' segment of
     * the path, computed the same way. Success is reported as soon as the download completes.
     * Unlike the font method, it takes no index.
     */
    public void downloadLayout(Context context, LayoutDataItem layoutDataItem, DownloadStatusListener listener) {
        String[] fileNameArray = layoutDataItem.getPath().split("/");
        String fileName = fileNameArray[fileNameArray.length - 1];
        EditRequestCenter.getInstance().downloadLayoutItem(layoutDataItem.getBaseUrl(), fileName, layoutDataItem.getPath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (listener != null) {
                    listener.onSuccess(responseObj);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (listener != null) {
                    listener.onFailure(reasonObj);
                }
            }
        });
    }

    
    /**
     * Watermark counterpart of downloadPoster. After the download it unzips into the watermark
     * source directory under the item's guid, sets unZipListener on the task unchanged and posts
     * no EventBus events.
     */
    public void downloadWatermark(Context context, final TextWatermarkData textWatermarkData, int index,
                                  DownloadStatusListener listener,
                                  UnZipFolderTask.OnUnZipTaskListener unZipListener) {
        EditRequestCenter.getInstance().downloadWatermarkItem(textWatermarkData.getBaseUrl(), textWatermarkData.getGuid(), textWatermarkData.getPath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (listener != null) {
                    listener.onSuccess(responseObj);
                }
                File tempFile = (File) responseObj;
                // The guid subdirectory created here is the one recorded through addWatermarkSet
                // after a successful unzip in downloadTextWatermarkResource.
                File unzipCacheDirFile = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), textWatermarkData.getGuid());
                unzipCacheDirFile.mkdirs();
                UnZipFolderTask unZipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), unzipCacheDirFile.getAbsolutePath(), index);
                unZipFolderTask.setOnTaskFinishListener(unZipListener);
                AsyncTaskHighPriority.executeParallel(unZipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (listener != null) {
                    listener.onFailure(reasonObj);
                }
            }
        });

    }

    
    /**
     * Takes one background group through DOWNLOADING, then DOWNLOADED or UN_DOWNLOAD, reporting to
     * the OnResourceDownloadListener by guid. Only a network failure shows the download-failed
     * toast; a failed unzip resets the state and calls the listener without a toast. Because
     * downloadBackground also posts EventBus events, store subscribers and this listener both hear
     * about the same download.
     */
    public void downloadBackgroundResource(final Context context, final BackgroundItemGroup backgroundItemGroup, int index, final OnResourceDownloadListener listener) {
        // The state is set before the request starts, so code reading it right after this call
        // sees DOWNLOADING even before any progress arrives.
        backgroundItemGroup.setDownloadState(DownloadState.DOWNLOADING);
        if (listener != null) {
            listener.onResourceDownloadStart(backgroundItemGroup.getGuid());
        }
        // The anonymous listeners below turn downloadBackground's raw callbacks into guid-keyed
        // OnResourceDownloadListener calls and keep the group's DownloadState in step.
        downloadBackground(context, backgroundItemGroup, index, new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(backgroundItemGroup.getGuid(), progress);
                }
            }

            // Download completion alone changes nothing; the group counts as downloaded only when
            // the unzip callback below reports success.
            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A network failure resets the group to UN_DOWNLOAD, shows the toast through the
                // caller's context and only then notifies the listener.
                backgroundItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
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
            public void onUnZipComplete(boolean success, int index) {

                // The guid is only added to the downloaded set after a successful unzip; a failed
                // unzip reaches the listener as a failed download.
                if (success) {
                    backgroundItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addBackgroundSet(backgroundItemGroup.getGuid());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                } else {
                    // A failed unzip shows no toast, unlike a network failure.
                    backgroundItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                }
            }
        });
    }

    
    /**
     * Sticker counterpart of downloadBackgroundResource. Unlike the background, poster and
     * watermark variants, it reports a failed unzip as onResourceUnzipComplete(false).
     */
    public void downloadStickerResource(final Context context, final StickerItemGroup stickerItemGroup, int index, final OnResourceDownloadListener listener) {
        // As in the other *Resource methods, DOWNLOADING is set and the start callback fired
        // before the request is issued.
        stickerItemGroup.setDownloadState(DownloadState.DOWNLOADING);
        if (listener != null) {
            listener.onResourceDownloadStart(stickerItemGroup.getGuid());
        }
        downloadSticker(context, stickerItemGroup, index, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(stickerItemGroup.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                // Here the listener is told of the failure before the group is reset to
                // UN_DOWNLOAD and the toast is shown. A listener that reads the group's state
                // during the callback still sees DOWNLOADING.
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
                stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean success, int index) {
                // The listener is called before the sticker set and the state are updated. During
                // onResourceUnzipComplete(true) the group still reads DOWNLOADING and its guid is
                // not yet in the downloaded sticker set.
                if (listener != null) {
                    listener.onResourceUnzipComplete(success);
                }
                if (success) {
                    SourceDownloadConfigHost.addStickerSet(stickerItemGroup.getGuid());
                    stickerItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                } else {
                    stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                }
            }
        });
    }

    
    /**
     * Poster counterpart of downloadBackgroundResource, with the same ordering: the state changes
     * first, then the listener is called. A successful unzip records the guid through
     * addPosterSet, and a failed unzip is reported as onResourceDownloadFailed. No EventBus events
     * are posted, because downloadPoster sends none.
     */
    public void downloadPosterResource(final Context context, final PosterItem posterItem, int index, final OnResourceDownloadListener listener) {
        posterItem.setDownloadState(DownloadState.DOWNLOADING);
        if (listener != null) {
            listener.onResourceDownloadStart(posterItem.getGuid());
        }
        downloadPoster(context, posterItem, index, new DownloadManager.DownloadStatusListener() {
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
                posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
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
            public void onUnZipComplete(boolean success, int index) {

                // The state and the poster set are updated before the listener is called, the
                // reverse of the sticker variant, so a listener reading them sees the final
                // values.
                if (success) {
                    posterItem.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addPosterSet(posterItem.getGuid());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                } else {
                    // A failed unzip shows no toast here, only a network failure does.
                    posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                }
            }
        });
    }

    /**
     * Layouts need no unzip. The download's own success callback therefore marks the item
     * DOWNLOADED, records it with addLayoutSet and reports onResourceUnzipComplete(true), so
     * listeners get the same completion callback as for zipped resources.
     */
    public void downloadLayoutResource(final Context context, final LayoutDataItem layoutDataItem, final OnResourceDownloadListener listener) {
        layoutDataItem.setDownloadState(DownloadState.DOWNLOADING);
        if (listener != null) {
            listener.onResourceDownloadStart(layoutDataItem.getGuid());
        }
        // getInstance() returns this same singleton, so this is the same as calling downloadLayout
        // directly.
        getInstance().downloadLayout(context, layoutDataItem, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(layoutDataItem.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {

                // Order is state, then layout set, then listener, so a listener reading either one
                // sees the finished values.
                layoutDataItem.setDownloadState(DownloadState.DOWNLOADED);
                SourceDownloadConfigHost.addLayoutSet(layoutDataItem.getGuid());
                if (listener != null) {
                    listener.onResourceUnzipComplete(true);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed layout download resets the item to UN_DOWNLOAD, shows the toast and
                // reports failure, in the same order as the background and poster variants.
                layoutDataItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(context);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
            }
        });
    }

    
    /**
     * Text watermark counterpart of downloadPosterResource. A successful unzip marks the item
     * DOWNLOADED and records its guid with addWatermarkSet before the listener hears
     * onResourceUnzipComplete(true).
     */
    public void downloadTextWatermarkResource(Context context, final TextWatermarkData textWatermarkData, int index, final OnResourceDownloadListener listener) {
        textWatermarkData.setDownloadState(DownloadState.DOWNLOADING);
        if (listener != null) {
            listener.onResourceDownloadStart(textWatermarkData.getGuid());
        }
        downloadWatermark(context, textWatermarkData, index, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(textWatermarkData.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                textWatermarkData.setDownloadState(DownloadState.UN_DOWNLOAD);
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
            public void onUnZipComplete(boolean success, int index) {

                // A failed unzip resets the state and reports onResourceDownloadFailed without
                // showing the toast that a network failure produces.
                if (success) {
                    textWatermarkData.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addWatermarkSet(textWatermarkData.getGuid());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                } else {
                    textWatermarkData.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                }
            }
        });
    }

    
    /**
     * Generic download of a full URL to a local path. The second argument, which the other
     * EditRequestCenter calls fill with a guid or a file name, is passed as null, and the context
     * parameter is not forwarded. The caller's DisposeDownloadListener receives the network
     * callbacks directly.
     */
    public void downloadFile(Context context, String url, String path, DisposeDownloadListener disposeDownloadListener) {
        EditRequestCenter.getInstance().downloadFile(url, null, path, disposeDownloadListener);
    }

    
    /**
     * Downloads and unzips a graffiti brush pack, reporting only through the
     * OnResourceDownloadListener. That listener must be non-null, since it is called without
     * checks, starting with onResourceDownloadStart before the request. Unlike the *Resource
     * methods, this sets no DownloadState, shows no toast and records nothing in
     * SourceDownloadConfigHost.
     */
    public void downloadGraffitiFile(Context context, final PicBrushItemInfo item, int index, OnResourceDownloadListener onResourceDownloadListener) {
        final OnResourceDownloadListener linkListener = onResourceDownloadListener;

        linkListener.onResourceDownloadStart(item.getGuid());
        // First adapter: maps network progress to onDownloadProgress with the item's guid and
        // network failure to onResourceDownloadFailed.
        final DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {

            @Override
            public void onProgress(int progress) {
                linkListener.onDownloadProgress(item.getGuid(), progress);
            }

            // Download success maps to nothing; the pack is reported ready only after the unzip.
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                linkListener.onResourceDownloadFailed();
            }
        };
        // Second adapter: the unzip's success flag alone decides between
        // onResourceUnzipComplete(true) and onResourceDownloadFailed; the index argument is not
        // consulted.
        final UnZipFolderTask.OnUnZipTaskListener unZipListener = new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean success, int index) {
                if (success) {
                    linkListener.onResourceUnzipComplete(true);
                } else {
                    linkListener.onResourceDownloadFailed();
                }
            }
        };

        // The request is identified by the item's base URL, its guid and its zip URL.
        EditRequestCenter.getInstance().downloadGraffitiItem(item.getBaseUrl(), item.getGuid(), item.getZipUrl(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                File tempFile = (File) responseObj;

                File graffitiUnzipFile = PathHelper.getGraffitiUnzipFile(item.getGuid());
                // mkdirs returns false both when creation fails and when the directory already
                // exists. The pack therefore fails only if the path is still not a directory
                // afterwards, and a repeat download into an existing folder goes on to unzip.
                boolean suc = graffitiUnzipFile.mkdirs();
                if (!suc && !graffitiUnzipFile.isDirectory()) {
                    linkListener.onResourceDownloadFailed();
                    // Returning here means no unzip task is created, and the listener hears
                    // exactly one failure callback.
                    return;
                }
                UnZipFolderTask posterUnzipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), graffitiUnzipFile.getAbsolutePath(), index);
                // The task's listener only forwards to unZipListener, so every outcome reaches
                // linkListener through the same mapping.
                posterUnzipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean success, int index) {
                        unZipListener.onUnZipComplete(success, index);
                    }
                });
                AsyncTaskHighPriority.executeParallel(posterUnzipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        });

    }

    
    /**
     * Frame counterpart of downloadGraffitiFile, with the same adapter chain, mkdirs check and
     * non-null listener requirement. The base URL comes from the caller rather than the item, and
     * files are unpacked into the directory PathHelper.getFrameUnzipFile returns for the guid.
     */
    public void downloadFrameItem(Context context, String baseUrl, final FrameItemInfo item, int index, OnResourceDownloadListener onResourceDownloadListener) {
        final OnResourceDownloadListener linkListener = onResourceDownloadListener;

        linkListener.onResourceDownloadStart(item.getGuid());
        final DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                linkListener.onDownloadProgress(item.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                linkListener.onResourceDownloadFailed();
            }
        };
        final UnZipFolderTask.OnUnZipTaskListener unZipListener = new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean success, int index) {
                if (success) {
                    linkListener.onResourceUnzipComplete(true);
                } else {
                    linkListener.onResourceDownloadFailed();
                }
            }
        };

        EditRequestCenter.getInstance().downloadFrameItem(baseUrl, item.getGuid(), item.getZipUrl(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                File tempFile = (File) responseObj;

                File frameUnzipFile = PathHelper.getFrameUnzipFile(item.getGuid());
                // Same rule as the graffiti method: a false from mkdirs fails the pack only when
                // the path is still not a directory.
                boolean suc = frameUnzipFile.mkdirs();
                if (!suc && !frameUnzipFile.isDirectory()) {
                    linkListener.onResourceDownloadFailed();
                    return;
                }
                UnZipFolderTask posterUnzipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), frameUnzipFile.getAbsolutePath(), index);
                posterUnzipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean success, int index) {
                        unZipListener.onUnZipComplete(success, index);
                    }
                });
                AsyncTaskHighPriority.executeParallel(posterUnzipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        });
    }

    
    /**
     * Neon counterpart of downloadGraffitiFile, with the same adapters, directory check and
     * non-null listener requirement. The request takes the base URL, the item's file path and its
     * guid in that order, and the pack is unpacked into the directory PathHelper.getNeonUnzipFile
     * returns for the guid.
     */
    public void downloadNeonFile(Context context, NeonInfo neonInfo, int index, OnResourceDownloadListener onResourceDownloadListener) {
        final OnResourceDownloadListener linkListener = onResourceDownloadListener;

        linkListener.onResourceDownloadStart(neonInfo.getGuid());
        final DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                linkListener.onDownloadProgress(neonInfo.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                linkListener.onResourceDownloadFailed();
            }
        };
        final UnZipFolderTask.OnUnZipTaskListener unZipListener = new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean success, int index) {
                if (success) {
                    linkListener.onResourceUnzipComplete(true);
                } else {
                    linkListener.onResourceDownloadFailed();
                }
            }
        };

        EditRequestCenter.getInstance().downloadNeonRequest(neonInfo.getBaseUrl(), neonInfo.getFilePath(), neonInfo.getGuid(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                File tempFile = (File) responseObj;

                File neonUnzipFile = PathHelper.getNeonUnzipFile(neonInfo.getGuid());
                // Only a path that is still not a directory after mkdirs fails the pack; an
                // existing directory is reused.
                boolean suc = neonUnzipFile.mkdirs();
                if (!suc && !neonUnzipFile.isDirectory()) {
                    linkListener.onResourceDownloadFailed();
                    return;
                }

                UnZipFolderTask posterUnzipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), neonUnzipFile.getAbsolutePath(), index);
                posterUnzipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean success, int index) {
                        unZipListener.onUnZipComplete(success, index);
                    }
                });
                AsyncTaskHighPriority.executeParallel(posterUnzipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        });
    }

    /**
     * Magic background counterpart of downloadNeonFile. It uses downloadMagicBgRequest with the
     * same argument order and unpacks into the directory PathHelper.getMagicBgUnzipFile returns
     * for the guid. The listener must be non-null.
     */
    public void downloadMagicBgFile(Context context, MagicBgItemInfo magicBgItemInfo, int index, OnResourceDownloadListener onResourceDownloadListener) {
        final OnResourceDownloadListener linkListener = onResourceDownloadListener;

        linkListener.onResourceDownloadStart(magicBgItemInfo.getGuid());
        final DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                linkListener.onDownloadProgress(magicBgItemInfo.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {
                linkListener.onResourceDownloadFailed();
            }
        };
        final UnZipFolderTask.OnUnZipTaskListener unZipListener = new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean success, int index) {
                if (success) {
                    linkListener.onResourceUnzipComplete(true);
                } else {
                    linkListener.onResourceDownloadFailed();
                }
            }
        };

        EditRequestCenter.getInstance().downloadMagicBgRequest(magicBgItemInfo.getBaseUrl(), magicBgItemInfo.getFilePath(), magicBgItemInfo.getGuid(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadStatusListener.onProgress(progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                downloadStatusListener.onSuccess(responseObj);
                File tempFile = (File) responseObj;

                File magicBgUnzipFile = PathHelper.getMagicBgUnzipFile(magicBgItemInfo.getGuid());
                // A false result alone is not a failure, since mkdirs also returns false for an
                // existing directory; the isDirectory check decides.
                boolean suc = magicBgUnzipFile.mkdirs();
                if (!suc && !magicBgUnzipFile.isDirectory()) {
                    linkListener.onResourceDownloadFailed();
                    return;
                }
                UnZipFolderTask posterUnzipFolderTask = new UnZipFolderTask(tempFile.getAbsolutePath(), magicBgUnzipFile.getAbsolutePath(), index);
                posterUnzipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                        unZipListener.onUnZipStart();
                    }

                    @Override
                    public void onUnZipComplete(boolean success, int index) {
                        unZipListener.onUnZipComplete(success, index);
                    }
                });
                AsyncTaskHighPriority.executeParallel(posterUnzipFolderTask);
            }

            @Override
            public void onFailure(Object reasonObj) {
                downloadStatusListener.onFailure(reasonObj);
            }
        });
    }

    /**
     * Downloads a single file without unzipping it. It fetches the complete URL that EditUtils
     * builds from baseUrl and path into saveFilePath. Success is reported as
     * onResourceUnzipComplete(true), the same callback used for zipped packs, and failure as
     * onResourceDownloadFailed. It uses the application context from AppContext, sets no
     * DownloadState, shows no toast, and requires a non-null listener.
     */
    public void handleDownloadFile(String guid, String baseUrl, String path, String saveFilePath, final OnResourceDownloadListener onResourceDownloadListener, String eventName) {
        // The tracking event named eventName, carrying the guid, is sent before the request, so it
        // is recorded even if the download later fails.
        EasyTracker.getInstance().sendEvent(eventName, EasyTracker.EventParamBuilder.common(guid));
        onResourceDownloadListener.onResourceDownloadStart(guid);

        // Goes through downloadFile, so EditRequestCenter receives null in its name argument and
        // writes to saveFilePath.
        DownloadManager.getInstance().downloadFile(AppContext.get(),
                EditUtils.getCompleteResourceUrl(baseUrl, path),
                saveFilePath, new DisposeDownloadListener() {

                    @Override
                    public void onProgress(int progress) {
                        onResourceDownloadListener.onDownloadProgress(guid, progress);
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        onResourceDownloadListener.onResourceUnzipComplete(true);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        onResourceDownloadListener.onResourceDownloadFailed();
                    }
                });
    }

    /**
     * Callback set used by the low-level download methods. onProgress carries each network
     * progress value. onSuccess carries the downloaded File once the network part finishes, before
     * any unzip starts. onFailure carries the failure reason from the network layer.
     */
    public interface DownloadStatusListener {
        void onProgress(int progress);

        void onSuccess(Object responseObj);

        void onFailure(Object reasonObj);
    }
}
