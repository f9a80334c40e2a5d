// Stand-in for org.pytorch.IValue from PyTorch Android Lite (org.pytorch:pytorch_android_lite),
// whose native runtime is not served by Maven Central.
// Holds either a Tensor or a tuple of IValues, as the stand-in Module takes and returns them.
package org.pytorch;

public class IValue {
    private final Object value;

    private IValue(Object value) {
        this.value = value;
    }

    public static IValue from(Tensor tensor) {
        return new IValue(tensor);
    }

    public static IValue tupleFrom(IValue... values) {
        return new IValue(values);
    }

    public Tensor toTensor() {
        if (!(value instanceof Tensor)) {
            throw new IllegalStateException("IValue is not a Tensor");
        }
        return (Tensor) value;
    }

    public IValue[] toTuple() {
        if (!(value instanceof IValue[])) {
            throw new IllegalStateException("IValue is not a Tuple");
        }
        return (IValue[]) value;
    }
}
