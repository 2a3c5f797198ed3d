/*
 * Cuts an image out through a remote service and reports progress and the result to a
 * CutoutProgressCallback. updateImage uploads a scaled, Base64-encoded copy of the file on a new
 * thread and receives a sign string. getDataFromServer then polls with that sign until the status
 * says the cut is done, failed, or the retry limit is hit. A finished cut is downloaded, decoded
 * as an alpha-only bitmap and turned into a mask. retryCount and mProgress are instance fields
 * shared by the upload and every poll thread, so one instance serves one cutout at a time.
 */
package com.welvelix.photoeditor.components.cutout.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvelix.common.AppContext;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.LicenseInfos;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.CutoutInterface;
import com.welvelix.photoeditor.components.cutout.CutoutProgressCallback;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 结果通过网络去获取
 */

public class CutoutFromServerImp implements CutoutInterface {

    /**
     * 图片上传失败
     */
    public static final int ERR_UPLOAD_IMAGE_FAILED = 1;

    /**
     * 解析签名失败
     */
    public static final int ERR_PARSE_SIGN_FAILED = 2;

    /**
     * 请求抠图结果失败
     */
    public static final int ERR_RESPONSE_SIGN_FAILED = 3;

    /**
     * 解析服务器返回数据失败
     */
    public static final int ERR_PARSE_RESPONSE_FAILED = 4;

    /**
     * 获取抠图结果失败
     */
    public static final int ERR_GET_CUT_FAILED = 5;

    /**
     * 下载抠图结果失败
     */
    public static final int ERR_DOWNLOAD_CUT_FAILED = 6;
    /**
     * 轮询获取结果次数达到15次
     */
    public static final int ERR_RETRY_TIMEOUT_FAILED = 7;

    /**
     * Counts the poll responses handled since the last sign was received, and is checked against
     * TOTAL_RETRY_COUNT.
     */
    private int retryCount = 0;

    /**
     * 最多尝试次数
     */
    private static final int TOTAL_RETRY_COUNT = 15;

    /**
     * Last percentage reported, going 12 at start, 30 after upload, plus 17 per pending poll, and
     * 100 on completion.
     */
    private int mProgress = 0;

