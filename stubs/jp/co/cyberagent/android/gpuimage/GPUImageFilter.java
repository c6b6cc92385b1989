package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's GPUImageFilter, the identity filter and the base of the CPU filters.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Returns the filtered ARGB pixels of a width x height picture, in a new array.
     */
    int[] apply(int[] pixels, int width, int height) {
        return pixels.clone();
    }

    static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
    }

    static int argb(int alpha, double r, double g, double b) {
        return (alpha << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /**
     * Rec. 709 luminance, 0..255.
     */
    static double luminance(int c) {
        return 0.2126 * ((c >> 16) & 0xff) + 0.7152 * ((c >> 8) & 0xff) + 0.0722 * (c & 0xff);
    }
}
