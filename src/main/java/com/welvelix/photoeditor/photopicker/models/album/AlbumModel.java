/*
 * Singleton that scans the device's MediaStore for image rows on a background thread and groups
 * them into an Album: one aggregate item holding every accepted photo, plus one item per bucket
 * name. query() moves the state from Init to Querying, drops earlier results, registers the
 * callback and runs initAlbum; a caller arriving while a scan is running is only added to the
 * callback list. With preload on and more than 100 rows, callbacks get the first 100 photos from
 * the scan thread mid-scan. When the scan ends, onSuccess delivers the first page again and then
 * onQueryPhotoAlbumCompleted to every registered callback and clears the list, while a failed scan
 * resets the state to Init.
 */
package com.welvelix.photoeditor.photopicker.models.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.photopicker.models.album.entity.Album;
import com.welvelix.photoeditor.photopicker.models.album.entity.AlbumItem;
import com.welvelix.photoeditor.photopicker.utils.GooglePhotosUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumModel {
    private static final ThLog gDebug = ThLog.fromClass(AlbumModel.class);
    /**
     * Size of the early first page; a scan with 100 or fewer cursor rows never delivers early, and
     * neither does one where filtering leaves fewer than 100 accepted photos.
     */
    private static final int FIRST_PAGE_LOAD_COUNT = 100;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AlbumModel instance = null;
    /**
     * Set only when a fresh scan starts; a caller that joins a running scan cannot change it.
     */
    private boolean mSupportPreload = false;
    /**
     * Photos collected into the first page during the current scan; reset to 0 by each fresh
     * query.
     */
    private int mAddedCount = 0;

    private QueryState mQueryState; // 当前相册查询状态

    /**
     * Rebuilt on every fresh query; it is empty between the clear in query() and the first photo
     * the scan accepts.
     */
    public final Album mAlbums = new Album();
    /**
     * Copy-on-write so the scan thread can iterate callbacks while other threads add or remove
     * them without ConcurrentModificationException.
     */
    private final List<CallBack> mCallBacks = new CopyOnWriteArrayList<>();
    /**
     * Filled only while preload is active, copied for callbacks in onSuccess and then emptied.
     */
    private final List<Photo> mFirstPagePhotos = new CopyOnWriteArrayList<>();

    private AlbumModel() {
        setQueryState(QueryState.Init);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AlbumModel getInstance() {
        if (instance == null) {
            synchronized (AlbumModel.class) {
                if (instance == null) {
                    instance = new AlbumModel();
                }
            }
        }
        return instance;
    }


    public void query() {
        query(null, false);
    }

    public void query(CallBack callBack) {
        query(callBack, false);
    }

    public void query(CallBack callBack, boolean supportPreload) {
        gDebug.d("==> start query photo album");
        mQueryState = getQueryState();
        // A running scan is not restarted; the caller joins its callback list and receives that
        // scan's results.
        if (mQueryState == QueryState.Querying) {
            addCallBack(callBack);
            return;
        }
        mSupportPreload = supportPreload;
        mAddedCount = 0;
        setQueryState(QueryState.Querying);

        // Earlier results are dropped before the task is submitted, so readers of mAlbums see an
        // empty set until the new scan fills it.
        synchronized (mAlbums) {
            mAlbums.clear();
        }
        synchronized (mFirstPagePhotos) {
            mFirstPagePhotos.clear();
        }

        // Registered before submission so the mid-scan first-page delivery can already reach this
        // callback.
        addCallBack(callBack);
        // executeBySingle queues the task on a single-thread pool, so scans never overlap; the
        // trailing 10 is the task priority.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                gDebug.d("==> clear cache and run initAlbum method");
                initAlbum();
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // Completed is set before callbacks run, so a callback that calls query() again
                // starts a fresh scan instead of being queued.
                setQueryState(QueryState.Completed);
                gDebug.d("==> album end initAlbum callBack size:" + mCallBacks.size());
                // Callbacks get a copy, so clearing mFirstPagePhotos below does not empty the list
                // they received; without preload this copy is empty.
                ArrayList<Photo> firstPagePhotos = new ArrayList<>();
                synchronized (mFirstPagePhotos) {
                    firstPagePhotos.addAll(mFirstPagePhotos);
                }
                for (CallBack call : mCallBacks) {
                    if (call != null) {
                        call.onQueryFirstPageCompleted(firstPagePhotos);
                        call.onQueryPhotoAlbumCompleted();
                    }
                }
                // Callbacks are one-shot: after delivery they are dropped and must register again
                // for a later query.
                mCallBacks.clear();
                synchronized (mFirstPagePhotos) {
                    mFirstPagePhotos.clear();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // Back to Init so the next query() scans again; registered callbacks stay in the
                // list and receive no failure notice.
                setQueryState(QueryState.Init);
            }
        }, 10);
    }

    public void addCallBack(CallBack callBack) {
        // Null and already-registered callbacks are ignored, so each callback is notified at most
        // once per delivery.
        if (callBack != null && !mCallBacks.contains(callBack)) {
            mCallBacks.add(callBack);
        }
    }

    public void removeCallBack(CallBack callBack) {
        if (callBack != null) {
            mCallBacks.remove(callBack);
        }
    }


    private void initAlbum() {
        // Holding this monitor for the whole scan makes any other lock on mFirstPagePhotos wait
        // until the scan has finished.
        synchronized (mFirstPagePhotos) {
            // More preselected photos than the selection limit is not fatal: the limit is raised
            // to the preselected count and the mismatch is only recorded in Crashlytics.
            if (Setting.selectedPhotos.size() > Setting.count) {
                RuntimeException runtimeException = new RuntimeException("AlbumBuilder: 默认勾选的图片张数不能大于设置的选择数！|默认勾选张数：" + Setting.selectedPhotos.size() + "|设置的选择数：" + Setting.count);
                Setting.count = Setting.selectedPhotos.size();
                FirebaseCrashlytics.getInstance().recordException(runtimeException);
            }
            long s1 = SystemClock.currentThreadTimeMillis();
            // Queries the external files table for image rows with a size above zero, newest
            // modification first, so the first page holds the most recently modified photos.
            Uri contentUri = MediaStore.Files.getContentUri("external");
            String[] projections = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.ORIENTATION,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? AND " + MediaStore.MediaColumns.SIZE + " > 0";
            String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
            Context applicationContext = AppContext.get();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            Cursor cursor = contentResolver.query(
                    contentUri,
                    projections,
                    selection,
                    selectionArgs,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            long s2 = SystemClock.currentThreadTimeMillis();
            gDebug.d("==> contentResolver.query ==> [" + (s2 - s1) + "ms]");

            gDebug.d("==> start loop");
            long s9 = SystemClock.currentThreadTimeMillis();
            long s11 = SystemClock.currentThreadTimeMillis();
            int photoCount = 0;
            // A null or empty cursor leaves the albums empty; the zero-photo check further down
            // then reports it.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Ten columns were projected; with fewer the scan is abandoned, and returning
                    // here also skips the google_photos_name entry and the sort.
                    if (cursor.getColumnCount() < 10) {
                        FirebaseCrashlytics.getInstance().recordException(new CursorIndexOutOfBoundsException("cursor column count ==> [" + cursor.getColumnCount() + "]"));
                        cursor.close();
                        return;
                    }
                    photoCount = cursor.getCount();
                    // Cursor rows, not accepted photos, decide preload; for example 150 rows with
                    // preload on give an early page, while 100 rows deliver everything only in
                    // onSuccess.
                    boolean loadFirstPage = mSupportPreload && photoCount > FIRST_PAGE_LOAD_COUNT;
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    int displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                    int mimeTypeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
                    int widthIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH);
                    int heightIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT);
                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
                    // getColumnIndex returns -1 instead of throwing when the column is absent, and
                    // orientation then stays 0.
                    int orientationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION);
                    int bucketDisplayIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
                    // The aggregate album's label depends on the video settings; the later lookup
                    // and the sort must resolve the same label.
                    final String lastAlbumName = getAllAlbumName(applicationContext);

                    // Capacity hint for the aggregate item, with integer division first: 1000 rows
                    // give 1500, 5 rows give 6 and 1 row gives 0.
                    int sizeHint = photoCount / 2 * 3;
                    try {
                        do {
                            String photoId = cursor.getString(idIndex);
                            String name = cursor.getString(displayNameIndex);
                            String mimeType = cursor.getString(mimeTypeIndex);
                            String path = cursor.getString(dataIndex);
                            long dateTime = cursor.getLong(dateModifiedIndex);
                            long size = cursor.getLong(sizeIndex);
                            // In a do-while, continue jumps to the moveToNext condition, so
                            // skipped rows still advance the cursor.
                            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType)) {
                                continue;
                            }

                            if (size < Setting.minSize) {
                                continue;
                            }
                            int width = cursor.getInt(widthIndex);
                            int height = cursor.getInt(heightIndex);
                            // Zero width or height skips this filter; with a minWidth of 100, a
                            // 0x0 row is kept while a 50x800 row is skipped.
                            if (width > 0 && height > 0 && (width < Setting.minWidth || height < Setting.minHeight)) {
                                continue;
                            }
                            int orientation = 0;
                            if (orientationIndex > 0) {
                                orientation = cursor.getInt(orientationIndex);
                            }

                            // Width and height are swapped for rotated images so the Photo holds
                            // displayed dimensions: 4000x3000 at 90 becomes 3000x4000.
                            if (orientation == 90 || orientation == 270) {
                                int temp = height;
                                height = width;
                                width = temp;
                            }

                            // Each photo's content URI is the images base URI with the row id
                            // appended.
                            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoId);
                            Photo photo = new Photo(name, uri, path, dateTime, width, height, size, mimeType);
                            // Every accepted photo joins the first page until 100 are collected;
                            // callbacks then get a copy on the scan thread, and turning the flag
                            // off keeps this to once per scan.
                            if (loadFirstPage) {
                                mFirstPagePhotos.add(photo);
                                mAddedCount++;
                                if (mAddedCount >= FIRST_PAGE_LOAD_COUNT) {
                                    gDebug.d("==> load first page data const time ==> [" + (SystemClock.currentThreadTimeMillis() - s11) + "ms]");
                                    for (CallBack callBack : mCallBacks) {
                                        if (callBack != null) {
                                            callBack.onQueryFirstPageCompleted(new ArrayList<>(mFirstPagePhotos));
                                        }
                                    }
                                    loadFirstPage = false;
                                }
                            }
                            // Because query() cleared mAlbums, this creates the aggregate item
                            // only for the first accepted photo, using that photo's path and uri.
                            if (mAlbums.isEmpty()) {
                                mAlbums.addAllAlbumItem(lastAlbumName, path, uri, sizeHint);
                            }
                            AlbumItem allAlbumItem = mAlbums.getAlbumItem(lastAlbumName);
                            if (allAlbumItem != null) {
                                allAlbumItem.addImageItem(photo);
                            }
                            // Photos with an empty bucket name appear only in the aggregate item.
                            String bucketDisplayName = cursor.getString(bucketDisplayIndex);
                            if (!TextUtils.isEmpty(bucketDisplayName)) {
                                mAlbums.addAlbumItem(bucketDisplayName, path, uri);
                                AlbumItem albumItem = mAlbums.getAlbumItem(bucketDisplayName);
                                if (albumItem != null) {
                                    albumItem.addImageItem(photo);
                                }
                            }
                        } while (cursor.moveToNext());
                    } catch (IllegalStateException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        cursor.close();
                    }
                }
            }
            // Closes the cursor on the paths that never entered the loop, such as a zero count or
            // a failed moveToFirst.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            long s10 = SystemClock.currentThreadTimeMillis();
            gDebug.d("==> loop const time ==> [" + (s10 - s9) + "ms]");

            gDebug.d("==> start check google photos installed");
            long s3 = SystemClock.currentThreadTimeMillis();
            // An album named like google_photos_name (ignoring case) is removed from the list and
            // the map when it sits after the first position, and a flagged entry with null path
            // and uri is appended.
            if (GooglePhotosUtils.isGooglePhotosInstall()) {
                ArrayList<AlbumItem> albumItems = mAlbums.getAlbumItems();
                String googlePhotosName = applicationContext.getString(R.string.google_photos_name);
                boolean googlePhotoItemExist = false;
                int index = -1;
                for (int i = 0, albumItemsSize = albumItems.size(); i < albumItemsSize; i++) {
                    AlbumItem albumItem = albumItems.get(i);
                    if (albumItem.name.equalsIgnoreCase(googlePhotosName)) {
                        googlePhotoItemExist = true;
                        index = i;
                        break;
                    }
                }
                if (googlePhotoItemExist && index > 0) {
                    mAlbums.remove(index);
                    mAlbums.removeKeyFromMap(googlePhotosName);
                }
                mAlbums.addAlbumItem(applicationContext.getString(R.string.google_photos_name), null, null, true);
            }

            long s4 = SystemClock.currentThreadTimeMillis();
            // A scan that accepted no photos is reported with the elapsed time of the google step
            // and the raw cursor row count.
            AlbumItem allAlbumItem = mAlbums.getAlbumItem(getAllAlbumName(applicationContext));
            int realPhotoCount = 0;
            if (allAlbumItem != null && allAlbumItem.photos != null) {
                realPhotoCount = allAlbumItem.photos.size();
            }
            if (realPhotoCount == 0) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("photo count ==> [" + realPhotoCount + "]\ncost time ==> [" + (s4 - s3) + "ms]\ncursor count ==> [" + photoCount + "]"));
            }
            gDebug.d("==> cost time ==> [" + (s4 - s3) + "ms]\n photo count ==> [" + realPhotoCount + "]\ncursor count ==> [" + photoCount + "]");
            // Sorting runs last so the google entry and every bucket item are placed together.
            sortAlbums();
        }
    }

    /**
     * 排序
     */
    private void sortAlbums() {
        if (mAlbums != null) {
            ArrayList<AlbumItem> albumItems = mAlbums.getAlbumItems();
            if (!CollectionUtils.isEmpty(albumItems)) {
                sortAlbums(albumItems);
            }
        }
    }

    /**
     * Five named albums are moved ahead of all others in this order: aggregate, camera, pictures,
     * screenshots, download. The rest compare by lowercase first character only, and List.sort is
     * stable, so ties keep scan order: "Zoo", "apps", "Music" become "apps", "Music", "Zoo".
     */
    public void sortAlbums(List<AlbumItem> albumItems) {
        Context applicationContext = AppContext.getApplication();
        albumItems.sort((item1, item2) -> {
            // 全部，置顶
            if (Objects.equals(item1.name, getAllAlbumName(applicationContext))) {
                return -1;
            }
            if (Objects.equals(item2.name, getAllAlbumName(applicationContext))) {
                return 1;
            }

            // 相机，置顶
            if (Objects.equals(item1.name, getCameraAlbumName(applicationContext))) {
                return -1;
            }
            if (Objects.equals(item2.name, getCameraAlbumName(applicationContext))) {
                return 1;
            }

            // Pictures，置顶
            if (Objects.equals(item1.name, getPicturesAlbumName(applicationContext))) {
                return -1;
            }
            if (Objects.equals(item2.name, getPicturesAlbumName(applicationContext))) {
                return 1;
            }

            // Screenshots，置顶
            if (Objects.equals(item1.name, getScreenshotsAlbumName(applicationContext))) {
                return -1;
            }
            if (Objects.equals(item2.name, getScreenshotsAlbumName(applicationContext))) {
                return 1;
            }

            // 下载，置顶
            if (Objects.equals(item1.name, getDownloadAlbumName(applicationContext))) {
                return -1;
            }
            if (Objects.equals(item2.name, getDownloadAlbumName(applicationContext))) {
                return 1;
            }

            // 范围外的，非google photos 正常排序
            if (!item1.isGooglePhoto && !item2.isGooglePhoto) {
                char ch1 = item1.name.toLowerCase().charAt(0);
                char ch2 = item2.name.toLowerCase().charAt(0);
                return Character.compare(ch1, ch2); // 升序排列
            }


            // 范围外的，google photos 靠前排
            return item1.isGooglePhoto ? -1 : 1;
        });

    }


    /**
     * Returns the video label when only video is selected, the plain all label when video is
     * hidden, and the combined label otherwise.
     */
    public String getAllAlbumName(Context applicationContext) {
        String allVideoPhotos = applicationContext.getString(R.string.selector_folder_all_video_photo);
        if (Setting.isOnlyVideo()) {
            allVideoPhotos = applicationContext.getString(R.string.selector_folder_video);
        } else if (!Setting.showVideo) {
            allVideoPhotos = applicationContext.getString(R.string.selector_folder_all);
        }
        return allVideoPhotos;
    }

    public String getCameraAlbumName(Context applicationContext) {
        return applicationContext.getString(R.string.camera);
    }

    public String getPicturesAlbumName(Context applicationContext) {
        return applicationContext.getString(R.string.pictures);
    }

    public String getScreenshotsAlbumName(Context applicationContext) {
        return applicationContext.getString(R.string.screenshots);
    }

    public String getDownloadAlbumName(Context applicationContext) {
        return applicationContext.getString(R.string.download);
    }


    /**
     * Positions follow the current item order, which is the sorted order after a scan; a negative
     * or out-of-range position yields a new empty list instead of throwing.
     */
    public ArrayList<Photo> getCurrAlbumItemPhotos(int position) {
        int albumItemCount = mAlbums.getAlbumItems().size();
        if (albumItemCount < position) {
            return new ArrayList<>();
        }
        if (position >= 0 && position < albumItemCount) {
            return mAlbums.getAlbumItem(position).photos;
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return mAlbums.getAlbumItems();
    }

    /**
     * Init goes to Querying on a fresh query; Querying ends in Completed on success or Init on
     * failure, and Completed goes back to Querying on the next query.
     */
    public enum QueryState {
        Init,
        Querying,
        Completed
    }

    /**
     * onQueryFirstPageCompleted can arrive twice per scan, once mid-scan from the scan thread and
     * again in onSuccess, while onQueryPhotoAlbumCompleted arrives once.
     */
    public interface CallBack {
        default void onQueryFirstPageCompleted(List<Photo> photoList) {
        }

        void onQueryPhotoAlbumCompleted();
    }

    /**
     * Synchronized so the state read in query() and written from the scan task's handlers is seen
     * consistently across threads.
     */
    public synchronized QueryState getQueryState() {
        return mQueryState;
    }

    public synchronized void setQueryState(QueryState queryState) {
        this.mQueryState = queryState;
    }


}
