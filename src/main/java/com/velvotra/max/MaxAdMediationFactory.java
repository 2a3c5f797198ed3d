/*
 * Supplies the mediation layer with a MAX-backed AdMediation, creating a new MaxAdMediation on
 * each call.
 */
package com.velvotra.max;

import android.content.Context;

import com.velvotra.core.AdMediation;
import com.velvotra.core.AdMediationFactory;

public class MaxAdMediationFactory implements AdMediationFactory {
    @Override
    public AdMediation createAdMediation(Context context) {
        return new MaxAdMediation(context);
    }
}
