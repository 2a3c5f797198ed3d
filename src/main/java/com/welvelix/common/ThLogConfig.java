/*
 * Holds the settings ThLog.init reads. They are filled through a fluent Builder that writes into a
 * single config instance and returns that same instance from build. Fields are package-private, so
 * code in com.welvelix.common reads them directly.
 */
package com.welvelix.common;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ThLogConfig {
    // @formatter:off
    public static class Builder {
        /**
         * build returns this object rather than a copy, so builder calls made after build still
         * change the returned config.
         */
        private ThLogConfig config = new ThLogConfig();

        public Builder tagName(String appName) {
            config.tagName = appName;
            return this;
        }
        /**
         * When this is never called the level stays 0, below LEVEL_VERBOSE, so every level gate in
         * ThLog passes.
         */
        public Builder logLevel(@ThLog.LogLevelValue int level) {
            config.logLevel = level;
            return this;
        }

        public Builder enableLogToFile(String logFileFolderPath) {
            config.logToFileEnabled = true;
            config.logFileFolderPath = logFileFolderPath;
            return this;
        }

        /**
         * Uses the app's external files directory plus a "log" subfolder. If that directory is
         * unavailable, file logging stays off and only an error is logged.
         */
        public Builder enableLogToFile(Context context) {
            File dirFile = context.getExternalFilesDir(null);
            if (dirFile != null) {
                config.logToFileEnabled = true;
                config.logFileFolderPath = dirFile.getAbsolutePath() + File.separator + "log";
            } else {
                Log.e("ThLogConfig", "Failed to getExternalFilesDir");
            }
            return this;
        }

        /**
         * Makes ThLog.init keep logcat as the backend even when file logging was requested.
         */
        public Builder forceToUseLogcat() {
            config.forceToUseLogcat = true;
            return this;
        }
        /**
         * stacktrace to trace the caller
         */
        public Builder enableStacktrace() {
            config.enableStacktrace = true;
            return this;
        }

        /**
         * set thread info to trace the caller
         */
        public Builder enableThreadInfo() {
            config.enableThreadInfo = true;
            return this;
        }

        /**
         * set heading and tailing border
         */
        public Builder enableBorder() {
            config.enableBorder = true;
            return this;
        }

        public Builder throwExceptionWhenNoThLogFoundOfClass(boolean throwExceptionWhenNoThLogFoundOfClass) {
            config.throwExceptionWhenNoThLogFoundOfClass = throwExceptionWhenNoThLogFoundOfClass;
            return this;
        }

        /**
         * tagName is the only required field. eventBaseTagName has no setter and is copied from
         * tagName here.
         */
        public ThLogConfig build() {
            if (config.tagName == null) {
                throw new IllegalArgumentException("\"tagName\" must be set.");
            }
            if (config.eventBaseTagName == null) {
                config.eventBaseTagName = config.tagName;
            }
            return config;
        }

    }


    // @formatter:on

    // basic properties
    String tagName;
    String eventBaseTagName;
    int logLevel;
    boolean logToFileEnabled;
    String logFileFolderPath;
    boolean forceToUseLogcat;

    // customization properties
    boolean enableStacktrace;
    boolean enableThreadInfo;
    boolean enableBorder;

    boolean throwExceptionWhenNoThLogFoundOfClass;

}
