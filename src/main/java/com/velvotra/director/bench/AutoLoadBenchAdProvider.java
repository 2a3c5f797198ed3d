/*
 * Bench ad provider base whose subclasses start and stop their own ad loading on demand.
 */
package com.velvotra.director.bench;

/**
 * 支持自动加载的 BenchAdProvider
 */
public abstract class AutoLoadBenchAdProvider extends BaseBenchAdProvider {

    public AutoLoadBenchAdProvider(String signature) {
        super(signature);
    }

    public abstract void startLoadingAds();

    public abstract void stopLoadingAds();
}
