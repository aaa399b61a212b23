/*
 * Handles the buttons of the share screen. Modes 0 to 3 first check that the image file still
 * exists, then send the activity's prepared share intent to one fixed app by setting its package.
 * Mode 4 closes the screen with RESULT_OK, and any other mode acts as back. All share modes reuse
 * and change the same shareIntent object.
 */
package app.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyShareImage;

public final class ShareClickListener implements View.OnClickListener {
    public final BodyShareImage activity;
    public final int mode;

    public ShareClickListener(BodyShareImage activity, int mode) {
        this.mode=mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // A missing file is reported with a toast and no share starts.
                if (activity.imageFile.exists()) {
                    // setPackage limits the intent to that one package, so no chooser appears. It
                    // replaces any package set on the same intent by an earlier button.
                    activity.shareIntent.setPackage("com.instagram.android");
                    try {
                        // If that package is not installed, startActivity throws
                        // ActivityNotFoundException, which is turned into a toast instead of a
                        // crash.
                        activity.startActivity(activity.shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "Instagram not installed !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "File not downloaded !!!", Toast.LENGTH_SHORT).show();
                }
            }
            case 1 -> {
                if (activity.imageFile.exists()) {
                    activity.shareIntent.setPackage("com.whatsapp");
                    try {
                        activity.startActivity(activity.shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "WhatsApp not installed !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "File not downloaded !!!", Toast.LENGTH_SHORT).show();
                }
            }
            case 2 -> {
                if (activity.imageFile.exists()) {
                    activity.shareIntent.setPackage("com.facebook.katana");
                    try {
                        activity.startActivity(activity.shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "Facebook not installed !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "File not downloaded !!!", Toast.LENGTH_SHORT).show();
                }
            }
            case 3 -> {
                if (activity.imageFile.exists()) {
                    activity.shareIntent.setPackage("com.google.android.gm");
                    try {
                        // The extra is put on the shared intent itself, so this store-link text
                        // stays on it for later shares from the same screen. It is added before
                        // startActivity, so it is set even when the app is missing.
                        activity.shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + " " + "Created By :\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        activity.startActivity(activity.shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "Gmail not installed !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "File not downloaded !!!", Toast.LENGTH_SHORT).show();
                }
            }

            case 4 -> {
                // The result goes back to the screen that started this one; after a save, that is
                // BodyImageEditing under request code 102.
                if(activity.isFromSave) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
            default -> activity.onBackPressed();
        }
    }
}
