/*
 * Collects the options for refreshing the local license. These are whether to force a refresh or
 * check for an upgrade, whether to check by advertising id and Firebase id, the product group, the
 * user type and token, and which packages to cover. Field initializers give skuGroup "default" and
 * UserType.ANONYMOUS, with both flags false. The builder overrides these on one shared instance,
 * and build fills a missing package name from AppContext.
 */
package com.welvelix.license.business.model;

import com.welvelix.common.AppContext;

import java.util.Arrays;

public class RefreshLicenseParam {
    // 默认不强制刷新本地授权
    private boolean forceRefresh;
    private boolean checkUpgrade;
    private boolean shouldCheckLicenseByAdidAndFirebaseId;
    /**
     * Used when skuGroup is never called; skuGroup(null) replaces it with null rather than keeping
     * the default.
     */
    private String skuGroup = "default";

    /**
     * Stays ANONYMOUS unless userType is called; userType(null) stores null.
     */
    private UserType userType = UserType.ANONYMOUS;

    private String userToken;

    private String packageName;

    private String[] otherPackageNames;

    public static RefreshLicenseParamBuilder newBuilder() {
        return new RefreshLicenseParamBuilder();
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isCheckUpgrade() {
        return checkUpgrade;
    }

    public boolean shouldCheckLicenseUpgradeByAdidAndFirebaseId() {
        return shouldCheckLicenseByAdidAndFirebaseId;
    }

    public String getSkuGroup() {
        return skuGroup;
    }

    public UserType getUserType() {
        return userType;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returned as stored, without a copy; it is null when otherPackageNames was never called.
     */
    public String[] getOtherPackageNames() {
        return otherPackageNames;
    }

    @Override
    public String toString() {
        return "RefreshLicenseParam{" +
                "forceRefresh=" + forceRefresh +
                ", checkUpgrade=" + checkUpgrade +
                ", shouldCheckLicenseByAdidAndFirebaseId=" + shouldCheckLicenseByAdidAndFirebaseId +
                ", skuGroup='" + skuGroup + '\'' +
                ", userType=" + userType +
                ", userToken='" + userToken + '\'' +
                ", packageName='" + packageName + '\'' +
                ", otherPackageNames=" + Arrays.toString(otherPackageNames) +
                '}';
    }

    public static class RefreshLicenseParamBuilder {
        /**
         * build returns this same instance, so setter calls made after build, or a reused builder,
         * change the param already returned.
         */
        private final RefreshLicenseParam mParam;

        public RefreshLicenseParamBuilder() {
            mParam = new RefreshLicenseParam();
        }

        public RefreshLicenseParamBuilder forceRefresh(boolean forceRefresh) {
            mParam.forceRefresh = forceRefresh;
            return this;
        }

        public RefreshLicenseParamBuilder checkUpgrade(boolean checkUpgrade) {
            mParam.checkUpgrade = checkUpgrade;
            return this;
        }

        public RefreshLicenseParamBuilder shouldCheckLicenseByAdidAndFirebaseId(boolean shouldCheckLicenseUpgradeByAdidAndFirebaseId) {
            mParam.shouldCheckLicenseByAdidAndFirebaseId = shouldCheckLicenseUpgradeByAdidAndFirebaseId;
            return this;
        }

        /**
         * @param skuGroup 商品组
         */
        public RefreshLicenseParamBuilder skuGroup(String skuGroup) {
            mParam.skuGroup = skuGroup;
            return this;
        }

        public RefreshLicenseParamBuilder userType(UserType userType) {
            mParam.userType = userType;
            return this;
        }

        public RefreshLicenseParamBuilder userToken(String userToken) {
            mParam.userToken = userToken;
            return this;
        }

        public RefreshLicenseParamBuilder packageName(String packageName) {
            mParam.packageName = packageName;
            return this;
        }

        public RefreshLicenseParamBuilder otherPackageNames(String[] otherPackageNames) {
            mParam.otherPackageNames = otherPackageNames;
            return this;
        }

        public RefreshLicenseParam build() {
            // Default to this app's own package
            if (mParam.packageName == null) {
                // Only a null package name is replaced; an empty string is kept. Once it is set, a
                // second build leaves it unchanged.
                mParam.packageName = AppContext.get().getPackageName();
            }
            return mParam;
        }
    }
}
