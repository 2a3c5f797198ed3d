package com.welvelix.license.business.model;

/**
 * Whether a product is a subscription or a one-time in-app purchase. The name is what purchase
 * data and the licence server store.
 */
public enum SkuType {
    SUBS("subs"),
    IAP("iap");

    private final String mName;

    SkuType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Null for a name that is no sku type.
     */
    public static SkuType nameOf(String name) {
        for (SkuType skuType : values()) {
            if (skuType.mName.equalsIgnoreCase(name)) {
                return skuType;
            }
        }
        return null;
    }
}
