package com.velvotra.director.bench;

/**
 * When a bench ad may be shown. The key names the policy in the bench config's "show_policy"
 * object and in a provider's "show_policies"; declaration order is the order policies are tried.
 */
public enum BenchAdShowPolicy {
    POLICY_VELVOTRA_NO_ADS("velvotra_no_ads"),
    POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW("loaded_ad_revenue_more_than_velvotra_last_show"),
    POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA("show_alternately_with_velvotra");

    private final String mPolicyKey;

    BenchAdShowPolicy(String policyKey) {
        mPolicyKey = policyKey;
    }

    public String getPolicyKey() {
        return mPolicyKey;
    }
}
