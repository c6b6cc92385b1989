package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's crosshatch filter: a white sheet with diagonal hatching that grows
 * denser as the pixel gets darker (spacing 3% and line width 0.3% of the width), on the CPU.
 */
public class GPUImageCrosshatchFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int spacing = Math.max(4, Math.round(width * 0.03f));
        int line = Math.max(1, Math.round(width * 0.003f));
        int half = spacing / 2;
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                double lum = luminance(c) / 255.0;
                boolean ink = (lum < 1.00 && Math.floorMod(x + y, spacing) < line)
                        || (lum < 0.75 && Math.floorMod(x - y, spacing) < line)
                        || (lum < 0.50 && Math.floorMod(x + y - half, spacing) < line)
                        || (lum < 0.30 && Math.floorMod(x - y - half, spacing) < line);
                out[y * width + x] = (c & 0xff000000) | (ink ? 0 : 0xffffff);
            }
        }
        return out;
    }
}
