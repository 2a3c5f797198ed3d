package com.welvelix.common;

/**
 * Hands non-fatal exceptions to the crash reporter the app sets at start; before that they are
 * only logged.
 */
public class ThinkCrashlytics {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkCrashlytics");
    private static final ThinkCrashlytics gInstance = new ThinkCrashlytics();

    public interface ExceptionRecorder {
        void recordException(Throwable throwable);
    }

    private volatile ExceptionRecorder mExceptionRecorder;

    private ThinkCrashlytics() {
    }

    public static ThinkCrashlytics getInstance() {
        return gInstance;
    }

    public void init(ExceptionRecorder exceptionRecorder) {
        mExceptionRecorder = exceptionRecorder;
    }

    public void logException(Throwable throwable) {
        gDebug.e(throwable);
        ExceptionRecorder recorder = mExceptionRecorder;
        if (recorder != null) {
            recorder.recordException(throwable);
        }
    }
}
