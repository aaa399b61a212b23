/*
 * Permissions screen: it shows a native ad and sends the continue tap to ClickDispatcher(0, this).
 * When a permission result arrives under permissionRequestCode, the start screen opens only if the
 * result array is non-empty and every entry is granted. Any denial leaves the user on this screen.
 */
package com.galrifen.bodyshapeeditor.activities;

import app.editor.ClickDispatcher;

import ads.AdManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galrifen.bodyshapeeditor.R;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Permissions screen: once every requested permission is granted,
 * it opens the start screen.
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] mediaPermissions = {
            "android.permission.READ_MEDIA_IMAGES"
    };

    /**
     * Results are acted on only when the request was made with this code, 1.
     */
    public final int permissionRequestCode = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_permission);
        AdManager.showNativeAd(
                this,
                findViewById(R.id.bg_native_template),
                findViewById(R.id.frameLayout_native));

        MaterialButton continueButton =
                findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(
                new ClickDispatcher(0, PermissionsActivity.this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            boolean allGranted = grantResults.length > 0;

            // An empty result array, as from a cancelled request, leaves allGranted false and the
            // user on this screen.
            for (int result : grantResults) {
                // For example, [GRANTED, DENIED] sets the flag to false at the second entry and
                // stops the loop.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                // All permissions granted
                openStartActivity();
            }
        }

    }

    public final void openStartActivity() {
        startActivity(new Intent(PermissionsActivity.this, BodyStartActivity.class));
        // finish removes this screen, so Back from the start screen does not return here.
        finish();
    }
}
