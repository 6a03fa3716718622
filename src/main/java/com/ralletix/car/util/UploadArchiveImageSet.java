package com.ralletix.car.util;

import java.util.List;

/**
 * 待上传的凭证图片：each entry is an image URL (String) or a picked image (Uri).
 */
public class UploadArchiveImageSet {

    private List<Object> images;

    public List<Object> getImages() {
        return images;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }
}
