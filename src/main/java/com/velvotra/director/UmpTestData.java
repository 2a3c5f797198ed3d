package com.velvotra.director;

/**
 * UMP settings remote config gives one test device, found by its advertising id.
 */
public class UmpTestData {
    public boolean debugEeaEnabled;
    public boolean umpEnabled;
}
