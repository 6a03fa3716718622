/*
 * Stand-in for com.megvii.livenessdetection.LivenessLicenseManager (Megvii's face-liveness SDK, a
 * camera device, is not served; see README): holds this app's liveness licence. A licence is
 * taken only from the licence server (com.megvii.a.b_2), which here always refuses, so
 * checkCachedLicense stays 0 (no licence).
 */
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    private long mExpiry;

    public LivenessLicenseManager(Context context) {
        // The licence is kept in memory; nothing here needs the context.
    }

    /** The licence server's answer: an expiry time in ms for a granted licence, 0 for a refusal. */
    public void setLicense(long expiry) {
        mExpiry = expiry;
    }

    /** The expiry time of the licence held, or 0 when there is none. */
    public long checkCachedLicense() {
        return mExpiry > System.currentTimeMillis() ? mExpiry : 0;
    }
}
