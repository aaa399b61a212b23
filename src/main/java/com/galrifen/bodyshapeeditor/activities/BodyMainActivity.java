/*
 * Main screen that lists folders, shows a three-column image grid and turns camera shots into PNG
 * files for the editor. In onCreate, the code checks for READ_MEDIA_IMAGES on API 33 and up, or
 * for the two external-storage permissions below that. A GalleryLoadTask starts at once if the
 * permission is already granted, otherwise from onRequestPermissionsResult under request code 101.
 * A capture returns under code 1: the bitmap is written into a folder named after the app in
 * internal storage, and BodyImageEditing is opened under code 102. When the editor returns OK, the
 * saved-work screen opens. The adapters get their empty collections, callbacks and this activity
 * through public fields.
 */
package com.galrifen.bodyshapeeditor.activities;

import androidx.core.app.ActivityCompat;

import app.editor.GalleryLoadTask;
import app.editor.InitRunnable;

import app.bodyshape.adapters.FolderAdapter;
import app.bodyshape.adapters.MultiViewAdapter;

import ads.AdManager;

import callbacks.AdCallbackListener;

import ads.AdCallback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Main screen with a list and a grid of images and a native ad.
 * Camera captures are saved as PNG and passed on to the editor.
 */
public class BodyMainActivity extends AppCompatActivity {

    public FolderAdapter folderAdapter;
    public FrameLayout frameContainer;
    public MultiViewAdapter galleryAdapter;
    public RecyclerView folderList;
    public RecyclerView galleryGrid;
    public TextView titleView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the one the camera button uses, so only a finished capture reaches this
        // branch; a cancelled capture (RESULT_CANCELED) saves nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A capture intent started without an output URI returns only a small thumbnail Bitmap
            // in the "data" extra, so that is what gets saved.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = null;
            // The name is precise to the second, so two captures within the same second get the
            // same file name.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());

            Intent imageIntent = new Intent(this, BodyImageEditing.class);
            String folderName = getResources().getString(R.string.app_name);
            // The name is the app name, an underscore, the timestamp and ".png".
            String filename = folderName + "_" + timestamp + ".png";

            try {
                // The folder sits under getFilesDir(), which is the app's private internal
                // storage, so writing there needs no storage permission.
                File directory = new File(
                        getFilesDir().getAbsolutePath() +
                                File.separator +
                                getResources().getString(R.string.app_name) +
                                File.separator
                );

                // mkdirs also creates any missing parent folders; its boolean result is not
                // checked.
                if (!directory.exists()) {
                    Log.e("FILELWEHVsasGHSWVDGHS", directory.getPath() + "::");
                    directory.mkdirs();
                }

                Log.e("FILELWEHVGHSWVDGHS", directory.getPath() + "::");

                file = new File(directory.getPath() + File.separator + filename);
                // If the file already exists, createNewFile returns false, and the stream below
                // truncates and overwrites it.
                file.createNewFile();

                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                byte[] bytes = byteStream.toByteArray();

                // try-with-resources closes the stream even when the write throws.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(bytes);
                    fos.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Request code 102 lets the branch below pick up the editor's result; the path of the
            // saved PNG goes in "selected_path".
            startActivityForResult(
                    imageIntent.putExtra("selected_path", file.getPath()).putExtra("camera", false),
                    102);
        }

        // Only an OK result from the editor opens the work list, and it is passed "IsAd" as true.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            BodyMainActivity.this.startActivity(new Intent(BodyMainActivity.this, BodyWorkAcivity.class).putExtra("IsAd", true));

        }

        // Results are handled first, then passed to super so that fragments still receive them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_main);

        // Load and display a native ad
        AdManager.showNativeAd(
                this,
                findViewById(R.id.bg_native_template),
                findViewById(R.id.frameLayout_native)
        );

        // Initialize UI components
        ImageView backButton = findViewById(R.id.mainBackButton);
        frameContainer = findViewById(R.id.frameContainer);
        titleView = findViewById(R.id.titleView);
        galleryGrid = findViewById(R.id.images_grid);
        folderList = findViewById(R.id.images_list);
        LinearLayout cameraButton = findViewById(R.id.linCamera);
        backButton.setOnClickListener(v -> onBackPressed());
        cameraButton.setOnClickListener(v -> {
            try {
                // An implicit IMAGE_CAPTURE intent throws ActivityNotFoundException when no app
                // can handle it, and that case shows a toast instead.
                startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
            }
        });

        // Set up folder list
        folderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        AdCallbackListener folderCallback = new AdCallbackListener(3, BodyMainActivity.this);
        folderAdapter = new FolderAdapter();
        folderAdapter.folderMap = new HashMap<>();
        // The folder list starts with empty names and map and selection index 0.
        folderAdapter.selectedIndex = 0;
        folderAdapter.folderNames = new ArrayList<>();
        folderAdapter.activity = BodyMainActivity.this;
        folderAdapter.folderCallback = folderCallback;
        folderList.setAdapter(folderAdapter);

        // Set up gallery grid
        galleryGrid.setLayoutManager(new GridLayoutManager(this, 3));
        AdCallback galleryCallback = new AdCallback(3, BodyMainActivity.this);
        galleryAdapter = new MultiViewAdapter(1);
        galleryAdapter.items = new ArrayList<>();
        galleryAdapter.mainActivity = BodyMainActivity.this;
        galleryAdapter.imageEditingActivity = galleryCallback;
        galleryGrid.setAdapter(galleryAdapter);

        // Run the delayed init task after 2 seconds
        Handler h = new Handler(Looper.getMainLooper());
        // The Handler is bound to the main looper, so InitRunnable runs on the UI thread about
        // 2000 ms after onCreate.
        h.postDelayed(new InitRunnable(1), 2000);
// Permission check for Android 13+ (API 33)
// Handles image permission request logic
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check for API 33+ gallery permission
            if (ActivityCompat.checkSelfPermission(
                    BodyMainActivity.this,
                    "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {

                // Request permission
                ActivityCompat.requestPermissions(
                        BodyMainActivity.this,
                        new String[]{"android.permission.READ_MEDIA_IMAGES"},
                        101);

            } else {
                // Permission granted, load gallery
                new GalleryLoadTask(BodyMainActivity.this).execute();
            }

        } else {
            // Check for older gallery permissions (API < 33)
            if (ActivityCompat.checkSelfPermission(
                    BodyMainActivity.this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                // Request older storage permissions
                ActivityCompat.requestPermissions(
                        BodyMainActivity.this,
                        new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"},
                        101);

            } else {
                // Permission granted, load gallery
                new GalleryLoadTask(BodyMainActivity.this).execute();
            }
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 101 is used by both permission branches in onCreate. Only grantResults[0] decides,
        // so for the older two-permission request only WRITE_EXTERNAL_STORAGE counts. An empty
        // array, as from a cancelled dialog, shows the toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new GalleryLoadTask(BodyMainActivity.this).execute();
            } else {
                Toast.makeText(this, "Please allow this permission...", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
