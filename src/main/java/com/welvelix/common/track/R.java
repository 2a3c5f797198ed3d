package com.welvelix.common.track;

public final class R {
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951703;
    }

    private R() {
    }
}
