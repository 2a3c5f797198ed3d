/*
 * Carries the inputs of a license query: user and purchase tokens, a product group, whether to
 * identify by advertising id and Firebase id, this app's package and any other packages to
 * include. It is filled through PurchaseQueryParamBuilder, which sets fields on one shared
 * instance. It has no defaults: any string or array never set stays null, and the flag stays
 * false.
 */
package com.welvelix.license.business.model;

import java.util.Arrays;

public class QueryLicenseParam {

    private String mUserToken;

    private boolean mUseAdidAndFirebaseId;

    private String mPurchaseToken;

    private String mSkuGroup;

    private String mPackageName; // 本应用的包名

    private String[] mOtherPackageNames; // 要查询的其他应用的包名

    @Override
    public String toString() {
        return "QueryLicenseParam{" +
                "mUserToken='" + mUserToken + '\'' +
                ", mUseAdidAndFirebaseId=" + mUseAdidAndFirebaseId +
                ", mPurchaseToken='" + mPurchaseToken + '\'' +
                ", mSkuGroup='" + mSkuGroup + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mOtherPackageNames=" + Arrays.toString(mOtherPackageNames) +
                '}';
    }

    public static PurchaseQueryParamBuilder newBuilder(){
        return new PurchaseQueryParamBuilder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getOtherPackageNames() {
        return mOtherPackageNames;
    }

    public boolean isUseAdidAndFirebaseId() {
        return mUseAdidAndFirebaseId;
    }

    public String getSkuGroup() {
        return mSkuGroup;
    }

    public static class PurchaseQueryParamBuilder {

        /**
         * One instance for the builder's whole life: build returns it directly, so setters called
         * after build, or a second build, act on the same object.
         */
        private final QueryLicenseParam mParam;

        public PurchaseQueryParamBuilder() {
            mParam = new QueryLicenseParam();
        }

        public PurchaseQueryParamBuilder packageName(String packageName){
            mParam.mPackageName = packageName;
            return this;
        }

        /**
         * @param skuGroup 商品组
         */
        public PurchaseQueryParamBuilder skuGroup(String skuGroup) {
            mParam.mSkuGroup = skuGroup;
            return this;
        }

        /**
         * The array is kept by reference, so later changes by the caller show up in the built
         * param.
         */
        public PurchaseQueryParamBuilder otherPackageNames(String[] otherPackageNames) {
            mParam.mOtherPackageNames = otherPackageNames;
            return this;
        }

        public PurchaseQueryParamBuilder userToken(String userToken) {
            mParam.mUserToken = userToken;
            return this;
        }

        public PurchaseQueryParamBuilder useAdidAndFirebaseId(boolean useAdidAndFirebaseId) {
            mParam.mUseAdidAndFirebaseId = useAdidAndFirebaseId;
            return this;
        }

        public PurchaseQueryParamBuilder purchaseToken(String purchaseToken) {
            mParam.mPurchaseToken = purchaseToken;
            return this;
        }

        public QueryLicenseParam build() {
            return mParam;
        }
    }
}
