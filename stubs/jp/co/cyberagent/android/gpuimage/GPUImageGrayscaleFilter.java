package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's grayscale filter: each pixel becomes its luminance, on the CPU.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            double y = luminance(pixels[i]);
            out[i] = argb(pixels[i] >>> 24, y, y, y);
        }
        return out;
    }
}
