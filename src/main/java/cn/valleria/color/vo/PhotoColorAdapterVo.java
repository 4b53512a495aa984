/*
 * Pairs a color string with the PhotoWorks record it belongs to. The toString output uses its own
 * label and field spelling and relies on PhotoWorks.toString to show the nested record.
 */
package cn.valleria.color.vo;

import cn.valleria.color.model.entity.PhotoWorks;

public class PhotoColorAdapterVo {

    private String colorString;
    private PhotoWorks photoWorks;

    public String getColorString() {
        return colorString;
    }

    public PhotoWorks getPhotoWorks() {
        return photoWorks;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setPhotoWorks(PhotoWorks photoWorks) {
        this.photoWorks = photoWorks;
    }

    @Override
    public String toString() {
        return "RightPhotoColorAdapterVo{" +
                "coloString='" + colorString + '\'' +
                ", photoWorks=" + photoWorks +
                '}';
    }
}
