package app.nativeloader;

/**
 * Loads native libraries through a {@link NativeLoaderDelegate}.
 *
 * The delegate must be set with {@link #setDelegate(NativeLoaderDelegate)} before native code
 * can be loaded, and cannot be changed once set.
 */
public abstract class NativeLoader {

    static private NativeLoaderDelegate sDelegate;

    /**
     * Set the loading delegate.
     *
     * @param delegate the desired delegate instance
     * @throws IllegalStateException if a delegate has already been set
     */
    public static void setDelegate(NativeLoaderDelegate delegate) {
        // Locking on the class keeps the null check and the assignment atomic, so two concurrent
        // callers cannot both install a delegate. Passing null leaves the loader uninitialized, so
        // a later call can still set one.
        synchronized (NativeLoader.class) {
            if (sDelegate != null) {
                throw new IllegalStateException("Cannot re-initialize NativeLoader.");
            }

            sDelegate = delegate;
        }
    }

    /**
     * Check to see if the delegate has been set.
     *
     * @return true if the delegate has been set
     */
    public static boolean isInitialized() {
        synchronized (NativeLoader.class) {
            return sDelegate != null;
        }
    }

    /**
     * Load the library named based on the underlying delegate, with no load flags.
     * <p>
     * The delegate MUST have been set before calling this method.
     *
     * @param shortName the short name of the library
     * @return the result of calling `loadLibrary()` on the delegate
     * @throws IllegalStateException if the delegate has not been set
     */
    public static boolean loadLibrary(String shortName) {
        return loadLibraryWithFlags(shortName, 0);
    }

    /**
     * Load the library named based on the underlying delegate.
     * <p>
     * The delegate MUST have been set before calling this method.
     *
     * @param shortName  the short name of the library
     * @param loadFlags  flags passed on to the delegate
     * @return the result of calling `loadLibrary()` on the delegate
     * @throws IllegalStateException if the delegate has not been set
     */
    public static boolean loadLibraryWithFlags(String shortName, int loadFlags) {
        NativeLoaderDelegate delegate;
        // The delegate is read under the lock and copied to a local. The load itself runs after
        // the lock is released, so a slow load does not hold up other callers or isInitialized.
        synchronized (NativeLoader.class) {
            delegate = sDelegate;
            if (delegate == null) {
                throw new IllegalStateException(
                        "NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }

        return delegate.loadLibrary(shortName, loadFlags);
    }
}
