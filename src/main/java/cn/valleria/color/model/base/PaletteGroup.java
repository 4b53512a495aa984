/*
 * A color family that meets ColorGroup with a name and a sample color and also carries a numeric
 * group id. All three fields start unset, with id 0 and null strings, and are filled only by
 * setters.
 */
package cn.valleria.color.model.base;

import java.io.Serializable;

/**
 * 彩色色系，包含组名称与代表色
 */

public class PaletteGroup implements Serializable,ColorGroup {
    private int groupId;
    private String name;
    private String sampleColor;

    /**
     * 获取ID
     */
    public int getGroupId() {
        return groupId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSampleColor() {
        return sampleColor;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSampleColor(String sampleColor) {
        this.sampleColor = sampleColor;
    }
}
