/*
 * An app widget provider that shows one photo from the device album, steps through the album on
 * button taps, and links to screens of the app. Photos come from AlbumModel once storage
 * permission is granted. They are held in a static list shared by every receiver instance, while
 * the index to show is kept in ConfigHost and advanced after each render. Rendering decodes a
 * reduced bitmap on a pool thread, shrinks it until it fits a byte budget, then builds RemoteViews
 * and pushes them on the UI thread. Updates come from system lifecycle calls, from the widget's
 * own button broadcasts, and from the periodic worker or service.
 */
package com.welvelix.photoeditor.main.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.facebook.CustomTabMainActivity;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class CollageWidget extends AppWidgetProvider {

    /**
     * Sent by the worker and the service. It re-renders without reloading the photo list.
     */
    public static final String ACTION_UPDATE_ALL = "Key_UpdateWidget";
    /**
     * Sent when the photo area is tapped. It reloads the album list before re-rendering.
     */
    public static final String ACTION_UPDATE_PHOTO = "Key_UpdatePhoto";
    public static final String ACTION_UPDATE_NEXT_PHOTO = "Key_UpdateNextPhoto";
    public static final String ACTION_UPDATE_LAST_PHOTO = "Key_UpdateLastPhoto";
    /**
     * This is static so that a list loaded while handling one broadcast is still there for later
     * broadcasts, which the system delivers to fresh receiver instances.
     */
    private static List<Photo> allPhotoList = new ArrayList<>(); //所有图片列表
    /**
     * Set only by onUpdate on this same instance. When it is null or empty,
     * updateAppWidget(Context) updates every widget of this provider by component instead.
     */
    private int[] mAppWidgetIds;

    /**
     * With photos loaded, decoding runs on CustomAsyncTask's pool and the widget update is posted
     * to the UI thread. If no photo can be chosen, nothing is pushed. Without photos, the
     * placeholder layout is pushed at once on the calling thread.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.collage_pro_widget);
        if (!allPhotoList.isEmpty()) {
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Photo showPhoto = getShowPhoto(context);
                if (showPhoto != null) {
                    // The first decode is at a quarter of full size, and getBitmap halves the
                    // scale again while the result is still over budget.
                    Bitmap bitmap = BitmapUtils.getScaleBitmap(context, 0.25f, showPhoto.uri);
                    Bitmap scaleBitmap = getBitmap(context, showPhoto.uri, bitmap);
                    ThreadUtils.runOnUiThread(() -> {
                        setPendingIntent(context, views, scaleBitmap);
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    });
                }
            });

        } else {
            setPendingIntent(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }


    }

    /**
     * Same flow as the per-id version, but it updates every widget of this provider at once
     * through its ComponentName, for when the ids are not known.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.collage_pro_widget);
        if (!allPhotoList.isEmpty()) {
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Photo showPhoto = getShowPhoto(context);
                if (showPhoto != null) {
                    Bitmap bitmap = BitmapUtils.getScaleBitmap(context, 0.25f, showPhoto.uri);
                    Bitmap scaleBitmap = getBitmap(context, showPhoto.uri, bitmap);
                    ThreadUtils.runOnUiThread(() -> {
                        setPendingIntent(context, views, scaleBitmap);
                        appWidgetManager.updateAppWidget(new ComponentName(context, CollageWidget.class), views);
                    });
                }
            });


        } else {
            setPendingIntent(context, views);
            appWidgetManager.updateAppWidget(new ComponentName(context, CollageWidget.class), views);
        }


    }

    /**
     * Tapping the photo area broadcasts ACTION_UPDATE_PHOTO back to this provider. FLAG_ONE_SHOT
     * lets the PendingIntent be sent only once.
     */
    private static PendingIntent getBroadcastIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollageWidget.class);
        intent.setAction(ACTION_UPDATE_PHOTO);
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 到Collage应用的主页面
     */
    private static PendingIntent getMainPageIntent(Context context) {
        // The function code "main" asks the main activity for its home page. This intent targets a
        // different component from the gallery intent that shares request code 0, so the two stay
        // distinct.
        Intent intent = new Intent(context, ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass);
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_main");
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getLayoutPendingIntent(Context context) {
        Intent intent = new Intent(context, ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass);
        // The home reads the function code only from intents that carry an action.
        intent.setAction("action_jumpkeyOfWidgetsAction");
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_layout");
        // Extras do not make PendingIntents distinct, so the layout and edit buttons use their
        // own request codes.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    private static PendingIntent getEditPendingIntent(Context context) {
        Intent intent = new Intent(context, ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass);
        intent.setAction("action_jumpkeyOfWidgetsAction");
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_edit");
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getGalleryPendingIntent(Context context) {
        // Opens the device's default gallery app through the APP_GALLERY category.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The previous and next arrows broadcast their own actions back to this provider, each as a
     * one-shot PendingIntent.
     */
    private static PendingIntent getLastPhotoIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollageWidget.class);
        intent.setAction(ACTION_UPDATE_LAST_PHOTO);
        return PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static PendingIntent getNextPhotoIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollageWidget.class);
        intent.setAction(ACTION_UPDATE_NEXT_PHOTO);
        return PendingIntent.getBroadcast(context, 6, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Reads the saved index and clamps it: any value below 0 or at or past the list size is reset
     * to 0 and saved, so stepping past either end lands on the first photo. For example, with 5
     * photos both index 5 and index -1 become 0. It returns null only when the list is null or
     * empty.
     */
    private static Photo getShowPhoto(Context context) {
        if (allPhotoList == null || allPhotoList.isEmpty()) {
            return null;
        }

        int showPhotoIndex = ConfigHost.getWidgetPhotoIndex(context);
        if (showPhotoIndex < 0 || showPhotoIndex >= allPhotoList.size()) {
            showPhotoIndex = 0;
            ConfigHost.setWidgetPhotoIndex(context, showPhotoIndex);
        }
        return allPhotoList.get(showPhotoIndex);
    }

    private static void setPendingIntent(Context context, RemoteViews views, Bitmap bitmap) {

        views.setOnClickPendingIntent(R.id.ll_container, getBroadcastIntent(context));
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.iv_show_photo, bitmap);
        } else {
            // If decoding failed and the bitmap is null, the bundled widget icon is shown instead.
            views.setImageViewResource(R.id.iv_show_photo, R.drawable.img_widget_icon);
        }

        views.setTextViewText(R.id.tv_show_title, context.getString(R.string.gallery));
        // Each render with photos moves the saved index forward by one. This is what lets
        // update-all, next and periodic refreshes step to the following photo, and it is why the
        // previous-photo action subtracts two.
        ConfigHost.setWidgetPhotoIndex(context, ConfigHost.getWidgetPhotoIndex(context) + 1);

        if (getGalleryPendingIntent(context) != null) {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getGalleryPendingIntent(context));
        } else {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getMainPageIntent(context));
        }

        views.setOnClickPendingIntent(R.id.rl_layout_container, getLayoutPendingIntent(context));
        views.setOnClickPendingIntent(R.id.rl_edit_container, getEditPendingIntent(context));
        views.setOnClickPendingIntent(R.id.iv_last_photo, getLastPhotoIntent(context));
        views.setOnClickPendingIntent(R.id.iv_next_photo, getNextPhotoIntent(context));

    }

    private static Bitmap getBitmap(Context context, Uri uri, Bitmap bitmap) {
        if (bitmap != null) {
            float scale = 0.25f;
            // The budget is pixel count times 4 bytes times 1.5, divided by 2, which is 0.75 of a
            // full-screen ARGB frame. On a 1080x2400 screen that is 1080*2400*4*1.5/2 = 7,776,000
            // bytes. Each pass re-decodes from the uri at half the previous scale (0.125, then
            // 0.0625, and so on), and a failed decode ends the loop and returns null.
            while (bitmap.getAllocationByteCount() > context.getResources().getDisplayMetrics().widthPixels * context.getResources().getDisplayMetrics().heightPixels * 4f * 1.5f / 2) {
                scale = scale / 2.0f;
                bitmap = BitmapUtils.getScaleBitmap(context, scale, uri);
                if (bitmap == null)
                    break;
            }
            return bitmap;
        }
        return null;
    }

    /**
     * The placeholder state used when no photos are loaded: the app icon, the app name and the
     * update flag set in ConfigHost. The previous and next arrows get no click handlers here.
     */
    private static void setPendingIntent(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.ll_container, getBroadcastIntent(context));
        ConfigHost.setIsUpdateWidget(context,true);
        views.setImageViewResource(R.id.iv_show_photo, R.drawable.img_widget_icon);
        views.setTextViewText(R.id.tv_show_title, context.getString(R.string.app_name));

        if (getGalleryPendingIntent(context) != null) {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getGalleryPendingIntent(context));
        } else {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getMainPageIntent(context));
        }

        views.setOnClickPendingIntent(R.id.rl_layout_container, getLayoutPendingIntent(context));
        views.setOnClickPendingIntent(R.id.rl_edit_container, getEditPendingIntent(context));

    }

    /**
     * Uses the ids from this instance's last onUpdate when it has them, and otherwise updates
     * every widget of the provider.
     */
    private void updateAppWidget(Context context) {
        if (mAppWidgetIds != null && mAppWidgetIds.length > 0) {
            for (int appWidgetId : mAppWidgetIds) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                updateAppWidget(context, appWidgetManager, appWidgetId);
            }
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateAppWidget(context, appWidgetManager);
        }


    }

    /**
     * Held so that onDeleted and onDisabled can unregister it from AlbumModel. It is non-null only
     * on the instance that started a query.
     */
    private AlbumModel.CallBack mQueryCallBack;

    /**
     * Without storage permission, nothing changes and the current list is kept. If the album query
     * has already completed, the first album's photos are taken right away. Otherwise a callback
     * is passed to the query and also registered; on the UI thread it loads the photos and
     * re-renders every widget of the provider.
     */
    private void getALlPhotoList(Context context) {
        String[] permissions = PermissionUtils.getStoragePermission();
        boolean hasPermissions;
        hasPermissions = EasyPermissions.hasPermissions(context, permissions);

        if (hasPermissions) {
            AlbumModel albumModel = AlbumModel.getInstance();
            if (albumModel.getQueryState() == AlbumModel.QueryState.Completed) {
                allPhotoList = albumModel.getCurrAlbumItemPhotos(0);

            } else {

                mQueryCallBack = () -> ViewUtils.runOnUiThread(() -> {
                    allPhotoList = albumModel.getCurrAlbumItemPhotos(0);
                    updateAppWidget(context, AppWidgetManager.getInstance(context));

                });
                albumModel.query(mQueryCallBack);
                albumModel.addCallBack(mQueryCallBack);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Remembered so that later broadcasts handled by this same instance can update exactly
        // these ids.
        mAppWidgetIds = appWidgetIds;
        // There may be multiple widgets active, so update all of them

        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes the standard widget actions, such as APPWIDGET_UPDATE, to onUpdate
        // and the other lifecycle methods. The custom actions below are checked after that.
        super.onReceive(context, intent);
        if (intent == null || intent.getAction() == null)
            return;
        // Update-all and next both just re-render, because the previous render already advanced
        // the index by one.
        if (intent.getAction().equals(ACTION_UPDATE_ALL)
                || Objects.equals(intent.getAction(), ACTION_UPDATE_NEXT_PHOTO)) {
            updateAppWidget(context);
        } else if (Objects.equals(intent.getAction(), ACTION_UPDATE_PHOTO)) {
            // If the album query is still running, this immediate render uses the old list, and
            // the query callback renders again once it finishes.
            getALlPhotoList(context);
            updateAppWidget(context);
        }else if(Objects.equals(intent.getAction(), ACTION_UPDATE_LAST_PHOTO)){
            // Subtracting two undoes the +1 applied after the current render and steps one back.
            // Showing index 3 leaves 4 saved, and 4 - 2 = 2 is shown next. From index 0, the saved
            // 1 becomes -1, which getShowPhoto resets to 0.
            int widgetPhotoIndex = ConfigHost.getWidgetPhotoIndex(context);
            ConfigHost.setWidgetPhotoIndex(context, widgetPhotoIndex - 2);
            updateAppWidget(context);
        }

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Increments the saved widget count and reports the new value with the add event.
        // onDeleted decrements the same counter.
        int count = ConfigHost.getWidgetCount(context);
        ConfigHost.setWidgetCount(context, count + 1);
        EasyTracker.getInstance().sendEvent("ACT_SuccessAddWidget", new EasyTracker.EventParamBuilder()
                .add("number", ConfigHost.getWidgetCount(context)).build());
        getALlPhotoList(context);
        // The periodic worker is enqueued under its TAG so that onDisabled can cancel it.
        // WorkManager raises any period below its 15-minute minimum to that minimum.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(CollageWidgetUpdateWorker.class, 30, TimeUnit.SECONDS).addTag(CollageWidgetUpdateWorker.TAG)
                        .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Only an instance that started an album query holds a callback to remove.
        if (mQueryCallBack != null) {
            AlbumModel.getInstance().removeCallBack(mQueryCallBack);
        }
        int count = ConfigHost.getWidgetCount(context);
        ConfigHost.setWidgetCount(context, count - 1);
        EasyTracker.getInstance().sendEvent("ACT_DeleteWidgetSuccess", null);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (mQueryCallBack != null) {
            AlbumModel.getInstance().removeCallBack(mQueryCallBack);
        }
        // Runs once the last widget is removed. It stops the timer service and cancels the
        // periodic worker by tag.
        Intent intent = new Intent(context, CollageUpdateService.class);

        context.stopService(intent);
        WorkManager.getInstance(context).cancelAllWorkByTag(CollageWidgetUpdateWorker.TAG);

    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }


}
