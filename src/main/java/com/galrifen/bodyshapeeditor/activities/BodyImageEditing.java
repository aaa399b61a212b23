/*
 * Runs the body-editing screen over a bitmap with an undo/redo history saved as numbered
 * "main_N.png" files. onCreate binds the views, starts ad loads and two background tasks, and
 * attaches an EditorFragment to the text container. Each edit goes through drawOverlayAndSave or
 * saveNewVersion, which moves versionCount forward, drops later saved versions and writes a copy
 * on a new thread. Undo and redo results come back through onBitmapLoaded, which only accepts a
 * bitmap that moves the position in the requested direction. Back first closes the fragment's sub
 * list, otherwise it asks before exiting.
 */
package com.galrifen.bodyshapeeditor.activities;

import app.editor.ControlClickListener;
import app.editor.DismissClickListener;
import app.editor.ExitDialogClickListener;
import app.editor.SaveRunnable;
import app.editor.TouchListener;

import app.splash.ads.TaskRunner;

import listeners.MoveChangeListener;

import editor.ui.EditorFragment;
import editor.ui.PanelVisibilityCallback;

import ads.AdManager;

import adloading.AppOpenLoadHandler;
import adloading.InterstitialLoadHandler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;


import ads.AdCallback;

import loading.LoadingDialog;

import workers.BitmapTask;

public class BodyImageEditing extends AppCompatActivity implements MoveChangeListener {

    public final Handler handler = new Handler();
    /**
     * versionCount is the history position on screen, savedCount the highest version number
     * written, and savedIndex follows the last position settled by a load or a save.
     */
    public int versionCount, savedCount, screenHeight, screenWidth, savedIndex;
    public RelativeLayout toolsLayout;
    public FrameLayout fragmentContainer, editorContainer;
    public Bitmap originalBitmap;
    public LinearLayout touchArea, redoButton, undoButton, backButton, saveButton;
    public ScaleImage imageView;
    public EditorFragment editorFragment;
    public RecyclerView recyclerView;
    /**
     * Replaced on each load or overlay; onBitmapLoaded recycles the previous one, so other code
     * must not keep a reference to it.
     */
    public Bitmap currentBitmap;
    public static final int NO_VALUE = 0;

    public final TouchListener touchListener = new TouchListener(NO_VALUE, this);
    /**
     * The second argument selects the control the shared listener class serves: 0 for redo, 1 for
     * undo, and 2 and 3 for back and save in onCreate.
     */
    public final ControlClickListener redoClickListener = new ControlClickListener(this, NO_VALUE); // click handler for the redo button
    public final ControlClickListener undoClickListener = new ControlClickListener(this, 1);

    //shows a bitmap from the history and updates the version counters
    @Override
    public final void onBitmapLoaded(Bitmap image, int from, int to) {
        if (image != null) {

            // Only results that still move the position are applied. Example: versionCount 3, redo
            // from 3 to 4 gives 3 < 4, so it is applied and versionCount becomes 4. A repeated
            // result from 3 to 4 then fails 4 < 4 and is ignored.
            if ((to > from && versionCount < to) || (to < from && to < versionCount)) {
                currentBitmap.recycle();
                // set the saved image bitmap to the imageview
                if (!image.isMutable()) {
                    currentBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
                    image.recycle();
                } else {
                    currentBitmap = image;
                }
                imageView.setImageBitmap(currentBitmap);
                versionCount = to;

                savedIndex = to;

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.invalidate();
            }
        } else {
            // A null image leaves the bitmap and versionCount untouched and only resets savedIndex
            // to the starting position.
            savedIndex = from;
        }
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 102) {
            // RESULT_OK is passed on to the caller before closing, and any other result just
            // closes.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }

        }
        // Called for every request code, including 102 after finish.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onBackPressed() {

        //when back is pressed first pass the event to the editor fragment
        Log.e("SDBGDCSSSSSSSSS", "SdgjdgdgSHD000000");
        // Before the fragment is attached, back is swallowed and the activity stays open.
        if (editorFragment == null) {
            return;
        }
        // An open sub list takes priority: back closes it through updateViewState instead of
        // offering to exit.
        if (editorFragment.mSubList.getVisibility() == View.VISIBLE) {

            editorFragment.updateViewState();
            return;
        }

