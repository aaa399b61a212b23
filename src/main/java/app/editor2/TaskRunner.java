package app.editor2;

/* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
import measurement.AppMetadata;
import measurement.AppService;
import measurement.ClientHub;
import measurement.ConditionalApi;
import measurement.ConditionalList;
import measurement.ConnectionHolder;
import measurement.LogHolder;
import measurement.ResultCallback;
import measurement.TriggerHolder;
*/

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
/* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
import android.os.Bundle;
*/
import android.os.Handler;
/* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
import android.os.RemoteException;
import android.text.TextUtils;
*/
import android.util.Log;

/* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
import com.google.android.gms.internal.ads.Cc;
import com.google.android.gms.internal.ads.Ds;
import com.google.android.gms.internal.ads.Is;
import com.google.android.gms.internal.ads.Nm;
import com.google.android.gms.internal.ads.Qm;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.Wg;
import com.google.android.gms.internal.ads.Xe;
import com.google.android.gms.internal.ads.d8;
import com.google.android.gms.internal.ads.h8;
import com.google.android.gms.internal.measurement.L_2;

import adutil.ReportCallback;
import adutil.Text;
import attribution.AttributionHolder;
import config.AdSettings;
import errors.ThrowableWrapper;
*/
/* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
import wrapper.BinderWrapper;
*/

import java.io.FileOutputStream;
/* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
*/

/**
 * One Runnable serving several unrelated jobs. kind picks the job in run(), and the shared fields
 * are cast differently for each kind, so a field's meaning depends on which constructor set it.
 */
public final class TaskRunner implements Runnable {
    public final Object primary;
    public final int kind;
    public final String label;
    public final Object secondary;
    public final Object owner;
    public final Object extra;

    /* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
    public TaskRunner(TriggerHolder remoteClient, AppMetadata app, Bundle bundle, ResultCallback callback, String tag) {
        this.kind = 1;
        this.primary = remoteClient;
        this.secondary = app;
        this.extra = bundle;
        this.owner = callback;
        this.label = tag;
    }
    */

    public TaskRunner(AlphaControl editor, Bitmap bitmap, String filename, Handler handler, Bitmap copy) {
        this.kind = 0;
        this.owner = editor;
        this.primary = bitmap;
        this.label = filename;
        this.extra = handler;
        this.secondary = copy;
    }

