/*
 * Handles every click routed through one listener class: onClick switches on the action code given
 * to the constructor and casts target to the type that branch expects. Codes 0 and 5 choose
 * between the permissions screen and the start screen, based on the Android version and on which
 * permissions are granted. Codes 2, 3 and 4 handle taps in the folder, thumbnail and colour lists
 * through the tapped holder's adapter. Code 1 switches the body editor section and builds a new
 * tool (liquify, height, waist, hips or skin paint), then rewires the shared seek bar, touch area,
 * image view and undo/redo buttons to that tool. The action and target must match, because a wrong
 * pairing fails with a ClassCastException at the first cast, and a code with no case does nothing.
 */
package app.editor;

import app.editor2.AlphaControl;
import app.editor2.BodyWarpEditor;
import app.editor2.HeightClickListener;
import app.editor2.HeightListener;
import app.editor2.HipsProgressListener;
import app.editor2.HistoryClickListener;
import app.editor2.LiquifyTool;
import app.editor2.PageNavListener;
import app.editor2.RadiusProgressListener;
import app.editor2.WarpProgressListener;
import app.editor2.WarpStepClickListener;
import app.editor2.WarpTool;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
/* Library code merged into this class (material date picker, appcompat AlertController and Toolbar, ad overlay finisher); kept out of the build.
import android.os.Message;
*/
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/* Library code merged into this class (material date picker, appcompat AlertController and Toolbar, ad overlay finisher); kept out of the build.
import androidx.appcompat.widget.Toolbar;
*/
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.app.ActivityCompat;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;
import com.galrifen.bodyshapeeditor.activities.PermissionsActivity;
import com.galrifen.bodyshapeeditor.intro.IntroActivity;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import app.bodyshape.adapters.ColorAdapter;
import app.bodyshape.adapters.ColorViewHolder;
import app.bodyshape.adapters.EffectViewHolder;
import app.bodyshape.adapters.FolderAdapter;
import app.bodyshape.adapters.FolderViewHolder;
import app.bodyshape.adapters.MultiViewAdapter;
import app.bodyshape.adapters.ThumbnailViewHolder;
import app.cache.ProgressTask;

import editor.ui.EditorController;
import editor.ui.EditorFragment;
import editor.ui.PanelVisibilityCallback;

import models.CategoryItem;
import models.ImageItem;
import tasks.BitmapLoadTask;
import callbacks.AdCallbackListener;
/* Library code merged into this class (material date picker, appcompat AlertController and Toolbar, ad overlay finisher); kept out of the build.
import helpers.ActivityFinisher;
*/
import ads.AdCallback;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;

/// Generic click listener whose behaviour is selected at construction time by
/// an integer [action] code.
public final class ClickDispatcher implements View.OnClickListener {

    /// Integer opcode identifying which action this instance performs.
    public final int action;
    /// Object the selected action works on.
    public final Object target;

