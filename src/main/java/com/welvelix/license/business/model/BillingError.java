package com.welvelix.license.business.model;

/**
 * Why a billing call could not be answered.
 */
public enum BillingError {
    BILLING_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    BILLING_CONNECT_TIMEOUT,
    INVALID_SKU_LIST_JSON,
    INVALID_PARAMETER,
    MISC
}
