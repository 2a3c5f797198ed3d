/*
 * Keeps each placed widget showing one album photo, decoded off the main thread and applied
 * through RemoteViews. Every trigger ends in an updateAppWidget call: the update service, the
 * periodic worker and the widget's own buttons all arrive through onReceive. Each applied photo
 * advances the stored index by one, so a plain update moves forward, and the last button steps
 * back by two before updating. When allPhotoList is empty, a placeholder is shown and an album
 * query starts; the query's first page refills the list and triggers another update.
 */
package com.welvelix.photoeditor.main.widget;

import android.Manifest;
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

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.CustomTabMainActivity;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A home screen widget that shows one photo at a time from allPhotoList, with last and next
 * buttons and shortcuts into the app's landing screen. The current position is kept in ConfigHost,
 * not in this object, because each broadcast can reach a new provider instance.
 */
public class GalmeRixWidget extends AppWidgetProvider {

    private static final ThLog gDebug = ThLog.fromClass(GalmeRixWidget.class);

    public static final String ACTION_UPDATE_ALL = "Key_UpdateWidget";
    public static final String ACTION_UPDATE_PHOTO = "Key_UpdatePhoto";
    public static final String ACTION_UPDATE_NEXT_PHOTO = "Key_UpdateNextPhoto";
    public static final String ACTION_UPDATE_LAST_PHOTO = "Key_UpdateLastPhoto";

    /**
     * Shared by every provider instance in the process. This class only replaces the list by
     * assignment and never edits it. It is read on the decode thread and replaced on the UI thread
     * in getPhotoPathList.
     */
    private static List<Photo> allPhotoList = new ArrayList<>();
    /**
     * Shared by all updates so that decoding reuses one background thread.
     */
    private static final ExecutorService sDecodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set only by onUpdate, so in a broadcast handled by a new provider instance it stays null.
     */
    private int[] mAppWidgetIds;


