/*
 * Why product prices could not be loaded.
 */
package com.welvelix.license.ui.model;

public enum LoadPriceError {
    BILLING_SERVICE_UNAVAILABLE,
    OTHER
}
