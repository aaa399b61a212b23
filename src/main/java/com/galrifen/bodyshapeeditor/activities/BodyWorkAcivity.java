package com.galrifen.bodyshapeeditor.activities;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;



import app.editor.ReviewCompleteListener;
import app.editor.ShareDeleteClickListener;

import app.bodyshape.adapters.WorkAdapter;

import tasks.BitmapLoadTask;

import models.WorkItem;

import ads.AdManager;



import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen listing saved work: shows a native ad, asks for an in-app review
 * and leaves selection mode on back press.
 */
public class BodyWorkAcivity extends AppCompatActivity
{
    public RecyclerView listView;
    public final ArrayList<WorkItem> workItems = new ArrayList<>();
    public WorkAdapter workAdapter;
    public ImageView backButton, deleteButton, shareButton;
    public LinearLayout progressContainer, adContainer;

    /**
     * This list is static, so the selection outlives a single instance of this screen;
     * onBackPressed clears it together with WorkAdapter.selectionActive.
     */
    public static final ArrayList<WorkItem> selectedItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_work);

        progressContainer = findViewById(R.id.frameLayout_progress_container);
        listView = findViewById(R.id.lstView);
        deleteButton = findViewById(R.id.saveImage);
        shareButton = findViewById(R.id.shareButton);
        backButton = findViewById(R.id.backButton);
        adContainer = findViewById(R.id.bannerContainer);
        ((ImageView) findViewById(R.id.deleteImageBtn)).setImageAlpha(150);

        AdManager.showNativeAd(
                this,
                findViewById(R.id.bg_native_template),
                findViewById(R.id.frameLayout_native));
        AdManager.initAds(this);

        // Request the in-app review flow; without the store service the task fails with code -1
        Context applicationContext = getApplicationContext();
        // The activity itself is used when no application context is available.
        Context context = applicationContext == null ? this : applicationContext;
        ReviewManager manager = ReviewManagerFactory.create(context);
        ReviewCompleteListener onCompleteListener = new ReviewCompleteListener(0, this);
        manager.requestReviewFlow().addOnCompleteListener(onCompleteListener);

        // Hide progress spinner
        setProgressVisible(false);

        // Back button
        backButton.setOnClickListener(
                new ShareDeleteClickListener(this, 0));

        // Load the work items on a background thread; the executor's thread ends after the task.
        ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(
                        new BitmapLoadTask(this,
                                new Handler(Looper.getMainLooper()),
                                8, false)
                );
        loader.shutdown();

        // Delete button
        deleteButton.setOnClickListener(new ShareDeleteClickListener(this, 1));

        // Share button
        shareButton.setOnClickListener(new ShareDeleteClickListener(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // While a selection exists, back only clears it and stays on this screen; the next press
        // closes it. A null workAdapter skips this step.
        if (workAdapter != null && selectedItems.size() > 0) {
            selectedItems.clear();
            workAdapter.notifyDataSetChanged();
            WorkAdapter.selectionActive = false;
            setProgressVisible(false);
            return;
        }
        super.onBackPressed();
    }

    // Toggles spinner visibility
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            progressContainer.setVisibility(View.VISIBLE);
            return;
        }
        progressContainer.setVisibility(View.GONE);
    }

}
