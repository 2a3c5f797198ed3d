package com.welvelix.common.ui;

/**
 * How a progress dialog ended, kept as an int across recreation.
 */
public enum ProgressState {
    SUCCESS(0),
    WARNING(1),
    FAILED(2);

    private final int mValue;

    ProgressState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * SUCCESS for an unknown value.
     */
    public static ProgressState valueOf(int value) {
        for (ProgressState state : values()) {
            if (state.mValue == value) {
                return state;
            }
        }
        return SUCCESS;
    }
}
