package com.galrifen.bodyshapeeditor.activities;

import review.ReviewException;
import review.ReviewManager;
import review.ReviewRequestCallback;

import reviewservice.ReviewLogger;
import reviewservice.ReviewRequestTask;
import reviewservice.ReviewService;

import reviewerrors.ReviewErrorMessages;

import app.editor.ReviewCompleteListener;
import app.editor.ShareDeleteClickListener;

import app.bodyshape.adapters.WorkAdapter;

import loader.BitmapLoadTask;

import ads.AdManager;

import warp.WarpStep;

import tasks.CompletionListenerEntry;
import tasks.MainThreadExecutors;
import tasks.PendingTask;
import tasks.TaskCompletion;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.R;
import com.google.android.gms.common.api.Status;

import ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Screen listing saved work: shows a native ad, asks for an in-app review
 * and leaves selection mode on back press.
 */
public class BodyWorkAcivity extends BaseActivity
{
    public RecyclerView listView;
    public final ArrayList workItems = new ArrayList<>();
    public WorkAdapter controller;
    public ImageView backButton, saveButton, shareButton;
    public LinearLayout progressContainer, adContainer;

    /**
     * This list is static, so the selection outlives a single instance of this screen;
     * onBackPressed clears it together with WorkAdapter.selectionActive.
     */
    public static final ArrayList selectedItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_work);

        progressContainer = findViewById(R.id.frameLayout_progress_container);
        listView = findViewById(R.id.lstView);
        saveButton = findViewById(R.id.saveImage);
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
        Object[] logArgs = new Object[1];
        ReviewManager manager = new ReviewManager(context);
        new Handler(Looper.getMainLooper());
        ReviewLogger logger = ReviewManager.logger;
        logArgs[0] = manager.packageName;
        logger.info("requestInAppReview (%s)", logArgs);
        ReviewService service = manager.service;
        PendingTask request;
        // A null service means the store app is missing or unofficial. The request then becomes a
        // task already failed with code -1, so the listener below still runs.
        if (service == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        ReviewLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = ReviewErrorMessages.messages;
            Integer errorKey = -1;
            // When the message table has no entry for -1, the text after the code is empty.
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(errorKey) ? ""
                    : (String) messages.get(errorKey)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrorMessages.codeNames.get(errorKey) + ")");
            Status status = new Status(-1, message, null, null);
            ReviewException exception = new ReviewException(status);
            request = new PendingTask();
            request.setException(exception);
        } else {
            TaskCompletion completion = new TaskCompletion();
            ReviewRequestCallback callback = new ReviewRequestCallback(manager, completion, completion);
            ReviewRequestTask requestTask = new ReviewRequestTask(service, completion, completion, callback);
            // The review request runs on the service's own handler, and its outcome completes
            // completion.task.
            service.getHandler().post(requestTask);
            request = completion.task;
        }
        ReviewCompleteListener onCompleteListener = new ReviewCompleteListener(0, this);
        WarpStep mainExecutor = MainThreadExecutors.main;
        // The completion listener is delivered through the main-thread executor.
        CompletionListenerEntry listenerEntry = new CompletionListenerEntry(mainExecutor, onCompleteListener);
        request.listeners.add(listenerEntry);
        // The task may already be complete before the listener is added, as in the null-service
        // branch; this call covers that case.
        request.flushIfComplete();

        // Hide progress spinner
        setProgressVisible(false);

        // Back button
        backButton.setOnClickListener(
                new ShareDeleteClickListener(this, 0));

        // Load the work items on a background thread
        Executors
                .newSingleThreadExecutor()
                .execute(
                        new BitmapLoadTask(this,
                                new Handler(Looper.getMainLooper()),
                                8, false)
                );

        // Save button
        saveButton.setOnClickListener(new ShareDeleteClickListener(this, 1));

        // Share button
        shareButton.setOnClickListener(new ShareDeleteClickListener(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // While a selection exists, back only clears it and stays on this screen; the next press
        // closes it. A null controller skips this step.
        if (controller != null && selectedItems.size() > 0) {
            selectedItems.clear();
            controller.notifyDataSetChanged();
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