    /**
     * Stores the code and target without checking them, so a mismatched pair only shows up when
     * onClick runs and the cast for that code fails.
     */
    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Each case casts target to its own type and reads all further state from it, so no state
        // is kept between clicks.
        switch (action) {

            // Permission activity: request permissions if not already granted, otherwise continue.
            case 0: {
                // For code 0 the target must be a PermissionsActivity, and the request code passed
                // along lets that activity recognise the result of its own permission request.
                PermissionsActivity ctx = (PermissionsActivity) target;
                int reqCode = ctx.permissionRequestCode;
                // On API 33 and above the media permission set is used, and only its first entry
                // decides whether the whole set is requested again.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = PermissionsActivity.mediaPermissions;
                    if (ActivityCompat.checkSelfPermission(ctx, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        // Requests the full mediaPermissions array, not just the missing entry,
                        // using the activity's own request code, so the answer returns to that
                        // activity's permission result callback.
                        ActivityCompat.requestPermissions(ctx, permissions, reqCode);
                    } else {
                        // Permission already held, so the flow moves on at once without a system
                        // dialog.
                        ctx.openStartActivity();
                    }
                } else {
                    String[] permissions = PermissionsActivity.storagePermissions;
                    // Below API 33 exactly the first two storagePermissions entries are checked,
                    // so that array must hold at least two names or this loop throws
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < 2; i++) {
                        if (ActivityCompat.checkSelfPermission(ctx, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            // The first missing permission triggers a request for the whole array,
                            // and the return skips openStartActivity so the user is not moved on
                            // before answering.
                            ActivityCompat.requestPermissions(ctx, permissions, reqCode);
                            return;
                        }
                    }
                    // Reached only when both checked storage permissions are granted.
                    ctx.openStartActivity();
                }
                break;
            }

            // Body editor toolbar: switch the active editing section (Refine/Height/Waist/etc.).
            case 1: {
                // For code 1 the target is the tapped section holder, and its adapter's
                // mainActivity must be an EditorController for the cast below to succeed.
                EffectViewHolder holder = (EffectViewHolder) target;
                MultiViewAdapter adapter = holder.adapter;
                EditorController controller = (EditorController) adapter.mainActivity;
                // The section name comes from the item at the holder's current adapter position,
                // so the holder must still be bound when the click arrives.
                String sectionTitle = ((CategoryItem) adapter.items.get(holder.getAdapterPosition())).name;

                // The fragment, colour adapter, sub list and editing activity read here are shared
                // by every section branch below, and each branch rewires them to its new tool.
                EditorFragment fragment = (EditorFragment) controller.fragment;
                ColorAdapter colorAdapter = (ColorAdapter) controller.colorAdapter;
                View panelView = fragment.mSubList;
                BodyImageEditing activity = fragment.mEditingActivity;

                // Marks as selected each item whose name equals the tapped title, ignoring case,
                // and clears all others. The title is read from holder.adapter, while the flags
                // are set on fragment.mMultiViewAdapter.
                for (int i = 0; i < fragment.mMultiViewAdapter.items.size(); i++) {
                    CategoryItem item = (CategoryItem) fragment.mMultiViewAdapter.items.get(i);
                    item.selected = sectionTitle.equalsIgnoreCase(((CategoryItem) fragment.mMultiViewAdapter.items.get(i)).name);
                }
                // A full refresh redraws every row, so both the old and the new highlight are
                // updated together.
                fragment.mMultiViewAdapter.notifyDataSetChanged();

                // Tapping the section that is already current, compared case-insensitively, only
                // refreshes the highlight and does not rebuild any tool.
                if (!fragment.mCurrentText.equalsIgnoreCase(sectionTitle)) {
                    fragment.mCurrentText = sectionTitle;
                    // AdCallback.showAd is called here and again after the tools list is hidden,
                    // each time only when a tool is currently active.
                    if (fragment.activeTool != null) AdCallback.showAd();
                    fragment.mToolsList.setVisibility(View.GONE);
                    if (fragment.activeTool != null) AdCallback.showAd();
                    // Hides the activity's tool row as well as the fragment's list, so only the
                    // section panel set up below stays visible.
                    activity.toolsLayout.setVisibility(View.GONE);
                    View bottomBar = fragment.mSubPanel;
                    // The sub panel is made visible only if it is not already, so it is always
                    // shown after a section change.
                    if (bottomBar.getVisibility() != View.VISIBLE) bottomBar.setVisibility(View.VISIBLE);
                    fragment.mHiddenPanel.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the current text into the String
                    // that the title view shows.
                    fragment.mTitle.setText("" + fragment.mCurrentText);
                    // Both paths notify the current panelCallback with false before it is replaced
                    // below. The else path also hides the sub list, its container and the sub
                    // panel through EditorFragment.hide.
                    if (panelView.getVisibility() != View.VISIBLE) {
                        PanelVisibilityCallback callback = fragment.panelCallback;
                        if (callback != null) callback.onPanelVisibilityChanged(false);
                    } else {
                        panelView.setVisibility(View.GONE);
                        fragment.mSubPanelContainer.setVisibility(View.GONE);
                        EditorFragment.hide(fragment.mSubPanel);
                        PanelVisibilityCallback callback = fragment.panelCallback;
                        if (callback != null) callback.onPanelVisibilityChanged(false);
                    }

                    // Titles are matched case-insensitively, and a title that matches none of the
                    // five names leaves panelCallback unchanged after the panel reset above.
                    if (sectionTitle.equalsIgnoreCase("Refine")) {
                        // The previous tool is released before the new one takes over the shared
                        // image view, seek bar and buttons.
                        if (fragment.activeTool != null) {
                            AdCallback.showAd();
                            fragment.activeTool.release();
                        }
                        Bitmap sourceBitmap = activity.currentBitmap;
                        ScaleImage imageView = activity.imageView;
                        ArcSeekBar seekBar = fragment.arcSeekBar;

                        // The liquify tool starts with historyIndex -1 and an empty history list,
                        // and its three listeners are created around the tool itself.
                        LiquifyTool liquifyTool = new LiquifyTool();
                        liquifyTool.historyIndex = -1;
                        liquifyTool.history = new ArrayList<>();
                        // RadiusProgressListener is created twice with modes 0 and 1, and
                        // AdCallbackListener gets code 6, all bound to the same liquify tool.
                        liquifyTool.radiusListener = new RadiusProgressListener(liquifyTool, 0);
                        liquifyTool.seekListener = new AdCallbackListener(6, liquifyTool);
                        liquifyTool.progressListener = new RadiusProgressListener(liquifyTool, 1);

                        // All fields are assigned before the background task starts, because the
                        // task receives the tool and may read them from another thread.
                        liquifyTool.sourceBitmap = sourceBitmap;
                        liquifyTool.editor = activity;
                        liquifyTool.imageView = imageView;
                        liquifyTool.seekBar = seekBar;
                        // A Handler created with no arguments binds to the looper of the calling
                        // thread, which here is the UI thread that runs onClick, so the task can
                        // post work back to it.
                        Handler handler = new Handler();
                        // BitmapLoadTask runs with code 12 and false on a new thread, so onClick
                        // returns without waiting for the bitmap work.
                        BitmapLoadTask task = new BitmapLoadTask(liquifyTool, handler, 12, false);
                        new Thread(task).start();
                        // Undo and redo are given HistoryClickListener modes 0 and 1 for this
                        // tool, replacing whatever listeners the previous section installed.
                        activity.undoButton.setOnClickListener(new HistoryClickListener(liquifyTool,
                                0));
                        activity.redoButton.setOnClickListener(new HistoryClickListener(liquifyTool, 1));
                        // Registering the tool as panelCallback means the next section switch
                        // sends its onPanelVisibilityChanged(false) to this tool.
                        fragment.panelCallback = liquifyTool;

                    } else if (sectionTitle.equalsIgnoreCase("Height")) {
                        if (fragment.activeTool != null) {
                            AdCallback.showAd();
                            fragment.activeTool.release();
                        }
                        Bitmap sourceBitmap = activity.currentBitmap;
                        ScaleImage imageView = activity.imageView;
                        ArcSeekBar seekBar = fragment.arcSeekBar;
                        // The height editor starts with an empty slice history, and its progress
                        // and stop listeners are HeightListener modes 0 and 1.
                        BodyWarpEditor editor = new BodyWarpEditor();
                        // Screen density is rounded to a whole number, for example 2.625 becomes
                        // 3, and it sizes the band thickness and the resize handle's top margin
                        // below.
                        int density = Math.round(Resources.getSystem().getDisplayMetrics().density);
                        editor.sliceHistory = new ArrayList<>();
                        HeightListener progressListener = new HeightListener(editor, 0);
                        // Unlike the other listeners, the start-tracking listener is an AdCallback
                        // with code 6 bound to the editor.
                        AdCallback startListener = new AdCallback(6, editor);
                        HeightListener stopListener = new HeightListener(editor, 1);
                        editor.baseBitmap = sourceBitmap;
                        editor.editor = activity;
                        editor.imageView = imageView;
                        editor.seekBar = seekBar;

                        // Switching to CENTER_CROP and then resetting the matrix makes the view
                        // recompute its scale before the measurements below are taken.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.invalidate();
                        imageView.resetMatrix();

                        // Both the overlay and the preview column are inserted into this
                        // frame_layout at child index 1.
                        editor.container = activity.findViewById(R.id.frame_layout);

                        // The padded bitmap is 10% taller than the photo, rounded, and half the
                        // extra goes above the photo. For a 1000 px photo, totalHeight is 1100 and
                        // edgeMargin is 50, leaving 50 px of transparent margin at the top and
                        // bottom.
                        int totalHeight = Math.round(editor.baseBitmap.getHeight() * 1.1f);
                        // Integer division floors the margin. A 1001 px photo gives totalHeight
                        // round(1101.1) = 1101 and edgeMargin 50, leaving one extra row at the
                        // bottom.
                        editor.edgeMargin = (totalHeight - editor.baseBitmap.getHeight()) / 2;

                        // The overlay wraps its content, so its size comes from the resize handle,
                        // whose width and height are set further down.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        editor.overlayLayout = new ConstraintLayout(activity);
                        editor.overlayLayout.setLayoutParams(layoutParams);
                        // A transparent background, so only the bands and handles show over the
                        // image.
                        editor.overlayLayout.setBackgroundColor(Color.TRANSPARENT);
                        // The fixed small ids (10, 4, 13, 3) let the constraints below refer to
                        // these views, while topBand and rightHandle get no id because nothing
                        // constrains to them.
                        editor.overlayLayout.setId(10);

                        View centerBand = new FrameLayout(activity);
                        centerBand.setId(4);
                        centerBand.setBackgroundColor(activity.getApplicationContext().getColor(R.color.height_band));
                        View topBand = new FrameLayout(activity);
                        topBand.setBackgroundColor(activity.getApplicationContext().getColor(R.color.height_band));

                        // The resize handle starts invisible, but it still takes up layout space,
                        // so the bands and knobs that are constrained to it are placed correctly.
                        editor.resizeHandle = new ImageView(activity);
                        editor.resizeHandle.setImageResource(R.drawable.height_selection);
                        editor.resizeHandle.setId(13);
                        editor.resizeHandle.setVisibility(View.INVISIBLE);

                        ImageView leftHandle = new ImageView(activity);
                        leftHandle.setImageResource(R.drawable.height_knob);
                        leftHandle.setId(3);

                        ImageView rightHandle = new ImageView(activity);
                        rightHandle.setImageResource(R.drawable.height_knob);

                        // Children drawn later appear on top, so the knobs added last are drawn
                        // over both bands.
                        editor.overlayLayout.addView(editor.resizeHandle);
                        editor.overlayLayout.addView(centerBand);
                        editor.overlayLayout.addView(topBand);
                        editor.overlayLayout.addView(leftHandle);
                        editor.overlayLayout.addView(rightHandle);

                        // The centre band is 2 * density thick, for example 6 px at density 3. It
                        // runs from the parent's left edge to the resize handle's right edge and
                        // is vertically centred on the left knob.
                        ConstraintLayout.LayoutParams bandParams = new ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, 2 * density);
                        bandParams.leftToLeft = PARENT_ID;
                        bandParams.topToTop = leftHandle.getId();
                        bandParams.rightToRight = editor.resizeHandle.getId();
                        bandParams.bottomToBottom = leftHandle.getId();
                        centerBand.setLayoutParams(bandParams);

                        // The resize handle's top follows the centre band's top, shifted down by
                        // one density unit.
                        ConstraintLayout.LayoutParams handleParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        handleParams.leftToLeft = PARENT_ID;
                        handleParams.topToTop = centerBand.getId();
                        handleParams.topMargin = density;
                        editor.resizeHandle.setLayoutParams(handleParams);

                        // Both vertical constraints point at the resize handle's bottom edge,
                        // which centres this band on that edge, and horizontally it spans from the
                        // parent's left to the handle's right.
                        ConstraintLayout.LayoutParams topBandParams = new ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, 2 * density);
                        topBandParams.leftToLeft = PARENT_ID;
                        topBandParams.topToBottom = editor.resizeHandle.getId();
                        topBandParams.bottomToBottom = editor.resizeHandle.getId();
                        topBandParams.rightToRight = editor.resizeHandle.getId();
                        topBand.setLayoutParams(topBandParams);

                        // Constraining both sides to the resize handle's right edge centres the
                        // left knob on that edge, at the top of the overlay.
                        ConstraintLayout.LayoutParams leftHandleParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        leftHandleParams.topToTop = PARENT_ID;
                        leftHandleParams.rightToRight = editor.resizeHandle.getId();
                        leftHandleParams.leftToRight = editor.resizeHandle.getId();
                        leftHandle.setLayoutParams(leftHandleParams);

                        // The right knob is centred on the resize handle's bottom-right corner, so
                        // the two knobs mark the top and bottom of the selection.
                        ConstraintLayout.LayoutParams rightHandleParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        rightHandleParams.topToBottom = editor.resizeHandle.getId();
                        rightHandleParams.bottomToBottom = editor.resizeHandle.getId();
                        rightHandleParams.rightToRight = editor.resizeHandle.getId();
                        rightHandleParams.leftToRight = editor.resizeHandle.getId();
                        rightHandle.setLayoutParams(rightHandleParams);

                        // translationBase and sidePadding are half the knob's intrinsic height and
                        // width, and they keep their previous values if the knob has no drawable.
                        if (leftHandle.getDrawable() != null) {
                            editor.translationBase = leftHandle.getDrawable().getIntrinsicHeight() / 2;
                            editor.sidePadding = leftHandle.getDrawable().getIntrinsicWidth() / 2;
                        }

                        editor.container.addView(editor.overlayLayout, 1);
                        // The preview column's height is the image view's height at this moment,
                        // so the view must already be laid out for the column to get a nonzero
                        // height.
                        editor.controlLayout = new LinearLayout(activity);
                        editor.controlLayout.setLayoutParams(new ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, imageView.getHeight()));
                        editor.controlLayout.setGravity(Gravity.CENTER_VERTICAL);
                        editor.controlLayout.setOrientation(LinearLayout.VERTICAL);
                        // One LayoutParams instance is shared by all three previews, so changing it
                        // later resizes every one of them.
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

                        // The three previews share rowParams and keep their aspect ratio through
                        // adjustViewBounds, stacking above, inside and below the selected slice.
                        editor.abovePreview = new ImageView(activity);
                        editor.abovePreview.setLayoutParams(rowParams);
                        editor.abovePreview.setAdjustViewBounds(true);
                        editor.bandPreview = new ImageView(activity);
                        editor.bandPreview.setLayoutParams(rowParams);
                        editor.bandPreview.setAdjustViewBounds(true);
                        editor.belowPreview = new ImageView(activity);
                        editor.belowPreview.setLayoutParams(rowParams);
                        editor.belowPreview.setAdjustViewBounds(true);

                        editor.controlLayout.addView(editor.abovePreview);
                        editor.controlLayout.addView(editor.bandPreview);
                        editor.controlLayout.addView(editor.belowPreview);
                        // Inserting the column at index 1 pushes the overlay to index 2, so the
                        // overlay is drawn above the preview column.
                        editor.container.addView(editor.controlLayout, 1);
                        // Invisible, so the column keeps its layout space but is not drawn.
                        editor.controlLayout.setVisibility(View.INVISIBLE);

                        // The padded bitmap has the photo's width and totalHeight rows, and any
                        // area that is never drawn stays transparent.
                        editor.imageBitmap = Bitmap.createBitmap(editor.baseBitmap.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
                        // A non-mutable result is replaced by a mutable copy and the original is
                        // recycled, because the Canvas below needs a mutable bitmap.
                        if (!editor.imageBitmap.isMutable()) {
                            Bitmap mutable = editor.imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            editor.imageBitmap.recycle();
                            editor.imageBitmap = mutable;
                        }

                        editor.canvas = new Canvas(editor.imageBitmap);
                        // The photo is drawn at edgeMargin so it sits centred in the padded
                        // bitmap. Later drawing through canvas also lands in imageBitmap.
                        editor.canvas.drawBitmap(editor.baseBitmap, 0.0f, (float) editor.edgeMargin, null);
                        // workBitmap is a separate mutable copy of the padded image, so later
                        // drawing through canvas does not change it.
                        editor.workBitmap = editor.imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // Touches on the shared touch area go to TouchListener code 1, which is
                        // bound to this editor.
                        activity.touchArea.setOnTouchListener(new TouchListener(1, editor));

                        // The seek bar and the editor's own progress both start at 0, so the first
                        // drag begins from an unchanged image.
                        seekBar.setProgress(0);
                        editor.progress = 0;
                        seekBar.setOnStartTrackingTouch(startListener);
                        seekBar.setOnStopTrackingTouch(stopListener);
                        seekBar.setOnProgressChangedListener(progressListener);

                        // The view shows the padded bitmap, so the screen positions computed below
                        // include the transparent margins.
                        imageView.setImageBitmap(editor.imageBitmap);
                        // The editor receives the image view's touch callbacks directly, in
                        // addition to the touch area listener.
                        imageView.setOnTouchInterface(editor);

                        // Each side is padded by sidePadding, half the side handle drawable's
                        // intrinsic width. The padding is applied before the scale and positions
                        // below are read.
                        int pad = editor.sidePadding;
                        imageView.setPadding(pad, 0, pad, 0);
                        // The matrix is reset again after the padding change, so the conversions
                        // below use the padded layout.
                        imageView.resetMatrix();

                        // centerX is where bitmap x = 0 lands on screen, and the resize handle's
                        // width is the on-screen span of the photo's full width.
                        float centerX = imageView.toViewX(0.0f);
                        editor.resizeHandle.getLayoutParams().width = (int) (imageView.toViewX(editor.baseBitmap.getWidth()) - centerX);
                        // The photo's height at minimum scale is capped at 300 view pixels. A 1000
                        // px photo at scale 0.5 gives 500, which becomes 300, while a 400 px photo
                        // gives 200.
                        float scaledHeight = editor.baseBitmap.getHeight() * imageView.getCalculatedMinScale();
                        int snapHeight = Math.min(300, (int) scaledHeight);
                        editor.resizeHandle.getLayoutParams().height = snapHeight;

                        // These convert view pixels back to bitmap pixels by dividing by the
                        // minimum scale. With scale 0.5 and snapHeight 300, sliceHeight is 600.
                        // For an 1100 px padded bitmap, sliceOffsetY is (1100 - 600) / 2 = 250,
                        // which centres the selection vertically.
                        editor.touchSlop = (int) (editor.translationBase / imageView.getCalculatedMinScale());
                        editor.sliceOffsetY = (int) ((float) (editor.imageBitmap.getHeight() - (snapHeight / imageView.getCalculatedMinScale())) / 2.0f);
                        editor.sliceHeight = (int) ((float) snapHeight / imageView.getCalculatedMinScale());

                        // overlayHeight is the empty vertical space left when the padded bitmap is
                        // shown at the minimum scale, and half of it is the gap above the image.
                        // The overlay's top is that gap plus the scaled sliceOffsetY, raised by
                        // translationBase (half the side handle drawable's height). With a 1000 px
                        // view, an 1100 px bitmap at scale 0.5, sliceOffsetY 250 and
                        // translationBase 20, this gives 225 + 125 - 20 = 330.
                        float overlayHeight = imageView.getHeight() - (editor.imageBitmap.getHeight() * imageView.getCalculatedMinScale());
                        editor.imageTop = overlayHeight / 2.0f;
                        editor.overlayLayout.setTranslationX(centerX);
                        editor.overlayLayout.setTranslationY((editor.imageTop + (imageView.getCalculatedMinScale() * editor.sliceOffsetY)) - editor.translationBase);

                        // The preview column gets the same left offset and width as the overlay,
                        // so both line up with the photo on screen.
                        editor.controlLayout.setTranslationX(centerX);
                        editor.controlLayout.getLayoutParams().width = (int) (imageView.toViewX(editor.baseBitmap.getWidth()) - centerX);
                        // A final matrix reset leaves the view at its default scale once all
                        // positions have been measured.
                        imageView.resetMatrix();
                        // Undo and redo become HeightClickListener modes 0 and 1 for this editor.
                        activity.undoButton.setOnClickListener(new HeightClickListener(editor, 0));
                        activity.redoButton.setOnClickListener(new HeightClickListener(editor, 1));
                        fragment.panelCallback = editor;

                    } else if (sectionTitle.equalsIgnoreCase("Waist")) {
                        if (fragment.activeTool != null) {
                            AdCallback.showAd();
                            fragment.activeTool.release();
                        }
                        Bitmap sourceBitmap = activity.currentBitmap;
                        ScaleImage imageView = activity.imageView;
                        ArcSeekBar seekBar = fragment.arcSeekBar;
                        // The waist tool is a WarpTool built with 0, and it starts with an empty
                        // history and a nine-element originalMesh array.
                        WarpTool selectionTool = new WarpTool(0);
                        selectionTool.history = new ArrayList<>();
                        selectionTool.originalMesh = new float[9];
                        WarpProgressListener progressListener = new WarpProgressListener(selectionTool, 0);
                        // The start listener is an AdCallback with code 8, and the progress and
                        // stop listeners are WarpProgressListener modes 0 and 1.
                        AdCallback startListener = new AdCallback(8, selectionTool);
                        WarpProgressListener stopListener = new WarpProgressListener(selectionTool, 1);
                        // originalBitmap refers to the activity's current bitmap itself, while the
                        // editable pixels go into stepBitmap, a separate copy made below.
                        selectionTool.originalBitmap = sourceBitmap;
                        selectionTool.editor = activity;
                        selectionTool.scaleImageView = imageView;
                        selectionTool.strengthSeekBar = seekBar;

                        selectionTool.parentLayout = activity.findViewById(R.id.frame_layout);
                        selectionTool.selectionBox = new ConstraintLayout(activity);
                        // Each handle gets a resource id and drawable. The constraints below refer
                        // only to the band and centre-panel ids, never to these handle ids.
                        selectionTool.handleTop = new ImageView(activity);
                        selectionTool.handleTop.setId(R.id.warp_corner_handle);
                        selectionTool.handleTop.setImageResource(R.drawable.warp_handle_top);
                        selectionTool.handleBottom = new ImageView(activity);
                        selectionTool.handleBottom.setId(R.id.warp_top_handle);
                        selectionTool.handleBottom.setImageResource(R.drawable.warp_handle_bottom);
                        selectionTool.handleRight = new ImageView(activity);
                        selectionTool.handleRight.setId(R.id.warp_left_handle);
                        selectionTool.handleRight.setImageResource(R.drawable.warp_handle_left);
                        selectionTool.handleCorner = new ImageView(activity);
                        selectionTool.handleCorner.setId(R.id.warp_right_handle);
                        selectionTool.handleCorner.setImageResource(R.drawable.warp_handle_right);
                        selectionTool.handleLeft = new ImageView(activity);
                        selectionTool.handleLeft.setId(R.id.warp_bottom_handle);
                        selectionTool.handleLeft.setImageResource(R.drawable.warp_handle_move);

                        // The centre panel and the two side bands get ids 1, 6 and 7 so that the
                        // handle and band constraints can refer to them.
                        View centerPanel = new FrameLayout(activity);
                        centerPanel.setId(1);
                        centerPanel.setBackgroundResource(R.drawable.warp_center_strip);
                        View topBand = new FrameLayout(activity);
                        topBand.setId(6);
                        topBand.setBackgroundResource(R.drawable.waist_strip_left);
                        View bottomBand = new FrameLayout(activity);
                        bottomBand.setId(7);
                        bottomBand.setBackgroundResource(R.drawable.waist_strip_right);

                        // The box's smallest size comes from the handle drawables. A 40 px top
                        // handle gives minSize 160, and a 30 px side handle gives minWidth 90.
                        int handleHeight = selectionTool.handleTop.getDrawable().getIntrinsicHeight();
                        selectionTool.minSize = handleHeight * 4;
                        selectionTool.minWidth = selectionTool.handleRight.getDrawable().getIntrinsicWidth() * 3;

                        // handleLeft, which shows the move drawable, is centred in the box on both
                        // axes.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        layoutParams.leftToLeft = PARENT_ID;
                        layoutParams.rightToRight = PARENT_ID;
                        layoutParams.topToTop = PARENT_ID;
                        layoutParams.bottomToBottom = PARENT_ID;
                        selectionTool.handleLeft.setLayoutParams(layoutParams);

                        // handleTop sits at the top centre of the box and handleBottom at the
                        // bottom centre.
                        ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        topParams.leftToLeft = PARENT_ID;
                        topParams.rightToRight = PARENT_ID;
                        topParams.topToTop = PARENT_ID;
                        selectionTool.handleTop.setLayoutParams(topParams);

                        ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        bottomParams.leftToLeft = PARENT_ID;
                        bottomParams.rightToRight = PARENT_ID;
                        bottomParams.bottomToBottom = PARENT_ID;
                        selectionTool.handleBottom.setLayoutParams(bottomParams);

                        // handleRight is centred on the right edge of topBand, and vertically on
                        // the centre panel.
                        ConstraintLayout.LayoutParams rightTopParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        rightTopParams.leftToRight = topBand.getId();
                        rightTopParams.rightToRight = topBand.getId();
                        rightTopParams.topToTop = centerPanel.getId();
                        rightTopParams.bottomToBottom = centerPanel.getId();
                        selectionTool.handleRight.setLayoutParams(rightTopParams);

                        // handleCorner is centred on the left edge of bottomBand, and vertically
                        // on the centre panel.
                        ConstraintLayout.LayoutParams rightBottomParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        rightBottomParams.leftToLeft = bottomBand.getId();
                        rightBottomParams.rightToLeft = bottomBand.getId();
                        rightBottomParams.topToTop = centerPanel.getId();
                        rightBottomParams.bottomToBottom = centerPanel.getId();
                        selectionTool.handleCorner.setLayoutParams(rightBottomParams);

                        // The centre panel fills the box's height minus half a handle at each end,
                        // so the top and bottom handles overlap its ends.
                        ConstraintLayout.LayoutParams centerParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, MATCH_CONSTRAINT);
                        centerParams.leftToLeft = PARENT_ID;
                        centerParams.rightToRight = PARENT_ID;
                        centerParams.topToTop = PARENT_ID;
                        centerParams.bottomToBottom = PARENT_ID;
                        centerParams.bottomMargin = handleHeight / 2;
                        centerParams.topMargin = handleHeight / 2;
                        centerPanel.setLayoutParams(centerParams);

                        // topBand has no horizontal constraint, so it sits at the box's left edge,
                        // while bottomBand is pinned to the right edge.
                        ConstraintLayout.LayoutParams topBandParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, MATCH_CONSTRAINT);
                        topBandParams.topToTop = centerPanel.getId();
                        topBandParams.bottomToBottom = centerPanel.getId();
                        topBand.setLayoutParams(topBandParams);

