/*
 * The ad groups a recommended group id can resolve to, with DEFAULT as the fallback.
 */
package com.welvelix.photoeditor.configs;

public enum AdsGroupType {
    DEFAULT,
    BEAUTIFY,
    EDIT,
    AGING,
    REMOVE,
    ENHANCE
}
