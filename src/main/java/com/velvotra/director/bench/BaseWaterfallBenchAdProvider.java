/*
 * Loads an ad by trying waterfall layers in list order, waiting on a latch for each one. It stops
 * at the first layer after which isAdReady holds. If none does, the last layer error goes to the
 * outer callback, or a default message when no layer reported one. Layers come from a remote
 * config's 'layers' array, and each layer's eCPM sets the reported revenue.
 */
package com.velvotra.director.bench;

import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class BaseWaterfallBenchAdProvider extends BaseRetryBenchAdProvider<List<WaterfallBenchAdParam>> {

    private static final ThLog gDebug = ThLog.createCommonLogger("BaseWaterfallBenchAdProvider");

    /**
     * Layer whose loader last reported success; read for revenue.
     */
    private volatile WaterfallBenchAdParam mLoadedParam;

    protected WaterfallBenchAdParam getLoadedParam() {
        return mLoadedParam;
    }

    protected BaseWaterfallBenchAdProvider(List<WaterfallBenchAdParam> adParams, String signature) {
        super(adParams, signature);
    }

    @Override
    protected final void doLoadAd(List<WaterfallBenchAdParam> adParams, LoadCallback callback) {
        // Runs on its own thread because each layer blocks on a latch until its loader reports.
        new Thread(() -> {
            // Single-element arrays let the anonymous callbacks record the latest error for the
            // final report.
            int[] lastErrorCode = {0};
            String[] lastMessage = {"No waterfall layer loaded"};
            for (WaterfallBenchAdParam adParam : adParams) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                doLoadAd(adParam, new LoadCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        lastErrorCode[0] = errorCode;
                        lastMessage[0] = message;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onAdLoaded() {
                        mLoadedParam = adParam;
                        countDownLatch.countDown();
                    }
                });

                try {
                    countDownLatch.await();
                    if (isAdReady()) {
                        callback.onAdLoaded();
                        return;
                    }
                } catch (InterruptedException e) {
                    gDebug.e(e);
                }
            }
            // Reached when no layer made the ad ready; with an empty layer list the code is 0 and
            // the message is the default.
            callback.onError(lastErrorCode[0], lastMessage[0]);
        }).start();
    }

    protected static List<WaterfallBenchAdParam> createParams(ThJSONObject config) {
        ThJSONArray layersJsonArray = config.getJSONArray("layers");
        // A missing 'layers' array, or one with no object entries, yields null rather than an
        // empty list.
        if (layersJsonArray == null) {
            gDebug.d("No json array for key 'layers'");
            return null;
        }

        List<WaterfallBenchAdParam> adParams = new ArrayList<>();
        for (int i = 0; i < layersJsonArray.length(); i++) {
            ThJSONObject waterfallJson = layersJsonArray.getJSONObject(i);
            // Entries that are not objects are skipped.
            if (waterfallJson == null) {
                continue;
            }

            WaterfallBenchAdParam adParam = new WaterfallBenchAdParam();
            adParam.id = waterfallJson.getString("id");
            adParam.ecpm = waterfallJson.getDouble("ecpm");
            adParams.add(adParam);
        }

        if (adParams.isEmpty()) {
            gDebug.e("Unable to get pangle params from json: " + layersJsonArray);
            return null;
        }

        return adParams;
    }

    protected abstract void doLoadAd(WaterfallBenchAdParam adParam, LoadCallback callback);

    @Override
    public double getLoadedAdRevenue() {
        WaterfallBenchAdParam param = getLoadedParam();
        if (param != null) {
            // eCPM is per thousand impressions, so an eCPM of 2.5 gives 0.0025 per ad.
            return param.ecpm / 1000d;
        }
        return 0;
    }
}
