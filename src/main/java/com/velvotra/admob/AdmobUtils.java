/*
 * Helpers shared by the AdMob providers: one adds the reported content URLs to an ad request, and
 * the other reads which ad source filled a response.
 */
package com.velvotra.admob;

import androidx.annotation.Nullable;

import com.velvotra.core.AdsContentUrlReporter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.welvelix.common.ThLog;

import java.util.Arrays;
import java.util.List;

class AdmobUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobUtils");

    static void setContentUrl(AdRequest.Builder builder) {
        List<String> contentUrls = AdsContentUrlReporter.getInstance().getContentUrls();

        if (contentUrls.isEmpty()) {
            return;
        }

        // A single URL goes in as the content URL, two or more go in as neighboring content URLs,
        // and an empty list leaves the builder untouched.
        if (contentUrls.size() == 1) {
            builder.setContentUrl(contentUrls.get(0));
            gDebug.d("Request ad and add content url: " + contentUrls.get(0));
        } else {
            builder.setNeighboringContentUrls(contentUrls);
            gDebug.d("Request ad and add content url: " + Arrays.toString(contentUrls.toArray(new String[0])));
        }
    }

    @Nullable
    static String getAdSourceName(@Nullable ResponseInfo responseInfo) {
        // Stays null when either the response info or its loaded adapter info is missing; callers
        // only log the value.
        String adSourceName = null;
        if (responseInfo != null) {
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                adSourceName = loadedAdapterResponseInfo.getAdSourceName();
            }
        }
        return adSourceName;
    }
}
