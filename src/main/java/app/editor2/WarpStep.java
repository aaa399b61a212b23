/*
 * Carries a vertex array, a mesh width and height, and an x and y offset, all public and mutable.
 */
package app.editor2;

/**
 * Plain field holder. Nothing here ties meshWidth to the length of verts.
 */
public final class WarpStep {
    public float offsetX;
    public float offsetY;
    public int meshHeight;
    public float[] verts;
    public int meshWidth;
}
