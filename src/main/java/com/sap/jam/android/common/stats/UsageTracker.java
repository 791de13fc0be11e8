/*
 * Reports usage statistics to the server. Session and device ids are kept in JamPref under
 * "session_cid" and "device_cid", and every static entry point works through the singleton
 * INSTANCE. Each send wraps its events, a fresh batch id and the device info into a UsageData
 * object, turns it into JSON with Gson and posts it asynchronously on the shared OkHttp client.
 * The session id is whatever newSession or closeSession last wrote. The device id is created on
 * the first send that finds it empty.
 */
package com.sap.jam.android.common.stats;

import android.content.Context;

import com.google.gson.Gson;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.okhttp.OkHttpExecutor;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;
import com.sap.jam.android.pref.JamPref;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UsageTracker {

  public static final UsageTracker INSTANCE = new UsageTracker();

  /**
   * A single Gson serializes the batch body for every send.
   */
  private static final Gson gson = new Gson();

  private UsageTracker() {
  }

  public static void closeSession() {
    // Writes an empty string instead of removing the preference key.
    INSTANCE.setSessionId("");
  }

  public static String currentSessionId() {
    return INSTANCE.getSessionId();
  }

  private String getDeviceId() {
    return JamPref.readString("device_cid");
  }

  private String getSessionId() {
    return JamPref.readString("session_cid");
  }

  public static void newSession() {
    INSTANCE.setSessionId(UUID.randomUUID().toString());
  }

  public static void send(final Context context, final StatsEvent statsEvent) {
    send(context, Collections.singletonList(statsEvent));
  }

  private void setDeviceId(final String value) {
    JamPref.write("device_cid", value);
  }

  private void setSessionId(final String value) {
    JamPref.write("session_cid", value);
  }

  public static void send(final Context context, final StatsEvent... statsEvents) {
    send(context, Arrays.asList(statsEvents));
  }

  public static void send(final Context context, final List<StatsEvent> statsEvents) {
    // An empty device id is replaced once by a random UUID and saved, so later batches from this
    // install reuse it.
    if (INSTANCE.getDeviceId().length() == 0) {
      INSTANCE.setDeviceId(UUID.randomUUID().toString());
    }
    // Every call gets its own batch id, so sending the same events twice produces two separate
    // batches.
    final String batchId = UUID.randomUUID().toString();

    final StatsDeviceInfo deviceInfo = new DeviceInfoBuilder(context, INSTANCE.getDeviceId()).build();

    final UsageData usageData = new UsageData(batchId, deviceInfo, statsEvents);

    // The endpoint path is appended in encoded form to the authenticator's root URI.
    final String url = ServiceLocator.getService(Authenticator.class).getRootUri().buildUpon()
        .appendEncodedPath("api/v2/mobile_usage_report_event_batches").build().toString();

    final Request usageReportRequest = new Request.Builder().url(url)
        .post(RequestBodyFactory.createFromJson(gson.toJson(usageData))).tag(INSTANCE + OkHttpExecutor.TAG_BACKGROUND).build();

    final OkHttpClient client = OkHttpExecutor.getInstance().getSharedClient();
    // Responses and failures are ignored.
    client.newCall(usageReportRequest).enqueue(new Callback() {
      @Override
      public void onFailure(final Call call, final IOException e) {
      }

      @Override
      public void onResponse(final Call call, final Response response) {
        // Closing the body hands the connection back to OkHttp; the response content is never
        // read.
        response.body().close();
      }
    });
  }
}
