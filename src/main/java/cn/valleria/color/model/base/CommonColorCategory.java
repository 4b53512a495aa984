/*
 * A category that also names the file holding its color values. Unlike its parent, getName returns
 * the bare Chinese name with no number prefix, even when itemId is set.
 */
package cn.valleria.color.model.base;

/**
 * 颜色样本-扩展类别对象
 * 拥有类别代表色以及包含的色值数据JSON
 */
public class CommonColorCategory extends ColorCategory {
    private String colorFileName;

    public CommonColorCategory(String nameCn, String sampleColor, String colorFileName) {
        super(nameCn, sampleColor);
        setColorFileName(colorFileName);
    }

    public String getColorFileName() {
        return colorFileName;
    }

    @Override
    public String getName() {
        return this.getNameCN();
    }

    public void setColorFileName(String colorFileName) {
        this.colorFileName = colorFileName;
    }
}
