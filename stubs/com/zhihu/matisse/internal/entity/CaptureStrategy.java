/*
 * Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (the zhihu matisse library is not
 * served): where the picker's camera puts a photo (the public Pictures folder or the app's own)
 * and the FileProvider authority that hands the camera its URI.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