                        ConstraintLayout.LayoutParams bottomBandParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, MATCH_CONSTRAINT);
                        bottomBandParams.topToTop = centerPanel.getId();
                        bottomBandParams.bottomToBottom = centerPanel.getId();
                        bottomBandParams.rightToRight = PARENT_ID;
                        bottomBand.setLayoutParams(bottomBandParams);

                        // The bands and centre panel are added first and the handles last, so the
                        // handles are drawn on top and receive touches first.
                        selectionTool.selectionBox.addView(topBand);
                        selectionTool.selectionBox.addView(bottomBand);
                        selectionTool.selectionBox.addView(centerPanel);
                        selectionTool.selectionBox.addView(selectionTool.handleTop);
                        selectionTool.selectionBox.addView(selectionTool.handleCorner);
                        selectionTool.selectionBox.addView(selectionTool.handleBottom);
                        selectionTool.selectionBox.addView(selectionTool.handleRight);
                        selectionTool.selectionBox.addView(selectionTool.handleLeft);

                        // The box starts at its minimum size, minWidth by minSize, and is inserted
                        // at index 1 of frame_layout.
                        ViewGroup.MarginLayoutParams boxParams = new ConstraintLayout.LayoutParams(selectionTool.minWidth, selectionTool.minSize);
                        selectionTool.selectionBox.setLayoutParams(boxParams);
                        selectionTool.parentLayout.addView(selectionTool.selectionBox, 1);

                        // gridHeight and maxWidth both take the view's width. With a 1080 px wide
                        // view and a 90 px box, translationX is (1080 - 90) / 2 = 495, which
                        // centres the box.
                        selectionTool.gridHeight = imageView.getWidth();
                        selectionTool.maxWidth = selectionTool.gridHeight;
                        selectionTool.maxHeight = imageView.getHeight();
                        selectionTool.selectionBox.setTranslationX((selectionTool.gridHeight - boxParams.width) / 2.0f);
                        selectionTool.selectionBox.setTranslationY((selectionTool.maxHeight - boxParams.height) / 2.0f);

                        // The tool is the touch listener for all five handles, so it tells them
                        // apart by the view it receives.
                        selectionTool.handleTop.setOnTouchListener(selectionTool);
                        selectionTool.handleBottom.setOnTouchListener(selectionTool);
                        selectionTool.handleRight.setOnTouchListener(selectionTool);
                        selectionTool.handleCorner.setOnTouchListener(selectionTool);
                        selectionTool.handleLeft.setOnTouchListener(selectionTool);

                        // stepBitmap is a mutable copy of the source, and stepCanvas draws into
                        // it, so the edits are visible because it is the image shown below.
                        selectionTool.stepBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        selectionTool.stepCanvas = new Canvas(selectionTool.stepBitmap);
                        // Touches on the touch area go to TouchListener code 4 for this tool.
                        activity.touchArea.setOnTouchListener(new TouchListener(4, selectionTool));

                        seekBar.setProgress(0);
                        seekBar.setOnStartTrackingTouch(startListener);
                        seekBar.setOnStopTrackingTouch(stopListener);
                        seekBar.setOnProgressChangedListener(progressListener);

                        imageView.setImageBitmap(selectionTool.stepBitmap);
                        // The tool is told about the image view's scaling and panning, which it
                        // needs to map handle positions onto the image.
                        imageView.setOnScaleAndMoveInterface(selectionTool);
                        // Undo and redo become PageNavListener modes 0 and 1 for this tool.
                        activity.undoButton.setOnClickListener(new PageNavListener(selectionTool, 0));
                        activity.redoButton.setOnClickListener(new PageNavListener(selectionTool, 1));
                        fragment.panelCallback = selectionTool;

                    } else if (sectionTitle.equalsIgnoreCase("Hips")) {
                        if (fragment.activeTool != null) {
                            AdCallback.showAd();
                            fragment.activeTool.release();
                        }
                        Bitmap sourceBitmap = activity.currentBitmap;
                        ScaleImage imageView = activity.imageView;
                        ArcSeekBar seekBar = fragment.arcSeekBar;
                        // The hips tool is a WarpTool built with 1, and its start listener is an
                        // AdCallbackListener with code 8, where the waist branch uses an
                        // AdCallback.
                        WarpTool selectionTool = new WarpTool(1);
                        selectionTool.history = new ArrayList<>();
                        selectionTool.originalMesh = new float[9];
                        HipsProgressListener progressListener = new HipsProgressListener(selectionTool, 0);
                        AdCallbackListener startListener = new AdCallbackListener(8, selectionTool);
                        HipsProgressListener stopListener = new HipsProgressListener(selectionTool, 1);
                        // backBitmap refers to the current bitmap itself, and the editable copy is
                        // put in originalBitmap further down.
                        selectionTool.backBitmap = sourceBitmap;
                        selectionTool.editor = activity;
                        selectionTool.scaleImageView = imageView;
                        selectionTool.strengthSeekBar = seekBar;

                        selectionTool.parentLayout = activity.findViewById(R.id.frame_layout);
                        selectionTool.selectionBox = new ConstraintLayout(activity);
                        // In this branch handleLeft shows the left drawable and handleRight shows
                        // the move drawable, the reverse of the waist branch, and the layout below
                        // follows that.
                        selectionTool.handleTop = new ImageView(activity);
                        selectionTool.handleTop.setId(R.id.warp_corner_handle);
                        selectionTool.handleTop.setImageResource(R.drawable.warp_handle_top);
                        selectionTool.handleBottom = new ImageView(activity);
                        selectionTool.handleBottom.setId(R.id.warp_top_handle);
                        selectionTool.handleBottom.setImageResource(R.drawable.warp_handle_bottom);
                        selectionTool.handleLeft = new ImageView(activity);
                        selectionTool.handleLeft.setId(R.id.warp_left_handle);
                        selectionTool.handleLeft.setImageResource(R.drawable.warp_handle_left);
                        selectionTool.handleCorner = new ImageView(activity);
                        selectionTool.handleCorner.setId(R.id.warp_right_handle);
                        selectionTool.handleCorner.setImageResource(R.drawable.warp_handle_right);
                        selectionTool.handleRight = new ImageView(activity);
                        selectionTool.handleRight.setId(R.id.warp_bottom_handle);
                        selectionTool.handleRight.setImageResource(R.drawable.warp_handle_move);

                        View centerPanel = new FrameLayout(activity);
                        centerPanel.setId(1);
                        centerPanel.setBackgroundResource(R.drawable.warp_center_strip);
                        // middleBand is the one extra strip compared with the waist box, and it
                        // needs no id because nothing is constrained to it.
                        View middleBand = new FrameLayout(activity);
                        middleBand.setBackgroundResource(R.drawable.hips_middle_line);
                        View topBand = new FrameLayout(activity);
                        topBand.setId(6);
                        topBand.setBackgroundResource(R.drawable.hips_strip_left);
                        View bottomBand = new FrameLayout(activity);
                        bottomBand.setId(7);
                        bottomBand.setBackgroundResource(R.drawable.hips_strip_right);

                        // gridHeight is four times the top handle's height and gridWidth four
                        // times the left handle's width. The centred handle is that size divided
                        // by 2.5 and rounded, for example 160 by 120 gives 64 by 48.
                        int handleHeight = selectionTool.handleTop.getDrawable().getIntrinsicHeight();
                        selectionTool.gridHeight = handleHeight * 4;
                        selectionTool.gridWidth = selectionTool.handleLeft.getDrawable().getIntrinsicWidth() * 4;
                        selectionTool.maxWidth = selectionTool.gridWidth;
                        int adjustedH = Math.round(selectionTool.gridHeight / 2.5f);
                        int adjustedW = Math.round(selectionTool.gridWidth / 2.5f);

                        // handleRight, which shows the move drawable, gets the reduced fixed size
                        // and is centred in the box.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(adjustedW, adjustedH);
                        layoutParams.leftToLeft = PARENT_ID;
                        layoutParams.rightToRight = PARENT_ID;
                        layoutParams.topToTop = PARENT_ID;
                        layoutParams.bottomToBottom = PARENT_ID;
                        selectionTool.handleRight.setLayoutParams(layoutParams);

                        ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        topParams.leftToLeft = PARENT_ID;
                        topParams.rightToRight = PARENT_ID;
                        topParams.topToTop = PARENT_ID;
                        selectionTool.handleTop.setLayoutParams(topParams);

                        ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        bottomParams.leftToLeft = PARENT_ID;
                        bottomParams.rightToRight = PARENT_ID;
                        bottomParams.bottomToBottom = PARENT_ID;
                        selectionTool.handleBottom.setLayoutParams(bottomParams);

                        // handleLeft has no horizontal constraint, so it sits at the box's left
                        // edge, vertically centred.
                        ConstraintLayout.LayoutParams leftParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        leftParams.topToTop = PARENT_ID;
                        leftParams.bottomToBottom = PARENT_ID;
                        selectionTool.handleLeft.setLayoutParams(leftParams);

                        // handleCorner is pinned to the box's right edge and vertically centred,
                        // mirroring handleLeft.
                        ConstraintLayout.LayoutParams rightBandParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        rightBandParams.rightToRight = PARENT_ID;
                        rightBandParams.topToTop = PARENT_ID;
                        rightBandParams.bottomToBottom = PARENT_ID;
                        selectionTool.handleCorner.setLayoutParams(rightBandParams);

                        ConstraintLayout.LayoutParams centerParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, MATCH_CONSTRAINT);
                        centerParams.leftToLeft = PARENT_ID;
                        centerParams.rightToRight = PARENT_ID;
                        centerParams.topToTop = PARENT_ID;
                        centerParams.bottomToBottom = PARENT_ID;
                        centerParams.bottomMargin = handleHeight / 2;
                        centerParams.topMargin = handleHeight / 2;
                        centerPanel.setLayoutParams(centerParams);

                        ConstraintLayout.LayoutParams topBandParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, MATCH_CONSTRAINT);
                        topBandParams.topToTop = centerPanel.getId();
                        topBandParams.bottomToBottom = centerPanel.getId();
                        topBand.setLayoutParams(topBandParams);

                        ConstraintLayout.LayoutParams bottomBandParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, MATCH_CONSTRAINT);
                        bottomBandParams.topToTop = centerPanel.getId();
                        bottomBandParams.bottomToBottom = centerPanel.getId();
                        bottomBandParams.rightToRight = PARENT_ID;
                        bottomBand.setLayoutParams(bottomBandParams);

                        // The middle strip spans the box's full width and is vertically centred,
                        // crossing the centre panel.
                        ConstraintLayout.LayoutParams middleBandParams = new ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT);
                        middleBandParams.topToTop = PARENT_ID;
                        middleBandParams.bottomToBottom = PARENT_ID;
                        middleBandParams.leftToLeft = PARENT_ID;
                        middleBandParams.rightToRight = PARENT_ID;
                        middleBand.setLayoutParams(middleBandParams);

                        // The bands are added before the handles, so the handles are drawn over
                        // them and receive touches first.
                        selectionTool.selectionBox.addView(topBand);
                        selectionTool.selectionBox.addView(bottomBand);
                        selectionTool.selectionBox.addView(centerPanel);
                        selectionTool.selectionBox.addView(middleBand);
                        selectionTool.selectionBox.addView(selectionTool.handleTop);
                        selectionTool.selectionBox.addView(selectionTool.handleCorner);
                        selectionTool.selectionBox.addView(selectionTool.handleBottom);
                        selectionTool.selectionBox.addView(selectionTool.handleLeft);
                        selectionTool.selectionBox.addView(selectionTool.handleRight);
                        // The box starts at gridWidth by gridHeight, the full size computed above
                        // rather than a minimum size.
                        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(selectionTool.gridWidth, selectionTool.gridHeight);
                        selectionTool.selectionBox.setLayoutParams(boxParams);
                        selectionTool.parentLayout.addView(selectionTool.selectionBox, 1);

                        // minWidth takes the view's width here, and the box is centred the same
                        // way as in the waist branch.
                        selectionTool.minWidth = imageView.getWidth();
                        selectionTool.maxHeight = imageView.getHeight();
                        selectionTool.selectionBox.setTranslationX((selectionTool.minWidth - boxParams.width) / 2.0f);
                        selectionTool.selectionBox.setTranslationY((selectionTool.maxHeight - boxParams.height) / 2.0f);

                        selectionTool.handleTop.setOnTouchListener(selectionTool);
                        selectionTool.handleBottom.setOnTouchListener(selectionTool);
                        selectionTool.handleLeft.setOnTouchListener(selectionTool);
                        selectionTool.handleCorner.setOnTouchListener(selectionTool);
                        selectionTool.handleRight.setOnTouchListener(selectionTool);

                        // originalBitmap becomes a mutable copy of the source, and stepCanvas
                        // draws into it, so edits appear in the displayed image.
                        selectionTool.originalBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        selectionTool.stepCanvas = new Canvas(selectionTool.originalBitmap);
                        // Touches on the touch area go to TouchListener code 5 for this tool.
                        activity.touchArea.setOnTouchListener(new TouchListener(5, selectionTool));

                        seekBar.setProgress(0);
                        seekBar.setOnStartTrackingTouch(startListener);
                        seekBar.setOnStopTrackingTouch(stopListener);
                        seekBar.setOnProgressChangedListener(progressListener);
                        imageView.setImageBitmap(selectionTool.originalBitmap);
                        imageView.setOnScaleAndMoveInterface(selectionTool);
                        // Undo and redo become WarpStepClickListener modes 0 and 1 for this tool.
                        activity.undoButton.setOnClickListener(new WarpStepClickListener(selectionTool, 0));
                        activity.redoButton.setOnClickListener(new WarpStepClickListener(selectionTool, 1));
                        fragment.panelCallback = selectionTool;

                    } else if (sectionTitle.equalsIgnoreCase("PaintSkin")) {
                        if (fragment.activeTool != null) {
                            AdCallback.showAd();
                            fragment.activeTool.release();
                        }
                        Bitmap sourceBitmap = activity.currentBitmap;
                        // Unlike the other sections, this one shows the sub list and its container
                        // again right after the reset above hid them.
                        panelView.setVisibility(View.VISIBLE);
                        fragment.mSubPanelContainer.setVisibility(View.VISIBLE);
                        ScaleImage imageView = activity.imageView;
                        RecyclerView recyclerView = fragment.mSubList;
                        ArcSeekBar seekBar = fragment.arcSeekBar;
                        RelativeLayout subPanel = fragment.mSubPanel;
                        // AlphaControl receives all the shared views and the colour adapter at
                        // construction and becomes panelCallback. This branch does not replace the
                        // undo and redo listeners.
                        fragment.panelCallback = new AlphaControl(sourceBitmap, fragment, activity, imageView, recyclerView, seekBar, subPanel, colorAdapter);
                    }
                }
                break;
            }

            // Gallery folder browser: open the tapped folder in the gallery view.
            case 2: {
                // For code 2 the target is a folder row, and its adapter holds the folder names,
                // the map from name to paths, and the callback that leads to the main activity.
                FolderViewHolder holder = (FolderViewHolder) target;
                FolderAdapter adapter = holder.adapter;
                // The tapped position becomes the selected folder, and the notifyDataSetChanged
                // call at the end redraws the list with the new selection.
                adapter.selectedIndex = holder.getAdapterPosition();
                AdCallbackListener folderCallback = adapter.folderCallback;
                // folderMap must have an entry for the tapped name, because a missing entry yields
                // null and addAll below would throw a NullPointerException.
                ArrayList folderPaths = (ArrayList) adapter.folderMap.get(adapter.folderNames.get(holder.getAdapterPosition()));
                String folderName = adapter.folderNames.get(holder.getAdapterPosition());
                // The callback's owner must be a BodyMainActivity, whose gallery adapter and views
                // are updated below.
                BodyMainActivity activity = (BodyMainActivity) folderCallback.owner;
                MultiViewAdapter galleryAdapter = activity.galleryAdapter;
                ArrayList thumbnails = galleryAdapter.items;
                // The gallery adapter's own list is cleared and refilled in place, so the adapter
                // shows the folder's paths once notified.
                thumbnails.clear();
                thumbnails.addAll(folderPaths);
                galleryAdapter.notifyDataSetChanged();

                // Hiding frameContainer and setting the title to the folder name switch the screen
                // from the folder list to that folder's images.
                activity.frameContainer.setVisibility(View.GONE);
                activity.titleView.setText(folderName);
                adapter.notifyDataSetChanged();
                break;
            }

            // Main screen: open the tapped image in the image-editing screen.
            case 3: {
                // For code 3 the target is a thumbnail, and its adapter's imageEditingActivity
                // must be an AdCallback whose owner is a BodyMainActivity.
                ThumbnailViewHolder holder = (ThumbnailViewHolder) target;
                MultiViewAdapter adapter = holder.adapter;
                AdCallback controller = (AdCallback) adapter.imageEditingActivity;
                ImageItem item = (ImageItem) adapter.items.get(holder.getAdapterPosition());
                BodyMainActivity activity = (BodyMainActivity) controller.owner;
                // Opens the editing screen for a result with request code 102. It passes the image
                // path as selected_path and camera as false, so the result comes back to the main
                // activity under 102.
                activity.startActivityForResult(new Intent(activity, BodyImageEditing.class)
                        .putExtra("selected_path", item.path)
                        .putExtra("camera", false), 102);
                break;
            }

            // Color list: select the tapped item and process it on a background thread.
            case 4: {
                ColorViewHolder holder = (ColorViewHolder) target;
                ColorAdapter adapter = holder.adapter;
                // The old and new positions are both notified, so the old row loses its highlight
                // and the new row gains it. Tapping the selected row again notifies the same row
                // twice.
                int previous = adapter.selectedIndex;
                adapter.selectedIndex = holder.getAdapterPosition();
                adapter.notifyItemChanged(previous);
                int newPosition = adapter.selectedIndex;
                adapter.notifyItemChanged(newPosition);
                AdCallbackListener colorListener = adapter.colorListener;
                if (colorListener != null) {
                    // position is a copy of the int, so a later tap that changes selectedIndex
                    // does not change what this task processes. The task only starts when
                    // colorListener is set.
                    int position = adapter.selectedIndex;
                    // ProgressTask gets the chosen position, the code 2 and the adapter's
                    // listener, and runs on a new thread so the click returns at once.
                    ProgressTask task = new ProgressTask(position, 2, colorListener);
                    new Thread(task).start();
                }
                // A full refresh follows the two single-row updates, which redraws every row.
                adapter.notifyDataSetChanged();
                break;
            }

            // Intro pager: advance to the next page, or leave the intro for the permissions or start screen.
            case 5: {
                // For code 5 the target is the intro screen, and layouts.length gives its number
                // of pages.
                IntroActivity activity = (IntroActivity) target;
                // With 3 layouts, taps on pages 0 and 1 move to pages 1 and 2. On page 2 next
                // becomes 3, which is not less than 3, so the intro is left.
                int next = activity.viewPager.getCurrentItem() + 1;
                if (next < activity.layouts.length) {
                    activity.viewPager.setCurrentItem(next);
                } else {
                    // The same version split as code 0 chooses between the media and storage
                    // permission sets. A missing permission leads to the permissions screen, and
                    // otherwise the start screen opens.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (IntroActivity.lacksPermissions(activity, IntroActivity.MEDIA_PERMISSIONS)) {
                            activity.startActivity(new Intent(activity, PermissionsActivity.class));
                            // Finishing the intro after starting the next screen removes it from
                            // the back stack, so Back does not return to it.
                            activity.finish();
                        } else {
                            activity.startActivity(new Intent(activity, BodyStartActivity.class));
                            activity.finish();
                        }
                    } else if (IntroActivity.lacksPermissions(activity, IntroActivity.STORAGE_PERMISSIONS)) {
                        activity.startActivity(new Intent(activity, PermissionsActivity.class));
                        activity.finish();
                    } else {
                        activity.startActivity(new Intent(activity, BodyStartActivity.class));
                        activity.finish();
                    }
                }
                break;
            }

            /* Library code merged into this class (material date picker, appcompat AlertController and Toolbar, ad overlay finisher); kept out of the build.
            // Date picker: toggle between the two selector modes and announce the change.
            case 6: {
                com.google.android.material.datepicker.i picker = (com.google.android.material.datepicker.i) target;
                int inputMode = picker.s0;
                // Only modes 1 and 2 toggle; any other value leaves the picker unchanged.
                if (inputMode == 2) {
                    picker.H(1);
                    picker.v0.announceForAccessibility(picker.C().getResources().getString(2131886283));
                } else if (inputMode == 1) {
                    picker.H(2);
                    picker.u0.announceForAccessibility(picker.C().getResources().getString(2131886284));
                }
                break;
            }

            // Dialog buttons: send the message of the clicked button, then post message 1 to the handler.
            case 7: {
                h.d_2 ctrl = (h.d_2) target;
                Message msg = null;
                // A button counts only when its stored message is set. Message.obtain(Message)
                // sends a copy, so the stored message survives to be sent again on a later click.
                if (view == ctrl.i && ctrl.k != null) {
                    msg = Message.obtain(ctrl.k);
                } else if (view == ctrl.l && ctrl.n != null) {
                    msg = Message.obtain(ctrl.n);
                } else if (view == ctrl.o && ctrl.q != null) {
                    msg = Message.obtain(ctrl.q);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Message 1 with ctrl.b is sent to F on every click, whether or not a button
                // message was sent.
                ctrl.F.obtainMessage(1, ctrl.b).sendToTarget();
                break;
            }

            case 8: {
                ((k.a_2) target).a();
                break;
            }

            // Toolbar: collapse the expanded action view, if any.
            case 9: {
                Toolbar toolbar = (Toolbar) target;
                m.R0_2 holder = toolbar.i0;
                // A null holder or no expanded view leaves nothing to collapse.
                l.n_2 collapsibleView = holder == null ? null : holder.v;
                if (collapsibleView != null) {
                    collapsibleView.collapseActionView();
                }
                break;
            }

            // Default: set state 2 and finish the owning activity.
            default: {
                // Every action code not listed above lands here, so target must then be an
                // ActivityFinisher. state is set to 2 before finish() is called.
                ActivityFinisher controller = (ActivityFinisher) target;
                controller.state = 2;
                controller.activity.finish();
                break;
            }
            */
        }
    }
}
