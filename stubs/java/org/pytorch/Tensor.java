// Stand-in for org.pytorch.Tensor from PyTorch Android Lite (org.pytorch:pytorch_android_lite),
// whose native runtime is not served by Maven Central.
// A float tensor: its values in row-major order and its shape.
package org.pytorch;

public class Tensor {
    private final float[] data;
    private final long[] shape;

    private Tensor(float[] data, long[] shape) {
        this.data = data;
        this.shape = shape;
    }

    public static Tensor fromBlob(float[] data, long[] shape) {
        return new Tensor(data, shape.clone());
    }

    public long[] shape() {
        return shape.clone();
    }

    public float[] getDataAsFloatArray() {
        return data;
    }
}
