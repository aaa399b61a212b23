/*
 * Immutable holder of a kind and two untyped references; users cast fragment and colorAdapter back
 * to their own types.
 */
package editor.ui;

/** Hands the section bar's click handler the editor fragment and its colour adapter. */
public final class EditorController {
    public final int kind;
    public final Object fragment;
    public final Object colorAdapter;

    public EditorController(int kind, Object fragment, Object colorAdapter) {
        this.kind = kind;
        this.fragment = fragment;
        this.colorAdapter = colorAdapter;
    }
}
