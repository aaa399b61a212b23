/*
 * Reward and slider callback: its kind picks the work, and its owner is cast to the type that kind
 * needs, so a wrong owner fails with a ClassCastException. Kind 6 cuts the Height band into three
 * bitmaps, and ProgressTask kind 5 and HeightListener later rescale and redraw them from the saved
 * margins.
 */
package ads;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.cache.ProgressTask;
import app.editor.SaveShareClickListener;
import app.editor2.AlphaControl;
import app.editor2.BodyWarpEditor;
import app.editor2.WarpTool;

import com.marcinmoskala.arcseekbar.ProgressListener;

/**
 * Callback picked by kind: 1 continues the save flow after the reward, 2 and 3 only hold their
 * owner, 6 starts a Height stretch, 7 sets the PaintSkin layer's opacity, 8 starts a Waist warp.
 */
public final class AdCallback implements OnUserEarnedRewardListener, ProgressListener {
    public final int kind;
    public final Object owner;

    public AdCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Called where a tool is replaced; no ad is shown there. */
    public static void showAd() {
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        if (kind == 1) {
            SaveShareClickListener listener = (SaveShareClickListener) owner;
            // The click is replayed as kind 0 with the same editing screen and dialog, and with a
            // null view.
            new SaveShareClickListener(listener.editing, listener.dialog, 0).onClick(null);
        }
    }

    @Override
    public void invoke(int progress) {
        switch (kind) {
            // The progress value is unused here; the cut happens once per pending slice.
            case 6 -> startStretch((BodyWarpEditor) owner);
            case 7 -> {
                AlphaControl tool = (AlphaControl) owner;
                // Integer scaling maps 0–100 onto 0–255, e.g. progress 50 gives 12750 / 100 = 127.
                tool.alpha = progress * 255 / 100;
                tool.drawables[1].setAlpha(tool.alpha);
            }
            case 8 -> ProgressTask.beginWarp((WarpTool) owner);
            default -> {
            }
        }
    }

    /**
     * Cuts the padded picture into the rows above the band, the band and the rows below, and shows
     * them in the preview column while the slider moves.
     */
    private static void startStretch(BodyWarpEditor e) {
        // While a slice is pending, further calls leave the cut pieces alone.
        if (e.sliced) {
            return;
        }
        e.sliced = true;
        // This snapshot is what the rescaling and the final draw measure growth from, because
        // edgeMargin and the band fields change on release.
        e.savedEdgeMargin = e.edgeMargin;
        e.savedSliceTop = e.sliceOffsetY;
        e.savedSliceHeight = e.sliceHeight;
        int width = e.baseBitmap.getWidth();
        int bottom = e.sliceOffsetY + e.sliceHeight;
        int end = e.imageBitmap.getHeight() - e.edgeMargin;
        // The picture is cut into the rows from the top margin to the band, the band itself, and
        // the rows from the band's end to the bottom margin. E.g. height 1000, margin 100 and a
        // band at 400 of 200 rows give 300, 200 and 300 rows. An empty piece stays null.
        e.previousBitmap = e.sliceOffsetY > e.edgeMargin
                ? Bitmap.createBitmap(e.imageBitmap, 0, e.edgeMargin, width, e.sliceOffsetY - e.edgeMargin) : null;
        e.editedBitmap = Bitmap.createBitmap(e.imageBitmap, 0, e.sliceOffsetY, width, e.sliceHeight);
        e.extraBitmap = end > bottom ? Bitmap.createBitmap(e.imageBitmap, 0, bottom, width, end - bottom) : null;
        // A mutable copy is shown and rescaled, so editedBitmap stays the unscaled source.
        e.sourceBitmap = e.editedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        e.abovePreview.setImageBitmap(e.previousBitmap);
        e.bandPreview.setImageBitmap(e.sourceBitmap);
        e.belowPreview.setImageBitmap(e.extraBitmap);
        e.controlLayout.setVisibility(View.VISIBLE);
        e.overlayLayout.setVisibility(View.INVISIBLE);
    }
}
