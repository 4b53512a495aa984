/*
 * Holds one color-sample category: its number, its Chinese name, and its color schemes held as a
 * flat list of strings and as two lists of string lists. The getters and setters do no checks, and
 * the setters store the list references they are given, so callers share those lists.
 */
package cn.valleria.color.model.base;

import java.util.List;

/**
 * 颜色样本-类别数据
 */
public class CategoryData {
    private List<List<String>> doubleSchemes;
    private int itemId;
    private String nameCN;
    private List<String> singleSchemes;
    private List<List<String>> tripleSchemes;

    public List<List<String>> getDoubleSchemes() {
        return this.doubleSchemes;
    }

    public int getItemId() {
        return this.itemId;
    }

    public String getNameCN() {
        return this.nameCN;
    }

    public List<String> getSingleSchemes() {
        return this.singleSchemes;
    }

    public List<List<String>> getTripleSchemes() {
        return this.tripleSchemes;
    }

    public void setDoubleSchemes(List<List<String>> doubleSchemes) {
        this.doubleSchemes = doubleSchemes;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setSingleSchemes(List<String> singleSchemes) {
        this.singleSchemes = singleSchemes;
    }

    public void setTripleSchemes(List<List<String>> tripleSchemes) {
        this.tripleSchemes = tripleSchemes;
    }
}
