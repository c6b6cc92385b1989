/*
 * Threshold and level count are fixed here and run on the CPU, whereas GPUImage's toon filter
 * takes both through its constructor and setters (with 0.2 and 10 as defaults) and runs as a
 * shader.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's toon filter: colours quantized to 10 levels, with black outlines where
 * the Sobel edge strength of the luminance passes 0.2, on the CPU.
 */
public class GPUImageToonFilter extends GPUImageFilter {
    private static final double THRESHOLD = 0.2;
    private static final double LEVELS = 10.0;

    @Override
    int[] apply(int[] pixels, int width, int height) {
        double[] lum = new double[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            lum[i] = luminance(pixels[i]) / 255.0;
        }
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                double tl = at(lum, width, height, x - 1, y - 1), t = at(lum, width, height, x, y - 1);
                double tr = at(lum, width, height, x + 1, y - 1), l = at(lum, width, height, x - 1, y);
                double r = at(lum, width, height, x + 1, y), bl = at(lum, width, height, x - 1, y + 1);
                double b = at(lum, width, height, x, y + 1), br = at(lum, width, height, x + 1, y + 1);
                double h = -tl - 2 * t - tr + bl + 2 * b + br;
                double v = -bl - 2 * l - tl + br + 2 * r + tr;
                if (Math.sqrt(h * h + v * v) > THRESHOLD) {
                    out[y * width + x] = c & 0xff000000;
                } else {
                    out[y * width + x] = argb(c >>> 24, quantize((c >> 16) & 0xff),
                            quantize((c >> 8) & 0xff), quantize(c & 0xff));
                }
            }
        }
        return out;
    }

    private static double at(double[] lum, int width, int height, int x, int y) {
        x = Math.min(width - 1, Math.max(0, x));
        y = Math.min(height - 1, Math.max(0, y));
        return lum[y * width + x];
    }

    private static double quantize(int channel) {
        return Math.floor(channel / 255.0 * LEVELS + 0.5) / LEVELS * 255.0;
    }
}
