/*
 * Keeps a process-wide registry that maps feature ids to FeatureHandler instances and pushes their
 * collected data to a single DataSender. Handlers are registered with addHandler and the sender
 * with setDataSender; both must be in place before reportFeatures, which otherwise logs and
 * returns without sending. For each requested id that has a handler, the handler's items are
 * collapsed into a key-to-value map and sent in one call per feature.
 */
package com.welvelix.featurereport;

import android.content.Context;

import com.welvelix.common.ThLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeatureReportController {
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("210A0E102A1513350A1F0B2D133508011B16300B1A021D"));
    private DataSender mDataSender;
    /**
     * Registering a second handler under the same feature id replaces the earlier one.
     */
    private final Map<String, FeatureHandler> mFeatureHandlerMap = new HashMap<>();
    private static FeatureReportController gInstance;
    /**
     * Creates the shared instance lazily on the first call.
     */
    public static FeatureReportController getInstance() {
        if (gInstance == null) {
            synchronized (FeatureReportController.class) {
                if (gInstance == null) {
                    gInstance = new FeatureReportController();
                }
            }
        }
        return gInstance;
    }

    private FeatureReportController() {
    }

    public void addHandler(String featureId, FeatureHandler featureHandler) {
        mFeatureHandlerMap.put(featureId, featureHandler);
    }

    /**
     * Start to report features
     */
    public void reportFeatures(Context context, Set<String> featureIdsToReport) {
        if (featureIdsToReport == null || featureIdsToReport.size() <= 0) {
            gDebug.e("featureIdsToReport is null or empty");
            return;
        }

        // Copied to a local so the null check and every later send use the same sender within this
        // run.
        DataSender dataSender = mDataSender;
        if (dataSender == null) {
            gDebug.e("dataSender is null");
            return;
        }

        // With no handlers registered, nothing is sent, even for a non-empty id set.
        if (mFeatureHandlerMap.size() <= 0) {
            gDebug.e("mFeatureHandlers is null or empty");
            return;
        }

        for (String featureId : featureIdsToReport) {
            if (mFeatureHandlerMap.get(featureId) == null) {
                gDebug.i("No mapped feature handler, featureId: " + featureId);
                continue;
            }

            // Handlers always receive the application context, not the caller's context.
            List<FeatureHandler.FeatureDataItem> itemList = mFeatureHandlerMap.get(featureId).getFeatureData(context.getApplicationContext());
            if (itemList == null || itemList.size() <= 0) {
                gDebug.d("No data for featureId: " + featureId);
                continue;
            }

            Map<String, Object> featureParameter = new HashMap<>();
            for (FeatureHandler.FeatureDataItem item : itemList) {
                // If two items share a key, the later one overwrites the earlier in the sent map.
                featureParameter.put(item.key, item.value);
            }

            // Ids with no handler or no items produce no send call at all.
            dataSender.sendData(featureId, featureParameter);
        }
    }

    /**
     * Set DataSender so that all features will be reported to this DataSender
     *
     * @param dataSender {@link DataSender}
     */
    public void setDataSender(DataSender dataSender) {
        mDataSender = dataSender;
    }
}
