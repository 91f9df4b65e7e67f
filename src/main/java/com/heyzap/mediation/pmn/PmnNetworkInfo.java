/*
 * Plain mutable holder for a network's name, app id, placement id, session id and creative type;
 * the creative type is private and in this class is read only by toString.
 */
package com.heyzap.mediation.pmn;

import com.heyzap.internal.Constants;

public final class PmnNetworkInfo {
    public String name;
    public String appId;
    public String placementId;
    public String sessionId;
    private Constants.CreativeType creativeType;

    public PmnNetworkInfo(String name, Constants.CreativeType ct, String appId, String placementId, String sessionId) {
        super();
        this.name = name;
        this.creativeType = ct;
        this.appId = appId;
        this.placementId = placementId;
        this.sessionId = sessionId;
    }

    @Override
    public final String toString() {
        return "PMNNetworkInfo{" +
                "name=" + name +
                " ,creativeType=" + creativeType +
                " ,appId=" + appId +
                " ,placementId=" + placementId +
                ", sessionId=" + sessionId +
                "}";
    }
}
