/*
 * Exit-confirmation button handler: it closes the dialog first, then finishes the editing
 * activity, so the dialog is not left showing on a finishing window.
 */
package app.editor;

import android.content.DialogInterface;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

public final class ExitDialogClickListener implements
        DialogInterface.OnClickListener {
    public final BodyImageEditing activity;

    public ExitDialogClickListener(BodyImageEditing activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
