package com.flurry.android;

import android.content.Context;

/** Stand-in for the Flurry analytics SDK: records nothing. */
public class FlurryAgent {
    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        /**
         * Unlike Flurry's build, which starts the agent with the key, this does nothing.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
