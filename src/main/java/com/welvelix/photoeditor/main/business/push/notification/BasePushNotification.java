/*
 * Base class for push notifications with custom layouts. Subclasses fill mRemoteViews and
 * mSmallRemoteViews in createRemoteViews, then build and post the notification in
 * createNotificationBuilder. sendNotification calls these two in that order, with channel creation
 * between them. The class also offers a background image preload, intent helpers that delegate to
 * PushNotificationHelper, and a notification id that falls back to a random value.
 */
package com.welvelix.photoeditor.main.business.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.roms.SamsungUtils;
import com.welvelix.photoeditor.common.PushNotificationHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.push.bean.WrapPushInfo;
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public abstract class BasePushNotification {
    protected static final ThLog gDebug = ThLog.createCommonLogger(BasePushNotification.class.getSimpleName());

    /**
     * A value of -1 means no id was set; getNotificationId then picks one at random.
     */
    protected int notificationId = -1;
    /**
     * Captured once in the constructor from AppContext and used for every system service and
     * resource lookup.
     */
    protected Context mContext;
    protected RemoteViews mRemoteViews;
    protected RemoteViews mSmallRemoteViews;
    protected NotificationCompat.Builder mNotificationBuilder;
    protected BaseNotificationData mNotificationData;

    public BasePushNotification(BaseNotificationData notificationData){
        mContext = AppContext.get();
        mNotificationData = notificationData;
    }

    /**
     * The remote views must exist before the builder runs, because subclasses attach them to it.
     * The channel is created before the builder so that it exists when the notification is posted
     * on API 26 and above.
     */
    public void sendNotification() {
        createRemoteViews();
        createNotificationInner();
    }

    protected abstract void createRemoteViews();

    /**
     * Downloads each entry's image on the shared thread pool and stores the bitmap back into its
     * WrapPushInfo. Null or empty input calls the listener at once, on the caller's thread, as
     * there is nothing to load. Otherwise the listener always runs on the pool thread, even after
     * an exception. Entries with no URL or a failed download keep their previous bitmap, and an
     * exception skips every entry after it.
     */
    public void preloadBitmapsUsingGlide(Map<String, WrapPushInfo> bitmaps, LoadBitmapListener listener) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            if (listener != null) listener.loadBitmapCompleted(bitmaps);
            return;
        }
        // The loop changes the WrapPushInfo objects in place, so the caller reads the results from
        // the same map it passed in.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                for (String key : bitmaps.keySet()) {
                    WrapPushInfo info = bitmaps.get(key);
                    if(info != null){
                        String imageUrl = info.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Bitmap bitmap = decodeBitmapFromUrl(imageUrl);
                            if (bitmap != null) {
                                info.setBitmap(bitmap);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                gDebug.d("==> load bitmap using glide error,exception:" + e.getMessage());
            } finally {
                if (listener != null) {
                    listener.loadBitmapCompleted(bitmaps);
                }
            }
        });
    }

    public interface LoadBitmapListener {
        void loadBitmapCompleted(Map<String, WrapPushInfo> bitmaps);
    }

    /**
     * Only API 26 and above have channels. Older versions skip this step, and there the builder's
     * channel id has no effect. Channel importance is always set to high here.
     */
    protected void createNotificationChannel(String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The channel comes from the notification data, so each subclass posts to whatever channel its
     * data carries.
     */
    private void createNotificationInner() {
        String channelName = mNotificationData.getChannelName();
        String channelId = mNotificationData.getChannelId();

        createNotificationChannel(channelId, channelName);
        createNotificationBuilder();
    }

    protected abstract void createNotificationBuilder();

    /**
     * A blocking HTTP fetch, called only from the pool task above. It returns null on a malformed
     * URL, on an I/O error, or on a body that BitmapFactory cannot decode. Other runtime
     * exceptions propagate to that task's catch block.
     */
    private Bitmap decodeBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL imageUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (MalformedURLException e) {
            gDebug.d("==> MalformedURLException:" + e.getMessage());
        } catch (IOException e) {
            gDebug.d("==> IOException:" + e.getMessage());
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    gDebug.d("==> IOException from close stream:" + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    protected int getNotificationId() {
        // Without an explicit id this returns a random value from 100 to 199, and a fresh one on
        // each call, so a subclass should call it only once per post. Posting with an id that is
        // already showing replaces that notification.
        return (notificationId == -1) ? new Random().nextInt(100) + 100 : notificationId;
    }

    public void setNotificationId(int id) {
        notificationId = id;
    }

    /**
     * The bundle is passed as given to PushNotificationHelper, together with the push id and the
     * action type.
     */
    protected PendingIntent getContentIntent(String pushId, String actionType, Bundle bundle) {
        return PushNotificationHelper.buildNotificationOpenPendingIntent(
                mContext,
                pushId,
                actionType,
                bundle
        );
    }

    protected PendingIntent getDeleteIntent(String pushId, String actionType, Bundle bundle) {
        return PushNotificationHelper.buildNotificationDismissPendingIntent(
                mContext,
                pushId,
                actionType,
                bundle
        );
    }

    /**
     * True only on Samsung devices running API 33 or later.
     */
    protected boolean isUseHighHeadsUpNotificationRemoteView() {
        return SamsungUtils.isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public BaseNotificationData getNotificationData(){
        return mNotificationData;
    }

}
