/*
 * Holds one ad layer from remote config: unit id and eCPM.
 */
package com.velvotra.director.bench.pangle;

public class BenchAdsPangleParam {
    public String id;
    public double ecpm;
}
