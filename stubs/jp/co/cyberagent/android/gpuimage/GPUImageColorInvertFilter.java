package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's colour-invert filter: each colour channel becomes 255 minus itself.
 */
public class GPUImageColorInvertFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            out[i] = pixels[i] ^ 0x00ffffff;
        }
        return out;
    }
}
