// Stand-in for org.pytorch.Module from PyTorch Android Lite (org.pytorch:pytorch_android_lite),
// whose native runtime is not served by Maven Central.
// forward takes a 1x3xHxW image tensor and returns a tuple holding one 1x1xHxW foreground map in
// 0..1: for each pixel, how far its colour lies from the mean colour along the image border, less the
// usual spread of the border colours themselves, reaching 1 at FULL past that spread. A subject on a
// plain ground scores 1 in all its colours, the ground 0.
package org.pytorch;

public class Module {
    // Distance (in normalised channel units, about 29 of 255 levels) past the border spread at which
    // a pixel counts as fully subject.
    private static final float FULL = 0.5f;

    Module() {
    }

    public IValue forward(IValue... inputs) {
        Tensor input = inputs[0].toTensor();
        long[] shape = input.shape();
        int h = (int) shape[2];
        int w = (int) shape[3];
        int plane = w * h;
        float[] data = input.getDataAsFloatArray();

        float[] mean = new float[3];
        int borderCount = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isBorder(x, y, w, h)) {
                    for (int c = 0; c < 3; c++) {
                        mean[c] += data[c * plane + y * w + x];
                    }
                    borderCount++;
                }
            }
        }
        for (int c = 0; c < 3; c++) {
            mean[c] /= Math.max(1, borderCount);
        }

        float[] map = new float[plane];
        float spread = 0;
        for (int i = 0; i < plane; i++) {
            float sum = 0;
            for (int c = 0; c < 3; c++) {
                float d = data[c * plane + i] - mean[c];
                sum += d * d;
            }
            map[i] = (float) Math.sqrt(sum);
            if (isBorder(i % w, i / w, w, h)) {
                spread += map[i];
            }
        }
        spread /= Math.max(1, borderCount);
        for (int i = 0; i < plane; i++) {
            map[i] = Math.min(1f, Math.max(0f, map[i] - spread) / FULL);
        }

        return IValue.tupleFrom(IValue.from(Tensor.fromBlob(map, new long[]{1, 1, h, w})));
    }

    public void destroy() {
    }

    private static boolean isBorder(int x, int y, int w, int h) {
        return x == 0 || y == 0 || x == w - 1 || y == h - 1;
    }
}
