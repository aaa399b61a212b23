package app.editor2;

/**
 * Plain field holder. Nothing here ties count to the length of values.
 */
public final class WarpStep {
    public float centerX;
    public float centerY;
    public int mode;
    public float[] values;
    public int count;
}
