/*
 * Per-tag logger that prefixes each message with "[tag] " and sends it either to Android logcat
 * under one app-wide tag or to a third-party logger, chosen by a shared static switch. All
 * instances share static state: the level threshold, the app tag, the backend switch and a
 * class-to-encrypted-tag map. init(ThLogConfig) is expected to run first, since the level starts
 * at LEVEL_OFF and the backend switch starts false. fromClass then builds loggers whose tags are
 * decoded from that map by a repeating-key XOR over hex text.
 */
package com.welvelix.common;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ThLog {

    /**
     * Levels are ordered so that a call passes when the current level is at most its own. For
     * example, with level 4 (WARN), e and w log while i, d and v return early.
     */
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    /**
     * Sits above every real level, so setting it silences each gated method; json and xml are not
     * gated and still log.
     */
    public static final int LEVEL_OFF = 6;

    /**
     * Marks int parameters and fields that hold one of the LEVEL_ constants; it performs no check
     * of its own.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface LogLevelValue {
    }

    private final String mTag;

    public static volatile boolean gEnableEventLogcat = false;
    /**
     * When true, every output and option call goes to sThirdPartyLogger. When false, output goes
     * to logcat and the option calls only report an error under LOG_TAG.
     */
    private static volatile boolean sUseThirdPartyLog = false;
    private static final ThirdPartyLogger sThirdPartyLogger = new XLogLogger();
    /**
     * Every logcat line uses this one tag; the per-instance tag appears only inside the message
     * text.
     */
    private static String sAppTagName = "ThApp";
    /**
     * Starts at LEVEL_OFF, so nothing gated is logged until init or setLogLevel lowers it.
     */
    private static volatile @LogLevelValue
    int sLogLevel = LEVEL_OFF;

    private static final String HEX = "0123456789ABCDEF";
    // DO NOT Change!!!
    private static final String STATIC_STR_KEY = new String(hexToByte("676F6F645F6776"));
    /**
     * Keyed by exact Class, so a subclass does not pick up its parent's registered tag. It is
     * filled by addClassEncryptedTagNameMap and read by fromClass.
     */
    private static final Map<Class<?>, String> gEncryptedTagNameMap = new HashMap<>();

    /**
     * Inverse of getEncryptedLogTag: the hex is turned back into bytes and XORed with the same
     * key, because XOR with a fixed key undoes itself.
     */
    public static String getDecryptedLogTag(String encrypted) {
        byte[] decrypt = hexToByte(encrypted);
        byte[] key = STATIC_STR_KEY.getBytes();
        return new String(xor(decrypt, key), StandardCharsets.UTF_8);
    }

    /**
     * The UTF-8 bytes of the tag are XORed with the key, repeated as needed, and returned as
     * uppercase hex with two characters per input byte, so a 3-byte tag gives 6 characters.
     */
    public static String getEncryptedLogTag(String tag) {
        byte[] inText = tag.getBytes(StandardCharsets.UTF_8);
        byte[] key = STATIC_STR_KEY.getBytes(StandardCharsets.UTF_8);
        byte[] all = xor(inText, key);
        return byteToHex(all);
    }

    /**
     * Read by fromClass: when true, an unregistered class causes a NullPointerException instead of
     * falling back to its simple name.
     */
    private static boolean sThrowExceptionWhenNoThLogFoundOfClass = false;

    public static void setExceptionWhenNoThLogFoundOfClass(boolean throwExceptionWhenNoThLogFoundOfClass) {
        sThrowExceptionWhenNoThLogFoundOfClass = throwExceptionWhenNoThLogFoundOfClass;
    }

    /**
     * This and the enable/disable option methods below only forward to the third-party logger.
     * With logcat as backend they change nothing and log an error instead. Only the two file
     * methods are synchronized.
     */
    public static synchronized void enableLogToFile(String logFileFolderPath) {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.enableLogToFile(logFileFolderPath);
        } else {
            Log.e(LOG_TAG, "Failed to enable LogToFile. ThirdPartyLog is not enabled.");
        }
    }

    public static synchronized void disableLogToFile() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.disableLogToFile();
        } else {
            Log.e(LOG_TAG, "Failed to disable LogToFile. ThirdPartyLog is not enabled.");
        }
    }

    public static void enableStacktrace() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.enableStacktrace();
        } else {
            Log.e(LOG_TAG, "Failed to enableStacktrace. ThirdPartyLog is not enabled.");
        }
    }

    public static void disableStacktrace() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.disableStacktrace();
        } else {
            Log.e(LOG_TAG, "Failed to disableStacktrace. ThirdPartyLog is not enabled.");
        }
    }

    public static void enableThreadInfo() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.enableThreadInfo();
        } else {
            Log.e(LOG_TAG, "Failed to enableThreadInfo. ThirdPartyLog is not enabled.");
        }
    }

    public static void disableThreadInfo() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.disableThreadInfo();
        } else {
            Log.e(LOG_TAG, "Failed to disableThreadInfo. ThirdPartyLog is not enabled.");
        }
    }

    public static void enableBorder() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.enableBorder();
        } else {
            Log.e(LOG_TAG, "Failed to enableBorder. ThirdPartyLog is not enabled.");
        }
    }

    public static void disableBorder() {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.disableBorder();
        } else {
            Log.e(LOG_TAG, "Failed to disableBorder. ThirdPartyLog is not enabled.");
        }
    }

    /**
     * Private, so instances come only from createCommonLogger and fromClass.
     */
    private ThLog(String tag) {
        this.mTag = createLogTag(tag);
    }

    public static String createLogTag(Class<?> clazz) {
        return createLogTag(clazz.getSimpleName());
    }

    /**
     * Returns the tag unchanged, so the Class overload yields just the simple name, e.g.
     * "ThTimer".
     */
    public static String createLogTag(String tag) {
        return tag;
    }

    public static void enableAllLogLevels() {
        setLogLevel(LEVEL_VERBOSE);
    }

    public static void disableAllLogLevels() {
        setLogLevel(LEVEL_OFF);
    }

    /**
     * The level is stored before forwarding so the local gates and the third-party logger agree;
     * with logcat as backend only the field changes.
     */
    public static void setLogLevel(@LogLevelValue int level) {
        sLogLevel = level;
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.setLogLevel(level);
        }
    }

    public static @LogLevelValue
    int getLogLevel() {
        return sLogLevel;
    }

    /**
     * True for every level below LEVEL_OFF, including 0 when a config never set a level.
     */
    public static boolean isLogEnabled() {
        return sLogLevel < LEVEL_OFF;
    }

    /**
     * True for VERBOSE and DEBUG, matching the gate used by the d methods.
     */
    public static boolean isDebugLogEnabled() {
        return sLogLevel <= LEVEL_DEBUG;
    }

    private String nonNullMessage(String message) {
        if (message == null) {
            message = "";
        }
        return message;
    }

    @Deprecated
    public void event(String message) {
        i("event: " + message);
    }

    public void e(String message) {
        e(message, null);
    }

    /**
     * There are four cases, chosen by which arguments are null. Both null logs the prefix followed
     * by "null". Only a throwable logs it with no prefix (an empty message on logcat). Only a
     * message logs the formatted text. Both log the formatted text with the throwable. w(String,
     * Throwable) follows the same scheme.
     */
    public void e(String message, Throwable throwable) {
        // Returns only at LEVEL_OFF, since ERROR is the highest real level.
        if (sLogLevel > LEVEL_ERROR) {
            return;
        }
        if (message == null && throwable == null) {
            String msg = formattedLogMessage(null);
            if (sUseThirdPartyLog) {
                sThirdPartyLogger.e(msg);
            } else {
                Log.e(sAppTagName, msg);
            }
            return;
        } else if (message == null) {
            if (sUseThirdPartyLog) {
                sThirdPartyLogger.e(throwable);
            } else {
                Log.e(sAppTagName, "", throwable);
            }
            return;
        } else if (throwable == null) {
            String msg = formattedLogMessage(message);
            if (sUseThirdPartyLog) {
                sThirdPartyLogger.e(msg);
            } else {
                Log.e(sAppTagName, msg);
            }
            return;
        }
        String msg = formattedLogMessage(message);
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.e(msg, throwable);
        } else {
            Log.e(sAppTagName, msg, throwable);
        }
    }

    public void e(Throwable throwable) {
        e(null, throwable);
    }

    public void w(String message) {
        w(message, null);
    }

    public void w(Throwable throwable) {
        w(null, throwable);
    }

    public void w(String message, Throwable throwable) {
        if (sLogLevel > LEVEL_WARN) {
            return;
        }
        if (message == null && throwable == null) {
            String msg = formattedLogMessage(null);
            if (sUseThirdPartyLog) {
                sThirdPartyLogger.w(msg);
            } else {
                Log.w(sAppTagName, msg);
            }
            return;
        } else if (message == null) {
            if (sUseThirdPartyLog) {
                sThirdPartyLogger.w(throwable);
            } else {
                Log.w(sAppTagName, "", throwable);
            }
            return;
        } else if (throwable == null) {
            String msg = formattedLogMessage(message);
            if (sUseThirdPartyLog) {
                sThirdPartyLogger.w(msg);
            } else {
                Log.w(sAppTagName, msg);
            }
            return;
        }
        String msg = formattedLogMessage(message);
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.w(msg, throwable);
        } else {
            Log.w(sAppTagName, msg, throwable);
        }
    }

    public void i(String message) {
        if (sLogLevel > LEVEL_INFO) {
            return;
        }
        String msg = formattedLogMessage(message);
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.i(msg);
        } else {
            Log.i(sAppTagName, msg);
        }
    }

    public void d(String message) {
        if (sLogLevel > LEVEL_DEBUG) {
            return;
        }
        String msg = formattedLogMessage(message);
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.d(msg);
        } else {
            Log.i(sAppTagName, msg);
        }
    }

    /**
     * Passes the object itself to the third-party logger, which does its own formatting. On logcat
     * it is written via toString without the tag prefix, and null is written as the text "null".
     */
    public void d(Object object) {
        if (sLogLevel > LEVEL_DEBUG) {
            return;
        }
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.d(object);
        } else {
            Log.i(sAppTagName, object == null ? "null" : object.toString());
        }
    }

    /**
     * On logcat each element becomes its own line; a null array itself throws NullPointerException
     * in the loop.
     */
    public void d(Object[] array) {
        if (sLogLevel > LEVEL_DEBUG) {
            return;
        }
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.d(array);
        } else {
            for (Object anArray : array) {
                Log.i(sAppTagName, anArray == null ? "null" : anArray.toString());
            }
        }
    }

    public void v(String message) {
        if (sLogLevel > LEVEL_VERBOSE) {
            return;
        }
        String msg = formattedLogMessage(message);
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.v(msg);
        } else {
            Log.i(sAppTagName, msg);
        }
    }

    /**
     * Not level-gated and not prefixed with the tag, so it logs even at LEVEL_OFF; xml below
     * behaves the same.
     */
    public void json(String json) {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.json(json);
        } else {
            Log.i(sAppTagName, json);
        }
    }

    public void xml(String xml) {
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.xml(xml);
        } else {
            Log.i(sAppTagName, xml);
        }
    }

    private static final String LOG_TAG = "ThLog";
    private static final String DEFAULT_ROLLING_FILE_MAX_SIZE = "5mb";
    private static final int ROLLING_FILES_MAX_COUNT_CLEAN = 12;

    /**
     * Builds "[tag] message". For example, tag "ThTimer" and "hi" give "[ThTimer] hi", and a null
     * message gives "[ThTimer] null".
     */
    private String formattedLogMessage(String message) {
        return "[" + mTag + "] " + message;
    }

    public static ThLog createCommonLogger(String logTag) {
        return new ThLog(logTag);
    }

    /**
     * A registration must precede fromClass for that class to take effect; a second call for the
     * same class replaces the earlier tag.
     */
    public static void addClassEncryptedTagNameMap(Class<?> clazz, String encryptedTagName) {
        gEncryptedTagNameMap.put(clazz, encryptedTagName);
    }

    /**
     * An unregistered class logs under its simple name unless the throw flag is set. The tag is
     * decrypted again and a new instance is built on every call.
     */
    public static ThLog fromClass(Class<?> clazz) {
        String encryptedTagName = gEncryptedTagNameMap.get(clazz);

        if (encryptedTagName == null) {
            if (sThrowExceptionWhenNoThLogFoundOfClass) {
                throw new NullPointerException("You must define the ThLogTag of the class, " + clazz.getName());
            } else {
                return createCommonLogger(clazz.getSimpleName());
            }
        }

        // The tag is decoded only after a registration is found, so getDecryptedLogTag never
        // receives null here.
        String tagName = getDecryptedLogTag(encryptedTagName);
        return createCommonLogger(tagName);
    }

    /**
     * Fields are copied from the config in order. The final value of sUseThirdPartyLog is the
     * negation of forceToUseLogcat, and only after that does the third-party logger receive the
     * whole config.
     */
    public static void init(ThLogConfig config) {
        sAppTagName = config.tagName;
        sUseThirdPartyLog = config.logToFileEnabled;

        sThrowExceptionWhenNoThLogFoundOfClass = config.throwExceptionWhenNoThLogFoundOfClass;
        sLogLevel = config.logLevel;
        sUseThirdPartyLog = !config.forceToUseLogcat;
        if (sUseThirdPartyLog) {
            sThirdPartyLogger.init(config);
        }
    }

    /**
     * Output has the input's length, and the key repeats by index modulo its length. For example,
     * with a 4-byte key the fifth input byte uses key byte 0.
     */
    private static byte[] xor(byte[] inputBuffer, byte[] keyBuffer) {
        byte[] out = new byte[inputBuffer.length];
        for (int i = 0; i < inputBuffer.length; i++) {
            out[i] = (byte) (inputBuffer[i] ^ keyBuffer[i % keyBuffer.length]);
        }
        return out;
    }

    /**
     * Parses a hexadecimal string into bytes
     */
    private static byte[] hexToByte(String hex) {
        // Two hex digits make one byte, and an odd trailing digit is dropped because the length is
        // halved with integer division. A pair that fails to parse prints a stack trace and leaves
        // that byte at 0.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                String hexStr = hex.substring(2 * i, 2 * i + 2);
                Integer num = Integer.valueOf(hexStr, 16);
                bytes[i] = num.byteValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Each byte gives its high then its low nibble as an uppercase digit. Masking with 0x0f undoes
     * sign extension, so byte -1 (0xFF) gives "FF" and 0x3A gives "3A". A null array returns null.
     */
    private static String byteToHex(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            sb.append(HEX.charAt((aB >> 4) & 0x0f)).append(HEX.charAt(aB & 0x0f));
        }
        return sb.toString();
    }

    /**
     * Contract that takes the tag with each call rather than from a ThLog instance, with sendIssue
     * kept apart from the four level methods.
     */
    public interface ThRemoteLogger {
        void e(String tag, String message);

        void w(String tag, String message);

        void i(String tag, String message);

        void d(String tag, String message);

        void sendIssue(String tag, String message);
    }
}
