/*
 * Carries one palette swatch between modules without a Palette object: its pixel population,
 * packed RGB int, HSL array and two text colors. Only population and rgb have getters; the HSL
 * array and both text colors can be set but are read back only through toString.
 */
package cn.valleria.color.vo;

import java.util.Arrays;

/**
 * Palette中Swatch的简单封装，可剔除与Palette的依赖关系，只用于在各模块间传输信息
 */
public class PaletteSwatchVo {
    private int population;
    private int rgb;
    private float[] hsl;
    private int bodyTextColor;
    private int titleTextColor;

    public int getPopulation() {
        return population;
    }

    public int getRgb() {
        return rgb;
    }

    public void setBodyTextColor(int bodyTextColor) {
        this.bodyTextColor = bodyTextColor;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show up here.
     */
    public void setHsl(float[] hsl) {
        this.hsl = hsl;
    }

    public void setPopulation(int population) {
        this.population = population;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the HSL values, or "null" when hsl was never set.
        return "PlatteSwatchVo{" +
                "population=" + population +
                ", rgb=" + rgb +
                ", hsl=" + Arrays.toString(hsl) +
                ", bodyTextColor=" + bodyTextColor +
                ", titleTextColor=" + titleTextColor +
                '}';
    }
}
