/*
 * Stand-in for the TopOn (AnyThink) ad SDK: why an ad did not load or play.
 */
package com.anythink.core.api;

public class AdError {
    private final String code, desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The stand-in's answer to every load: no ad to fill the placement. */
    public static AdError noFill() {
        return new AdError("4001", "no fill: ads are not served by the stand-in");
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ], desc[ " + desc + " ]";
    }
}
