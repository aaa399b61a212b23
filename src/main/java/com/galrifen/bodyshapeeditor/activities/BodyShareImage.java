/*
 * Shows the image at the "path" extra and builds a SEND intent that carries a FileProvider content
 * URI for it. The four share options, the done button and the back button each get a
 * ShareClickListener with its own index from 0 to 5. The path, the file and the intent are kept in
 * public fields, not locals. On back press, isFromSave decides whether RESULT_OK is returned to
 * the caller.
 */
package com.galrifen.bodyshapeeditor.activities;

import app.editor.ShareClickListener;

import ads.AdManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galrifen.bodyshapeeditor.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Activity for sharing an image via multiple apps.
 * Displays an ad, image preview, and share options.
 */
public class BodyShareImage extends AppCompatActivity {

    // Share option views
    public LinearLayout shareFirstOption;
    public LinearLayout shareSecondOption;
    public LinearLayout shareThirdOption;
    public LinearLayout shareFourthOption;

    // Header and UI views
    public ImageView backButton;
    public ImageView shareImagePic;
    public String path;
    public Intent shareIntent;

    public File imageFile;

    /**
     * getBooleanExtra also defaults to true, so a caller that omits "isFromSave" gets RESULT_OK on
     * back.
     */
    public boolean isFromSave = true;

    @Override
    public final void onBackPressed() {
        // setResult must run before super.onBackPressed finishes the activity. When isFromSave is
        // false the result stays at the default RESULT_CANCELED.
        if (isFromSave){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_share);

        // Initialize header and preview
        LinearLayout doneButton = findViewById(R.id.shareA);
        backButton = findViewById(R.id.backButton);
        shareImagePic = findViewById(R.id.shareImagePic);

        // Initialize share options
        shareFirstOption = findViewById(R.id.shareFirstOption);
        shareThirdOption = findViewById(R.id.shareThirdOption);
        shareFourthOption = findViewById(R.id.shareFourthOption);
        shareSecondOption = findViewById(R.id.shareSecondOption);

        doneButton.setOnClickListener(new ShareClickListener(this, 4));

        backButton.setOnClickListener(new ShareClickListener(this, 5));


        // Show native ad
        AdManager.showNativeAd(
                this,
                findViewById(R.id.bg_native_template),
                findViewById(R.id.frameLayout_native));

        // Get image path and flag from intent
        path = getIntent().getStringExtra("path");
        isFromSave = getIntent().getBooleanExtra("isFromSave", true);
        // "path" is required: constructing a File from a null path throws NullPointerException.
        imageFile = new File(path);
        RequestManager requestManager = Glide.with(this);
        // Glide loads the preview off the main thread and center-crops it to the view.
        requestManager.load(path).centerCrop().into(shareImagePic);
        Uri uriFile;

        // The authority, package name plus ".provider", must match a provider declared in the
        // manifest. getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        uriFile = FileProvider.getUriForFile(getApplicationContext(),
                getPackageName() + ".provider",
                imageFile);
// Setting up sharing intent
        shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("image/*");
        // The grant flag lets the receiving app read the content URI, which it could not open
        // otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);

        // Indexes 0 to 3 tell the shared listener class which option was tapped.
        shareFirstOption.setOnClickListener(new ShareClickListener(this, 0));
        shareSecondOption.setOnClickListener(new ShareClickListener(this, 1));
        shareThirdOption.setOnClickListener(new ShareClickListener(this, 2));
        shareFourthOption.setOnClickListener(new ShareClickListener(this, 3));

    }
}
