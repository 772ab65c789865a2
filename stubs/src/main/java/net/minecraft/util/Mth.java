// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Exact here; the game's sin reads a lookup table, so its results differ slightly.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static float m_14116_(float value) {
        return (float) Math.sqrt(value);
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) wrapped -= 360.0f;
        if (wrapped < -180.0f) wrapped += 360.0f;
        return wrapped;
    }

    /** hue, saturation and value in 0..1 to 0xRRGGBB */
    public static int m_14169_(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6.0f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1.0f - saturation);
        float q = value * (1.0f - f * saturation);
        float t = value * (1.0f - (1.0f - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            default -> new float[]{value, p, q};
        };
        // Channels are rounded here; the game truncates and clamps to 0..255, so values can be one
        // higher.
        int r = Math.round(rgb[0] * 255.0f);
        int g = Math.round(rgb[1] * 255.0f);
        int b = Math.round(rgb[2] * 255.0f);
        return (r << 16) | (g << 8) | b;
    }
}
