/*
 * A color-sample category with a Chinese name, a representative color string and a sequence
 * number, exposed through ColorGroup for lists that show both categories and color families.
 */
package cn.valleria.color.model.base;

/**
 * 颜色样本-类别对象
 */

public class ColorCategory implements ColorGroup {

    /**
     * 类别名称
     */
    private String nameCN;

    /**
     * 类别代表色
     */
    private String sampleColor;

    /**
     * 类别序号
     */
    private int itemId;

    public ColorCategory(String nameCn, String sampleColor) {
        this.nameCN = nameCn;
        this.sampleColor = sampleColor;
    }

    public ColorCategory() {
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public String getName() {
        // Puts the number before the name, so itemId 3 with name 红 gives "3.红"; itemId stays 0
        // until setItemId runs, so a category from either constructor begins with "0.".
        return String.format("%d.%s",itemId,nameCN);
    }

    public String getNameCN() {
        return nameCN;
    }

    @Override
    public String getSampleColor() {
        return sampleColor;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setSampleColor(String sampleColor) {
        this.sampleColor = sampleColor;
    }
}
