package com.unity3d.services.monetization.placementcontent.core;

/** Stand-in for Unity Monetization: the content of a placement. */
public class PlacementContent {
    public String getType() {
        return "NO_FILL";
    }
}
