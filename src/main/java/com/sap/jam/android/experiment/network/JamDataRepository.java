/*
 * Implements DataRepository on the OData Retrofit service. Each fetch method turns its
 * ParamOptions into a query map, gets a Call from ODataAPIService, and passes the listener, this
 * repository and the call to TextUtils2.enqueue. Cancellation works through a one-shot pending
 * tag: tag() stores an object, the next tagAndEnqueueCall files its call under it and clears it,
 * and cancel() later cancels and forgets every call filed under that tag. All tag state is guarded
 * by a single lock.
 */
package com.sap.jam.android.experiment.network;

import util.TextUtils2;

import android.content.Context;

import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.db.models.Article;
import com.sap.jam.android.db.models.ArticleMirrorLink;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.ContentItemVersion;
import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.db.models.Event;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.MirrorLink;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.Question;
import com.sap.jam.android.db.models.SearchResult;
import com.sap.jam.android.experiment.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class JamDataRepository implements DataRepository {
    /**
     * Static, so every JamDataRepository instance serialises its tag operations on the same
     * monitor, although each instance has its own map and pending tag.
     */
    private static final Object mTagLock = new Object();
    /**
     * Pending tag for the next enqueued call only; null means the next call is enqueued untagged.
     */
    private Object mTag;
    /**
     * Maps a tag to the calls filed under it; an entry is created on the first tagged call and is
     * removed only by cancel(), so finished calls stay listed until then.
     */
    private final HashMap<Object, List<Call>> mTaggedCalls = new HashMap<>();
    private final ODataAPIService mODataAPIService;
    private final Context mAppContext;

    public JamDataRepository(Context ctx) {
        // Keeps the application context rather than the given one, so an Activity passed in is not
        // retained by this repository.
        mAppContext = ctx.getApplicationContext();
        // The registered service is cast to ODataAPIService, so a service of another type under
        // this key throws ClassCastException here.
        mODataAPIService = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
    }

    private Map<String, String> checkParams(ParamOptions options) {
        // A null options object yields an empty immutable map, so the service receives no extra
        // parameters.
        return options == null ? Collections.<String, String>emptyMap() : options.buildParamsMap();
    }

    @Override
    public void cancel(Object tag) {
        synchronized (mTagLock) {
            // An unknown tag does nothing; for a known tag, each of its calls is cancelled and
            // then the entry is dropped, so a later isCancelled(tag) returns true.
            List<Call> taggedCalls = mTaggedCalls.get(tag);
            if (taggedCalls != null) {
                for (Call call : taggedCalls) {
                    call.cancel();
                }
                mTaggedCalls.remove(tag);
            }
        }
    }

    @Override
    public boolean isCancelled(Object tag) {
        synchronized (mTagLock) {
            // True both after cancel(tag) and for a tag that never had a call filed under it,
            // since neither leaves an entry.
            return mTaggedCalls.get(tag) == null;
        }
    }

    @Override
    public DataRepository tag(Object tag) {
        synchronized (mTagLock) {
            // Overwrites any pending tag not yet used. For example, tag(a) followed by two
            // tagAndEnqueueCall calls files only the first under a.
            mTag = tag;
            return this;
        }
    }

    /**
     * tag a call with a cancelable object and add it to the {@link #mTaggedCalls}.
     * @param call The call to be tagged
     */
    public void tagAndEnqueueCall(Call call, Callback responseCallback) {
        // Tagging and enqueueing happen under the lock, so another thread's tag() cannot slip in
        // between reading mTag and clearing it.
        synchronized (mTagLock) {
            if (mTag != null) {
                List<Call> taggedCalls = mTaggedCalls.get(mTag);
                if (taggedCalls != null) {
                    taggedCalls.add(call);
                } else {
                    ArrayList<Call> calls = new ArrayList<>();
                    calls.add(call);
                    mTaggedCalls.put(mTag, calls);
                }
                // If call tagged set tag to null
                mTag = null;
            }
            // Enqueued whether or not a tag was pending; because this is inside the lock, other
            // tag operations wait until enqueue returns.
            call.enqueue(responseCallback);
        }
    }

    @Override
    public void article(String id, ParamOptions options, ResponseListener<Article> responseListener) {
        // Every fetch below follows this pattern and differs only in which service method builds
        // the Call and which id arguments it takes.
        Call call = mODataAPIService.article(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void articleMirrorListItems(String id, ParamOptions options, ResponseListener<ODataCollection<ArticleMirrorLink>> responseListener) {
        Call call = mODataAPIService.articleMirrorListItems(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void contentItem(String id, String activityStreamItemId, ParamOptions options, ResponseListener<ContentItem> responseListener) {
        // contentItem and contentItemVersion pass activityStreamItemId unchanged to the service as
        // a second id.
        Call call = mODataAPIService.contentItem(id, activityStreamItemId, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void contentItemMirrorListItems(String id, ParamOptions options, ResponseListener<ODataCollection<MirrorLink>> responseListener) {
        Call call = mODataAPIService.contentItemMirrorListItems(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void contentItemVersion(String id, String activityStreamItemId, ParamOptions options, ResponseListener<ContentItemVersion> responseListener) {
        Call call = mODataAPIService.contentItemVersion(id, activityStreamItemId, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void contentListItems(String id, ParamOptions options, ResponseListener<ODataCollection<ContentListItem>> responseListener) {
        Call call = mODataAPIService.contentListItems(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void contentVersionListItems(String id, ParamOptions options, ResponseListener<ODataCollection<ContentItemVersion>> responseListener) {
        Call call = mODataAPIService.contentVersionListItems(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void contentVersionListItems(String id, String activityStreamItemId, ParamOptions options, ResponseListener<ODataCollection<ContentItemVersion>> responseListener) {
        // This overload adds activityStreamItemId; the other overload calls the same-named service
        // method without it.
        Call call = mODataAPIService.contentVersionListItems(id, activityStreamItemId, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void discussion(String id, ParamOptions options, ResponseListener<Discussion> responseListener) {
        Call call = mODataAPIService.discussion(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void discussions(String id, ParamOptions options, ResponseListener<ODataCollection<Discussion>> responseListener) {
        Call call = mODataAPIService.discussions(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void event(String id, ParamOptions options, ResponseListener<Event> responseListener) {
        Call call = mODataAPIService.event(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void group(String id, ParamOptions options, ResponseListener<Group> responseListener) {
        Call call = mODataAPIService.group(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void idea(String id, ParamOptions options, ResponseListener<Idea> responseListener) {
        Call call = mODataAPIService.idea(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void ideas(String id, ParamOptions options, ResponseListener<ODataCollection<Idea>> responseListener) {
        Call call = mODataAPIService.ideas(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void member(String id, ParamOptions options, ResponseListener<Member> responseListener) {
        Call call = mODataAPIService.member(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void members(String id, ParamOptions options, ResponseListener<ODataCollection<Member>> responseListener) {
        Call call = mODataAPIService.members(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void question(String id, ParamOptions options, ResponseListener<Question> responseListener) {
        Call call = mODataAPIService.question(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void questions(String id, ParamOptions options, ResponseListener<ODataCollection<Question>> responseListener) {
        Call call = mODataAPIService.questions(id, checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }

    @Override
    public void searchResults(String query, String category, ResponseListener<ODataCollection<SearchResult>> searchResultListener) {
        // minimum requires to send query and category as query params
        ODataParamOptions options = new ODataParamOptions();
        options.setParam("Query", query);
        options.setParam("Category", category);

        Call call;
        // The beta flag is read on every search, so toggling it affects the next request without
        // rebuilding the repository.
        if (Betas.FACETED_SEARCH_ANDROID_BB6_1902.isEnabled()) {
            //queryParams(query, category, expands:= ObjectReference,Group)
            options.setExpand("ObjectReference,Group");
            call = mODataAPIService.facetedSearchResults(checkParams(options));
        } else {
            //queryParams(query, category, sort by relevance, top 10, expands:= ObjectReference)
            options.setParam("SortBy", "Relevance");
            options.setTop(10);
            options.setExpand("ObjectReference");
            call = mODataAPIService.searchResults(checkParams(options));
        }
        // searchResults takes no ParamOptions from the caller; the options built here are the only
        // parameters passed to the service.
        TextUtils2.enqueue(searchResultListener, this, call);
    }

    @Override
    public void self(ParamOptions options, ResponseListener<Member> responseListener) {
        // self takes no id; only the options map reaches the service.
        Call call = mODataAPIService.self(checkParams(options));
        TextUtils2.enqueue(responseListener, this, call);
    }
}
