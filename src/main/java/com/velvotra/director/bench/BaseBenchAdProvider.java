/*
 * Base bench ad provider that stores a signature and optional show policies. Equality and hashing
 * use the concrete class and the signature, so two instances of one subclass with the same
 * signature count as equal. Show policies act as an allow list of scenes.
 */
package com.velvotra.director.bench;

import android.text.TextUtils;

import java.util.Objects;

public abstract class BaseBenchAdProvider implements BenchAdProvider {

    private final String mSignature;
    private String[] mShowPolicies;

    public BaseBenchAdProvider(String signature) {
        mSignature = signature;
    }

    @Override
    public String getSignature() {
        return mSignature;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseBenchAdProvider that = (BaseBenchAdProvider) o;
        return Objects.equals(mSignature, that.mSignature);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mSignature);
    }

    public void setShowPolicies(String[] showPolicies) {
        mShowPolicies = showPolicies;
    }

    @Override
    public boolean containShowPolicy(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return true;
        }

        // No policies means every scene is allowed; otherwise the scene must match one exactly,
        // e.g. policies {"a","b"} reject scene "c".
        if (mShowPolicies == null || mShowPolicies.length == 0) {
            return true;
        }

        for (String showPolicy : mShowPolicies) {
            if (TextUtils.equals(scene, showPolicy)) {
                return true;
            }
        }
        return false;
    }

}
