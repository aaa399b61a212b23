/*
 * Dialog button handler whose mode decides the reaction: modes 0 and 1 close the dialog, while the
 * shared instance built with mode 2, like any other mode, leaves it open.
 */
package app.editor;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener(2);
    public final int mode;

    public DismissClickListener(int mode) { this.mode = mode; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0, 1 -> dialog.dismiss();
            case 2 -> {}
        }
    }
}
