/*
 * Lists the supported payment channels, each tied to a lower-case wire string that getValue
 * returns.
 */
package com.welvelix.license.business.model;

public enum PaymentMethod {
    ALIPAY("alipay"),
    PLAY_SUBS("play_subs"),
    PLAY_INAPP("play_inapp"),
    WECHAT_PAY("wechat_pay");

    private final String mValue;

    PaymentMethod(String value) {
        mValue = value;
    }

    /**
     * Matches the wire string case-insensitively, so "ALIPAY" finds ALIPAY; unknown or null input
     * returns null.
     */
    public static PaymentMethod valueOfTypeName(String typeName) {
        for (PaymentMethod paymentMethod : PaymentMethod.values()){
            if (paymentMethod.mValue.equalsIgnoreCase(typeName)){
                return paymentMethod;
            }
        }
        return null;
    }

    public String getValue() {
        return mValue;
    }
}
