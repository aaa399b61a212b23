/*
 * Handles clicks on the work screen according to the action code given at construction: 0 goes
 * back, 1 opens a delete confirmation dialog that carries a banner ad, and any other code shares
 * the selected images. The dialog's positive button goes to DialogClickListener with action 0 and
 * the same activity, and its negative button goes to DismissClickListener. The share path reads
 * the static BodyWorkAcivity.selectedItems list.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;

import java.io.File;
import java.util.ArrayList;

public final class ShareDeleteClickListener implements View.OnClickListener {
    public final int action;
    public final BodyWorkAcivity activity;

    public ShareDeleteClickListener(BodyWorkAcivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (this.action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // The adaptive banner size is computed for a 320dp width in the current
                // orientation.
                com.google.android.gms.ads.AdSize bannerSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 320);
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
                adView.setAdUnitId(activity.getString(R.string.delete_banner_ad_id));
                adView.setAdSize(bannerSize);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.loadAd(adRequest);
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                alertDialogBuilder.setTitle("Delete");
                alertDialogBuilder.setMessage("Are you sure,you want to delete this images?");
                alertDialogBuilder.setView(adView);
                // Action 0 makes the positive button delete those selected files that still exist
                // and drop them from the adapter's list.
                DialogClickListener deleteListener = new DialogClickListener(0, activity);
                alertDialogBuilder.setPositiveButton("Delete", deleteListener);
                DismissClickListener dismissListener = new DismissClickListener(1);
                alertDialogBuilder.setNegativeButton("No", dismissListener);
                alertDialogBuilder.create().show();
                return;
            default:
                ArrayList<Uri> uris = new ArrayList<>();
                // Content URIs of the selected images are shared through the app's file provider
                if (activity.workAdapter != null) {
                    // The index is the i set to 0 at the top of onClick. With an empty selection,
                    // or a null adapter, the URI list stays empty but the chooser still opens.
                    while (i < BodyWorkAcivity.selectedItems.size()) {
                        // The authority is the package name plus ".provider". It must match the
                        // app's declared FileProvider, or getUriForFile throws instead of
                        // returning a URI.
                        uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(BodyWorkAcivity.selectedItems.get(i).path)));
                        i++;
                    }
                }
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("image/*");
                // The extra text is the app name followed by a store link built from the package
                // name.
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getResources().getString(R.string.app_name));
                sb.append(" Created By :\nhttps://play.google.com/store/apps/details?id=");
                sb.append(activity.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                // This grants the receiving app read access to the content URIs. Without it, the
                // target cannot open them.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // ACTION_SEND_MULTIPLE expects an ArrayList of URIs in EXTRA_STREAM, which is why
                // the list form is used rather than a single stream.
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                // This starts the chooser as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(intent, "Share with..."));
                return;
        }
    }
}
