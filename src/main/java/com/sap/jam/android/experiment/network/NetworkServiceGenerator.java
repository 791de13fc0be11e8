/*
 * Builds shared networking pieces: a Gson setup for serialisation, a Picasso singleton that
 * downloads through the shared OkHttp client, and Retrofit service proxies whose converters depend
 * on the requested service interface. The Gson builder and OkHttp client are set up once during
 * static initialisation and reused by every createService call. initServices should run once,
 * since Picasso keeps the first singleton it is given.
 */
package com.sap.jam.android.experiment.network;

import android.content.Context;
import android.net.Uri;

import logging.Logger;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.db.models.Metadata;
import com.sap.jam.android.db.models.NavigationProperty;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.graphics.VideoRequestHandler;
import com.sap.jam.android.net.okhttp.OkHttpExecutor;
import com.sap.jam.android.net.okhttp.ThreadSwitcher;
import com.sap.jam.android.v2.network.RxAPIService;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Root;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class NetworkServiceGenerator {
    private static final GsonBuilder gsonBuilder;

    static {
        GsonBuilder builder = ServiceLocator.getService(Jamson.class).cloneGsonBuilder();
        final ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // Serialisation is opt-in: only fields annotated with @Expose are written.
                return fieldAttributes.getAnnotation(Expose.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> incomingClass) {
                // Any field of these two types is left out of outgoing JSON entirely, even when it
                // is annotated with @Expose.
                return (incomingClass.equals(NavigationProperty.class) || incomingClass.equals(Metadata.class));
            }
        };
        // Added only as a serialisation strategy, so deserialisation still fills fields without
        // @Expose and still reads NavigationProperty and Metadata.
        builder.addSerializationExclusionStrategy(strategy);
        gsonBuilder = builder;
    }

    /**
     * Initialised after gsonBuilder, in textual order; every Retrofit service and the Picasso
     * downloader share this one client.
     */
    private static final OkHttpClient okHttpClient = OkHttpExecutor.getInstance().getSharedClient();

    public static void initServices(Context ctx) {
        Picasso.Builder builder = new Picasso.Builder(ctx.getApplicationContext())
                .downloader(new OkHttp3Downloader(okHttpClient))
                .addRequestHandler(new VideoRequestHandler());
        // Debug builds log Picasso activity and print the stack trace of each failed image load.
        if (AppConfig.debug()) {
            builder.loggingEnabled(true);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    exception.printStackTrace();
                }
            });
        }
        try {
            Picasso.setSingletonInstance(builder.build());
        } catch (IllegalStateException e) {
            Logger.forTag("NetworkServiceGenerator").error(e);
        }
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        // Callbacks run on the main thread, as Retrofit arranges by itself only on a device (not on
        // a plain JVM such as Robolectric's).
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(ThreadSwitcher::enqueueInUiThread);
        // The three class checks are independent; an interface other than these three gets no
        // converter factory added here.
        if (RestAPIService.class.equals(serviceClass)) {
            // Both factories take any type, so XML is limited to responses read into @Root classes;
            // everything else, request bodies included, goes to Gson.
            final Converter.Factory xml = SimpleXmlConverterFactory.create();
            builder.addConverterFactory(new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                    // Parameterized types, such as a List of @Root objects, are not Class
                    // instances, so they fall through to Gson; returning null tells Retrofit to
                    // try the next factory.
                    return type instanceof Class && ((Class<?>) type).isAnnotationPresent(Root.class)
                            ? xml.responseBodyConverter(type, annotations, retrofit) : null;
                }
            }).addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        }
        if (ODataAPIService.class.equals(serviceClass)) {
            // Each branch creates a fresh Gson from the shared builder.
            builder.addConverterFactory(ODataGsonConverterFactory.create(gsonBuilder.create()));
        }
        if (RxAPIService.class.equals(serviceClass)) {
            builder.addConverterFactory(ODataGsonConverterFactory.create(gsonBuilder.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        return builder
                .build()
                .create(serviceClass);
    }
}
