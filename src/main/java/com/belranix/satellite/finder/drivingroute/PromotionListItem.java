/*
 * Plain mutable holder pairing a display name with an image resource id; PromotionAdapter reads
 * both fields for each row.
 */
package com.belranix.satellite.finder.drivingroute;

public class PromotionListItem {
    private String AppName;
    private int ImageId;

    public PromotionListItem(String AppName, int ImageId) {
        this.AppName = AppName;
        this.ImageId = ImageId;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int ImageId) {
        this.ImageId = ImageId;
    }

}
