/*
 * Turns a URL into a HybridLinkType plus a map of ids taken from its path or query. parse sends
 * URLs whose authority differs from the authenticator's server name to EXTERNAL and catches
 * pending-content URLs first. It then tries every pattern of every link type in enum order and
 * returns the first full match. For some types, query parameters choose a more specific type or
 * add keys; otherwise a single capture group becomes the "uuid" value. simpleParse keeps only that
 * uuid.
 */
package com.sap.jam.android.linkhandler;

import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HybridLinkParser {
  public static final String PATTERN_UUID = "[a-z0-9A-Z]+";
  public static final String KEY_FORUM_UUID = "forum_uuid";
  public static final String KEY_GROUP_UUID = "group_uuid";
  public static final String KEY_PAGE_UUID = "page_uuid";
  public static final String KEY_UUID = "uuid";
  public static final String KEY_URL = "url";
  public static final String KEY_PARAM_LABEL = "label";
  private static final String TAG = "HybridLinkParser";

  /**
   * A URL counts as external unless its authority (host, and port where it has one) equals the
   * server name exactly, case included. A bare path has a null authority and so is external too.
   */
  private static boolean checkIsExternalLink(@NonNull final String url) {
    final Uri uri = Uri.parse(url);
    final String serverName =
        ServiceLocator.getService(Authenticator.class).getServerName();
    final String hostName = uri.getEncodedAuthority();
    return !serverName.equals(hostName);
  }

  @NonNull
  public static Pair<HybridLinkType, Map<String, String>> parse(@NonNull final String url) {
    if (checkIsExternalLink(url)) {
      return Pair.create(HybridLinkType.EXTERNAL, Collections.emptyMap());
    } else if (url.contains("/pending") || url.contains("mobile_pending_content=true")) {
      return Pair.create(HybridLinkType.GROUP_PENDING_APPROVAL, Collections.emptyMap());
    }

    final Uri uri = Uri.parse(url);
    final String path = uri.getPath();
    final String query = uri.getQuery();

    String processedPath;
    if (path.equals("/") && uri.getFragment() != null) {
      Uri processedUri = Uri.parse(url.replace("#", ""));
      processedPath = processedUri.getPath();
    } else {
      processedPath = path;
    }

    // Enum declaration order decides which type wins when several patterns match, and matches()
    // needs the whole path to fit, not a part of it.
    for (HybridLinkType linkType : HybridLinkType.values()) {
      for (String pattern : linkType.getPatternStrings()) {
        final Pattern p = Pattern.compile(pattern);
        final Matcher m = p.matcher(processedPath);

        if (!m.matches()) {
          continue;
        }

        final String uuid;
        // some link types need extra handling of the path groups or query parameters
        switch (linkType) {
          // Always returns here: the group id comes from the path, and forum_uuid is added only
          // when a folder_id query parameter exists.
          case QUESTION_CREATE:
          case IDEA_CREATE:
          case DISCUSSION_CREATE:
            final String groupUuid = m.group(1);
            final MapBuilder mapBuilder = MapBuilder.create().add(KEY_GROUP_UUID, groupUuid);
            if (query != null) {
              final Map<String, String> params = UrlUtility.getQueryMap(query);
              if (params.containsKey("folder_id")) {
                mapBuilder.add(KEY_FORUM_UUID, params.get("folder_id"));
              }
            }
            return Pair.create(linkType, mapBuilder.build());
          // A poll_id query value replaces the path id; without it, break leads to the generic
          // handling below, which uses the path capture.
          case POLL:
            if (query != null) {
              final Map<String, String> params = UrlUtility.getQueryMap(query);
              if (params.containsKey("poll_id")) {
                return Pair.create(
                    HybridLinkType.POLL,
                    MapBuilder.create().add(KEY_UUID, params.get("poll_id")).build());
              }
            }
            break;
          // "/documents/d1?label=x" gives {uuid: d1, label: x}; without a label only the uuid is
          // kept below.
          case DOCUMENT:
          case DOCUMENT_VERSION:
            if (query != null) {
              final Map<String, String> queryMap = UrlUtility.getQueryMap(query);
              if (queryMap.containsKey(KEY_PARAM_LABEL)) {
                return Pair.create(
                    linkType,
                    MapBuilder.create()
                        .add(KEY_UUID, m.group(1))
                        .add(KEY_PARAM_LABEL, queryMap.get(KEY_PARAM_LABEL))
                        .build());
              }
            }
            break;
          // Two capture groups, so the generic one-group code below would not return; it is
          // handled fully here.
          case GROUP_OVERVIEW:
            final String groupId = m.group(1);
            final String pageId = m.group(2);
            return Pair.create(
                linkType,
                MapBuilder.create()
                    .add(KEY_GROUP_UUID, groupId)
                    .add(KEY_PAGE_UUID, pageId)
                    .build());
          // The only way WIKI_VERSION is produced; its uuid is the version value, not the wiki id
          // from the path.
          case WIKI:
            if (query != null) {
              final Map<String, String> params = UrlUtility.getQueryMap(query);
              if (params.containsKey("version")) {
                return Pair.create(
                    HybridLinkType.WIKI_VERSION,
                    MapBuilder.create().add(KEY_UUID, params.get("version")).build());
              }
            }
            break;
          // folder_id is checked before private_folder_id, so a query with both gives
          // CONTENT_PUBLIC_FOLDER.
          case GROUP_CONTENTS:
            if (query != null) {
              final Map<String, String> params = UrlUtility.getQueryMap(query);
              if (params.containsKey("folder_id")) {
                return Pair.create(
                    HybridLinkType.CONTENT_PUBLIC_FOLDER,
                    MapBuilder.create().add(KEY_UUID, params.get("folder_id")).build());
              } else if (params.containsKey("private_folder_id")) {
                return Pair.create(
                    HybridLinkType.CONTENT_PRIVATE_FOLDER,
                    MapBuilder.create().add(KEY_UUID, params.get("private_folder_id")).build());
              }
            }
            break;
          case GROUP_MEMBER_LIST:
            if (query != null) {
              final Map<String, String> params = UrlUtility.getQueryMap(query);
              if (params.containsKey("filter") && "requested".equals(params.get("filter"))) {
                return Pair.create(
                    HybridLinkType.GROUP_MEMBER_LIST_PENDING_REQUEST,
                    MapBuilder.create().add(KEY_UUID, m.group(1)).build());
              }
            }
            break;
          default:
            break;
        }

        // we matched the url against a pattern and determined
        // nothing else needs to be performed on the uri
        if (m.groupCount() == 0) {
          return Pair.create(linkType, Collections.emptyMap());
        } else if (m.groupCount() == 1) {
          uuid = m.group(1);
          return Pair.create(linkType, MapBuilder.create().add(KEY_UUID, uuid).build());
        }
      }
    }

    return Pair.create(HybridLinkType.NOT_HANDLED, Collections.emptyMap());
  }

  @NonNull
  public static Pair<HybridLinkType, String> simpleParse(@NonNull final String url) {
    // The uuid is null for types that store no "uuid" key, such as EXTERNAL, GROUP_OVERVIEW or the
    // create types.
    final Pair<HybridLinkType, Map<String, String>> pair = HybridLinkParser.parse(url);
    return Pair.create(pair.first, pair.second.get(KEY_UUID));
  }

  public static class MapBuilder {
    private final ArrayMap<String, String> mMap;

    private MapBuilder() {
      mMap = new ArrayMap<>(0);
    }

    public static MapBuilder create() {
      return new MapBuilder();
    }

    public MapBuilder add(String key, String value) {
      mMap.put(key, value);
      return this;
    }

    /**
     * Returns the builder's own map, so a later add also changes a map already returned.
     */
    public Map<String, String> build() {
      return mMap;
    }
  }
}
