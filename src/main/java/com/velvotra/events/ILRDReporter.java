/*
 * Fans each ILRD record out to a fixed list of delegates. The package-private constructor builds
 * the list once, and report calls each delegate in insertion order.
 */
package com.velvotra.events;

import android.content.Context;

import com.velvotra.core.model.ILRDInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ILRD 处理器
 */
public class ILRDReporter {

    private final List<Delegate> mDelegates;

    ILRDReporter() {
        mDelegates = new ArrayList<>();

        mDelegates.add(new ThAdImpressionDelegate());

        mDelegates.add(new TotalAdRevenue001Delegate());

        mDelegates.add(new ThAdRevenueEstimateDelegate());

        mDelegates.add(new ThRevenueDelegate());

        mDelegates.add(new AROEventDelegate());
    }

    /**
     * The loop has no catch, so a delegate that throws stops every delegate after it in the list.
     */
    void report(Context context, ILRDInfo ilrdInfo) {
        for (Delegate delegate : mDelegates) {
            delegate.onILRDEvent(context, ilrdInfo);
        }
    }

    public interface Delegate {

        void onILRDEvent(Context context, ILRDInfo ilrdInfo);
    }
}
