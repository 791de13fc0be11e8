/*
 * Keeps one lazily built instance per service name in a static map, while a second map turns a
 * service type into its name so callers can ask by class and get a typed result. Lookups and
 * resets share the class lock, so between resets each name is built at most once. The three
 * network services take their base URL from the Authenticator service, so asking for any of them
 * first builds or reuses it. After reset, the next lookup reads the root URI again.
 */
package com.sap.jam.android.experiment.service;

import android.content.Context;

import androidx.room.Room;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.experiment.ebus.EventBus;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.network.JamDataRepository;
import com.sap.jam.android.experiment.network.NetworkServiceGenerator;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.v2.network.RxAPIService;
import com.sap.jam.android.v2.room.db.JamDb;
import com.sap.jam.android.versioncheck.VersionCheckManager;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide registry of shared services, looked up by name or by type. Each service is created on
 * first use; reset(name) drops it so the next lookup creates it again (the network services after
 * the server changes).
 */
public final class ServiceLocator {

    /**
     * Instances by name. An entry exists only from its first lookup until reset removes it.
     */
    private static final Map<String, Object> SERVICES = new HashMap<>();
    /**
     * Fixed in the static block. For a type not listed here, NAMES.get gives null, and create then
     * throws NullPointerException from the switch rather than IllegalArgumentException.
     */
    private static final Map<Class<?>, String> NAMES = new HashMap<>();

    static {
        NAMES.put(Authenticator.class, "AUTHENTICATOR");
        NAMES.put(Jamson.class, "JAMSON");
        NAMES.put(ODataAPIService.class, "ODATA_API_SERVICE");
        NAMES.put(RestAPIService.class, "REST_API_SERVICE");
        NAMES.put(RxAPIService.class, "RX_API_SERVICE");
        NAMES.put(DataRepository.class, "DATA_REPOSITORY");
        NAMES.put(EventBus.class, "EVENT_BUS");
        NAMES.put(JamDb.class, "JAM_DB");
        NAMES.put(VersionCheckManager.class, "VERSION_CHECK_MANAGER");
    }

    private ServiceLocator() {
    }

    /**
     * Returns the cached instance, or builds one with create and caches it. An unknown name throws
     * from create before anything is cached.
     */
    public static synchronized Object getService(String name) {
        Object service = SERVICES.get(name);
        if (service == null) {
            service = create(name);
            SERVICES.put(name, service);
        }
        return service;
    }

    /**
     * Needs no lock of its own: it only reads the fixed NAMES table and then calls the locked
     * lookup.
     */
    public static <T> T getService(Class<T> type) {
        return type.cast(getService(NAMES.get(type)));
    }

    /**
     * Removing an absent name does nothing. Code already holding the old instance keeps it; only
     * later lookups get a new one.
     */
    public static synchronized void reset(String name) {
        SERVICES.remove(name);
    }

    /**
     * Runs under the caller's lock. Services that take a Context get the application context from
     * JamApp.
     */
    private static Object create(String name) {
        Context context = JamApp.getAppContext();
        switch (name) {
            case "AUTHENTICATOR":
                return new JamAuthenticator(context);
            case "JAMSON":
                return new Jamson();
            case "ODATA_API_SERVICE":
                return NetworkServiceGenerator.createService(ODataAPIService.class, rootUrl() + "api/v1/OData/");
            case "REST_API_SERVICE":
                return NetworkServiceGenerator.createService(RestAPIService.class, rootUrl());
            case "RX_API_SERVICE":
                return NetworkServiceGenerator.createService(RxAPIService.class, rootUrl());
            case "DATA_REPOSITORY":
                return new JamDataRepository(context);
            case "EVENT_BUS":
                return new EventBus(context);
            case "JAM_DB":
                return Room.databaseBuilder(context, JamDb.class, "jam_room.db").build();
            case "VERSION_CHECK_MANAGER":
                return new VersionCheckManager();
            default:
                throw new IllegalArgumentException("No service named " + name);
        }
    }

    /**
     * Adds a trailing slash to the Authenticator's root URI. A root R gives R/ for the REST and Rx
     * services and R/api/v1/OData/ for the OData service.
     */
    private static String rootUrl() {
        return getService(Authenticator.class).getRootUri().toString() + "/";
    }
}
