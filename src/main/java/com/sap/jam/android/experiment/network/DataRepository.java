package com.sap.jam.android.experiment.network;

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

/**
 * Asynchronous access to the Jam OData resources. No method returns data: results arrive through
 * the ResponseListener, with single entities as their model type and lists wrapped in
 * ODataCollection. A tag(..) call right before any method makes that one call cancellable through
 * cancel(tag).
 */
public interface DataRepository {
    /**
     * Cancels network requests that were tagged with this object.
     * This class maintains a list of <code>Call</code>s tagged with an object. When that object is
     * passed into this method, the <code>Call</code>s tagged with it are cancelled.
     * @param tag - the <code>Call</code>s that are tagged with this object are cancelled.
     */
    void cancel(Object tag);

    /**
     * @param tag - The object to be used as the key when registering the <code>Call</code>
     *            for this object. Cancelling using this object will also cancel the
     *            <code>Call</code> that was associated with it.
     * @return this <code>DataRepository</code> for method chaining.
     *          Next call any of the api calls like <code>self(..)</code> and the resulting <code>Call</code>
     *          will be associated with <code>tag</code> object.
     */
    DataRepository tag(Object tag);

    /**
     * In JamDataRepository this is true whenever no calls are held for tag. That includes after
     * cancel(tag) and a tag that was never used.
     */
    boolean isCancelled(Object tag);

    /**
     * Takes no id. In JamDataRepository a null options sends no query parameters, as in every
     * other method that takes ParamOptions.
     */
    void self(ParamOptions options, ResponseListener<Member> responseListener);

    void event(String id, ParamOptions options, ResponseListener<Event> responseListener);

    /**
     * Overloaded below with an activityStreamItemId. Both overloads deliver the same collection
     * type.
     */
    void contentVersionListItems(String id, ParamOptions options, ResponseListener<ODataCollection<ContentItemVersion>> responseListener);

    void contentListItems(String id, ParamOptions options, ResponseListener<ODataCollection<ContentListItem>> responseListener);

    void discussion(String id, ParamOptions options, ResponseListener<Discussion> responseListener);

    void discussions(String id, ParamOptions options, ResponseListener<ODataCollection<Discussion>> responseListener);

    void idea(String id, ParamOptions options, ResponseListener<Idea> responseListener);

    void ideas(String id, ParamOptions options, ResponseListener<ODataCollection<Idea>> responseListener);

    void question(String id, ParamOptions options, ResponseListener<Question> responseListener);

    void questions(String id, ParamOptions options, ResponseListener<ODataCollection<Question>> responseListener);

    /**
     * The activityStreamItemId overloads pass that id to the service alongside id.
     */
    void contentItem(String id, String activityStreamItemId, ParamOptions options, ResponseListener<ContentItem> responseListener);

    void contentVersionListItems(String id, String activityStreamItemId, ParamOptions options, ResponseListener<ODataCollection<ContentItemVersion>> responseListener);

    void contentItemVersion(String id, String activityStreamItemId, ParamOptions options, ResponseListener<ContentItemVersion> responseListener);

    /**
     * Takes no ParamOptions: the implementation builds the query options itself from query and
     * category.
     */
    void searchResults(String query, String category, ResponseListener<ODataCollection<SearchResult>> searchResultListener);
    
    void member(String id, ParamOptions options, ResponseListener<Member> responseListener);

    void members(String id, ParamOptions options, ResponseListener<ODataCollection<Member>> responseListener);

    void group(String id, ParamOptions options, ResponseListener<Group> responseListener);

    void article(String id, ParamOptions options, ResponseListener<Article> responseListener);

    void contentItemMirrorListItems(String id, ParamOptions options, ResponseListener<ODataCollection<MirrorLink>> responseListener);

    void articleMirrorListItems(String id, ParamOptions options, ResponseListener<ODataCollection<ArticleMirrorLink>> responseListener);
}
