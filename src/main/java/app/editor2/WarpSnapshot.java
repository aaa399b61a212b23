package app.editor2;

public final class WarpSnapshot
{
    // Mesh vertices, mesh size and draw offset of one history step.

    public float[] verts;
    /**
     * verts holds at least (meshWidth+1)*(meshHeight+1)*2 floats for drawBitmapMesh.
     */
    public int meshWidth, meshHeight;
    public float offsetX, offsetY;
}
