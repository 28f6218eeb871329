package com.plattysoft.leonids.modifiers;

/** Stand-in for the Leonids particle library: what a modifier is. */
public interface ParticleModifier {
}
