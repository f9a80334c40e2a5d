/*
 * Immutable holder that pairs a float amount with an int level; both are set once in the
 * constructor and only read afterward.
 */
package app.eraser;

public final class IntensityPair {
    private final float amount;
    private final int level;

    public IntensityPair(float amount, int level) {
        this.amount = amount;
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }

    public final float getAmount() {
        return this.amount;
    }
}
