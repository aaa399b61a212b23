/*
 * Holds four public int fields with no behaviour; each is zero until the caller sets it.
 */
package app.editor2;

/**
 * Undo record of one committed Height stretch: the margin before and after, and the band's height
 * and top before. Step k is at list index k - 1 and its file tool_k.png holds the unstretched band.
 */
public final class SliceRecord {
    public int targetOffset;
    public int sourceOffset;
    public int sliceHeight;
    public int sliceTop;
}
