package com.welvelix.common.track.constants;

/**
 * The user property keys the framework sets; apps extend it with their own.
 */
public interface ThTrackUserPropertyKey {
}
