package editor.ui;

import app.editor.InitRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.splash.ads.TaskRunner;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import ads.AdCallback;

/**
 * Mode 0 handles cancel. Any other mode handles done and steps the editor panels back one level.
 */
public final class ButtonClickListener implements View.OnClickListener {
    // 0: cancel button, otherwise the done button
    public final int mMode;
    public final EditorFragment mOwner;

    public ButtonClickListener(EditorFragment owner, int mode) {
        this.mMode = mode;
        this.mOwner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mMode) {
            case 0:
                EditorFragment editorFragment = this.mOwner;
                editorFragment.updateViewState();
                editorFragment.mCurrentText = "";
                // Clicks on cancel are blocked here. TaskRunner(11) receives this listener and
                // runs 500 ms later.
                editorFragment.mCancelButton.setClickable(false);
                new Handler().postDelayed(new TaskRunner(11, this), 500L);
                return;
            default:
                EditorFragment editorFragment2 = this.mOwner;
                final BodyImageEditing bodyImageEditing = editorFragment2.mEditingActivity;
                final RecyclerView recyclerView = editorFragment2.mSubList;
                // The done button closes the deepest open level first: the sub list, then the sub
                // panel, and otherwise falls back to updateViewState. Unlike updateViewState, it
                // reports true to the panel callback.
                if (recyclerView.getVisibility() == 0) {
                    EditorFragment.hide(editorFragment2.mSubPanel);
                    recyclerView.setVisibility(8);
                    editorFragment2.mSubPanelContainer.setVisibility(8);
                    bodyImageEditing.toolsLayout.setVisibility(0);
                    editorFragment2.mToolsList.setVisibility(0);
                    editorFragment2.mHiddenPanel.setVisibility(8);
                    PanelVisibilityCallback panelVisibilityCallback = editorFragment2.panelCallback;
                    if (panelVisibilityCallback != null) {
                        panelVisibilityCallback.onPanelVisibilityChanged(true);
                    }
                } else {
                    if (editorFragment2.mSubPanel.getVisibility() == 0) {
                        editorFragment2.mToolsList.setVisibility(0);
                        editorFragment2.mHiddenPanel.setVisibility(8);
                        bodyImageEditing.toolsLayout.setVisibility(0);
                        EditorFragment.hide(editorFragment2.mSubPanel);
                        PanelVisibilityCallback panelVisibilityCallback2 = editorFragment2.panelCallback;
                        if (panelVisibilityCallback2 != null) {
                            panelVisibilityCallback2.onPanelVisibilityChanged(true);
                        }
                        AdCallback adCallback = editorFragment2.mAdCallback;
                        if (adCallback != null) {
                            // adCallback.owner must be a BodyImageEditing, or this cast throws.
                            BodyImageEditing bodyImageEditing2 = (BodyImageEditing) adCallback.owner;
                            // The capture view's drawing cache is built before InitRunnable(0) is
                            // posted on the main looper 500 ms later.
                            bodyImageEditing2.fragmentContainer.setDrawingCacheEnabled(true);
                            bodyImageEditing2.fragmentContainer.buildDrawingCache();
                            bodyImageEditing2.fragmentContainer.getDrawingCache();
                            new Handler(Looper.getMainLooper()).postDelayed(new InitRunnable(0), 500L);
                        }
                        editorFragment2.mCurrentText = "";
                        editorFragment2.mDoneButton.setClickable(false);
                        new Handler().postDelayed(new TaskRunner(12, this), 500L);
                        // This early return keeps the shared tail below from posting
                        // TaskRunner(12) a second time.
                        return;
                    }
                    // With neither panel visible, this defers to updateViewState, which may post
                    // the ad task.
                    editorFragment2.updateViewState();
                }
                editorFragment2.mCurrentText = "";
                editorFragment2.mDoneButton.setClickable(false);
                new Handler().postDelayed(new TaskRunner(12, this), 500L);
                return;
        }
    }
}
