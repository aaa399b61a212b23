/*
 * Describes the binder connection to the client telemetry service in Google Play Services for
 * BaseGmsClient. Its overrides supply the start action and interface descriptor used to find the
 * service, the minimum service version and the required features. They also build the request
 * extras from TelemetryOptions and wrap the returned IBinder in a TelemetryServiceProxy.
 * requiresGooglePlayServices is true, so the connection depends on that service being present.
 */
package telemetry;

import common.BaseGmsClient;
import common.TelemetryOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.cache.ConnectionListener;

import feature.Feature;

import featureset.TelemetryFeatures;

import params.QueryParams;

public final class TelemetryClientImpl extends BaseGmsClient {
    public final TelemetryOptions requestOptions;

    public TelemetryClientImpl(Context context, Looper looper, QueryParams queryParams, TelemetryOptions requestOptions, ConnectionListener connectionCallbacks, ConnectionListener connectionFailedListener) {
        super(context, looper, 270, queryParams, connectionCallbacks, connectionFailedListener);
        this.requestOptions = requestOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface and no proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Inside the same process, queryLocalInterface can return the local object, which is
        // reused if it is already a TelemetryServiceProxy. Otherwise, including when it returns
        // null, a new proxy wraps the binder under the same descriptor.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryOptions options = this.requestOptions;
        // getClass() here dereferences options, so a null requestOptions throws
        // NullPointerException before any bundle is built.
        options.getClass();
        Bundle bundle = new Bundle();
        String str = options.apiName;
        // The "api" key is added only when apiName is non-null. Otherwise the extras bundle goes
        // out empty.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
