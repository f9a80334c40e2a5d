// Stand-in for org.pytorch.LiteModuleLoader from PyTorch Android Lite (org.pytorch:pytorch_android_lite),
// whose native runtime is not served by Maven Central.
// load gives a Module without reading the file: the stand-in module computes its map itself.
package org.pytorch;

public final class LiteModuleLoader {
    private LiteModuleLoader() {
    }

    public static Module load(String modelPath) {
        return new Module();
    }
}