        //show the exit dialog with a banner ad

        AdSize bannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, 320);
        // The banner uses an anchored adaptive size for a 320 dp width and is loaded before the
        // dialog shows, so it can appear inside it.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.baner_screen_ad_id));
        adView.setAdSize(bannerSize);
        adView.loadAd(new AdRequest.Builder().build());

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // set up the dialog icon, texts, ad view and buttons
        alertDialog.setIcon(R.drawable.icn_4);
        alertDialog.setTitle("Unsaved Work");
        alertDialog.setMessage("Do you want to exit without saving?");
        alertDialog.setView(adView);
        // Only "Yes" goes to the exit handler; "No" just dismisses.
        alertDialog.setPositiveButton("Yes", new ExitDialogClickListener(this));
        DismissClickListener dismissClickListener = new DismissClickListener(NO_VALUE);
        alertDialog.setNegativeButton("No", dismissClickListener);
        alertDialog.create().show();

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_shape_edit);

        DialogFragment loading = new LoadingDialog(this);
        loading.setCancelable(false);
        // getDialog is null until the fragment has created its dialog, hence the check;
        // setCancelable on the fragment covers the later dialog.
        Dialog dialog = loading.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        // Each ad load has its own try, so a failure in the app-open load does not stop the
        // interstitial load or the rest of onCreate.
        try {
            MobileAds.initialize(this);
            String unitId = getString(R.string.app_open_add_id);
            AdRequest builder = new AdRequest.Builder().build();
            AppOpenAd.load(this, unitId, builder, new AppOpenLoadHandler());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            MobileAds.initialize(this);
            String unitId = getString(R.string.inntial_add_id);
            AdRequest builder = new AdRequest.Builder().build();
            InterstitialAd.load(this, unitId, builder, new InterstitialLoadHandler(this, 1));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        fragmentContainer = findViewById(R.id.loupe);
        editorContainer = findViewById(R.id.text_container);
        touchArea = findViewById(R.id.touch_area);
        recyclerView = findViewById(R.id.controls);
        undoButton = findViewById(R.id.double_tap_button);
        redoButton = findViewById(R.id.exit_button);
        toolsLayout = findViewById(R.id.tools_layout);
        saveButton = findViewById(R.id.zoom_out_button);
        backButton = findViewById(R.id.zoom_in_button);
        imageView = findViewById(R.id.imageView);
        LinearLayout bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);


        //read the screen width and height
        screenWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = imageView.getContext().getResources().getDisplayMetrics().heightPixels;
        Log.e("SDFCHSF", ("JYGSDHST::" + screenWidth + "::" + screenHeight));
        screenWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = imageView.getContext().getResources().getDisplayMetrics().heightPixels;
        Log.e("SDFCHSF", ("JYGSDHST::" + screenWidth + "::" + screenHeight));
        // Task kind 3 runs on its own thread so that its work stays off the main thread.
        TaskRunner photoLoader = new TaskRunner(3, this);
        new Thread(photoLoader).start();


        //back and save buttons
        backButton.setOnClickListener(new ControlClickListener(this, 2));
        saveButton.setOnClickListener(new ControlClickListener(this, 3));


        //means editor not started yet
        editorFragment = null;

        // Runs before the new fragment is added, so fragments restored or left in the container do
        // not stack under it.
        clearFragments(); //clear all fragments attached to the activity

        //set up the editor fragment
        EditorFragment editorFragment = new EditorFragment(0);
        // The fragment's fields are set before the transaction commits, so they are in place when
        // the fragment builds its views.
        editorFragment.mCategoryItems = new ArrayList<Integer>();
        editorFragment.mCurrentText = "";
        editorFragment.mEditingActivity = this;
        editorFragment.mImageEditingActivity = this;
        editorFragment.mSubList = recyclerView;
        this.editorFragment = editorFragment;
        // Tag 2 picks the callback's behaviour, and the callback is bound to this activity.
        editorFragment.mAdCallback = new AdCallback(2, this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //add the editor fragment to the text container
        transaction.replace(R.id.text_container, this.editorFragment, null);
        transaction.commit();

        //touch handling and the undo and redo buttons

        touchArea.setOnTouchListener(touchListener);
        undoButton.setOnClickListener(undoClickListener);
        redoButton.setOnClickListener(redoClickListener);

        // A second background task; it and the loader above run at the same time, with no ordering
        // between them.
        BitmapTask bitmapTask = new BitmapTask(1, this);
        new Thread(bitmapTask).start();

        AdManager.initAds(this);
        TemplateView templateView = findViewById(R.id.my_template);
        ViewGroup viewGroup= findViewById(R.id.adLayout);
       AdManager.showNativeAd(this,templateView,viewGroup);


    }


    /**
     * Advances the history, deletes the later saved versions and saves
     * a copy of the current bitmap on a background thread.
     */
    public final void saveNewVersion() {
        // Example: versionCount 2 and savedCount 4 after two undos. versionCount becomes 3, main_3
        // and main_4 are deleted, savedCount and savedIndex become 3, and main_3.png is written
        // again with the new image.
        versionCount++;
        // delete subsequent saves
        if (versionCount <= savedCount) {
            for (int d = versionCount; d <= savedCount; d++) {
                deleteFile("main_" + d + ".png");
            }
        }
        savedIndex = savedCount = versionCount;

        // The writer thread gets its own copy, so later edits or recycling of currentBitmap cannot
        // change what it saves.
        Bitmap bitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        PanelVisibilityCallback panelVisibilityListener = editorFragment.panelCallback;
        // The panel callback is optional; when it is set, it is told the panel is hidden before
        // the save starts.
        if (panelVisibilityListener != null) {
            panelVisibilityListener.onPanelVisibilityChanged(false);
        }
        String str = "main_" + versionCount + ".png";
        Thread thread = new Thread(new SaveRunnable(this, str, bitmap, 0));
        thread.start();

    }


    /**
     * Writes the bitmap as PNG into a subfolder, named by a string resource, of the public
     * Pictures directory and returns that File.
     */
    public final File saveBitmapToFile(final Context context, final Bitmap bitmap, final String filename) {
        File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + context.getResources().getString(R.string.my_images));
        // mkdirs creates any missing parent folders too.
        if (!rootFile.exists()) {
            Log.e("FILELWEHVsasGHSWVDGHS", (rootFile.getPath() + "::"));
            rootFile.mkdirs();
        }
        Log.e("FILELWEHVGHSWVDGHS", (rootFile.getPath() + "::"));
        final File outputFile = new File(rootFile.getPath() + File.separator + filename);
        try {
            outputFile.createNewFile();
            // write the bytes in file
            ByteArrayOutputStream obj = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument 0 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, obj);
            byte[] bitmapdata = obj.toByteArray();

            // try-with-resources closes the stream even if write or flush throws.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                fos.write(bitmapdata);
                fos.flush();
            }

        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return outputFile;
    }

    public final void clearFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // One transaction per fragment; each commit is asynchronous and only queues the removal.
        for (Fragment fragment : fragments) {
            Log.e("SDBGDCSSSSSSSSS", "ONREMOVE");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        // The container's fragment is looked up again because the queued removals above may not
        // have run yet.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.text_container);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        ((FrameLayout) findViewById(R.id.text_container)).removeAllViews(); //remove all views of the frame layout

    }


    /**
     * The overlay is drawn at the top-left corner with no Paint, on a fresh mutable copy, so
     * currentBitmap is always drawable even if it was immutable.
     */
    public final void drawOverlayAndSave(Bitmap overlay) {

        // draw the overlay on a mutable copy of the current bitmap
        currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(currentBitmap);
        canvas.drawBitmap(overlay, 0, 0, null);

        // Records the drawn result as a new history version; saveNewVersion makes its own copy for
        // the writer.
        saveNewVersion(); // save this new version to history

    }
}
