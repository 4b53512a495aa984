/*
 * A colour palette stored by Sugar ORM in the table color_palette, with each column named
 * explicitly by @Column. Its colours are kept as one comma-separated string, and hexColors is an
 * array derived from that string. setColors rebuilds the array right away, and getHexColors builds
 * it on first use if it is missing. Equality and hashing depend only on paletteId. Favourite state
 * can be changed in memory with setFavorite, or written straight to the table with
 * setFavoriteAndPersistence. getFavoriteCount counts the rows whose flag is set.
 */
package cn.valleria.color.model.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;
import java.util.Date;

@Table(name = "color_palette")
public class Palette extends SugarRecord implements Serializable {
  @Column(name = "paletteId")
  @Unique
  private int paletteId;

  @Column(name = "title")
  private String title;

  @Column(name = "keywords")
  private String keywords;

  /**
   * Stored in the column keywordsPinyin, which the keyword search queries by name.
   */
  @Column(name = "keywordsPinyin")
  private String keywordsPinyin;

  @Column(name = "colors")
  private String colors;

  @Ignore
  private String[] hexColors;

  @Column(name = "favoriteDate")
  private Date favoriteDate;

  @Column(name = "isFavorite")
  private boolean isFavorite;

  @Column(name = "groupIndex")
  private int groupIndex;

  public static long getFavoriteCount() {
    // Compared against "1" because setFavoriteAndPersistence writes a true flag as 1 and a false
    // one as 0.
    String[] params = { "1" };
    return SugarRecord.count(Palette.class, "isFavorite=?", params);
  }

  private void updateHexColors() {
    // Splits on every comma with no trimming, so "#112233,#445566" gives two entries.
    this.hexColors = this.colors.split(",");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;
    Palette palette = (Palette) object;
    // Two instances with the same paletteId are equal even if their other fields differ, which
    // matches hashCode.
    return paletteId == palette.paletteId;
  }

  public String getColors() {
    return this.colors;
  }

  public Date getFavoriteDate() {
    return this.favoriteDate;
  }

  public int getGroupIndex() {
    return this.groupIndex;
  }

  public String[] getHexColors() {
    // The array is built only when no cache exists, and later calls return that same array, so a
    // caller that changes it also changes the cached copy.
    if (this.hexColors == null) this.updateHexColors();

    return this.hexColors;
  }

  public String getKeywords() {
    return this.keywords;
  }

  public String getKeywordsPinyin() {
    return this.keywordsPinyin;
  }

  public int getPaletteId() {
    return this.paletteId;
  }

  public String getTitle() {
    return this.title;
  }

  @Override
  public int hashCode() {
    // Returning paletteId directly keeps equal palettes in the same hash bucket, as equals
    // requires.
    return this.paletteId;
  }

  public boolean isFavorite() {
    return this.isFavorite;
  }

  public void setColors(String colors) {
    this.colors = colors;
    this.updateHexColors();
  }

  public void setFavorite(boolean isFavorite) {
    this.isFavorite = isFavorite;
  }

  /**
   * Stamps favoriteDate with the current time whether the flag is being set or cleared, then
   * updates only those two columns for this paletteId.
   */
  public void setFavoriteAndPersistence(boolean isFavorite) {
    this.setFavorite(isFavorite);
    this.setFavoriteDate(new Date());
    // Bind values are passed as strings: the flag as "1" or "0", and the date as epoch
    // milliseconds from Date.getTime().
    SugarRecord.executeQuery("update color_palette set isFavorite=?, favoriteDate=? where paletteId=?",
                             "" + (this.isFavorite() ? 1 : 0), "" + this.getFavoriteDate().getTime(), "" +
                             this.getPaletteId());
  }

  public void setFavoriteDate(Date favoriteDate) {
    this.favoriteDate = favoriteDate;
  }

  public void setGroupIndex(int groupIndex) {
    this.groupIndex = groupIndex;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public void setKeywordsPinyin(String keywordsPinyin) {
    this.keywordsPinyin = keywordsPinyin;
  }

  public void setPaletteId(int paletteId) {
    this.paletteId = paletteId;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
