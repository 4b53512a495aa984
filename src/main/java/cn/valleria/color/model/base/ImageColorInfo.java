/*
 * Serializable result of analyzing one album image: the image's file name, the hex colors found in
 * it and when the result was made. Only the name is set by the constructor; the colors and time
 * stay null until their setters run.
 */
package cn.valleria.color.model.base;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 对相册中图像分析的结果。包含相册中的图片文件名、代表颜色hex值，生成时间等信息。
 */

public class ImageColorInfo implements Serializable {
    private String localImageName;
    private List<String> hexColors;
    private Date createTime;

    public ImageColorInfo(String localImageName) {
        this.localImageName = localImageName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<String> getHexColors() {
        return hexColors;
    }

    public String getLocalImageName() {
        return localImageName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setHexColors(List<String> hexColors) {
        this.hexColors = hexColors;
    }

    public void setLocalImageName(String localImageName) {
        this.localImageName = localImageName;
    }
}
