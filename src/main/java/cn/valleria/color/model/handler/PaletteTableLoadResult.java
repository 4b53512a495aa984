/*
 * Holds the result of loading palettes into a sectioned table as public fields: the row position
 * where each section starts, the section titles, and the loaded palettes.
 */
package cn.valleria.color.model.handler;

import cn.valleria.color.model.entity.Palette;

import java.util.List;

public class PaletteTableLoadResult {

    public List<Integer> loadedSectionFirstRowPositions;
    public String[] loadedSectionTitles;
    public List<Palette> loadedPaletteItems;
}
