/*
 * Handles taps on the editor's cancel and done buttons, with the button chosen by mMode. Cancel
 * hands panel closing to EditorFragment.updateViewState. Done closes whichever of the colour list
 * or sub panel is open itself and reports true to panelCallback. Both paths clear
 * mOwner.mCurrentText, make the tapped button unclickable and post a TaskRunner 500 ms later, code
 * 11 for cancel and 12 for done, built with this listener.
 */
package editor.ui;

import app.editor.InitRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.splash.ads.TaskRunner;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import ads.AdCallback;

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
                mOwner.updateViewState();
                mOwner.mCurrentText = "";
                mOwner.mCancelButton.setClickable(false);
                // setClickable(false) above stops repeat taps from reaching onClick. new Handler()
                // binds to the calling thread's looper, which for a click is the main thread.
                new Handler().postDelayed(new TaskRunner(11, this), 500L);
                return;
            default:
                final BodyImageEditing bodyImageEditing = mOwner.mEditingActivity;
                final RecyclerView recyclerView = mOwner.mSubList;
                // The colour list is open. Close it, its container and the sub panel, and bring
                // back the tools row. Unlike updateViewState, this reports true to panelCallback.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    EditorFragment.hide(mOwner.mSubPanel);
                    recyclerView.setVisibility(View.GONE);
                    mOwner.mSubPanelContainer.setVisibility(View.GONE);
                    bodyImageEditing.toolsLayout.setVisibility(View.VISIBLE);
                    mOwner.mToolsList.setVisibility(View.VISIBLE);
                    mOwner.mHiddenPanel.setVisibility(View.GONE);
                    PanelVisibilityCallback panelVisibilityCallback = mOwner.panelCallback;
                    if (panelVisibilityCallback != null) {
                        panelVisibilityCallback.onPanelVisibilityChanged(true);
                    }
                } else {
                    // Only the sub panel is open. This branch returns early, so the shared tail
                    // below does not run a second time.
                    if (mOwner.mSubPanel.getVisibility() == View.VISIBLE) {
                        mOwner.mToolsList.setVisibility(View.VISIBLE);
                        mOwner.mHiddenPanel.setVisibility(View.GONE);
                        bodyImageEditing.toolsLayout.setVisibility(View.VISIBLE);
                        EditorFragment.hide(mOwner.mSubPanel);
                        PanelVisibilityCallback panelVisibilityCallback = mOwner.panelCallback;
                        if (panelVisibilityCallback != null) {
                            panelVisibilityCallback.onPanelVisibilityChanged(true);
                        }
                        AdCallback adCallback = mOwner.mAdCallback;
                        if (adCallback != null) {
                            // adCallback.owner must be a BodyImageEditing, or this cast throws
                            // ClassCastException.
                            BodyImageEditing editing = (BodyImageEditing) adCallback.owner;
                            editing.fragmentContainer.setDrawingCacheEnabled(true);
                            editing.fragmentContainer.buildDrawingCache();
                            // The bitmap returned here is not kept; the InitRunnable posted next
                            // runs on the main looper 500 ms later.
                            editing.fragmentContainer.getDrawingCache();
                            new Handler(Looper.getMainLooper()).postDelayed(new InitRunnable(0), 500L);
                        }
                        mOwner.mCurrentText = "";
                        mOwner.mDoneButton.setClickable(false);
                        new Handler().postDelayed(new TaskRunner(12, this), 500L);
                        return;
                    }
                    // Neither panel is open, so updateViewState goes past both of its checks. It
                    // schedules its 600 ms runner and, when mAdCallback is set, the ad runner.
                    mOwner.updateViewState();
                }
                mOwner.mCurrentText = "";
                mOwner.mDoneButton.setClickable(false);
                new Handler().postDelayed(new TaskRunner(12, this), 500L);
                return;
        }
    }
}
