/*
 * Stores one int kind and has no behaviour.
 */
package common;

/** Holder handed to the app-open ad callback. */
public final class ShowLimit {
    public final int kind;

    public ShowLimit(int kind) {
        this.kind = kind;
    }
}
