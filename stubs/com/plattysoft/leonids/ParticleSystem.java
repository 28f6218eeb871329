package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;

import com.plattysoft.leonids.modifiers.ParticleModifier;

/** Stand-in for the Leonids particle library: the setters chain, and nothing is drawn. */
public class ParticleSystem {
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
    }

    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        return this;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int min, int max) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long millis) {
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        return this;
    }

    /**
     * Leonids emits particles from the point; this stub draws nothing, and oneShot likewise.
     */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
    }

    public void oneShot(View emitter, int numParticles) {
    }

    public void stopEmitting() {
    }
}
