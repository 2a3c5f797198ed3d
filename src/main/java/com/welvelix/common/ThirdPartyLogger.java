/*
 * Declares what a logging backend must provide: setup from a ThLogConfig, on/off switches for
 * output features, a level filter, per-level writers from error down to verbose, and formatted
 * JSON and XML output.
 */
package com.welvelix.common;

/**
 * The backend ThLog writes to when logcat is not forced: formatting switches, log files, levels.
 */
interface ThirdPartyLogger {
    void init(ThLogConfig config);

    /**
     * Takes the folder path for the log files; disableLogToFile turns file output off again.
     */
    void enableLogToFile(String logFileFolderPath);

    void disableLogToFile();

    void enableStacktrace();

    void disableStacktrace();

    void enableThreadInfo();

    void disableThreadInfo();

    void enableBorder();

    void disableBorder();

    void setLogLevel(int level);

    /**
     * The e and w writers accept a message, a throwable or both. The i and v writers accept only a
     * message.
     */
    void e(String message);

    void e(Throwable throwable);

    void e(String message, Throwable throwable);

    void w(String message);

    void w(Throwable throwable);

    void w(String message, Throwable throwable);

    void i(String message);

    void d(String message);

    void d(Object object);

    void d(Object[] array);

    void v(String message);

    void json(String json);

    void xml(String xml);
}
