/*
 * Stand-in for com.lyl.changeimageview.bean.PhotoInfo (the lyl changeimageview library is not
 * served): one photo of a PhotoPreviewAdapter, its path or URL and the kind of photo it is.
 */
package com.lyl.changeimageview.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private final String photoPath;
    private final String mType;

    public PhotoInfo(String photoPath, String type) {
        this.photoPath = photoPath;
        this.mType = type;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getmType() {
        return mType;
    }
}
