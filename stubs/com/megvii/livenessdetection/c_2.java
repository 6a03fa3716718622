/*
 * Stand-in for Megvii's face-liveness detector (a camera device, not served; see README), under
 * the name its callers use: a_2 is the detector's verdict on a frame's face quality.
 */
package com.megvii.livenessdetection;

public final class c_2 {

    private c_2() {
    }

    public enum a_2 {
        FACE_NOT_FOUND,
        FACE_POS_DEVIATED,
        FACE_NONINTEGRITY,
        FACE_TOO_DARK,
        FACE_TOO_BRIGHT,
        FACE_TOO_SMALL,
        FACE_TOO_LARGE,
        FACE_TOO_BLURRY,
        FACE_OUT_OF_RECT
    }
}
