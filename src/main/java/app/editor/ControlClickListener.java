/*
 * Handles the editor's control buttons, with the mode fixed at construction choosing the action:
 * step forward or back through saved versions of the image, go back, or open a save-and-share
 * dialog. The stepping modes read and write savedIndex, savedCount, versionCount and the bitmaps
 * on the shared editing activity. The dialog hands its two buttons to SaveShareClickListener.
 */
package app.editor;

import ads.AdManager;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import navigation.ImageNavigator;

public final class ControlClickListener implements View.OnClickListener {
    public final int mode;
    public final BodyImageEditing editing;

    public ControlClickListener(BodyImageEditing editing, int mode) {
        this.mode=mode;
        this.editing = editing;
    }

    @Override
    public final void onClick (View v) {
        // Arrow cases do not fall through, so only the branch for this mode runs.
        switch (mode) {
            case 0 -> {
                int savedIndex = editing.savedIndex;
                // Stepping forward stops once the index reaches savedCount, so the last saved
                // version is the end of the chain.
                if (savedIndex < editing.savedCount) {
                    // Arguments are evaluated left to right, so savedIndex is updated before the
                    // file name is built. From index 2 with savedCount 5, this passes 2, 3 and
                    // "main_3.png".
                    ImageNavigator.navigate(savedIndex, editing.savedIndex = savedIndex + 1, editing, editing, "main_" + editing.savedIndex + ".png");
                }
            }
            case 1 -> {
                int savedIndex = editing.savedIndex;
                if (savedIndex > 1) {
                    ImageNavigator.navigate(savedIndex, editing.savedIndex = savedIndex - 1, editing, editing, "main_" + editing.savedIndex + ".png");
                } else if (savedIndex == 1) {
                    editing.savedIndex = 0;
                    editing.versionCount = 0;
                    // A mutable ARGB_8888 copy is taken so that later edits to currentBitmap leave
                    // originalBitmap untouched.
                    editing.currentBitmap = editing.originalBitmap.copy(Bitmap.Config.ARGB_8888,
                            true);
                    editing.imageView.setImageBitmap(editing.currentBitmap);
                    editing.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    editing.imageView.invalidate();
                }
            }
            case 2 -> editing
                    .onBackPressed();
            default -> {
                Dialog dialog = new Dialog(editing);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_save_share);
                dialog.setCancelable(true);
                if (dialog.getWindow() != null) {
                    // The dialog fills the screen in both directions.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setBackgroundDrawableResource(
                            R.color.dialog_background
                    );
                }
                LinearLayout save = dialog.findViewById(R.id.clickSave);
                LinearLayout share = dialog.findViewById(R.id.clickShare);
                AdManager.showNativeAd(editing,
                        dialog.findViewById(
                                R.id.my_template),
                        dialog.findViewById(
                        R.id.ad_container)
                );
                // Mode 0 saves and mode 1 shares; both receive the dialog so they can close it.
                save.setOnClickListener(new SaveShareClickListener(editing, dialog, 0));
                share.setOnClickListener( new SaveShareClickListener(editing, dialog, 1));
                dialog.show();
            }
        }
    }
}
