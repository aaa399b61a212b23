/*
 * run is empty whatever the kind, and both fields are only stored.
 */
package workers;

/** Background start-up work of the editor; kind 1 has nothing left to do. */
public final class BitmapTask implements Runnable {
    public final int kind;
    public final Object owner;

    public BitmapTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
