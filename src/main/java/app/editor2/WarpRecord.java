package app.editor2;

/**
 * One liquify stroke: the inclusive range of mesh points it touched and each point's x and y
 * offset.
 */
public final class WarpRecord {
   public float[][][] deltas;
   public int minCol;
   public int maxCol;
   public int maxRow;
   public int minRow;
}
