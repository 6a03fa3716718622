/*
 * Stand-in for Megvii's licence registration (a licence server, not served; see README), under
 * the name its callers use: a registers the manager that holds the licence, c asks the licence
 * server for one for a device id. A licence server stand-in always refuses, so the manager is
 * told "no licence".
 */
package com.megvii.a;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class b_2 {

    private LivenessLicenseManager mManager;

    public b_2(Context context) {
        // Nothing here needs the context.
    }

    public void a(LivenessLicenseManager manager) {
        mManager = manager;
    }

    /** Asks for a licence for this device id; the answer (always a refusal) goes to the manager. */
    public void c(String uuid) {
        if (mManager != null) {
            mManager.setLicense(0);
        }
    }
}
