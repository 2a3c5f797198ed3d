/*
 * Decides whether a periodically refreshed server resource is due and, if so, hands the download
 * to a subclass. startDownload asks startDownloadIfNeeded, which always says yes on the staging
 * server and otherwise compares the clock with the subclass's stored last update time plus the
 * update cycle. Subclasses supply that stored time through getLastUpdateTime and do the work in
 * downloadResource.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.base;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;

public abstract class BaseResource {
    private static final ThLog gDebug = ThLog.createCommonLogger("BaseResource");

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in an int.
     */
    private static final long DAY_MILLISECONDS = 1000 * 60 * 60 * 24;

    // 资源更新周期
    protected int resourceUpdateCycle;

    // 周期单位
    protected ResourceDownloadUnit resourceDownloadUnit;

    protected Context context;

    /**
     * Default cycle is one day.
     */
    protected BaseResource() {
        this(1, ResourceDownloadUnit.DAY);
    }

    protected BaseResource(int updateCycle, ResourceDownloadUnit downloadCycleUnit) {
        this.context = AppContext.get();
        this.resourceUpdateCycle = updateCycle;
        this.resourceDownloadUnit = downloadCycleUnit;
    }

    public void startDownload() {
        boolean isNeedUpdate = startDownloadIfNeeded();

        if (!isNeedUpdate) {
            return;
        }

        gDebug.d("==> start download " + getClass().getSimpleName() + " resource");
        downloadResource();
    }

    private boolean startDownloadIfNeeded() {
        // On the staging server the expiry check is skipped, so every call downloads.
        if (ConfigHost.doesUseStagingServer(context)) {
            return true;
        }

        return System.currentTimeMillis() >= getResourceExpirationTime();
    }

    /**
     * Any unit other than WEEK is treated as days; for example 2 WEEK gives 14 days, so the result
     * is last update + 14 * 86,400,000 = last update + 1,209,600,000 ms.
     */
    private long getResourceExpirationTime() {
        // Update cycle converted to days
        int cycleDays = resourceUpdateCycle;
        if (resourceDownloadUnit == ResourceDownloadUnit.WEEK) {
            cycleDays = 7 * resourceUpdateCycle;
        }

        // cycleDays is widened to long before multiplying, because an int product would overflow
        // past about 24 days.
        return getLastUpdateTime() + ((long) cycleDays) * DAY_MILLISECONDS;
    }

    protected abstract long getLastUpdateTime();

    protected abstract void downloadResource();

}
