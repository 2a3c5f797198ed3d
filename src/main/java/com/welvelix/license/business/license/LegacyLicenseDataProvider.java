/*
 * Reads a license record kept in the older LicenseProfile preferences and converts it into
 * PurchaseData. The stored value is encrypted with a key built from the device's Android ID plus a
 * fixed suffix. getPurchaseDataByLegacyLicenseInfo reads, decrypts, parses the JSON and maps its
 * type code to IAP or SUBS. It returns null for a missing value, a null decrypt result, malformed
 * or incomplete JSON, or any other type code. clear() wipes the whole preference file.
 */
package com.welvelix.license.business.license;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.security.ThinkSecurity;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.SkuType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyLicenseDataProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("3307060A342B1F040A01173A2419091B1D0B330B1315"));

    private static final String CONFIG_FILE_NAME = "LicenseProfile";
    private static final String CFG_KEY_LICENSE_INFO = "LicenseInfo";


    /**
     * Fixed suffix appended to the Android ID to form the decryption key; it is decrypted once
     * when the class loads.
     */
    private static final String CONFIG_KEY_POSTFIX = ThinkSecurity.decryptWithDefaultKey("374244887599FAE6F0B212150B6E0F7B40E7846035AF71D4");

    private static final String JSON_KEY_LICENSE_TYPE = "type";
    private static final String JSON_KEY_LICENSE_PRODUCT_ID = "product_id";
    private static final String JSON_KEY_LICENSE_LEGACY_SUBSCRIPTION_PRODUCT_ID = "subscription_product_id";
    private static final String JSON_KEY_LICENSE_PURCHASE_STATE_VALID = "purchase_state_valid";
    private static final String JSON_KEY_LICENSE_BEGIN_DATE = "begin_date";
    private static final String JSON_KEY_LICENSE_END_DATE = "end_date";

    private final Context mAppContext;
    private final ConfigProxy mConfigProxy;
    private final String mProfileEncryptKey;

    public LegacyLicenseDataProvider(Context context) {
        // Keeps the application context, so the provider does not hold on to the caller's
        // Activity.
        mAppContext = context.getApplicationContext();
        mConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

        String androidId = StringUtils.nonNullString(AndroidUtils.getAndroidId(mAppContext));
        mProfileEncryptKey = androidId + CONFIG_KEY_POSTFIX;
    }

    public PurchaseData getPurchaseDataByLegacyLicenseInfo() {
        String encryptedString = mConfigProxy.getValue(mAppContext, CFG_KEY_LICENSE_INFO, null);
        // With no stored record the method returns null without trying to decrypt.
        if (encryptedString == null) {
            return null;
        }

        String decryptedString = decryptedCfgKeyValue(encryptedString);
        // A null decrypt result is treated as having no license.
        if (decryptedString == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(decryptedString);
            return parseLicenseInfoOfLicenseJson(jsonObject);
        } catch (JSONException e) {
            gDebug.e(e);
        }

        return null;
    }

    public void clear() {
        mConfigProxy.clearData(mAppContext);
    }

    private PurchaseData parseLicenseInfoOfLicenseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        int type = jsonObject.getInt(JSON_KEY_LICENSE_TYPE);
        SkuType licenseType = null;
        // Type 1 maps to IAP and 2 maps to SUBS. Any other value, such as 0, yields null after the
        // "not pro" log line.
        if (type == 1) {
            licenseType = SkuType.IAP;
        } else if (type == 2) {
            licenseType = SkuType.SUBS;
        }

        if (licenseType == null) {
            gDebug.d("Not pro license, return null as PurchaseData, json: " + jsonObject);
            return null;
        }

        // optString gives "" when the key is absent, so the method falls back to the legacy
        // subscription key. If both keys are missing, skuId stays "".
        String skuId = jsonObject.optString(JSON_KEY_LICENSE_PRODUCT_ID);
        if (TextUtils.isEmpty(skuId)) {
            skuId = jsonObject.optString(JSON_KEY_LICENSE_LEGACY_SUBSCRIPTION_PRODUCT_ID);
        }

        // An IAP is always active and consumable, with both timestamps 0. A SUBS record is active
        // according to purchase_state_valid, is renewable, and takes its timestamps from
        // begin_date and end_date. Both kinds are marked auto-renewing, not in a free trial, not
        // paused, in group "default" and under this app's package.
        PurchaseData purchaseData = new PurchaseData.Builder()
                .purchaseType(licenseType)
                .isActive(licenseType != SkuType.SUBS || jsonObject.getBoolean(JSON_KEY_LICENSE_PURCHASE_STATE_VALID))
                .isConsumable(licenseType == SkuType.IAP)
                .isRenewable(licenseType == SkuType.SUBS)
                .isInAutoRenewing(true)
                .isInFreeTrial(false)
                .expireTimestamp(licenseType == SkuType.SUBS ? parseLicenseDatetimeString(jsonObject.getString(JSON_KEY_LICENSE_END_DATE)) : 0)
                .purchaseTimestamp(licenseType == SkuType.SUBS ? parseLicenseDatetimeString(jsonObject.getString(JSON_KEY_LICENSE_BEGIN_DATE)) : 0)
                .skuId(skuId)
                .skuGroup("default")
                .isPaused(false)
                .packageName(mAppContext.getPackageName())
                .build();

        return purchaseData;
    }

    private static long parseLicenseDatetimeString(String insDatetime) {
        // Returns 0 for null or empty input, and also below for text that cannot be parsed. A
        // subscription with a bad end_date therefore gets expireTimestamp 0.
        if (insDatetime == null || TextUtils.isEmpty(insDatetime)) {
            return 0;
        }

        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps digit parsing independent of the user's locale. The text is read in the
        // device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        Date instDate;
        try {
            instDate = df.parse(insDatetime);
        } catch (ParseException e) {
            gDebug.e("ParseException: ", e);
            return 0;
        }
        return instDate.getTime();
    }

    private String decryptedCfgKeyValue(String src) {
        return ThinkSecurity.decrypt(mProfileEncryptKey, src);
    }
}
