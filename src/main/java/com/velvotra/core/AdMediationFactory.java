/*
 * Builds an AdMediation backend from a Context.
 */
package com.velvotra.core;

import android.content.Context;

public interface AdMediationFactory {
    AdMediation createAdMediation(Context context);
}
