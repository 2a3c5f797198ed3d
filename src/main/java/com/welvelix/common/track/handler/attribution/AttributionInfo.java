/*
 * Holds one immutable attribution record: which source supplied it, the tracker and campaign
 * breakdown, and the acquisition cost. All fields are public and final, are set once by the
 * constructor, and are rendered together by toString.
 */
package com.welvelix.common.track.handler.attribution;

public class AttributionInfo {
    /**
     * Either Adjust or the in-house source from the enum; the constructor accepts null here
     * without checking.
     */
    public final AttributionSource attributionSource;

    public final String trackerToken;
    public final String trackerName;
    public final String network;
    public final String campaign;
    public final String adgroup;
    public final String creative;
    public final String clickLabel;

    public final String costType;
    /**
     * Unlike the other cost fields, this is a primitive double, so it can never be null and an
     * unknown cost must be passed as some number.
     */
    public final double costAmount;
    public final String costCurrency;

    public AttributionInfo(AttributionSource attributionSource, String trackerToken, String trackerName,
                           String network, String campaign, String adgroup, String creative, String clickLabel,
                           String costType, double costAmount, String costCurrency) {
        this.attributionSource = attributionSource;

        this.trackerToken = trackerToken;
        this.trackerName = trackerName;
        this.network = network;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.creative = creative;
        this.clickLabel = clickLabel;

        this.costType = costType;
        this.costAmount = costAmount;
        this.costCurrency = costCurrency;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but the source and amount are not, so a null
        // network prints as network='null'.
        return "AttributionInfo{" +
                "attributionSource=" + attributionSource +
                ", trackerToken='" + trackerToken + '\'' +
                ", trackerName='" + trackerName + '\'' +
                ", network='" + network + '\'' +
                ", campaign='" + campaign + '\'' +
                ", adgroup='" + adgroup + '\'' +
                ", creative='" + creative + '\'' +
                ", clickLabel='" + clickLabel + '\'' +
                ", costType='" + costType + '\'' +
                ", costAmount=" + costAmount +
                ", costCurrency='" + costCurrency + '\'' +
                '}';
    }
}
