/*
 * Pairs six numeric request error codes with string resource ids for user-facing tips. Each
 * constant overrides both abstract getters, so a new code needs a new constant with both bodies.
 */
package com.welvelix.photoeditor.common.network.data;

import com.welmero.photoeditor.R;

public enum RequestErrorCode {

    ERROR_CODE_400001 {
        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_pic_not_compliant;
        }

        @Override
        public int getErrorCode() {
            return 400001;
        }
    },

    ERROR_CODE_400402 {
        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_only_single;
        }

        @Override
        public int getErrorCode() {
            return 400402;
        }
    },
    ERROR_CODE_400403 {
        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_prohibited;
        }

        @Override
        public int getErrorCode() {
            return 400403;
        }
    },
    ERROR_CODE_400404 {
        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_person_recognized;
        }

        @Override
        public int getErrorCode() {
            return 400404;
        }
    },
    ERROR_CODE_400405 {
        @Override
        public int getErrorCodeTip() {
            return R.string.error_tip_time_error;
        }

        @Override
        public int getErrorCode() {
            return 400405;
        }
    },
    /**
     * 429002 is the only code outside the 4004xx range and the only one whose tip is not an
     * error_tip string.
     */
    ERROR_CODE_429002 {
        @Override
        public int getErrorCodeTip() {
            return R.string.ai_function_limit_count_tip;
        }

        @Override
        public int getErrorCode() {
            return 429002;
        }
    };

    /**
     * Returns an R.string resource id, not text, so the caller resolves it through a Context.
     */
    public abstract int getErrorCodeTip();
    /**
     * Returns the number named in the constant, e.g. ERROR_CODE_400403 returns 400403.
     */
    public abstract int getErrorCode();
}
