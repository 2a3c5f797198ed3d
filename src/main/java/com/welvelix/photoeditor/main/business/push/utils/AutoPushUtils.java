/*
 * Fetches, caches and shows server-supplied push entries. The download methods fetch the push
 * index into a temporary directory, copy the JSON into the main push directory, and record the
 * update time only when that copy succeeds. showPushMessageFromAutoPushList reads the cached file
 * on a pool thread, or downloads it first when it is missing. parsePushData then picks one entry
 * from the file's "items" array and hands it to PushNotificationFactory. All work goes through the
 * single instance returned by getInstance.
 */
package com.welvelix.photoeditor.main.business.push.utils;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoPushUtils {

  /**
   * volatile makes the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private  static volatile AutoPushUtils gInstance;

  private  static final ThLog gDebug = ThLog.createCommonLogger("AutoPushUtils");

  private AutoPushUtils() {}

  public static AutoPushUtils getInstance() {
    if (gInstance == null) {
      synchronized (AutoPushUtils.class) {
        if (gInstance == null) {
          gInstance = new AutoPushUtils();
        }
      }
    }
    return gInstance;
  }

  public void downloadPushBannerList(){
    downloadPushBannerListEveryDay();
  }

  /**
   * Only refreshes the cache: the copied file is not parsed here, and the existence check
   * afterwards just logs.
   */
  private void downloadPushBannerListEveryDay(){
    Context context = AppContext.get();
    EditRequestCenter.getInstance().downloadPushIndex(
                    PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH).getAbsolutePath(),
                    new DisposeDownloadListener() {
                      @Override
                      public void onProgress(int progress) {
                        gDebug.d("load push progress ==> " + progress);
                      }

                      @Override
                      public void onSuccess(Object responseObj) {
                        // The listener treats a success payload as the downloaded File and a
                        // failure payload as an OkHttpException.
                        gDebug.d("load push success ==> " + ((File) responseObj).getAbsolutePath());
                        File downloadSource = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
                        boolean copied = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH), downloadSource);
                        if (copied){
                          // The update time is written only when the temporary JSON was copied, so
                          // a failed copy leaves the previous timestamp in place.
                          ConfigHost.setLastUpdatePushSourceTime(context, System.currentTimeMillis());
                        }
                        if (downloadSource.exists()) {
                          gDebug.d("download Successful");
                        }

                      }

                      @Override
                      public void onFailure(Object responseObj) {
                        gDebug.e("load push failed ==> " + ((OkHttpException) responseObj).getErrorMsg());

                      }
                    });
  }

  /**
   * Same download and copy as above, then parses the new file with the caller's index and
   * selectType. JSON errors are printed and nothing is shown.
   */
  private void downloadPushData(String index, int selectType){
    Context context = AppContext.get();
    EditRequestCenter.getInstance().downloadPushIndex(
            PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH).getAbsolutePath(),
            new DisposeDownloadListener() {
              @Override
              public void onProgress(int progress) {
                gDebug.d("load push progress ==> " + progress);
              }

              @Override
              public void onSuccess(Object responseObj) {
                gDebug.d("load push success ==> " + ((File) responseObj).getAbsolutePath());
                File downloadSource = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
                boolean copied = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH), downloadSource);
                if (copied){
                  ConfigHost.setLastUpdatePushSourceTime(context, System.currentTimeMillis());
                }
                if (downloadSource.exists()) {
                  String jsonStr = FileHelper.readFileAsStr(downloadSource);
                  try {
                    JSONObject sourceListJson = new JSONObject(jsonStr);
                    parsePushData(index, selectType, sourceListJson);
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }

              }

              @Override
              public void onFailure(Object responseObj) {
                gDebug.e("load push failed ==> " + ((OkHttpException) responseObj).getErrorMsg());

              }
            });
  }


  /**
   * Uses the current time in milliseconds as the index and -1 as selectType, which puts
   * parsePushData in rotation mode.
   */
  public void showPushNotificationFromPushBannerList(){
    showPushMessageFromAutoPushList(String.valueOf(System.currentTimeMillis()), -1);
  }

  public void showPushMessageFromAutoPushList(String index, int selectType) {

    // start get push data
    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      // Runs on CustomAsyncTask's pool, so the file read and JSON parse stay off the calling
      // thread.
      File sourceFile = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
      if (sourceFile.exists()) {

        // get push data
          String jsonStr = FileHelper.readFileAsStr(sourceFile);
          try {
            JSONObject sourceListJson = new JSONObject(jsonStr);
            parsePushData(index, selectType, sourceListJson);
          } catch (JSONException e) {
            gDebug.e("parse push list json error: " , e);         }

      } else {
        // The missing-file case returns at once; the notification, if any, is shown later from the
        // download callback.
        downloadPushData(index, selectType);
      }


    });
  }


  private void parsePushData(String index, int selectType, JSONObject sourceListJson){
    try {
      // A missing "items" key throws JSONException, which is caught below, so nothing is shown and
      // no event is sent.
      JSONArray jsonArray = sourceListJson.getJSONArray("items");

      int itemIndex;
      // A negative selectType rotates through the list by the stored show count: count 7 with 3
      // items picks index 1. The empty check comes first because a modulo by a zero length would
      // throw ArithmeticException.
      if (selectType < 0){
         long pushShowCount = ConfigHost.getPushShowCount(AppContext.get());
         if (jsonArray.length() < 1){
           return;
         }
         itemIndex = (int) (pushShowCount % jsonArray.length());
      }else {
        // Otherwise selectType is 1-based: 2 picks index 1, while 0 or a value past the end falls
        // back to index 0. On an empty array, that fallback makes getJSONObject throw, so nothing
        // is shown.
        itemIndex = selectType - 1;
        if (itemIndex < 0 || itemIndex >= jsonArray.length()){

          itemIndex = 0;
        }

      }

      JSONObject bannerChannelPushJsonObject = jsonArray.getJSONObject(itemIndex);
      // optString yields an empty string when the entry has no custom_action_type.
      String status = bannerChannelPushJsonObject.optString("custom_action_type");
      PushNotificationFactory.getInstance().showPushNotification(index, status, bannerChannelPushJsonObject);

      // Sent only after showPushNotification returns without a JSONException.
      EasyTracker.getInstance().sendEvent("notify_PushBanner_control",null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
