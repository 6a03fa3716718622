/*
 * Holds a lookup table that turns each listed constant of the enum a_2 into a small case number,
 * so a switch over that enum can branch on the array entry found at the constant's ordinal.
 */
package com.ralletix.car.ui.ocr;

import kotlin.Metadata;

@Metadata(
        k = 3,
        mv = {1, 1, 9},
        bv = {1, 0, 2}
)
public final class FaceStatusSwitchMap {
    // Branch index for each face check result, used by a switch over that enum
    public static final int[] $SwitchMap$com$megvii$livenessdetection$c_2$a_2 = new int[com.megvii.livenessdetection.c_2.a_2.values().length];

    static {
        // The nine constants get 1 to 9 in the order written. The array is sized from values(), so
        // every ordinal has a slot and any constant not set here keeps 0. The table is filled
        // once, when the class is first used.
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_NOT_FOUND.ordinal()] = 1;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_POS_DEVIATED.ordinal()] = 2;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_NONINTEGRITY.ordinal()] = 3;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_TOO_DARK.ordinal()] = 4;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_TOO_BRIGHT.ordinal()] = 5;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_TOO_SMALL.ordinal()] = 6;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_TOO_LARGE.ordinal()] = 7;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_TOO_BLURRY.ordinal()] = 8;
        $SwitchMap$com$megvii$livenessdetection$c_2$a_2[com.megvii.livenessdetection.c_2.a_2.FACE_OUT_OF_RECT.ordinal()] = 9;
    }
}
