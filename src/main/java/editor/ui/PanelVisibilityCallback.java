/*
 * Told true when the done button closes a panel, and false when updateViewState does.
 */
package editor.ui;

public interface PanelVisibilityCallback {
    void onPanelVisibilityChanged(boolean visible);
}
