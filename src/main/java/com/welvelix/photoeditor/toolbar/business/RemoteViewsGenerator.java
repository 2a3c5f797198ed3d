/*
 * Builds the RemoteViews for the app's notification toolbar. It picks a layout for the device,
 * sets the visibility of four dot indicators, and attaches to each entry a PendingIntent that
 * opens an activity with a distinct action and a "source" extra of "Toolbar". One process-wide
 * instance keeps the most recently built RemoteViews. updateRemoteViews changes only the dot
 * visibilities on that object, building it first when none exists. The visibility arguments are
 * View visibility constants passed to setVisibility on the matching dot.
 */
package com.welvelix.photoeditor.toolbar.business;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.RomUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;

public class RemoteViewsGenerator {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RemoteViewsGenerator gInstance;
    /**
     * Only the application context is kept, so this long-lived instance holds no Activity.
     */
    private final Context mAppContext;
    /**
     * Null until the first build, then replaced on every buildRemoteViews call.
     */
    private RemoteViews mRemoteView;

    /**
     * The context passed on the first call creates the instance, and later calls ignore their
     * argument.
     */
    public static RemoteViewsGenerator getInstance(Context context) {
        if (gInstance == null) {
            synchronized (RemoteViewsGenerator.class) {
                if (gInstance == null) {
                    gInstance = new RemoteViewsGenerator(context);
                }
            }
        }
        return gInstance;
    }

    private RemoteViewsGenerator(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    public RemoteViews buildRemoteViews(int layoutVisibility, int posterVisibility, int scrapbookVisibility, int editVisibility) {
        // Example: API 33 on a non-Xiaomi device gets notification_toolbar_small, and API 31
        // exactly gets notification_toolbar_small_android_12. Any API below 31, or any Xiaomi
        // device, gets notification_toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !RomUtils.isXiaomi()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                mRemoteView = new RemoteViews(mAppContext.getPackageName(), R.layout.notification_toolbar_small);
            } else {
                mRemoteView = new RemoteViews(mAppContext.getPackageName(), R.layout.notification_toolbar_small_android_12);
            }
        } else {
            mRemoteView = new RemoteViews(mAppContext.getPackageName(), R.layout.notification_toolbar);
        }
        // The dots are set on the new object because the layout was just inflated afresh and
        // carries none of the earlier values.
        mRemoteView.setInt(R.id.iv_layout_dot, "setVisibility", layoutVisibility);
        mRemoteView.setInt(R.id.iv_edit_dot, "setVisibility", editVisibility);
        mRemoteView.setInt(R.id.iv_scrapbook_dot, "setVisibility", scrapbookVisibility);
        mRemoteView.setInt(R.id.iv_poster_dot, "setVisibility", posterVisibility);
        // Every entry except gallery targets this landing class, so the receiving activity can
        // tell them apart only by the action.
        Class launchActivity = AppModuleUtils.getLandingClassType();
        Intent mainIntent = new Intent(mAppContext, launchActivity);
        mainIntent.setAction("action_jump_main");
        mainIntent.putExtra("source", "Toolbar");
        Intent layoutIntent = new Intent(mAppContext, launchActivity);
        layoutIntent.setAction("action_jump_layout");
        layoutIntent.putExtra("source", "Toolbar");
        Intent posterIntent = new Intent(mAppContext, launchActivity);
        posterIntent.setAction("action_jump_poster");
        posterIntent.putExtra("source", "Toolbar");
        Intent scrapbookIntent = new Intent(mAppContext, launchActivity);
        scrapbookIntent.setAction("action_jump_scrapbook");
        scrapbookIntent.putExtra("source", "Toolbar");
        Intent editIntent = new Intent(mAppContext, launchActivity);
        editIntent.setAction("action_jump_edit");
        editIntent.putExtra("source", "Toolbar");
        Intent spliceIntent = new Intent(mAppContext, launchActivity);
        spliceIntent.setAction("action_jump_splice");
        spliceIntent.putExtra("source", "Toolbar");
        // Gallery opens the app's home; the other entries go through its landing screen.
        Intent galleryIntent = new Intent(mAppContext, ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass);
        galleryIntent.setAction("action_jump_gallery");
        galleryIntent.putExtra("source", "Toolbar");
        Intent settingIntent = new Intent(mAppContext, launchActivity);
        settingIntent.setAction("action_jump_toolbar_setting");
        settingIntent.putExtra("source", "Toolbar");
        PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // All these pending intents share request code 0 and stay separate because their actions
        // differ. PendingIntent matching compares action and component, so FLAG_UPDATE_CURRENT
        // refreshes the extras of the same entry rather than merging entries. A mutability flag
        // such as FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent layoutPendingIntent = PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, layoutIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent posterPendingIntent = PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, posterIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent scrapbookPendingIntent = PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, scrapbookIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent editPendingIntent = PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, editIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent galleryPendingIntent = PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, galleryIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent settingPendingIntent = PendingIntent.getActivity(mAppContext.getApplicationContext(), 0, settingIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.toolbar_layout, layoutPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.toolbar_gallery, galleryPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.toolbar_poster, posterPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.toolbar_scrapbook, scrapbookPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.toolbar_edit, editPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.iv_toolbar_setting, settingPendingIntent);
        //目前scrapbook暂时屏蔽掉
        mRemoteView.setInt(R.id.toolbar_scrapbook, "setVisibility", View.GONE);
        // The settings icon follows ConfigHost only at build time, and updateRemoteViews does not
        // check it again.
        if (ConfigHost.shouldShowToolBarSettingIcon(mAppContext)) {
            mRemoteView.setInt(R.id.iv_toolbar_setting, "setVisibility", View.VISIBLE);
        } else {
            mRemoteView.setInt(R.id.iv_toolbar_setting, "setVisibility", View.GONE);
        }
        return mRemoteView;
    }

    public void updateRemoteViews(int layoutVisibility, int posterVisibility, int scrapbookVisibility, int editVisibility) {
        // The first build already sets all four dots, so on that call the lines below repeat the
        // same values.
        if (mRemoteView == null) {
            buildRemoteViews(layoutVisibility, posterVisibility, scrapbookVisibility, editVisibility);
        }
        // These calls change only the stored object. The notification shows the changes only once
        // these RemoteViews are handed to it again.
        mRemoteView.setInt(R.id.iv_layout_dot, "setVisibility", layoutVisibility);
        mRemoteView.setInt(R.id.iv_poster_dot, "setVisibility", posterVisibility);
        mRemoteView.setInt(R.id.iv_scrapbook_dot, "setVisibility", scrapbookVisibility);
        mRemoteView.setInt(R.id.iv_edit_dot, "setVisibility", editVisibility);
    }
}