    /**
     * Decoding runs on a shared single-thread executor so it stays off the main thread. The views are
     * applied back on the UI thread. If getShowPhoto returns null, nothing is applied and the
     * widget keeps its previous content.
     */
    static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, int appWidgetId) {

        // Built before the decode task and captured by both lambdas, so the background step and
        // the UI step fill the same object.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.photo_art_widget);

        // With photos, the index lookup, decoding and scaling run on sDecodeExecutor. The
        // placeholder branch has nothing to decode and applies at once on the calling thread.
        if (!allPhotoList.isEmpty()) {
            sDecodeExecutor.execute(() -> {
                Photo showPhoto = getShowPhoto(context);
                if (showPhoto != null) {
                    // Starts from a quarter-scale decode. getBitmap shrinks it further if it is
                    // still too large and may return null, in which case the img_widget_icon
                    // drawable is shown.
                    Bitmap b = getBitmap(context, showPhoto.uri, BitmapUtils.getScaleBitmap(context, 0.25f, showPhoto.uri));
                    ThreadUtils.runOnUiThread(() -> {
                        setPendingIntent(context, views, b);
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    });
                }
            });
        } else {
            // The two-argument setPendingIntent also starts an album query, so an empty list leads
            // to a second update once photos arrive.
            setPendingIntent(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Same flow as the per-id overload, but applies the views to every placed instance of this
     * provider through its ComponentName.
     */
    static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.photo_art_widget);

        if (!allPhotoList.isEmpty()) {
            sDecodeExecutor.execute(() -> {

                Photo showPhoto = getShowPhoto(context);
                if (showPhoto != null) {
                    Bitmap b = getBitmap(context, showPhoto.uri, BitmapUtils.getScaleBitmap(context, 0.25f, showPhoto.uri));
                    ThreadUtils.runOnUiThread(() -> {
                        setPendingIntent(context, views, b);
                        appWidgetManager.updateAppWidget(new ComponentName(context, GalmeRixWidget.class), views);
                    });
                }
            });

        } else {
            setPendingIntent(context, views);
            appWidgetManager.updateAppWidget(new ComponentName(context, GalmeRixWidget.class), views);
        }
    }

    /**
     * Tapping the photo area sends ACTION_UPDATE_PHOTO back to this provider. FLAG_ONE_SHOT makes
     * each PendingIntent usable only once, so it relies on every update building and attaching a
     * new one.
     */
    private static PendingIntent getBroadcastIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GalmeRixWidget.class);
        intent.setAction(ACTION_UPDATE_PHOTO);
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
    }

    private static PendingIntent getMainPageIntent(Context context) {
        Intent intent = new Intent(context, AppModuleUtils.getLandingClassType());
        // The shortcuts are told apart by the keyOfWidgetsFunctionCode extra, which the landing
        // screen forwards to the home. Extras do not make PendingIntents distinct, so the request
        // code does, and FLAG_UPDATE_CURRENT overwrites the extras of any PendingIntent that
        // shares a code.
        intent.setAction("action_jumpkeyOfWidgetsAction");
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_main");
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getEditPendingIntent(Context context) {
        Intent intent = new Intent(context, AppModuleUtils.getLandingClassType());
        intent.setAction("action_jumpkeyOfWidgetsAction");
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_edit");
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getLayoutPendingIntent(Context context) {
        Intent intent = new Intent(context, AppModuleUtils.getLandingClassType());
        intent.setAction("action_jumpkeyOfWidgetsAction");
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_layout");
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getTemplatePendingIntent(Context context) {
        Intent intent = new Intent(context, AppModuleUtils.getLandingClassType());
        intent.setAction("action_jumpkeyOfWidgetsAction");
        intent.putExtra("keyOfWidgetsFunctionCode", "keyOfWidgetsFunctionCode_template");
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the device's gallery app through the app-gallery category rather than a screen of this
     * app.
     */
    private static PendingIntent getGalleryPendingIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A one-shot broadcast to this provider, told apart from the next button by its action;
     * onReceive moves the index back before updating.
     */
    private static PendingIntent getLastPhotoIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GalmeRixWidget.class);
        intent.setAction(ACTION_UPDATE_LAST_PHOTO);
        return PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
    }

    private static PendingIntent getNextPhotoIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GalmeRixWidget.class);
        intent.setAction(ACTION_UPDATE_NEXT_PHOTO);
        return PendingIntent.getBroadcast(context, 6, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Clamps the shared index before reading it: a value past the end wraps to 0, and a negative
     * value wraps to the last item. With 5 photos, 5 shows photo 0 and -1 shows photo 4. For a
     * non-empty list the final index is always in range. The null branch is reached when the list
     * is empty and the index is not negative.
     */
    private static Photo getShowPhoto(Context context) {

        if (ConfigHost.getWidgetPhotoIndex(context) >= allPhotoList.size()) {
            ConfigHost.setWidgetPhotoIndex(context, 0);
        }

        if (ConfigHost.getWidgetPhotoIndex(context) < 0) {
            ConfigHost.setWidgetPhotoIndex(context, allPhotoList.size() - 1);
        } else if (ConfigHost.getWidgetPhotoIndex(context) >= allPhotoList.size()) {
            ConfigHost.setWidgetPhotoIndex(context, 0);
        }

        int index = ConfigHost.getWidgetPhotoIndex(context);

        if (index < allPhotoList.size()) {
            return allPhotoList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Fills the views for a photo update and advances the index after getShowPhoto has read it.
     * This happens once per applied update, so several ids in one pass advance the index several
     * times.
     */
    private static void setPendingIntent(Context context, RemoteViews views, Bitmap bitmap) {
        views.setOnClickPendingIntent(R.id.ll_container, getBroadcastIntent(context));
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.iv_show_photo, bitmap);
        } else {
            // Reached when decoding or scaling produced no bitmap.
            views.setImageViewResource(R.id.iv_show_photo, R.drawable.img_widget_icon);
        }
        views.setTextViewText(R.id.tv_show_title, context.getString(R.string.gallery));
        // Example: photo 2 is on screen and the index becomes 3. A next update shows photo 3,
        // while the last button subtracts 2 and shows photo 1.
        ConfigHost.setWidgetPhotoIndex(context, ConfigHost.getWidgetPhotoIndex(context) + 1);

        if (getGalleryPendingIntent(context) != null) {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getGalleryPendingIntent(context));
        } else {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getMainPageIntent(context));
        }
        views.setOnClickPendingIntent(R.id.rl_edit_container, getEditPendingIntent(context));
        views.setOnClickPendingIntent(R.id.rl_layout_container, getLayoutPendingIntent(context));
        // Only the photo variant wires the last and next buttons; the placeholder variant below
        // does not set them.
        views.setOnClickPendingIntent(R.id.iv_last_photo, getLastPhotoIntent(context));
        views.setOnClickPendingIntent(R.id.iv_next_photo, getNextPhotoIntent(context));
    }

    /**
     * Placeholder variant for an empty list: it shows the img_widget_icon drawable with the app
     * name, sets the update flag in ConfigHost and starts getPhotoPathList. It leaves the photo
     * index untouched.
     */
    private static void setPendingIntent(Context context, RemoteViews views) {
        getPhotoPathList(context);
        views.setOnClickPendingIntent(R.id.ll_container, getBroadcastIntent(context));

        ConfigHost.setIsUpdateWidget(context, true);
        views.setImageViewResource(R.id.iv_show_photo, R.drawable.img_widget_icon);
        views.setTextViewText(R.id.tv_show_title, context.getString(R.string.app_name));

        if (getGalleryPendingIntent(context) != null) {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getGalleryPendingIntent(context));
        } else {
            views.setOnClickPendingIntent(R.id.iv_jump_photo, getMainPageIntent(context));
        }

        views.setOnClickPendingIntent(R.id.rl_edit_container, getEditPendingIntent(context));
        views.setOnClickPendingIntent(R.id.rl_layout_container, getLayoutPendingIntent(context));
    }

    /**
     * Uses per-id updates when onUpdate gave this instance ids; otherwise it updates all instances
     * by component.
     */
    private void updateAppWidget(Context context) {

        if (mAppWidgetIds != null && mAppWidgetIds.length > 0) {

            for (int appWidgetId : mAppWidgetIds) {
                updateAppWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
            }
        } else {
            updateAppWidget(context, AppWidgetManager.getInstance(context));
        }
    }

    /**
     * Refreshes allPhotoList from album 0 only when storage permission is granted; without it the
     * list is left as it is. If AlbumModel has already finished querying, the list is taken
     * synchronously. Otherwise a query is started, and its callback fills the list and updates
     * every instance.
     */
    private void getALlPhotoList(Context context) {

        boolean permission = EasyPermissions.hasPermissions(context, PermissionUtils.getStoragePermission());
        if (permission) {
            AlbumModel albumModel = AlbumModel.getInstance();
            if (albumModel.getQueryState() == AlbumModel.QueryState.Completed) {

                allPhotoList = albumModel.getCurrAlbumItemPhotos(0);
                // An empty album falls back to getPhotoPathList, which runs its own query.
                if (allPhotoList.isEmpty()) {
                    getPhotoPathList(context);
                }
            } else {
                albumModel.query(() -> {
                    allPhotoList = albumModel.getCurrAlbumItemPhotos(0);
                    if (allPhotoList.isEmpty()) {
                        getPhotoPathList(context);
                    } else {
                        updateAppWidget(context, AppWidgetManager.getInstance(context));
                    }
                });
            }

        }
    }

    /**
     * The superclass calls this for ACTION_APPWIDGET_UPDATE; the ids are kept so
     * updateAppWidget(Context) can reuse them on this instance.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        mAppWidgetIds = appWidgetIds;

        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // super routes the standard widget broadcasts to onUpdate, onEnabled, onDeleted and
        // onDisabled; the custom actions below pass through it without effect.
        super.onReceive(context, intent);

        if (intent == null) {
            return;
        }

        if (intent.getAction() == null) {
            return;
        }

        // Next needs no index change because each applied update has already advanced it by one.
        if (intent.getAction().equals(ACTION_UPDATE_ALL) || Objects.equals(intent.getAction(), ACTION_UPDATE_NEXT_PHOTO)) {
            updateAppWidget(context);

        } else if (Objects.equals(intent.getAction(), ACTION_UPDATE_PHOTO)) {
            // The reload may finish later; this immediate update still uses the current list.
            getALlPhotoList(context);
            updateAppWidget(context);

        } else if (Objects.equals(intent.getAction(), ACTION_UPDATE_LAST_PHOTO)) {
            // The step is two because the index already points one past the photo on screen: with
            // photo 3 shown the stored index is 4, and 4 minus 2 gives 2. With photo 0 shown, the
            // result is -1, which getShowPhoto wraps to the last photo.
            ConfigHost.setWidgetPhotoIndex(context, ConfigHost.getWidgetPhotoIndex(context) - 2);

            updateAppWidget(context);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance is placed, so this counts enable events, not
        // separate widgets.
        ConfigHost.setWidgetCount(context, ConfigHost.getWidgetCount(context) + 1);
        EasyTracker.getInstance().sendEvent("ACT_SuccessAddWidget", new EasyTracker.EventParamBuilder().add("number", ConfigHost.getWidgetCount(context)).build());
        getALlPhotoList(context);
        // WorkManager raises periodic intervals below its 15-minute minimum to that minimum.
        // onDisabled cancels this request by its tag.
        PeriodicWorkRequest updateWorkRequest = new PeriodicWorkRequest.Builder(GalmeRixWidgetUpdateWorker.class, 30, TimeUnit.SECONDS)
                .addTag(GalmeRixWidgetUpdateWorker.TAG).build();
        WorkManager.getInstance(context).enqueue(updateWorkRequest);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        ConfigHost.setWidgetCount(context, Math.max(ConfigHost.getWidgetCount(context), 0));
        EasyTracker.getInstance().sendEvent("ACT_DeleteWidgetSuccess",null);
    }

    /**
     * Runs when the last instance is removed; stopping a service that is not running has no
     * effect.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        //Stop current Service
        Intent intentService = new Intent(context, GalmeRixUpdateService.class);
        context.stopService(intentService);
        // cancel the widget update task.
        WorkManager.getInstance(context).cancelAllWorkByTag(GalmeRixWidgetUpdateWorker.TAG);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }


    /**
     * Keeps halving the scale and decoding again until the bitmap is no larger than screen width ×
     * height × 3 bytes, since 4 × 1.5 / 2 = 3. On a 1080 × 2400 screen the limit is 7 776 000
     * bytes, and the retries use 0.125, then 0.0625, and so on. A failed decode ends the loop and
     * returns null.
     */
    private static Bitmap getBitmap(Context context, Uri uri, Bitmap b) {
        if (b != null) {
            float scale = 0.25f;
            while (b.getAllocationByteCount() > context.getResources().getDisplayMetrics().widthPixels
                    * context.getResources().getDisplayMetrics().heightPixels * 4.0f * 1.5f / 2) {
                scale *= 1 / 2.0f;
                b = BitmapUtils.getScaleBitmap(context, scale, uri);
                if (b == null) {
                    break;
                }
            }
            return b;
        } else {
            return null;
        }
    }

    /**
     * This checks the storage permission for the platform version. The first page replaces
     * allPhotoList on the UI thread, so repeated calls do not add the same photos again.
     */
    private static void getPhotoPathList(Context context) {

        boolean hasPermission = EasyPermissions.hasPermissions(context, PermissionUtils.getStoragePermission());
        if (!hasPermission) {
            return;
        }
        // Only the first-page callback is acted on; an empty first page leaves allPhotoList and
        // the widget unchanged.
        AlbumModel.getInstance().query(new AlbumModel.CallBack() {
            @Override
            public void onQueryFirstPageCompleted(List<Photo> photos) {
                if (!CollectionUtils.isEmpty(photos)) {
                    ThreadUtils.runOnUiThread(() -> {
                        allPhotoList = new ArrayList<>(photos);
                        updateAppWidget(context, AppWidgetManager.getInstance(context));
                    });
                }
            }

            @Override
            public void onQueryPhotoAlbumCompleted() {
            }
        }, true);
    }
}
