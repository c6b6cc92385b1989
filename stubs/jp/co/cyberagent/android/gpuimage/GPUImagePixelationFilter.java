package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's pixelation filter: square blocks (about 1/40 of the longer side) take
 * their centre pixel's colour.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int block = Math.max(2, Math.max(width, height) / 40);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            int sy = Math.min(height - 1, y / block * block + block / 2);
            for (int x = 0; x < width; x++) {
                int sx = Math.min(width - 1, x / block * block + block / 2);
                out[y * width + x] = pixels[sy * width + sx];
            }
        }
        return out;
    }
}
