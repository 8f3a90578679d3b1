// Stand-in for the ironSource ad SDK's generated R class (the SDK is not available here); only the
// one resource the app uses, mapped to the platform's white.
package com.ironsource.sdk.mediation;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int white = android.R.color.white;

        private color() {
        }
    }
}
