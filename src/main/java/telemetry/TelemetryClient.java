/*
 * Sends a TelemetryData record through the shared submitCall path. logTelemetry wraps the request
 * in an ApiCall that needs the TELEMETRY feature and has auto-resolve off, and returns the
 * resulting Task. API is a static descriptor named ClientTelemetry.API, built once from a
 * TelemetryClientBuilder and a ClientKey.
 */
package telemetry;

import client.BaseApiClient;
import client.CacheSource;
import client.ClientSettings;

import app.cache.ApiCall;

import common.TelemetryData;

import tasks.Task;

import api.CacheTarget;
import api.AdCallbackListener;

import android.content.Context;

import feature.Feature;

import featureset.TelemetryFeatures;

import keys.ClientKey;

public final class TelemetryClient extends BaseApiClient {
    public static final CacheTarget API;

    static {
        ClientKey parser = new ClientKey(2);
        TelemetryClientBuilder builder = new TelemetryClientBuilder(0);
        API = new CacheTarget("ClientTelemetry.API", builder, parser);
    }

    public final Task logTelemetry(TelemetryData request) {
        ApiCall builder = new ApiCall();
        builder.methodKey = 0;
        builder.features = new Feature[]{TelemetryFeatures.TELEMETRY};
        builder.autoResolve = false;
        builder.remoteCall = new AdCallbackListener(5, request);
        // The submitted ApiCall is a new one built from the builder's fields. The request itself
        // rides in remoteCall as an AdCallbackListener.
        return submitCall(2, new ApiCall(builder, (Feature[]) builder.features, builder.autoResolve, builder.methodKey));
    }

    public TelemetryClient(Context context, CacheTarget api, CacheSource source, ClientSettings callbacks) {
        super(context, api, source, callbacks);
    }
}
