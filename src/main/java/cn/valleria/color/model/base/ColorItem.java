package cn.valleria.color.model.base;

/**
 * 颜色样本-常用颜色对象，由 data/common 下的颜色 JSON 解析而来
 */
public class ColorItem {

    /**
     * 颜色名称
     */
    private String name;

    /**
     * 颜色值，如 "#RRGGBB"
     */
    private String hex;

    /**
     * 颜色说明
     */
    private String colorDescription;

    /**
     * The fields have no setters; they are set only when the JSON is parsed.
     */
    public String getColorDescription() {
        return colorDescription;
    }

    public String getHex() {
        return hex;
    }

    public String getName() {
        return name;
    }
}
