/*
 * Maps each known server error code to a string resource holding the user-facing tip. Every
 * constant overrides both abstract getters, so a caller can find the constant whose code matches
 * and show its tip.
 */
package com.welvelix.photoeditor.network.data;

import com.welmero.photoeditor.R;

public enum RequestErrorCode {
    ERROR_CODE_400001 {
        @Override
        public int getErrorCode() {
            return 400001;
        }

        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_pic_not_compliant;
        }
    },
    ERROR_CODE_400402 {
        @Override
        public int getErrorCode() {
            return 400402;
        }

        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_only_single;
        }
    },
    ERROR_CODE_400403 {
        @Override
        public int getErrorCode() {
            return 400403;
        }

        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_prohibited;
        }
    },
    ERROR_CODE_400404 {
        @Override
        public int getErrorCode() {
            return 400404;
        }

        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_person_recognized;
        }
    },
    ERROR_CODE_400405 {
        @Override
        public int getErrorCode() {
            return 400405;
        }

        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_time_error;
        }
    };

    /**
     * Returns the constant's fixed numeric code; each constant returns a different value.
     */
    public abstract int getErrorCode();

    /**
     * Returns an R.string resource id, not text; it must be resolved through a Context or
     * Resources before display.
     */
    public abstract int getErrorCodeTip();
}
