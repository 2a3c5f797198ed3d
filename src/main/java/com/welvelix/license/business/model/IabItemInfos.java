package com.welvelix.license.business.model;

/**
 * Play product entries of the older product list (IabItemInfoListSummary).
 */
public class IabItemInfos {

    public static class IabProductInfo {
    }
}
