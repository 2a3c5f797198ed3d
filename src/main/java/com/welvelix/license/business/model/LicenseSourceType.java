package com.welvelix.license.business.model;

/**
 * Where a licence comes from: a Pro purchase made through Google Play.
 */
public enum LicenseSourceType {
    PLAY_PRO_IAB
}
