package com.velvotra.director.bench;

/**
 * One layer of a bench waterfall: the network's placement id and its expected eCPM.
 */
public class WaterfallBenchAdParam {
    public String id;
    public double ecpm;

    @Override
    public String toString() {
        return "WaterfallBenchAdParam{id='" + id + "', ecpm=" + ecpm + '}';
    }
}
