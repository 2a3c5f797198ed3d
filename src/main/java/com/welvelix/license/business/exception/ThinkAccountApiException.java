/*
 * Carries a failure from the account API together with an optional numeric error code. The public
 * constants are the codes the code compares against: the ERROR_ ones sit in a six-digit 400xxx
 * range and the CLIENT_ERROR_ ones in a separate five-digit range. isUserTokenInvalidErrro groups
 * three of them so callers can treat a rejected key and an invalid token in the same way.
 */
package com.welvelix.license.business.exception;

public class ThinkAccountApiException extends Exception {

    private static final long serialVersionUID = 475022994858770424L;

    public static final int ERROR_USER_KEY_INVALID = 400100;

    public static final int ERROR_USER_KEY_REJECTED = 400101;

    public static final int ERROR_USER_TOKEN_INVALID = 400102;

    public static final int ERROR_USER_PASSWD_INVALID = 400103;

    public static final int ERROR_EMAIL_BIND_TOO_MUCH = 400108;

    public static final int ERROR_EMAIL_VERIFY_CODE_INVALID = 400109;

    public static final int ERROR_ALIPAY_PAY_ORDER_ID_INVALID = 400803;

    public static final int ERROR_PAY_ORDER_PRICE_INVALID = 400505;

    public static final int ERROR_PAY_STATUS_NOT_COMPLETED = 400506;

    public static final int ERROR_ORDER_CREATE_ALREADY_PURCHASED = 400507;

    public static final int ERROR_LICENSE_PLAY_PRO_KEY_BIND_ACCOUNT_EXIST = 400903;

    public static final int ERROR_LICENSE_PLAY_PRO_KEY_NOT_BIND = 400904;

    public static final int ERROR_LICENSE_TRIAL_ALREADY_CREATED = 400905;

    public static final int ERROR_PLAY_PURCHASE_TOKEN_INVALID = 400906;

    public static final int CLIENT_ERROR_LICENSE_SIGNATURE_INVALID = 10101;

    public static final int CLIENT_ERROR_LICENSE_FORMAT_INVALID = 10102;

    public static final int CLIENT_ERROR_EMALIL_NOT_VERIFIED = 10103;


    /**
     * Stays -1 for the three constructors that take no code, so -1 means no code was supplied
     * rather than a value from the API.
     */
    private int mErrorCode = -1;

    public ThinkAccountApiException(String msg) {
        super(msg);
    }

    public ThinkAccountApiException(String msg, int errCode) {
        super(msg);
        mErrorCode = errCode;
    }

    public ThinkAccountApiException(String detailMessage, Exception originException) {
        super(detailMessage, originException);
    }

    public ThinkAccountApiException(String detailMessage, Exception originException, int mErrorCode) {
        super(detailMessage, originException);
        this.mErrorCode = mErrorCode;
    }

    public ThinkAccountApiException(Exception originException) {
        super(originException);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * True only for 400100, 400101 and 400102; for example, the password code 400103 or the
     * default -1 both return false.
     */
    public static boolean isUserTokenInvalidErrro(int errorCode) {
        return errorCode == ERROR_USER_KEY_INVALID
                || errorCode == ERROR_USER_KEY_REJECTED
                || errorCode == ERROR_USER_TOKEN_INVALID;
    }
}
