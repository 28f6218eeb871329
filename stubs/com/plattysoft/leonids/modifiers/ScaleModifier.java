package com.plattysoft.leonids.modifiers;

/** Stand-in for the Leonids particle library: a scaling that changes nothing here. */
public class ScaleModifier implements ParticleModifier {
    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}
