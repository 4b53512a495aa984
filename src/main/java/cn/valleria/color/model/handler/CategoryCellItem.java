/*
 * Describes one row for CategoryCellAdapter: a scheme that picks a separator or one of three
 * palette layouts, an optional label, and a list of colour strings that grows as colours are
 * added.
 */
package cn.valleria.color.model.handler;

import java.util.ArrayList;
import java.util.List;

public class CategoryCellItem {
  public enum PaletteScheme {
    PaletteSchemeSeparator, PaletteSchemeSingle, PaletteSchemeDouble, PaletteSchemeTriple
  }

  private String label;
  private PaletteScheme scheme;
  private List<String> colors;

  public CategoryCellItem(PaletteScheme scheme) {
    this.scheme = scheme;
    this.colors = new ArrayList<>(4);
  }

  public void addColors(List<String> theColor) {
    this.colors.addAll(theColor);
  }

  public void addColor(String theColor) {
    this.colors.add(theColor);
  }

  /**
   * Returns the live list rather than a copy, so a caller that changes it also changes the item.
   */
  public List<String> getColors() {
    return this.colors;
  }

  public PaletteScheme getScheme() {
    return this.scheme;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

}
