package app.splash.ads;

import app.bodyshape.adapters.WorkAdapter;

import state.SharedState;

import app.editor.SpacingItemDecoration;
import app.editor.TouchListener;

import ads.AdCallback;

import tasks.BitmapLoadTask;

import tools.BitmapRecycleTask;
import app.editor2.BitmapRedrawTask;
import app.editor2.BodyWarpEditor;
import app.editor2.AlphaControl;
import app.editor2.HeightListener;
import app.editor2.LiquifyTool;
import app.editor2.HipsProgressListener;
import app.editor2.WarpProgressListener;

import editor.ui.ButtonClickListener;
import editor.ui.EditorFragment;

import app.cache.ProgressTask;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import F2.n_2;
import F2.w_2;
import F2.z_2;

import G2.y_2;

import a1.l_2;
*/

import com.google.android.gms.ads.AdRequest;

/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import V2.D_2;
import V2.E1_2;
import V2.E_2;
import V2.O1_2;
import V2.T1_2;
import V2.U0_2;
import V2.V1_2;
import V2.W_2;
import V2.a0_2;
import V2.c0_2;
import V2.e0_2;
import V2.f0_2;
import V2.h0_2;
import V2.l0;
import V2.l1_2;
import V2.o1_2;
import V2.p0_2;
import V2.p1_2;
import V2.q1;
import V2.r1_2;
import V2.s0_2;
import V2.t1_2;
import V2.w1;
import V2.x1_2;
import V2.y1_2;
import V2.z1_2;
*/

import android.app.Activity;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
*/
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
*/
import android.view.LayoutInflater;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import android.view.MotionEvent;
*/
import android.view.View;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import android.view.animation.AnimationUtils;
*/

import androidx.recyclerview.widget.GridLayoutManager;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import androidx.viewpager.widget.ViewPager;
*/
import androidx.viewpager2.widget.ViewPager2;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.SplashActivity;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import java.io.File;
import java.util.ArrayList;
/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import java.util.WeakHashMap;

import m.o0_2;
*/

import androidx.recyclerview.widget.DefaultItemAnimator;

/* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
import P.K;
*/

/**
 * Runs one of many unrelated actions picked by kind. The target is cast to the type that kind
 * expects, so a mismatched pair fails with ClassCastException only when run.
 */
