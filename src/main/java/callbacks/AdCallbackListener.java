/*
 * Serves as both a rewarded-ad callback and a slider progress listener, acting on kind. Only kind
 * 2 reacts to an earned reward, and only kinds 6 and 8 react to progress. The progress value
 * itself is never used.
 */
package callbacks;

import android.graphics.Bitmap;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.cache.ProgressTask;
import app.editor.SaveShareClickListener;
import app.editor2.LiquifyTool;
import app.editor2.WarpTool;

import com.marcinmoskala.arcseekbar.ProgressListener;

/**
 * Callback picked by kind: 2 continues the save flow after the reward, 3 and 4 only hold their
 * owner, 6 starts a Refine brush-size change, 8 starts a Hips warp.
 */
public final class AdCallbackListener implements OnUserEarnedRewardListener, ProgressListener {
    public final int kind;
    public final Object owner;

    public AdCallbackListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        if (kind == 2) {
            SaveShareClickListener listener = (SaveShareClickListener) owner;
            // A fresh save listener is built from the old one's editor and dialog with tag 0, then
            // clicked with a null view.
            new SaveShareClickListener(listener.editing, listener.dialog, 0).onClick(null);
        }
    }

    @Override
    public void invoke(int progress) {
        switch (kind) {
            case 6 -> {
                // The picture is kept so the brush preview can be drawn over it and wiped again.
                LiquifyTool tool = (LiquifyTool) owner;
                tool.snapshotBitmap = tool.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Removing the stroke callback makes one-finger touches on the photo pan and pinch
                // again instead of drawing.
                tool.imageView.setOnTouchInterface(null);
            }
            case 8 -> ProgressTask.beginWarp((WarpTool) owner);
            default -> {
            }
        }
    }
}
