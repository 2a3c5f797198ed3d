/*
 * Turns the OSS info response into an OssInfo. The response must be a JSONObject with a data
 * object holding bucket name, region, end point and data folder, plus an sts_token object holding
 * the access key id, secret, security token and expiration. A response of another type, a missing
 * data object or a missing sts_token each yield null.
 */
package com.welvelix.photoeditor.ai.sts;

import org.json.JSONObject;

public class ParseOssJsonUtils {

    public static OssInfo parseOssJson(Object responseObj) {
        if (responseObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) responseObj;
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                // Missing string fields become empty strings rather than null, because optString
                // falls back to an empty string.
                String bucketName = dataJson.optString("bucket_name");
                String bucketRegion = dataJson.optString("bucket_region");
                String endPoint = dataJson.optString("end_point");
                String dataFolder = dataJson.optString("data_folder");
                JSONObject stsTokenJson = dataJson.optJSONObject("sts_token");
                if (stsTokenJson != null) {
                    String accessKeyId = stsTokenJson.optString("access_key_id");
                    String accessKeySecret = stsTokenJson.optString("access_key_secret");
                    String securityToken = stsTokenJson.optString("security_token");
                    // A missing expiration becomes 0, which checkOssHasExpired treats as already
                    // expired, so the next upload request triggers a refresh.
                    long expiration = stsTokenJson.optLong("expiration");
                    return new OssInfo(bucketName, bucketRegion, endPoint,
                            dataFolder, accessKeyId, accessKeySecret, securityToken, expiration);
                }
            }
        }
        return null;
    }

}
