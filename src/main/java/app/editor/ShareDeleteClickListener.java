package app.editor;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Click handler for the work screen. Action 0 goes back, action 1 asks before deleting the
 * selected images, and any other value shares them.
 */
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
        BodyWorkAcivity activity = this.activity;
        switch (this.action) {
            case 0:
                ArrayList arrayList = BodyWorkAcivity.selectedItems;
                activity.onBackPressed();
                return;
            case 1:
                ArrayList arrayList2 = BodyWorkAcivity.selectedItems;
                ads.BannerSize adSize = ads.BannerSize.STANDARD;
                int adaptiveHeight = display.AdSizeResolver.getAdaptiveHeight(activity);
                ads.BannerSize bannerSize;
                // Without an adaptive height the banner falls back to the invalid size
                if (adaptiveHeight == -1) {
                    bannerSize = ads.BannerSize.INVALID;
                } else {
                    bannerSize = new ads.BannerSize(320, 0);
                    bannerSize.adaptiveHeight = adaptiveHeight;
                    bannerSize.adaptive = true;
                }
                // The banner becomes the dialog's custom view, so it starts loading before the
                // dialog is shown.
                ads.AdViewFactory adViewFactory = new ads.BannerView(activity);
                adViewFactory.setAdUnitId(activity.getString(2131886107));
                adViewFactory.setAdSize(bannerSize);
                ads.AdRequestBuilder adRequestBuilder = new ads.AdRequestBuilder(2);
                adViewFactory.loadAd(new ads.AdListenerAdapter(adRequestBuilder));
                dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(activity);
                alert.DialogParams params = (alert.DialogParams) alertDialogBuilder.params;
                params.iconId = 2131689472;
                params.title = "Delete";
                params.message = "Are you sure,you want to delete this images?";
                params.view = adViewFactory;
                // Only the positive button deletes, through DialogClickListener action 0. "No"
                // goes to the negative listener alone.
                DialogClickListener onClickListener = new DialogClickListener(0, activity);
                params.positiveButtonText = "Delete";
                params.positiveButtonListener = onClickListener;
                NegativeClickListener onClickListener2 = new NegativeClickListener(1);
                params.negativeButtonText = "No";
                params.negativeButtonListener = onClickListener2;
                alertDialogBuilder.create().show();
                return;
            default:
                ArrayList arrayList3 = BodyWorkAcivity.selectedItems;
                ArrayList arrayList4 = new ArrayList();
                // Content URIs of the selected images are shared through the app's file provider
                if (activity.controller != null) {
                    while (i < BodyWorkAcivity.selectedItems.size()) {
                        // The authority must match the provider declared as package name plus
                        // ".provider". getUriForFile throws if the path lies outside that
                        // provider's configured paths.
                        arrayList4.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(((models.ImageItem2) BodyWorkAcivity.selectedItems.get(i)).path)));
                        i++;
                    }
                }
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("image/*");
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getResources().getString(2131886127));
                sb.append(" Created By :\nhttps://play.google.com/store/apps/details?id=");
                sb.append(activity.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                // Flag 1 grants the receiving app read access to the content URIs. Without it, the
                // target cannot open them.
                intent.addFlags(1);
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList4);
                // This flag (FLAG_ACTIVITY_NEW_TASK) starts the chooser as a new task.
                intent.addFlags(268435456);
                activity.startActivity(Intent.createChooser(intent, "Share with..."));
                return;
        }
    }
}
