package com.ralletix.car.bean;

/**
 * The result of an identity check.
 */
public class VerifyBean {
    private boolean faceFlag;

    /**
     * Whether the face check of the order passed.
     */
    public boolean isFaceFlag() {
        return faceFlag;
    }

    public void setFaceFlag(boolean faceFlag) {
        this.faceFlag = faceFlag;
    }
}
