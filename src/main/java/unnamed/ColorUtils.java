package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    private static final ThreadLocal<double[]> XYZ_TEMP_ARRAY = new ThreadLocal<>();

    /**
     * Composites one channel of a translucent foreground over the background. If outAlpha is 0 the
     * result is 0, which avoids a division by zero. Example: 255 at alpha 128 over 0 at alpha 255
     * with outAlpha 255 gives 128.
     */
    private static int blendChannel(int foreground, int fgAlpha, int background, int bgAlpha, int outAlpha) {
        if (outAlpha == 0)
            return 0;
        return (foreground * 255 * fgAlpha + background * bgAlpha * (255 - fgAlpha)) / (outAlpha * 255);

    }

    /**
     * Linearizes each sRGB channel and returns Y of XYZ, scaled to 0..1: white gives 1.0 and black
     * gives 0. The thread-local buffer avoids allocating an array on each call.
     */
    private static double relativeLuminance(int color) {
        final double[] xyz = XYZ_TEMP_ARRAY.get();

        double[] OUT_XYZ;
        if (xyz == null) {
            OUT_XYZ = new double[3];
            XYZ_TEMP_ARRAY.set(OUT_XYZ);
        } else {
            OUT_XYZ = xyz;
        }
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;

        if (OUT_XYZ.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        double var_R = (r / 255.0);
        var_R = (var_R < 0.04045d) ? var_R / 12.92 : Math.pow((var_R + 0.055) / 1.055, 2.4);
        double var_G = (g / 255.0);
        var_G = (var_G < 0.04045d) ? var_G / 12.92 : Math.pow((var_G + 0.055) / 1.055, 2.4);
        double var_B = (b / 255.0);
        var_B = (var_B < 0.04045d) ? var_B / 12.92 : Math.pow((var_B + 0.055) / 1.055, 2.4);

        OUT_XYZ[0] = 100 * (var_R * 0.4124d + var_G * 0.3576d + var_B * 0.1805d);
        OUT_XYZ[1] = 100 * (var_R * 0.2126d + var_G * 0.7152d + var_B * 0.0722d);
        OUT_XYZ[2] = 100 * (var_R * 0.0193d + var_G * 0.1192d + var_B * 0.9505d);
        return OUT_XYZ[1] / 100;
    }

    private static double contrastRatio(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #"
                    + Integer.toHexString(background));
        }
        if (Color.alpha(foreground) < 255) {
            final int bgAlpha = Color.alpha(background);
            final int fgAlpha = Color.alpha(foreground);
            // Combined alpha; since the background is opaque here, a is always 255.
            final int a = 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;
            final int r = blendChannel(Color.red(foreground), fgAlpha,
                    Color.red(background), bgAlpha, a);
            final int g = blendChannel(Color.green(foreground), fgAlpha,
                    Color.green(background), bgAlpha, a);
            final int b = blendChannel(Color.blue(foreground), fgAlpha,
                    Color.blue(background), bgAlpha, a);
            foreground = Color.argb(a, r, g, b);
        }
        // The 0.05 offset keeps black from dividing by zero: white on black gives 1.05 / 0.05 =
        // 21.
        double luminance1 = relativeLuminance(foreground) + 0.05;
        double luminance2 = relativeLuminance(background) + 0.05;

        // Dividing the larger by the smaller keeps the ratio at least 1, whatever the argument
        // order.
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * Finds the minimum alpha value which can be applied to {@code foreground} so that
     * the resulting color reaches the supplied {@code minContrastRatio} when composited
     * on-top of {@code background}.
     *
     * @return the alpha value in the range 0-255, or -1 if the fully opaque foreground
     *         does not reach the contrast ratio
     * @throws IllegalArgumentException if {@code background} is translucent
     */
    public static int minAlphaForContrast(final int foreground, final int background,
                                          final float minContrastRatio) {
        int min = 0;
        int max = 255;
        int fA = 0;

        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #"
                    + Integer.toHexString(background));
        }

        if (contrastRatio(withAlpha(foreground, 255), background) < minContrastRatio) {
            // Fully opaque foreground does not reach the contrast ratio, so we bail out.
            return -1;
        } else {
            // Binary search keeps min failing and max passing the ratio; eight halvings of 0..255
            // reach max - min == 1, so the 11-step cap never cuts it short.
            for (int i = 0; i <= 10 && (max - min) > 1; i++) {
                fA = (min + max) / 2;
                if (contrastRatio(withAlpha(foreground, fA), background) < minContrastRatio) {
                    min = fA;
                } else {
                    max = fA;
                }
            }
        }
        return max;
    }

    /**
     * Convert RGB components to HSL (hue-saturation-lightness).
     * <p>
     * <ul>
     * <li>outHsl[0] is Hue [0 .. 360)</li>
     * <li>outHsl[1] is Saturation [0...1]</li>
     * <li>outHsl[2] is Lightness [0...1]</li>
     * </ul>
     *
     * @param r red component value [0..255]
     * @param g green component value [0..255]
     * @param b blue component value [0..255]
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    public static void rgbToHsl(int r, int g, int b, float[] outHsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h, s;
        float l = (max + min) / 2f;

        if (max == min) {
            // Monochromatic
            h = s = 0f;
        } else {
            if (max == rf) {
                // Taking % 6 on the red-dominant case may leave a negative hue; it is wrapped into
                // 0..360 below.
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            // The denominator is nonzero because max != min keeps l strictly between 0 and 1.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }

        // Clamping absorbs float rounding that could push values just outside their ranges.
        outHsl[0] = constrain(h, 360f);
        outHsl[1] = constrain(s, 1f);
        outHsl[2] = constrain(l, 1f);
    }

    private static float constrain(float amount, float max) {
        return amount < 0f ? 0f : (amount > max ? max : amount);
    }

    /**
     * Convert the ARGB color to its HSL (hue-saturation-lightness) components.
     * <ul>
     * <li>outHsl[0] is Hue [0 .. 360)</li>
     * <li>outHsl[1] is Saturation [0...1]</li>
     * <li>outHsl[2] is Lightness [0...1]</li>
     * </ul>
     *
     * @param color the ARGB color to convert. The alpha component is ignored
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    public static void colorToHsl(int color, float[] outHsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), outHsl);
    }

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     */
    public static int withAlpha(final int color, final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Replaces only the top byte: withAlpha(0xFF336699, 0x80) gives 0x80336699.
        return (alpha << 24) | (color & 0x00ffffff);
    }
}
