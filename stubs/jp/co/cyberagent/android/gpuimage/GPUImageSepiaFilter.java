package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's sepia filter: the usual sepia colour matrix, per pixel on the CPU.
 */
public class GPUImageSepiaFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            out[i] = argb(c >>> 24,
                    0.393 * r + 0.769 * g + 0.189 * b,
                    0.349 * r + 0.686 * g + 0.168 * b,
                    0.272 * r + 0.534 * g + 0.131 * b);
        }
        return out;
    }
}
