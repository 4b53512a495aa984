/*
 * Tests the ColorFormats string conversions on packed ARGB integers.
 */
package cn.valleria.color.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.valleria.color.model.handler.ColorFormats;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorFormatsTest {

    @Test
    public void convertsToEachFormat() {
        // The alpha byte 0x80 never reaches any output; only FF, 88, 00 do.
        int orange = 0x80FF8800;
        assertEquals("#FF8800", ColorFormats.toHexWithPrefix(orange));
        assertEquals("FF8800", ColorFormats.toHex(orange, false));
        assertEquals("255, 136, 0", ColorFormats.toRgb(orange));
        // the hue 31.99 is truncated, not rounded
        assertEquals("31°, 100%, 100%", ColorFormats.toHsv(orange));
        // M is 1 − 136/255 = 0.4667, shown rounded as 47; K is 0 because one channel is 255.
        assertEquals("0, 47, 100, 0", ColorFormats.toCmyk(orange));
    }

    @Test
    public void blackIsAllKey() {
        // With every channel 0, K is 100 and C, M, Y are expected as 0, although 1 − K is zero.
        assertEquals("0, 0, 0, 100", ColorFormats.toCmyk(0xFF000000));
    }
}
