package cn.valleria.color.model.handler;

import android.graphics.Color;

public class ColorFormats {

  public static String toCmyk(int theColor) {
    // descaled numerators
    double redValue = Color.red(theColor);
    double greenValue = Color.green(theColor);
    double blueValue = Color.blue(theColor);

    // black pigment
    // For pure-black, an undefined color scenario, set cyan ratio, magenta ratio and
    // yellow ratio to zero, and set the black ratio to 1 (full black).
    if (redValue == 0 && greenValue == 0 && blueValue == 0) {
      double k = 1.0;
      double c = 0.0;
      double m = 0.0;
      double y = 0.0;

      return String.format("%.0f, %.0f, %.0f, %.0f", (c * 100), (m * 100), (y * 100), (k * 100));
    }

    // Cyan
    double c = 1 - (redValue / 255);
    // Magenta
    double m = 1 - (greenValue / 255);
    // Yellow
    double y = 1 - (blueValue / 255);

    // black pigment
    double k = Math.min(Math.min(c, m), y);

    // Cyan ratio
    c = (c - k) / (1 - k);
    // Magenta ratio
    m = (m - k) / (1 - k);
    // Yellow ratio
    y = (y - k) / (1 - k);

    // The values are rounded to whole percentages.
    return String.format("%.0f, %.0f, %.0f, %.0f", (c * 100), (m * 100), (y * 100), (k * 100));
  }

  public static String toHsv(int theColor) {
    float[] buf = new float[3];
    Color.colorToHSV(theColor, buf);
    // The casts truncate rather than round, so a saturation of 0.999 shows as 99%.
    return String.format("%d°, %d%%, %d%%", (int) buf[0], (int) (buf[1] * 100), (int) (buf[2] * 100));
  }

  public static String toHexWithPrefix(int theColor) {
    return toHex(theColor, true);
  }

  public static String toHex(int theColor, boolean thePrefix) {
    String scheme = (thePrefix) ? "#" : "";
    // The mask drops the alpha channel. For example, 0x80FF8800 gives "#FF8800", and the output is
    // always six hex digits.
    return String.format("%s%06X", scheme, (theColor & 0x00FFFFFF));
  }

  public static String toRgb(int theColor) {
    int red = Color.red(theColor);
    int green = Color.green(theColor);
    int blue = Color.blue(theColor);

    return String.format("%d, %d, %d", red, green, blue);
  }

}
