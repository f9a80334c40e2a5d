// Stand-in for com.google.android.renderscript.Toolkit from the RenderScript Intrinsics Replacement
// Toolkit, which is published on no package registry.
// blur applies a Gaussian blur of the given radius (1 to 25, as the real one demands) to the
// bitmap's ARGB pixels and returns the result as a new ARGB_8888 bitmap.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    private Toolkit() {
    }

    public static Bitmap blur(Bitmap inputBitmap, int radius) {
        if (radius < 1 || radius > 25) {
            throw new IllegalArgumentException("Toolkit blur. The radius should be between 1 and 25. " + radius + " provided.");
        }
        int w = inputBitmap.getWidth();
        int h = inputBitmap.getHeight();
        int[] pixels = new int[w * h];
        inputBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * radius + 1];
        float total = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            total += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }

        // Channels are blurred premultiplied, so transparent pixels lend no colour to their neighbours.
        float[][] channels = new float[4][w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float a = (c >>> 24) / 255f;
            channels[0][i] = c >>> 24;
            channels[1][i] = ((c >> 16) & 0xff) * a;
            channels[2][i] = ((c >> 8) & 0xff) * a;
            channels[3][i] = (c & 0xff) * a;
        }
        float[] line = new float[w * h];
        for (float[] channel : channels) {
            pass(channel, line, w, h, 1, w, kernel, radius);
            pass(line, channel, h, w, w, 1, kernel, radius);
        }
        for (int i = 0; i < pixels.length; i++) {
            int a = Math.round(channels[0][i]);
            float scale = a == 0 ? 0 : 1f / (a / 255f);
            int r = Math.min(255, Math.round(channels[1][i] * scale));
            int g = Math.min(255, Math.round(channels[2][i] * scale));
            int b = Math.min(255, Math.round(channels[3][i] * scale));
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    // One 1-D pass along lines of the given length; step moves along a line and lineStep between
    // lines. Samples past the edge repeat the edge pixel.
    private static void pass(float[] in, float[] out, int length, int lines, int step, int lineStep,
                             float[] kernel, int radius) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                float sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    sum += in[base + j * step] * kernel[k + radius];
                }
                out[base + i * step] = sum;
            }
        }
    }
}
