/*
 * Carries packaging-level settings as an immutable object built through the nested Builder: the
 * debug flag, application id, file provider string, photo save directory name, contact email,
 * version name and version code. Callers chain Builder setters in any order, then call build(),
 * which copies the builder's current values into a new AppBuildConfig. A setter that is never
 * called leaves its builder default in place: true for the debug flag, 0 for the version code, and
 * null for every string.
 */
package com.welvelix.photoeditor.appmodules.configs;

/**
 * 关于打包配置的：是否debug
 */
public class AppBuildConfig {

    /**
     * 是否开发
     */
    private final boolean isDebug;

    /**
     * app 包名
     */
    private final String applicationId;

    /**
     * provider
     */
    private final String fileProvider;

    /**
     * 保存图片的目录名
     */
    private final String photoSaveDirName;

    /**
     * 公司email
     */
    private final String companyEmail;

    /**
     * 版本名
     */
    private final String versionName;

    /**
     * 版本号
     */
    private final int versionCode;

    /**
     * 构造Builder方法
     */
    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public String getPhotoSaveDirName() {
        return photoSaveDirName;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * The constructor is public, so a config can also be made with new AppBuildConfig(builder)
     * instead of build(). Values are copied once, so changing the builder afterwards leaves this
     * object unchanged.
     */
    public AppBuildConfig(Builder builder) {
        this.isDebug = builder.isDebug;
        this.applicationId = builder.applicationId;
        this.fileProvider = builder.fileProvider;
        this.photoSaveDirName = builder.photoSaveDirName;
        this.companyEmail = builder.companyEmail;
        this.versionName = builder.versionName;
        this.versionCode = builder.versionCode;
    }

    /**
     * AppBuildConfig.java Builder类
     */
    public static class Builder {

        /**
         * 是否debug：默认debug
         */
        private boolean isDebug = true;

        /**
         * app 包名
         */
        private String applicationId;

        /**
         * provider
         */
        private String fileProvider;

        /**
         * 保存图片的目录名
         */
        private String photoSaveDirName;

        /**
         * 公司email
         */
        private String companyEmail;

        /**
         * 版本名
         */
        private String versionName;

        /**
         * 版本号
         */
        private int versionCode;

        /**
         * 是不是debug模式
         * @param isDebug 是不是debug
         * @return this
         */
        public Builder isDebug(boolean isDebug) {
            // The builder starts with this flag set to true. A non-debug config therefore only
            // results from an explicit isDebug(false) call.
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置 app 包名
         * @param applicationId app 包名
         * @return this
         */
        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * 设置版本名
         * @param versionName 版本名
         * @return this
         */
        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * 设置版本号
         * @param versionCode 版本号
         * @return this
         */
        public Builder versionCode(int versionCode) {
            // If this is never called, the version code stays 0, the int default.
            this.versionCode = versionCode;
            return this;
        }

        /**
         * provider
         * @param fileProvider provider
         * @return this
         */
        public Builder fileProvider(String fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }

        /**
         * 保存图片的目录名
         * @param photoSaveDirName 保存图片的目录名
         * @return this
         */
        public Builder photoSaveDirName(String photoSaveDirName) {
            this.photoSaveDirName = photoSaveDirName;
            return this;
        }

        /**
         * 公司email
         * @param companyEmail 公司email
         * @return this
         */
        public Builder companyEmail(String companyEmail) {
            this.companyEmail = companyEmail;
            return this;
        }

        /**
         * This can be called more than once. Each call returns a new, independent snapshot of the
         * builder's values at that moment, so one builder can produce a debug and a release
         * variant in turn.
         */
        public AppBuildConfig build() {
            return new AppBuildConfig(this);
        }

    }

}
