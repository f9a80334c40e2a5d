package app.nativeloader;

/**
 * Loads a native library for {@link NativeLoader}.
 */
public interface NativeLoaderDelegate {
    /**
     * @param shortName the short name of the library
     * @param flags     flags passed on by the loader
     * @return whether the library was loaded
     */
    boolean loadLibrary(String shortName, int flags);
}
