/*
 * Holds one colour-scheme record: an integer id, its colours packed into a single string, a
 * keyword, and creation and update timestamps held as nullable Longs.
 */
package cn.valleria.color.model.entity;

/**
 * 图片配色
 */
public class ColorWorks {
    private Integer colorId;

    private String colorsStr;

    private String keyword;

    private Long createTime;

    private Long updateTime;

    public Integer getColorId() {
        return colorId;
    }

    public String getColorsStr() {
        return colorsStr;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setColorId(Integer colorId) {
        this.colorId = colorId;
    }

    public void setColorsStr(String colorsStr) {
        this.colorsStr = colorsStr;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are printed bare, so an
        // unset field shows as null in either case.
        return "ColorWorks{" +
                "colorId=" + colorId +
                ", colorsStr='" + colorsStr + '\'' +
                ", keyword='" + keyword + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
