package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void minAlphaForContrastFindsTheLowestPassingAlpha() {
        assertEquals(35, Build.VERSION.SDK_INT);
        // Black at alpha a over white is grey 255 - a; 4.5:1 needs a luminance of at most 0.1833,
        // that is grey 118 or darker, so 137 is the lowest alpha. White on white never reaches
        // 1.5:1, and a translucent background is refused.
        assertEquals(137, ColorUtils.minAlphaForContrast(0xFF000000, 0xFFFFFFFF, 4.5f));
        assertEquals(-1, ColorUtils.minAlphaForContrast(0xFFFFFFFF, 0xFFFFFFFF, 1.5f));
        assertThrows(IllegalArgumentException.class,
                () -> ColorUtils.minAlphaForContrast(0xFF000000, 0x80FFFFFF, 4.5f));
    }

    @Test
    public void colorToHslOnKnownColours() {
        assertHsl(0xFFFF0000, 0f, 1f, 0.5f);
        assertHsl(0xFF00FF00, 120f, 1f, 0.5f);
        assertHsl(0xFF0000FF, 240f, 1f, 0.5f);
        assertHsl(0xFF808080, 0f, 0f, 128 / 255f);
        // Red dominant with blue above green: the negative hue wraps below 360.
        assertHsl(0xFFFF0080, 330f, 1f, 0.5f);
    }

    private static void assertHsl(int color, float h, float s, float l) {
        float[] hsl = new float[3];
        ColorUtils.colorToHsl(color, hsl);
        assertEquals(h, hsl[0], 0.5f);
        assertEquals(s, hsl[1], 0.01f);
        assertEquals(l, hsl[2], 0.01f);
    }

    @Test
    public void withAlphaReplacesOnlyTheAlphaAndChecksItsRange() {
        assertEquals(0x80336699, ColorUtils.withAlpha(0xFF336699, 0x80));
        assertEquals(0x00336699, ColorUtils.withAlpha(0xFF336699, 0));
        assertThrows(IllegalArgumentException.class, () -> ColorUtils.withAlpha(0xFF336699, 256));
        assertThrows(IllegalArgumentException.class, () -> ColorUtils.withAlpha(0xFF336699, -1));
    }
}
