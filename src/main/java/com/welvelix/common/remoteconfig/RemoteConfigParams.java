package com.welvelix.common.remoteconfig;

/**
 * Facts about the user and the install that the remote config is fetched and read with.
 */
public class RemoteConfigParams {
    public final int randomNumber;
    public final String region;
    public final String buildChannel;
    public final String initChannel;
    public final long freshInstallTime;
    public final int freshInstallVersionCode;

    public RemoteConfigParams(int randomNumber, String region, String buildChannel, String initChannel,
                              long freshInstallTime, int freshInstallVersionCode) {
        this.randomNumber = randomNumber;
        this.region = region;
        this.buildChannel = buildChannel;
        this.initChannel = initChannel;
        this.freshInstallTime = freshInstallTime;
        this.freshInstallVersionCode = freshInstallVersionCode;
    }
}
