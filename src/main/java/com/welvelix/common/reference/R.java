package com.welvelix.common.reference;

public final class R {
    private R() {
        // hide the default constructor
    }

    public static final class string {
        public static final int app_name = 2131951703;

        private string() {
        }
    }

}
