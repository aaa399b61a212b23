/*
 * Handles the two buttons of the save-and-share dialog. Saving writes the current bitmap, through
 * SharedState, to a timestamped PNG, asks the media scanner to index it, and opens the share
 * screen with the path. Sharing shows whichever ad is loaded and passes this listener to the ad
 * callback.
 */
package app.editor;

import ads.AdManager;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyShareImage;

import callbacks.AdCallbackListener;
import ads.AdCallback;

import state.SharedState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SaveShareClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;public final BodyImageEditing editing;

    public SaveShareClickListener (BodyImageEditing editing, Dialog dialog, int mode) {
        this.mode=mode;
        this.editing = editing;
        this.dialog = dialog;
    }

    @Override
    public final void onClick (View v) {
        switch (mode) {
            case 0 -> {
                editing.fragmentContainer.setDrawingCacheEnabled(true);
                editing.fragmentContainer.buildDrawingCache();
                // The bitmap that gets saved is currentBitmap, stored in SharedState.sharedBitmap,
                // the field the save call below reads.
                SharedState.sharedBitmap = editing.currentBitmap;
                editing.fragmentContainer.destroyDrawingCache();
                // The name is the app name, an underscore, a yyyyMMdd_HHmmss timestamp and ".png",
                // so saves made in different seconds get different names.
                File f = editing.saveBitmapToFile(editing, SharedState.sharedBitmap,
                    editing.getResources().getString(R.string.app_name) + "_" + new SimpleDateFormat(
                    "yyyyMMdd_HHmmss").format(new Date
                    ()) + ".png");
                // The scan makes the new file visible to media queries; MediaScanLogger mode 0
                // only logs when the scan finishes.
                String[] pathsToScan={f.getPath()}; MediaScannerConnection.scanFile(editing, pathsToScan,
                    null, new MediaScanLogger(0));
                // isFromSave is the flag the share screen's done button reads, and that screen's
                // result comes back here under request code 102.
                editing.startActivityForResult(new Intent(editing,
                    BodyShareImage.class).putExtra("path", f
                    .getPath()).putExtra("isFromSave", true), 102);
                Toast.makeText(editing, "File Saved Successfully", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
            default -> {
                // The interstitial takes priority over the rewarded ad. With neither loaded, the
                // user only sees a toast and nothing is shared from here.
                if (AdManager.interstitial != null) {
                    AdManager.interstitial.show( editing,
                            new AdCallback(1, SaveShareClickListener.this) );
                }else if(AdManager.rewarded!= null){
                    AdManager.rewarded.show(editing, new AdCallbackListener(2, SaveShareClickListener.this));
                } else {
                    Toast.makeText(editing, "Ads not loaded!", Toast.LENGTH_LONG).show();

                }
            }
        }
    }
}