    /**
     * This is the only constructor with a caller-supplied kind. run() sends 3 to fetchConditionals
     * and 4 to reportPrecacheCanceled, so the argument roles must match what those methods cast.
     */
    /* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
    public TaskRunner(Object instance, String fname, String result, Object obj, Object fos, int type) {
        this.kind = type;
        this.label = fname;
        this.primary = result;
        this.secondary = obj;
        this.extra = fos;
        this.owner = instance;
    }

    public TaskRunner(AttributionHolder holder, Throwable e, St pinger, String url, ReportCallback callback) {
        this.kind = 5;
        this.primary = holder;
        this.secondary = e;
        this.extra = pinger;
        this.label = url;
        this.owner = callback;
    }

    */
    /**
     * Kind 6 has no case of its own in run(). It reaches initializeAdapter through the default
     * branch, as would any unlisted kind.
     */
    /* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
    public TaskRunner(Qm initializer, String message, Nm listener, Is adapter, ArrayList permissions) {
        this.kind = 6;
        this.primary = initializer;
        this.label = message;
        this.secondary = listener;
        this.extra = adapter;
        this.owner = permissions;
    }

    public TaskRunner(ConnectionHolder connection, AtomicReference reference, String name, String msg, AppMetadata app) {
        this.kind = 2;
        this.primary = reference;
        this.label = name;
        this.secondary = msg;
        this.extra = app;
        this.owner = connection;
    }

    private void fetchLegacyConditionals() {
        ConnectionHolder item = (ConnectionHolder) this.owner;
        AtomicReference atomicReference = (AtomicReference) this.primary;
        String name = this.label;
        String prefix = (String) this.secondary;
        // The caller waits on this same reference. notify() is only legal while holding its
        // monitor, so every path below sets a value and notifies inside this block.
        synchronized (atomicReference) {
            try {
                try {
                    ConditionalApi conditionalApi = item.api;
                    // When not connected, the reference still gets an empty list, so the waiter
                    // receives an answer rather than nothing.
                    if (conditionalApi == null) {
                        LogHolder logHolder = ((ClientHub) item.client).logHolder;
                        ClientHub.checkLogger(logHolder);
                        logHolder.logger.log(
                            "(legacy) Failed to get conditional properties; not connected to service", null, name, prefix
                        );
                        ((AtomicReference) this.primary).set(Collections.EMPTY_LIST);
                    } else {
                        if (TextUtils.isEmpty(null)) {
                            atomicReference.set(conditionalApi.fetchWithUser(this.label, (String) this.secondary, (AppMetadata) this.extra));
                        } else {
                            atomicReference.set(conditionalApi.fetch(null, this.label, (String) this.secondary));
                        }
                        // release() follows only a successful fetch. The not-connected and failure
                        // paths skip it.
                        item.release();
                    }
                    atomicReference.notify();
                } catch (RemoteException e) {
                    LogHolder logHolder = ((ClientHub) item.client).logHolder;
                    ClientHub.checkLogger(logHolder);
                    logHolder.logger.log(
                        "(legacy) Failed to get conditional properties; remote exception", null, name, e
                    );
                    ((AtomicReference) this.primary).set(Collections.EMPTY_LIST);
                    ((AtomicReference) this.primary).notify();
                }
            } catch (Throwable th) {
                ((AtomicReference) this.primary).notify();
                // Any other throwable still wakes the waiter before propagating, but leaves the
                // reference unchanged.
                throw th;
            }
        }
    }

    private void fetchConditionals() {
        L_2 receiver = (L_2) this.extra;
        String prefix = (String) this.primary;
        String name = this.label;
        ConnectionHolder item = (ConnectionHolder) this.owner;
        // Starts empty so that an unconnected or failed fetch still delivers an empty list.
        ArrayList conditionals = new ArrayList<>();
        try {
            try {
                ConditionalApi conditionalApi = item.api;
                if (conditionalApi == null) {
                    LogHolder logHolder = ((ClientHub) item.client).logHolder;
                    ClientHub.checkLogger(logHolder);
                    logHolder.logger.logArgs(
                        name, prefix, "Failed to get conditional properties; not connected to service"
                    );
                } else {
                    conditionals = ConditionalList.fromResult(
                        conditionalApi.fetchWithUser(name, prefix, (AppMetadata) this.secondary)
                    );
                    item.release();
                }
            } catch (RemoteException e) {
                LogHolder logHolder = ((ClientHub) item.client).logHolder;
                ClientHub.checkLogger(logHolder);
                logHolder.logger.log(
                    "Failed to get conditional properties; remote exception", name, prefix, e
                );
            }
        } catch (Throwable th) {
            // Delivery also happens on an unexpected throwable, before it is rethrown.
            ConditionalList listHelper = ((ClientHub) item.client).listHelper;
            ClientHub.checkList(listHelper);
            listHelper.deliver(receiver, conditionals);
            throw th;
        }
        // Results (possibly empty) are always handed back to the receiver.
        ConditionalList listHelper = ((ClientHub) item.client).listHelper;
        ClientHub.checkList(listHelper);
        listHelper.deliver(receiver, conditionals);
    }

    private void initializeAdapter() {
        String identifier;
        ArrayList<String> permissions = (ArrayList<String>) this.owner;
        Is adapter = (Is) this.extra;
        Nm listener = (Nm) this.secondary;
        String clsName = this.label;
        Qm initializer = (Qm) this.primary;
        
        try {
            // The AdMob adapter class skips initialization and goes straight to listener.b().
            if (Objects.equals(clsName, "com.google.ads.mediation.admob.AdMobAdapter")) {
                listener.b();
            } else {
                // Falls back to initializer.f when g yields no context.
                Context context = (Context) initializer.g.get();
                if (context == null) {
                    context = initializer.f;
                }
                try {
                    BinderWrapper wrappedContext = new BinderWrapper(context);
                    adapter.a.Z2(wrappedContext, listener, permissions);
                } catch (Throwable th) {
                    // Any failure inside the adapter becomes Ds, which turns into a failure
                    // message for the listener instead of propagating.
                    throw new Ds(th);
                }
            }
        } catch (Ds ds) {
            try {
                String valueOf = String.valueOf(clsName);
                // Both branches build the same text, e.g. "Failed to initialize adapter. Foo does
                // not implement the initialize() method."
                identifier = valueOf.length() != 0 ? 
                    "Failed to initialize adapter. ".concat(valueOf) + " does not implement the initialize() method." :
                    new String("Failed to initialize adapter. ") + clsName + " does not implement the initialize() method.";
                listener.b4(identifier);
            } catch (RemoteException re) {
                // A RemoteException while reporting the failure is only logged.
                Text.textLog("", re);
            }
        } catch (RemoteException e) {
            // A RemoteException from listener.b() is rethrown wrapped in ThrowableWrapper.
            throw new ThrowableWrapper(e);
        }
    }

    private void reportPrecacheCanceled() {
        String src = this.label;
        String cachedSrc = (String) this.primary;
        String reason = (String) this.secondary;
        Object listener = this.owner;
        HashMap hashMap = new HashMap();
        hashMap.put("event", "precacheCanceled");
        hashMap.put("src", src);
        // Optional keys are left out entirely when null or empty, rather than sent as empty
        // strings.
        if (!TextUtils.isEmpty(cachedSrc)) {
            hashMap.put("cachedSrc", cachedSrc);
        }

        // Only badUrl and downloadTimeout become "network", sizeExceeded and externalAbort
        // "policy", and noCacheDir and expireFailed "io". Every other reason, known or unknown,
        // stays "internal".
        String type = "internal";
        // Matches on hashCode and then confirms with equals, so a colliding string still falls
        // back to "internal". A null reason throws here.
        switch (reason.hashCode()) {
            case -1947652542:
                if (reason.equals("interrupted")) break;
                break;
            case -1396664534:
                if (reason.equals("badUrl")) {
                    type = "network";
                    break;
                }
                break;
            case -1347010958:
                if (reason.equals("inProgress")) break;
                break;
            case -918817863:
                if (reason.equals("downloadTimeout")) {
                    type = "network";
                    break;
                }
                break;
            case -659376217:
                if (reason.equals("contentLengthMissing")) break;
                break;
            case -642208130:
                if (reason.equals("playerFailed")) break;
                break;
            case -354048396:
                if (reason.equals("sizeExceeded")) {
                    type = "policy";
                    break;
                }
                break;
            case 96784904:
                if (reason.equals("error")) break;
                break;
            case 725497484:
                if (reason.equals("noCacheDir")) {
                    type = "io";
                    break;
                }
                break;
            case 3387234:
                if (reason.equals("noop")) break;
                break;
            case 580119100:
                if (reason.equals("expireFailed")) {
                    type = "io";
                    break;
                }
                break;
            case -32082395:
                if (reason.equals("externalAbort")) {
                    type = "policy";
                    break;
                }
                break;
        }

        hashMap.put("type", type);
        hashMap.put("reason", reason);

        String message = (String) this.extra;
        if (!TextUtils.isEmpty(message)) {
            hashMap.put("message", message);
        }

        ((Xe) listener).s(hashMap);
    }

    private void reportAttributionError() {
        d8 flag = h8.Sa;
        boolean isEnabled = ((Boolean) AdSettings.instance.flags.get(flag)).booleanValue();
        Throwable error = (Throwable) this.secondary;
        Wg attribution = (Wg) ((AttributionHolder) this.primary).attribution;
        
        // The flag only picks which of Cc.e or Cc.a receives the error, and under which label. The
        // click URL is pinged either way.
        if (isEnabled) {
            Cc.e(attribution.a).b("AttributionReporting.registerSourceAndPingClickUrl", error);
        } else {
            Cc.a(attribution.a).b("AttributionReportingSampled.registerSourceAndPingClickUrl", error);
        }

        ReportCallback callback = (ReportCallback) this.owner;
        Object pinger = this.extra;
        String url = this.label;
        ((St) pinger).b(url, callback, null, null);
    }
    */

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String localPath = this.label;
                Bitmap bitmap = (Bitmap) this.primary;
                AlphaControl editor = (AlphaControl) this.owner;
                Handler handler = (Handler) this.extra;
                Context context = editor.context;
                try {
                    // The mask copy is drawn through alphaPaint as a grey alpha map, so the saved
                    // JPEG holds that map at quality 100.
                    new Canvas(bitmap).drawBitmap((Bitmap) this.secondary, 0.0f, 0.0f, editor.alphaPaint);
                    // An existing file of that name is overwritten.
                    try (FileOutputStream fos = context.openFileOutput(localPath, Context.MODE_PRIVATE)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    // Retention -1 deletes the file straight after writing it, so nothing persists
                    // for that step.
                    if (editor.retention == -1) {
                        context.deleteFile(localPath);
                    }
                } catch (Exception e) {
                    Log.d("My", "Error (save Bitmap): " + e.getMessage());
                }
                // Posted whether or not saving failed, so the follow-up always runs on the
                // handler's thread.
                handler.post(new app.splash.ads.TaskRunner(15, this));
                return;
            /* Library code merged into this class (app-measurement client and AdMob internals); kept out of the build.
            case 1:
                TriggerHolder holder1 = (TriggerHolder) this.primary;
                AppMetadata app1 = (AppMetadata) this.secondary;
                Bundle bundle = (Bundle) this.extra;
                ResultCallback cb1 = (ResultCallback) this.owner;
                String tag1 = this.label;
                AppService appSvc = holder1.service;
                // The service must be initialized before trigger URIs are read.
                appSvc.ensureInitialized();
                List results = appSvc.getTriggerUris(app1, bundle);
                try {
                    cb1.deliverUris(results);
                    return;
                } catch (RemoteException re) {
                    appSvc.getLogs().logger.logArgs(tag1, re, "Failed to return trigger URIs for app");
                    return;
                }
            case 2:
                fetchLegacyConditionals();
                return;
            case 3:
                fetchConditionals();
                return;
            case 4:
                reportPrecacheCanceled();
                return;
            case 5:
                reportAttributionError();
                return;
            default:
                initializeAdapter();
            */
        }
    }
}
