/*
 * Kinds of failure a licence refresh can end in.
 */
package com.welvelix.license.ui.model;

public enum RefreshLicenseError {
    NO_USER_TOKEN,
    USER_TOKEN_INVALID,
    BILLING_SERVICE_AVAILABLE,
    OTHER
}
