package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's Gaussian blur: a separable Gaussian (sigma about 1/150 of the shorter
 * side, at least 1.5 pixels), computed on the CPU with edge pixels repeated.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    @Override
    int[] apply(int[] pixels, int width, int height) {
        double sigma = Math.max(1.5, Math.min(width, height) / 150.0);
        int radius = (int) Math.ceil(3 * sigma);
        double[] kernel = new double[2 * radius + 1];
        double sum = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] pass = blur(pixels, width, height, kernel, radius, 1, 0);
        return blur(pass, width, height, kernel, radius, 0, 1);
    }

    /**
     * One direction of the blur: (dx, dy) is (1, 0) for rows, (0, 1) for columns.
     */
    private static int[] blur(int[] in, int width, int height, double[] kernel, int radius, int dx, int dy) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int sx = Math.min(width - 1, Math.max(0, x + k * dx));
                    int sy = Math.min(height - 1, Math.max(0, y + k * dy));
                    int c = in[sy * width + sx];
                    double w = kernel[k + radius];
                    r += w * ((c >> 16) & 0xff);
                    g += w * ((c >> 8) & 0xff);
                    b += w * (c & 0xff);
                }
                out[y * width + x] = argb(in[y * width + x] >>> 24, r, g, b);
            }
        }
        return out;
    }
}