public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * Kind and target must match a case below; any kind without a case runs the default branch.
     */
    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always kind 9; the manager argument is not stored.
     */
    /* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
    public TaskRunner(F2.j manager, z_2 z) {
        kind = 9;
        target = z;
    }
    */

    /**
     * Always kind 25; the flag is not stored.
     */
    /* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
    public TaskRunner(c0_2 uploader, boolean flag) {
        kind = 25;
        target = uploader;
    }
    */

    /**
     * Kind 29 has no case of its own, so it runs the default branch with this target.
     */
    /* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
    public TaskRunner(O1_2 o1_2, L2.b_2 b) {
        kind = 29;
        target = o1_2;
    }
    */

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Load the splash interstitial, or go on directly when no ad unit is configured.
                SplashActivity activity = (SplashActivity) target;
                // An exception here is only printed, and neither path to the intro runs from this
                // block.
                try {
                    if (!activity.getString(R.string.splash_interstitial_ad_id).equals("")) {
                        String adUnitId = activity.getString(R.string.splash_interstitial_ad_id);
                        // Assigned before the load call, so the field is already set if the load
                        // reports back at once.
                        activity.loadCallback = new SplashLoadCallback(activity);
                        AdRequest requestConfig = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, adUnitId, requestConfig, activity.loadCallback);
                    } else {
                        activity.openIntroOnce();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            /* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
            case 1: {
                // Release the GL texture and mark it as unset.
                int[] textures = new int[1];
                E4.b_2 renderer = (E4.b_2) target;
                textures[0] = renderer.c;
                GLES20.glDeleteTextures(1, textures, 0);
                // -1 marks the texture as unset; GL calls like this one need the GL context to be
                // current on the running thread.
                renderer.c = -1;
                return;
            }
            */
            case 2: {
                AdCallback adCb = (AdCallback) target;

                // The tools layout is shown only if hidden, and fragments are cleared either way.
                if (((BodyImageEditing) adCb.owner).toolsLayout.getVisibility() != View.VISIBLE) {
                    ((BodyImageEditing) adCb.owner).toolsLayout
                            .setVisibility(View.VISIBLE);
                }
                ((BodyImageEditing) adCb.owner).clearFragments();
                return;
            }
            case 3: {
                // Camera images start no load here; only the gallery path starts a background
                // load.
                if (((BodyImageEditing) target)
                        .getIntent()
                        .getBooleanExtra("camera", false)) {
                    String[] values = SharedState.titles;
                } else {
                    // "selected_path" must be present, since new File(null) throws
                    // NullPointerException.
                    Activity editing = (BodyImageEditing) target;
                    // Load the selected image on a background thread.
                    new Thread(new BitmapLoadTask(editing,
                            new File(editing.getIntent()
                                    .getStringExtra("selected_path"))
                                    .getPath(), 6, false)).start();
                }

                return;
            }
            case 4: {
                // Advance the intro pager and schedule the next step.
                BodyStartActivity startScreen = (BodyStartActivity) target;
                // Wraps back to the first page: with 3 items, item 2 gives (2 + 1) % 3 = 0. An
                // empty adapter makes this throw ArithmeticException.
                int nextItem = (startScreen.pager.getCurrentItem() + 1) %
                        startScreen.pagerAdapter.resourceIds.size();
                ViewPager2 vp = startScreen.pager;
                vp.setCurrentItem(nextItem);
                // Reposts this same runnable, so the cycle repeats until its callbacks are removed
                // from the handler.
                startScreen.handler.postDelayed(this, startScreen.delayMillis);
                return;
            }
            case 5: {
                // Show the saved works in a grid, or the empty view when there are none.
                BodyWorkAcivity workActivity = (BodyWorkAcivity)
                        ((BitmapLoadTask) target).owner;
                ArrayList bodyImages = workActivity.workItems;
                if (!bodyImages.isEmpty()) {
                    workActivity.adContainer.setVisibility(View.GONE);
                    // The selection is static and shared, so it is cleared before a fresh adapter
                    // is bound.
                    BodyWorkAcivity.selectedItems.clear();
                    WorkAdapter adapter = new WorkAdapter();
                    adapter.context = workActivity;
                    adapter.items = bodyImages;
                    adapter.activity = workActivity;
                    adapter.inflater = LayoutInflater.from(workActivity);
                    workActivity.workAdapter = adapter;
                    workActivity.listView.setLayoutManager(
                            new GridLayoutManager(workActivity, 2));
                    workActivity.listView.addItemDecoration(
                            new SpacingItemDecoration());
                    workActivity.listView.setItemAnimator(
                            new DefaultItemAnimator());
                    workActivity.listView.setAdapter(workActivity.workAdapter);
                } else {
                    workActivity.adContainer.setVisibility(View.VISIBLE);
                }

                return;
            }
            /* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
            case 6: {
                ((n_2) target).e();
                return;
            }
            case 7: {
                E2.c_2 client = ((n_2) ((l_2) target).v).v;
                client.c(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 8: {
                ((w_2) target).B.d(new D2.b_2(4));
                return;
            }
            case 9: {
                throw null;
            }
            */
            case 10: {
                ((EditorFragment) target).mCurrentText = "";
                return;
            }
            case 11: {
                ((ButtonClickListener) target).mOwner.mCancelButton.setClickable(
                        true);
                return;
            }
            case 12: {
                ((ButtonClickListener) target).mOwner.mDoneButton.setClickable(
                        true);
                return;
            }
            case 13: {
                BodyWarpEditor warpEditor = ((HeightListener) ((ProgressTask) target).owner).editor;
                warpEditor.bandPreview.setImageBitmap(warpEditor.sourceBitmap);
                return;
            }
            case 14: {
                // Set up the liquify tool's paints, working bitmap and controls.
                LiquifyTool liquify = (LiquifyTool)
                        ((BitmapLoadTask) target).owner;
                liquify.circlePaint = new Paint();
                liquify.circlePaint.setStrokeWidth(3f);
                liquify.circlePaint.setStyle(Paint.Style.STROKE);
                liquify.circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                liquify.circlePaint.setColor(Color.WHITE);
                liquify.linePaint = new Paint();
                liquify.linePaint.setStrokeWidth(3f);
                liquify.linePaint.setStyle(Paint.Style.STROKE);
                liquify.linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                liquify.linePaint.setColor(Color.WHITE);
                // Dashes of 15 drawn, 10 skipped, starting at phase 0.
                liquify.linePaint.setPathEffect(new DashPathEffect(new float[]{15.0F, 10.0F}, 0.0F));
                // Edits draw on this mutable ARGB_8888 copy; sourceBitmap is not drawn on here.
                liquify.backupBitmap = liquify.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                liquify.snapshotBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                liquify.snapshotBitmap.recycle();
                liquify.canvas = new Canvas(liquify.backupBitmap);
                liquify.imageView.setOnTouchInterface(liquify);
                liquify.editor.touchArea.setOnTouchListener(new TouchListener(2,
                        liquify));
                liquify.seekBar.setProgress(50);
                liquify.seekBar.setOnStartTrackingTouch(liquify.seekListener);
                liquify.seekBar.setOnStopTrackingTouch(liquify.progressListener);
                liquify.seekBar.setOnProgressChangedListener(liquify.radiusListener);
                liquify.imageView.setImageBitmap(liquify.backupBitmap);
                return;
            }
            case 15: {
                ((Bitmap) ((app.editor2.TaskRunner) target).primary).recycle();
                return;
            }
            case 16: {
                // Set up the erase tool: brush paints, mask layer over the source image and controls.
                AlphaControl tool = ((BitmapRedrawTask) target).editor;
                ArcSeekBar seekBar = tool.seekBar;
                ScaleImage imageView = tool.imageView;
                BodyImageEditing editing = tool.context;
                BitmapDrawable[] layers = tool.drawables;
                tool.colorAdapter.colorListener = tool.colorListener;
                Shader.TileMode mode;
                (tool.brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setShader(
                        new BitmapShader(tool.patternBitmap, mode = Shader.TileMode.REPEAT, mode));
                Paint.Style style = Paint.Style.STROKE;
                tool.brushPaint.setStyle(style);
                Paint.Join join = Paint.Join.ROUND;
                tool.brushPaint.setStrokeJoin(join);
                Paint.Cap cap = Paint.Cap.ROUND;
                tool.brushPaint.setStrokeCap(cap);
                (tool.erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                tool.erasePaint.setStyle(style);
                tool.erasePaint.setStrokeJoin(join);
                tool.erasePaint.setStrokeCap(cap);
                (tool.maskPaint = new Paint()).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // Output is white, with alpha taken from the source red channel: rows R, G and B
                // add 255, and row A copies red.
                tool.maskPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0F, 0.0F,
                        0.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255.0F, 1.0F,
                        0.0F, 0.0F, 0.0F, 0.0F})));
                (tool.alphaPaint = new Paint())
                        .setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0F, 0.0F, 0.0F,
                        1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                        0.0F, 255.0F})));
                tool.currentPaint = tool.brushPaint;
                Bitmap source = tool.sourceBitmap;
                int width = source.getWidth();
                int height = source.getHeight();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                // Canvas throws on an immutable bitmap, so a non-mutable result is swapped for a
                // mutable copy. Width and height must both be above 0.
                if (!(tool.maskBitmap = Bitmap.createBitmap(width, height, config)).isMutable()) {
                    Bitmap mutableCopy = tool.maskBitmap.copy(config, true);
                    tool.maskBitmap.recycle();
                    tool.maskBitmap = mutableCopy;
                }
                // For a 1200 x 800 source this gives 1200.
                tool.maxDimension = Math.max(source.getWidth(), source.getHeight());
                tool.canvas = new Canvas(tool.maskBitmap);
                // Layer 0 is the photo and layer 1 the mask over it; layers needs at least two
                // slots.
                layers[0] = new BitmapDrawable(editing.getResources(), source);
                layers[1] = new BitmapDrawable(editing.getResources(), tool.maskBitmap);
                imageView.setImageDrawable(new LayerDrawable(layers));
                imageView.setOnTouchInterface(tool);
                tool.alpha = 255;
                seekBar.setProgress(100);
                seekBar.setOnProgressChangedListener(new AdCallback(7, tool));
                editing.touchArea.setOnTouchListener(new TouchListener(3, tool));
                // 255 is fully opaque, matching alpha set above.
                layers[1].setAlpha(255);
                return;
            }
            case 17: {
                ((HipsProgressListener) ((ProgressTask) target).owner).owner.scaleImageView.invalidate();
                return;
            }
            case 18: {
                ((BitmapRecycleTask) target).bitmap.recycle();
                return;
            }
            case 19: {
                ((WarpProgressListener) ((ProgressTask) target).owner).tool.scaleImageView.invalidate();
                return;
            }
            case 20: {
                ((BitmapRecycleTask) target).bitmap.recycle();
                return;
            }
            /* Library code merged into this class (Google Play services, GL and androidx ViewPager runnables); kept out of the build.
            case 21: {
                ((ViewPager) target).setScrollState(0);
                ((ViewPager) target).p();
                return;
            }
            case 22: {
                // Clear the stored app set ID once it has been unused for 390 days.
                Context context = (Context) ((P2.e_2) target).v;
                long lastUsed = P2.e_2.y(context).getLong("app_set_id_last_used_time", -1L);
                // 390 days in ms: 86,400,000 x 390 = 33,696,000,000, computed in long. A missing
                // timestamp (-1) keeps the ID.
                long expiresAt = lastUsed != -1L ? (lastUsed + 86400000L * 390L)
                        : -1L;

                // Exactly at the expiry time still counts as fresh.
                if (expiresAt == -1L || System.currentTimeMillis() <= expiresAt) {
                    return;
                }

                // commit writes synchronously and reports failure; a failure is only logged, and
                // the timestamp removal below still runs.
                if (!P2.e_2.y(context).edit().remove("app_set_id").commit()) {
                    String packageName = String.valueOf(context.getPackageName());
                    Log.e("AppSet",
                            packageName.length() != 0 ? "Failed to clear app set ID generated for App "
                                    .concat(packageName) :
                                    new String("Failed to clear app set ID generated for App "));
                }

                if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove(
                        "app_set_id_last_used_time").commit()) {
                    String packageName = String.valueOf(context.getPackageName());
                    Log.e("AppSet",
                            packageName.length() != 0
                                    ? "Failed to clear app set ID last used time for App "
                                    .concat(packageName) :
                                    new String(
                                            "Failed to clear app set ID last used time for App "));
                }

                return;
            }
            case 23: {
                // Auto-scroll step: scroll the list by the current delta and repost while active.
                S.d_2 scrollHelper = (S.d_2) target;
                o0_2 listView = scrollHelper.w;
                S.a_2 scroller = scrollHelper.u;

                if (scrollHelper.I) {
                    // On the first step, timing restarts: e and f get the current time, g is
                    // cleared to -1 and h set to 0.5.
                    if (scrollHelper.G) {
                        scrollHelper.G = false;
                        long startTime = scroller.e =
                                AnimationUtils.currentAnimationTimeMillis();
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5F;
                    }

                    if (scroller.g > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i
                            || !scrollHelper.e()) {
                        scrollHelper.I = false;
                    } else {
                        // Sends one ACTION_CANCEL (action 3) so the list drops any touch gesture
                        // in progress before it is scrolled by code.
                        if (scrollHelper.H) {
                            scrollHelper.H = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(
                                    uptimeMillis,
                                    uptimeMillis,
                                    3, 0.0F, 0.0F, 0);
                            listView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }

                        if (scroller.f == 0L) {
                            throw new RuntimeException(
                                    "Cannot compute scroll delta before calling start()");
                        }

                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(currentTime);
                        long elapsed = currentTime - scroller.f;
                        scroller.f = currentTime;
                        // value x 4 - 4 x value² peaks at 1 when value is 0.5. With value 0.5, 16
                        // ms elapsed and d = 2: 16 x 1 x 2 = 32.
                        float delta = elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d;
                        // The int cast truncates toward zero, so a delta below 1 scrolls nothing
                        // that frame.
                        scrollHelper.K_2.scrollListBy(
                                (int) delta);
                        WeakHashMap viewMap = K.a;
                        // Runs again on the next animation frame while the loop is active.
                        listView.postOnAnimation(this);
                    }
                }

                return;
            }
            case 24: {
                ((U.d_2) target).n(0);
                return;
            }
            case 25: {
                ((c0_2) target).a.N();
                return;
            }
            case 26: {
                r1_2 client = ((q1) target).w;
                client.C(new ComponentName(((s0_2) client.u).u,
                        "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 27: {
                r1_2 client = ((q1) ((o1_2) target).v).w;
                p0_2 scheduler = ((s0_2) client.u).A;
                s0_2.l(scheduler);
                scheduler.A(new p1_2(client, 0));
                return;
            }
            case 28: {
                w1 task = (w1) target;
                z1_2 lifecycle = (z1_2) task.w.w;
                lifecycle.r();
                s0_2 service = (s0_2) lifecycle.u;
                W_2 logger = service.z;
                Context context = service.u;
                s0_2.l(logger);
                logger.G.e("Application going to the background");
                f0_2 storage = service.y;
                s0_2.j(storage);
                storage.M.b(true);
                lifecycle.r();
                lifecycle.x = true;
                V2.g_2 config = service.x;
                if (!config.F()) {
                    long elapsed = task.v;
                    y1_2 tracker = lifecycle.z;
                    tracker.a(false, false, elapsed);
                    ((x1_2) tracker.w).c();
                }
                long timestamp = task.u;
                s0_2.l(logger);
                logger.F.f(timestamp, "Application backgrounded at: timestamp_millis");
                U0_2 handler = service.G;
                s0_2.k(handler);
                handler.r();
                s0_2 handlerService = (s0_2) handler.u;
                handler.s();
                r1_2 client = handlerService.o();
                client.r();
                client.s();
                sendUpdate: {
                    if (client.y()) {
                        T1_2 utils = ((s0_2) client.u).C;
                        s0_2.j(utils);
                        // When y() holds and W() is below 242600 the update is skipped; otherwise
                        // it is always sent.
                        if (utils.W() < 242600) {
                            break sendUpdate;
                        }
                    }
                    r1_2 updateClient = handlerService.o();
                    updateClient.r();
                    updateClient.s();
                    V1_2 appInfo = updateClient.H(true);
                    updateClient.F(new l1_2(updateClient, appInfo, 2));
                }
                if (config.B(null, E_2.N0)) {
                    T1_2 utils = service.C;
                    s0_2.j(utils);
                    long latency;
                    // When Q() holds the minimum latency is fixed at 1000 ms; otherwise the
                    // configured value for this package is used.
                    if (utils.Q(context.getPackageName(), config.w)) {
                        latency = 1000L;
                    } else {
                        latency = config.y(context.getPackageName(), E_2.E);
                    }
                    s0_2.l(logger);
                    logger.H.f(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    s0_2.i(service.O);
                    service.O.v(latency);
                }

                return;
            }
            default: {
                // Finish initializing the upload components and prune stale trigger URIs.
                ((O1_2) target).c().r();
                ((O1_2) target).E = new h0_2((O1_2) target);
                V2.n_2 store = new V2.n_2((O1_2) target);
                store.t();
                ((O1_2) target).w = store;
                l0 base = ((O1_2) target).u;
                V2.g_2 g = ((O1_2) target).d0();
                y_2.h(base);
                g.x = base;
                t1_2 tracker = new t1_2((O1_2) target);
                tracker.t();
                ((O1_2) target).C = tracker;
                V2.c_2 collector = new V2.c_2((O1_2) target);
                collector.t();
                ((O1_2) target).z = collector;
                a0_2 queue = new a0_2((O1_2) target, 1);
                queue.t();
                ((O1_2) target).B = queue;
                E1_2 sender = new E1_2((O1_2) target);
                sender.t();
                ((O1_2) target).y = sender;
                ((O1_2) target).x = new c0_2((O1_2) target);
                // A mismatch between L and M is only logged; initialization still completes below.
                if (((O1_2) target).L != ((O1_2) target).M) {
                    ((O1_2) target).a().z.g(
                            ((O1_2) target).L,
                            ((O1_2) target).M,
                            "Not all upload components initialized");
                }

                ((O1_2) target).G.set(true);
                ((O1_2) target).a().H.e(
                        "UploadController is now fully initialized");
                ((O1_2) target).c().r();
                V2.n_2 current = ((O1_2) target).w;
                O1_2.T(current);
                current.B();

                store = ((O1_2) target).w;
                O1_2.T(store);
                store.r();
                store.s();
                if (store.Y()) {
                    D_2 maxAge = E_2.v0;
                    // A maximum age of 0 turns pruning off.
                    if (((Long) maxAge.a(null)).longValue() != 0L) {
                        SQLiteDatabase db = store.g0();
                        s0_2 service = (s0_2) store.u;
                        service.E.getClass();

                        // abs() prunes rows too far away in either direction: with a max age of
                        // 1000, a row 1500 ms ahead of now is deleted as well.
                        int rowsDeleted = db.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{
                                String.valueOf(System.currentTimeMillis()), String.valueOf(
                                maxAge.a(null))});
                        if (rowsDeleted > 0) {
                            W_2 logger = service.z;
                            s0_2.l(logger);
                            logger.H.f(
                                    rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }

                // 0 means no time has been recorded yet; the current time is stored only then.
                if (((O1_2) target).C.B.a() == 0L) {
                    e0_2 lastRun = ((O1_2) target).C.B;
                    ((O1_2) target).e().getClass();
                    lastRun.b(System.currentTimeMillis());
                }

                ((O1_2) target).N();
                return;
            }
            */
        }
    }
}
