/*
 * Forwards the app's log calls to an xLog Logger built from the settings this object holds. init
 * and each switch method store a setting under the object's lock and then call rebuild, which
 * builds a new Logger and publishes it through mLogger. The logging methods read that field
 * without locking, so a line written during a switch goes to either the old Logger or the new one,
 * and a line written before any rebuild is dropped. Each Logger prints to Android's log, and also
 * to files when a folder is set.
 */
package com.welvelix.common;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;

/**
 * ThirdPartyLogger over xLog. Every switch rebuilds the xLog Logger with the current settings, so
 * a change holds from the next line on. Until init, lines are dropped.
 */
class XLogLogger implements ThirdPartyLogger {
    /**
     * The stack depth passed to xLog when stack traces are on.
     */
    private static final int STACK_TRACE_DEPTH = 5;

    private String mTag = "ThApp";
    /**
     * Starts at off, so a switch called before init builds a Logger that maps to xLog's NONE and
     * drops every line.
     */
    private int mLevel = ThLog.LEVEL_OFF;
    /**
     * Null means file output is off; rebuild adds a FilePrinter only when this is set.
     */
    private String mLogFileFolderPath;
    private boolean mStacktrace;
    private boolean mThreadInfo;
    private boolean mBorder;
    /**
     * Kept per instance, so XLog.init runs once however many times rebuild runs.
     */
    private boolean mXLogInitialized;
    /**
     * Replaced whole by rebuild and read without a lock by the logging methods; volatile makes a
     * newly built Logger visible to every thread.
     */
    private volatile Logger mLogger;

    @Override
    public synchronized void init(ThLogConfig config) {
        mTag = config.tagName;
        mLevel = config.logLevel;
        // With file logging off in the config, the folder is dropped even when one is given.
        mLogFileFolderPath = config.logToFileEnabled ? config.logFileFolderPath : null;
        mStacktrace = config.enableStacktrace;
        mThreadInfo = config.enableThreadInfo;
        mBorder = config.enableBorder;
        // A stored setting has no effect until a Logger is built with it.
        rebuild();
    }

    private static int toXLogLevel(int level) {
        // ThLog's levels run one below xLog's, and ThLog's off is above error.
        return level >= ThLog.LEVEL_OFF ? LogLevel.NONE : level + 1;
    }

    private synchronized void rebuild() {
        if (!mXLogInitialized) {
            // xLog takes one init per process; the levels are filtered by each Logger.
            XLog.init(LogLevel.ALL);
            mXLogInitialized = true;
        }
        // The level is mapped again on each build, so setLogLevel takes effect through this line.
        Logger.Builder builder = new Logger.Builder().tag(mTag).logLevel(toXLogLevel(mLevel));
        if (mStacktrace) {
            builder.enableStackTrace(STACK_TRACE_DEPTH);
        } else {
            builder.disableStackTrace();
        }
        if (mThreadInfo) {
            builder.enableThreadInfo();
        } else {
            builder.disableThreadInfo();
        }
        if (mBorder) {
            builder.enableBorder();
        } else {
            builder.disableBorder();
        }
        Printer androidPrinter = new AndroidPrinter(true);
        // A new FilePrinter is built on every rebuild, using the builder's defaults for everything
        // but the folder.
        if (mLogFileFolderPath != null) {
            builder.printers(androidPrinter, new FilePrinter.Builder(mLogFileFolderPath).build());
        } else {
            builder.printers(androidPrinter);
        }
        // Assigned last, so other threads see only a fully configured Logger.
        mLogger = builder.build();
    }

    @Override
    public synchronized void enableLogToFile(String logFileFolderPath) {
        mLogFileFolderPath = logFileFolderPath;
        rebuild();
    }

    @Override
    public synchronized void disableLogToFile() {
        mLogFileFolderPath = null;
        rebuild();
    }

    @Override
    public synchronized void enableStacktrace() {
        mStacktrace = true;
        rebuild();
    }

    @Override
    public synchronized void disableStacktrace() {
        mStacktrace = false;
        rebuild();
    }

    @Override
    public synchronized void enableThreadInfo() {
        mThreadInfo = true;
        rebuild();
    }

    @Override
    public synchronized void disableThreadInfo() {
        mThreadInfo = false;
        rebuild();
    }

    @Override
    public synchronized void enableBorder() {
        mBorder = true;
        rebuild();
    }

    @Override
    public synchronized void disableBorder() {
        mBorder = false;
        rebuild();
    }

    @Override
    public synchronized void setLogLevel(int level) {
        mLevel = level;
        rebuild();
    }

    @Override
    public void e(String message) {
        // Copied into a local because rebuild may replace the field between the null check and the
        // call.
        Logger logger = mLogger;
        if (logger != null) {
            logger.e(message);
        }
    }

    @Override
    public void e(Throwable throwable) {
        Logger logger = mLogger;
        if (logger != null) {
            // The cast makes the call bind to Logger's overload that takes one Object.
            logger.e((Object) throwable);
        }
    }

    @Override
    public void e(String message, Throwable throwable) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.e(message, throwable);
        }
    }

    @Override
    public void w(String message) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.w(message);
        }
    }

    @Override
    public void w(Throwable throwable) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.w((Object) throwable);
        }
    }

    @Override
    public void w(String message, Throwable throwable) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.w(message, throwable);
        }
    }

    @Override
    public void i(String message) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.i(message);
        }
    }

    @Override
    public void d(String message) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.d(message);
        }
    }

    @Override
    public void d(Object object) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.d(object);
        }
    }

    @Override
    public void d(Object[] array) {
        Logger logger = mLogger;
        if (logger != null) {
            // Goes to Logger's array overload, not the one that takes a single Object.
            logger.d(array);
        }
    }

    @Override
    public void v(String message) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.v(message);
        }
    }

    @Override
    public void json(String json) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.json(json);
        }
    }

    @Override
    public void xml(String xml) {
        Logger logger = mLogger;
        if (logger != null) {
            logger.xml(xml);
        }
    }
}
