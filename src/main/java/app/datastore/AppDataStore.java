/*
 * Builds one preferences store per name and gives the same PrefsStore to each later instance
 * created with that name. A static map picks the delegate by name. The first caller to find the
 * delegate's instance empty builds a file-backed store from a serializer, a file producer, the
 * migrations, a corruption fallback and a scope on the IO dispatcher with a supervisor, then wraps
 * it twice in PrefsStore. updateData passes a transform with this object to a StoreTask run
 * through ScopeFactory.runBlocking.
 */
package app.datastore;

import functional.UnaryFunction;

import jvmsupport.NullChecks;
import jvmsupport.PropertyRef;
import jvmsupport.ReceiverMarker;

import handlers.CorruptionFallback;

import collectionsupport.Lists;

import storage.CoordinatorProducer;
import storage.FileBackedStore;
import storage.FileStorage;
import storage.StoreTask;

import reflectsupport.PropertyInfo;

import prefs.PrefsSerializer;
import prefs.PrefsStore;

import android.content.Context;

import com.google.android.gms.internal.measurement.A1_2;

import tasking.ScopeFactory;
import tasking.Supervisor;

import dispatch.IoDispatcher;

import delegates.SingletonStoreDelegate;

import migrationsupport.MigrationsProvider;

import filesupport.StoreFileProducer;

import producers.PathProducer;

import scopes.BoundScope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a named preferences data store that is created once and then reused.
 */
public final class AppDataStore {

    public final PrefsStore dataStore;
    public final String name; // name of the data store
    public final ThreadLocal threadLocal;

    public AppDataStore(Context context, String name) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(name, "name");
        this.name = name;
        this.threadLocal = new ThreadLocal();
        MigrationsProvider createMigrations = new MigrationsProvider(2, this);
        // A new scope is made on every construction, but it reaches the delegate and the store
        // only when this call creates them; later instances with the same name keep the first
        // scope.
        BoundScope driverScope = ScopeFactory.create(A1_2.s(IoDispatcher.INSTANCE, new Supervisor()));
        // One delegate per name, so every instance of that name shares one store and one lock.
        SingletonStoreDelegate createDataStore;
        synchronized (delegates) {
            createDataStore = delegates.get(name);
            if (createDataStore == null) {
                createDataStore = new SingletonStoreDelegate(name, createMigrations, driverScope);
                delegates.put(name, createDataStore);
            }
        }

        NullChecks.checkParameter(dataStoreProperties[0], "property");
        // The first read takes no lock; the null check is repeated under the delegate's lock so
        // that two threads arriving together build the store once.
        PrefsStore value = (PrefsStore) createDataStore.instance;
        if (value == null) {
            synchronized (createDataStore.lock) {
                if (((PrefsStore) createDataStore.instance) == null) {
                    Context applicationContext = context.getApplicationContext();
                    NullChecks.checkExpression(applicationContext, "applicationContext");
                    // The migrations and the file producer get the application context rather than
                    // the caller's context.
                    List list = (List) createMigrations.invoke(applicationContext);
                    StoreFileProducer produceFile = new StoreFileProducer(2, applicationContext, createDataStore);
                    FileStorage fileStorage = new FileStorage(PrefsSerializer.INSTANCE, CoordinatorProducer.INSTANCE, new PathProducer(5, produceFile));
                    CorruptionFallback corruptionHandler = new CorruptionFallback(22);
                    List migrations = Lists.of(new StoreTask(list, null, 0));
                    FileBackedStore baseClass = new FileBackedStore(fileStorage, migrations, corruptionHandler, driverScope);

                    createDataStore.instance = new PrefsStore(new PrefsStore(baseClass));
                }
                // Read inside the lock whichever thread built it, so value is non-null both for
                // the builder and for a thread that waited.
                value = (PrefsStore) createDataStore.instance;
                NullChecks.checkNotNull(value);
            }
        }
        this.dataStore = value;
    }

    public final void updateData(UnaryFunction function) {
        ScopeFactory.runBlocking(new StoreTask(this, function, null, 8));
    }

    /**
     * HashMap is not thread-safe, so each lookup and insert is done inside synchronized
     * (delegates).
     */
    private static final Map<String, SingletonStoreDelegate> delegates = new HashMap<>();

    /**
     * Single property descriptor; the constructor checks that element 0 is non-null before reading
     * the delegate.
     */
    public static final PropertyInfo[] dataStoreProperties = new PropertyInfo[]{new PropertyRef(ReceiverMarker.NONE, AppDataStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0)};
}
