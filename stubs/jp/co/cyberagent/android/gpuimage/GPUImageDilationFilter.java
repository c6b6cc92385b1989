package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's dilation filter: each colour channel takes the maximum of a square
 * neighbourhood (radius about 1/150 of the shorter side, at least 1), on the CPU.
 */
public class GPUImageDilationFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int radius = Math.max(1, Math.min(width, height) / 150);
        int[] rows = dilate(pixels, width, height, radius, 1, 0);
        return dilate(rows, width, height, radius, 0, 1);
    }

    /**
     * One direction of the square neighbourhood; a square maximum is a row maximum of column maxima.
     */
    private static int[] dilate(int[] in, int width, int height, int radius, int dx, int dy) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int sx = x + k * dx, sy = y + k * dy;
                    if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
                        continue;
                    }
                    int c = in[sy * width + sx];
                    r = Math.max(r, (c >> 16) & 0xff);
                    g = Math.max(g, (c >> 8) & 0xff);
                    b = Math.max(b, c & 0xff);
                }
                out[y * width + x] = (in[y * width + x] & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }
}
