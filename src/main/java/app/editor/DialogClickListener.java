package app.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;
/* Library code merged into this class (permissions rationale dialog, AdMob debug and help dialogs); kept out of the build.
import android.net.Uri;
*/
import android.widget.Toast;

import app.bodyshape.adapters.WorkAdapter;

import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;
/* Library code merged into this class (permissions rationale dialog, AdMob debug and help dialogs); kept out of the build.
import com.nabinbhandari.android.permissions.PermissionsActivity;
*/

import java.io.File;
import java.util.ArrayList;

import models.WorkItem;
/* Library code merged into this class (permissions rationale dialog, AdMob debug and help dialogs); kept out of the build.
import java.util.concurrent.atomic.AtomicInteger;

import links.Browser;
*/

/**
 * One listener serves several dialogs. The action fixes the runtime type that target must have:
 * the work activity, an AtomicInteger, a callback, a Context or a PermissionsActivity. A
 * mismatched pair fails with ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * The prompt is not kept. Only the context is stored for opening the page.
     */
    /* Library code merged into this class (permissions rationale dialog, AdMob debug and help dialogs); kept out of the build.
    public DialogClickListener(links.SupportPrompt supportPrompt, Context context) {
        this.action = 3;
        this.target = context;
    }
    */

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                WorkAdapter workAdapter = ((BodyWorkAcivity) this.target).workAdapter;
                if (workAdapter != null) {
                    BodyWorkAcivity bodyWorkAcivity = workAdapter.activity;
                    ArrayList<WorkItem> items = workAdapter.items;
                    Context context = workAdapter.context;
                    if (!BodyWorkAcivity.selectedItems.isEmpty()) {
                        int index = 0;
                        while (true) {
                            ArrayList<WorkItem> selected = BodyWorkAcivity.selectedItems;
                            if (index >= selected.size()) {
                                break;
                            }
                            File file = new File(selected.get(index).path);
                            // Files that are already gone are skipped and stay in the adapter
                            // list.
                            if (file.exists()) {
                                new File(selected.get(index).path).delete();
                                MediaScannerConnection.scanFile(context, new String[]{selected.get(index).path}, null, new MediaScanLogger(3));
                                items.remove(selected.get(index));
                            }
                            index++;
                        }
                        workAdapter.notifyDataSetChanged();
                        // When no items are left, the list is hidden and the ad container is
                        // shown.
                        if (items.isEmpty()) {
                            bodyWorkAcivity.listView.setVisibility(View.GONE);
                            bodyWorkAcivity.adContainer.setVisibility(View.VISIBLE);
                        }
                        // This leaves selection mode and empties the selectedItems list.
                        BodyWorkAcivity.selectedItems.clear();
                        WorkAdapter.selectionActive = false;
                        bodyWorkAcivity.setProgressVisible(false);
                    } else {
                        Toast.makeText(context, "No data Slected", Toast.LENGTH_LONG).show();
                    }
                }
                // The dialog is dismissed even when the work adapter is null.
                dialogInterface.dismiss();
                return;
            /* Library code merged into this class (permissions rationale dialog, AdMob debug and help dialogs); kept out of the build.
            case 1:
                ((AtomicInteger) this.target).set(i);
                return;
            case 2:
                ((links.Callback) this.target).onConfirm();
                return;
            case 3:
                Browser browser = core.AppComponent.instance.browser;
                Context context2 = (Context) this.target;
                Uri uri = Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push");
                Browser.openUri(context2, uri);
                return;
            default:
                PermissionsActivity permissionsActivity = (PermissionsActivity) this.target;
                // -1 is the positive button, which re-requests the pending permissions under
                // request code 6937. Any other button goes to PermissionsActivity.a.
                if (i == -1) {
                    ArrayList arrayList3 = permissionsActivity.v;
                    String[] strArr = new String[arrayList3.size()];
                    for (int i3 = 0; i3 < strArr.length; i3++) {
                        strArr[i3] = (String) arrayList3.get(i3);
                    }
                    permissionsActivity.requestPermissions(strArr, 6937);
                    return;
                }
                PermissionsActivity.a(permissionsActivity);
                return;
            */
        }
    }
}
