package com.welvelix.license.business.model;

/**
 * Whether the licence is refreshed for a signed-in account (with a user token) or anonymously.
 */
public enum UserType {
    ANONYMOUS,
    LOGIN
}