    @Override
    public void updateImage(final Context context, File file, final CutoutProgressCallback callback) {
        // All work starts on a new thread, so onCutoutStart and the first progress report arrive
        // off the caller's thread.
        new Thread(() -> {
            if (callback != null) {
                callback.onCutoutStart();
                mProgress = 12;
                callback.onProgress(mProgress);
            }
            // An empty token is sent unless the user is pro and the cached license is a
            // subscription license.
            String proSubsToken = "";
            final ProLicenseController proLicenseController = ProLicenseController.getInstance(AppContext.get());
            if (proLicenseController.isPro()) {
                final ThinkLicenseController licenseController = ThinkLicenseController.getInstance(context);
                final LicenseInfos.ThinkLicenseInfo licenseInfo = licenseController.getCachedLicenseInfo();
                if (licenseInfo instanceof LicenseInfos.ProSubsThinkLicenseInfo) {
                    proSubsToken = ((LicenseInfos.ProSubsThinkLicenseInfo) licenseInfo).purchaseToken;
                }
            }

            String dataBase64 = Base64Utils.encodeBase64Bitmap(CutUtils.getUploadSizeBitmap(context, file));
            RequestParams requestParams = new RequestParams();
            // Sent as language, underscore, country, for example en_US.
            requestParams.put("language", CustomLocaleUtils.getLocale().getLanguage() + "_" +
                    CustomLocaleUtils.getLocale().getCountry());
            requestParams.put("region", PCUtils.getRegion(context));
            requestParams.put("purchase_token", proSubsToken);
            requestParams.put("data", dataBase64);
            NetworkHelper.getInstance().postBase64Request(requestParams, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    String sign = "";
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj.toString());
                        sign = jsonObject.optString("sign", "");

                        // Reset before polling so each upload gets its own full set of retries.
                        retryCount = 0;
                        getDataFromServer(sign, callback);

                        // The 30 percent report comes after the first poll request is issued.
                        if (callback != null) {
                            mProgress = 30;
                            callback.onProgress(mProgress);
                        }

                    } catch (JSONException e) {
                        // Reached when the response text is not a JSON object; a missing sign key
                        // is not an error and polls with an empty sign.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onCutoutError(ERR_PARSE_SIGN_FAILED, responseObj, "sign json parse err!");
                        }
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (callback != null) {
                        callback.onCutoutError(ERR_UPLOAD_IMAGE_FAILED, reasonObj, "upload image failed!");
                    }
                }
            }, null);
        }).start();
    }



    /**
     * Sends one poll for the sign and handles the reply. Pending replies schedule the next poll,
     * so the method calls itself once per second until an end state.
     */
    private void getDataFromServer(String sign, final CutoutProgressCallback callback) {
        NetworkHelper.getInstance().getCutoutResultData(sign, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Checked before incrementing, so 15 replies are handled and the 16th gives
                // ERR_RETRY_TIMEOUT_FAILED. Example: retryCount goes 0 to 15 over 15 pending
                // replies, then the next reply sees 15 and stops.
                if (retryCount >= TOTAL_RETRY_COUNT) {
                    if (callback != null) {
                        callback.onCutoutError(ERR_RETRY_TIMEOUT_FAILED, responseObj.toString(),
                                "image get timeout!");
                    }
                } else {
                    retryCount++;

                    // Parsing and the one-second wait run on a new thread, so the sleep does not
                    // block the thread that delivered the reply.
                    new Thread(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject(responseObj.toString());
                            // optInt returns 0 when status is missing or not a number, so such a
                            // reply counts as pending. A value other than 0, 1 or 2 matches no
                            // case and polling ends with no callback.
                            int status = jsonObject.optInt("status");
                            switch (status) {
                                case 0:
                                    try {
                                        // Adds 17 and caps at 99 so completion alone reaches 100.
                                        // Example: 30, 47, 64, 81, 98, then 115 is cut to 99, and
                                        // it stays 99 on later pending replies.
                                        if (mProgress <= 100) {
                                            mProgress += 17;
                                        }

                                        if (mProgress >= 100) {
                                            mProgress = 99;
                                        }

                                        if (callback != null) {
                                            callback.onProgress(mProgress);
                                        }
                                        // Waits one second between polls; an interrupt is only
                                        // logged and the next poll is still sent.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    getDataFromServer(sign, callback);
                                    break;
                                case 1:
                                    // optString gives an empty address when img_url is missing,
                                    // and the download is still attempted with it.
                                    final String imgUrl = jsonObject.optString("img_url");
                                    NetworkHelper.getInstance().downloadCutoutImage(imgUrl, new DisposeDownloadListener() {
                                        @Override
                                        public void onSuccess(Object responseObj) {
                                            // Decoding and masking run on a new thread, away from
                                            // the download listener's thread.
                                            new Thread(() -> {
                                                File imgFile = (File) responseObj;

                                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                                // ALPHA_8 keeps only the alpha channel, which is all
                                                // the mask step reads.
                                                opts.inPreferredConfig = Bitmap.Config.ALPHA_8;

                                                Bitmap cutoutImg = BitmapFactory.decodeFile(imgFile.getAbsolutePath()
                                                        , opts);
                                                cutoutImg = CutUtils.getMask(cutoutImg);

                                                // Polling never sets progress above 99, so this sets
                                                // it to 100 before the result is delivered.
                                                if (mProgress <= 100) {
                                                    mProgress = 100;
                                                }
                                                if (callback != null) {
                                                    callback.onProgress(mProgress);
                                                    callback.onCutoutComplete(cutoutImg);
                                                }
                                            }).start();
                                        }

                                        @Override
                                        public void onFailure(Object reasonObj) {
                                            if (callback != null) {
                                                callback.onCutoutError(ERR_DOWNLOAD_CUT_FAILED, reasonObj, "image download failed!");
                                            }
                                        }

                                        // Download progress is ignored, so the reported value
                                        // jumps from its polling value to 100.
                                        @Override
                                        public void onProgress(int progress) {

                                        }
                                    });
                                    break;
                                // Status 2 means the server failed the cut, reported as
                                // ERR_GET_CUT_FAILED with the raw reply.
                                case 2:
                                    if (callback != null) {
                                        callback.onCutoutError(ERR_GET_CUT_FAILED, responseObj.toString(), "image cut failed!");
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onCutoutError(ERR_PARSE_RESPONSE_FAILED, responseObj, "response json parse err!");
                            }
                        }
                    }).start();
                }
            }

            // A failed poll request, as opposed to a failure status, ends polling with
            // ERR_RESPONSE_SIGN_FAILED.
            @Override
            public void onFailure(Object reasonObj) {
                if (callback != null) {
                    callback.onCutoutError(ERR_RESPONSE_SIGN_FAILED, reasonObj, "response err!");
                }
            }
        });
    }
}
