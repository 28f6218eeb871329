package com.plattysoft.leonids.modifiers;

/** Stand-in for the Leonids particle library: a fade that changes nothing here. */
public class AlphaModifier implements ParticleModifier {
    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
    }
}
