/*
 * Shows the like, comment, share and more controls for one OData item taken from the fragment
 * arguments, and keeps their counts in step with that item. onViewCreated binds the views, then
 * renderViews hides the controls the item does not support, wires click handlers, registers the
 * fragment as a data watcher and triggers a first notify, so onUpdate redraws the like and comment
 * state each time the item notifies. A like is drawn at once and then sent to the OData service,
 * and the item itself changes only when the request succeeds. Adding a comment runs an activity
 * for result, and a successful result raises the local count and opens the comment list.
 */
package com.sap.jam.android.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.interfaces.ODataEntity;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.Constant;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.feed.ui.CommonAddCommentActivity;
import com.sap.jam.android.feed.ui.CommonCommentsActivity;
import com.sap.jam.android.member.likers.CommonLikersActivity;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;
import com.sap.jam.android.widget.IOLButton;

import androidx.core.content.ContextCompat;

import okhttp3.ResponseBody;

/**
 * The info panel fragment.
 */
public class InfoPanelFragment extends BaseFragment implements ODataEntity.DataWatcher<ODataEntity>
{
    /**
     * The info panel fragment callback. Clients have to implement.
     */
    public interface Callback extends View.OnClickListener
    {
    }


    /**
     * The log tag.
     */
    private static final String TAG = "InfoPanelFragment";


    /**
     * The fragment callback.
     */
    private Callback mCallback;


    /**
     * The OData item.
     */
    private ODataItem mODataItem;


    /**
     * These views are bound in onViewCreated and stay null before it, so renderViews, onUpdate and
     * the update methods must not run until the view exists.
     */
    IOLButton mCommentBtn;

    TextView mCommentsCountTxv;

    IOLButton mLikeBtn;

    TextView mLikesCountTxv;

    ImageButton mMoreBtn;

    IOLButton mShareBtn;


    /**
     * Creates an instance.
     *
     * @param context  The context.
     * @param args     The input arguments.
     *
     * @return The instance of fragment.
     */
    public static InfoPanelFragment createInstance(final Context context,
                                                   final Bundle args)
    {
        // The args must hold the item under Constant.PARCELABLE_ODATA_ITEM, because getODataItem
        // reads it from there.
        return createInstance(context, args, InfoPanelFragment.class);
    }


    /**
     * Gets the {@link ODataItem}.
     *
     * @return The item.
     */
    private ODataItem getODataItem()
    {
        // The first call reads the item from the arguments and caches it, and every later call
        // returns that same instance, so count and like changes made on it last for the fragment's
        // life; the arguments must be set, or getArguments() is null here.
        if (mODataItem == null)
        {
            mODataItem = getArguments().getParcelable(Constant.PARCELABLE_ODATA_ITEM);
        }
        return mODataItem;
    }


    /**
     * Constructor.
     */
    public InfoPanelFragment()
    {
        // empty, required
    }


    /**
     * The static wrappers let the anonymous click listeners in renderViews reach the private start
     * methods.
     */
    public static void addComment(InfoPanelFragment fragment)
    {
        fragment.startAddCommentActivity();
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is the one sent by startAddCommentActivity. A successful add raises the
        // local count by one, for example 3 to 4, and then opens the comments list.
        if (resultCode == Activity.RESULT_OK && requestCode == BaseActivity.REQUEST_ADD_CONTENT_COMMENT)
        {
            getODataItem().setFeedCommentsCount(getODataItem().getFeedCommentsCount() + 1);
            startCommentsActivity();
        }
    }


    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // mCallback is set only when the host activity implements Callback; otherwise it stays
        // null and renderViews leaves the more button without a click listener.
        if (activity instanceof Callback)
        {
            mCallback = (Callback) activity;
        }
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item__common_info_panel, container, false);
    }


    @Override
    public void onDestroyView()
    {
        // The watcher is removed before the view goes away, because onUpdate writes to the bound
        // views and would otherwise reach views from a destroyed layout on a later notify.
        getODataItem().removeDataWatcher(this);
        super.onDestroyView();
    }


    @Override
    public void onUpdate(final ODataEntity oDataItem)
    {
        // The watched item passes itself in, so the like and comment views are redrawn from its
        // current values.
        updateUIForLike(oDataItem.isLiked(), oDataItem.getLikesCount());
        updateUIForComment(oDataItem.getFeedCommentsCount());
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mLikesCountTxv = (TextView) view.findViewById(R.id.item_InfoPanelFrag_likesCount);
        mCommentsCountTxv = (TextView) view.findViewById(R.id.item_InfoPanelFrag_commentsCount);
        mMoreBtn = (ImageButton) view.findViewById(R.id.item_InfoPanelFrag_moreBtn);
        mLikeBtn = (IOLButton) view.findViewById(R.id.item_InfoPanelFrag_likeBtn);
        mCommentBtn = (IOLButton) view.findViewById(R.id.item_InfoPanelFrag_commentBtn);
        mShareBtn = (IOLButton) view.findViewById(R.id.item_InfoPanelFrag_shareBtn);
        // renderViews reads the view fields, so it must run after all of them are bound.
        renderViews();
    }


    /**
     * Wrapper method to share the content URI.
     *
     * @param uri  The URI.
     */
    public static void shareUri(InfoPanelFragment fragment,
                                String uri)
    {
        fragment.shareContentUri(uri);
    }


    /**
     * Toggles the 'like' functionality.
     *
     * @param info       The data.
     * @param shouldLike {{@code true}} when to like; otherwise {@code false}.
     */
    public static void toggleLikeFor(InfoPanelFragment fragment,
                                     ODataEntity info,
                                     boolean shouldLike)
    {
        fragment.toggleLike(info, shouldLike);
    }


    /**
     * Renders the Views.
     */
    private void renderViews()
    {
        // data is captured by every listener below, so each click acts on the same cached item.
        final ODataEntity data = getODataItem();
        if (data.isLikeAble())
        {
            mLikeBtn.getTxv().setTypeface(null, Typeface.BOLD);
            mLikesCountTxv.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {

                    // With zero likes, tapping the count does nothing.
                    if (data.getLikesCount() > 0)
                    {
                        openLikers(InfoPanelFragment.this, data.getLikersUri());
                    }
                }
            });

            mLikeBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    // The button stays unclickable until the request ends; the success path and
                    // the failure path (while not detached) both make it clickable again, which
                    // blocks a second toggle while one is in flight.
                    mLikeBtn.setClickable(false);
                    // The new state is the reverse of the item's current one, so a liked item is
                    // unliked.
                    toggleLikeFor(InfoPanelFragment.this, data, ! data.isLiked());
                }
            });
        }
        else
        {
            mLikeBtn.setVisibility(View.GONE);
            mLikesCountTxv.setVisibility(View.GONE);
        }

        if (data.hasFeedComments())
        {
            mCommentsCountTxv.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    openComments(InfoPanelFragment.this);
                }
            });
            mCommentBtn.getTxv().setTypeface(null, Typeface.BOLD);
            mCommentBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    addComment(InfoPanelFragment.this);
                }
            });
        }
        else
        {
            mCommentBtn.setVisibility(View.GONE);
            mCommentsCountTxv.setVisibility(View.GONE);
        }

        if (data.hasShareUri())
        {
            mShareBtn.getTxv().setTypeface(null, Typeface.BOLD);
            mShareBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    final String uri = data.buildShareUri();
                    shareUri(InfoPanelFragment.this, uri);
                }
            });
        }
        else
        {
            mShareBtn.setVisibility(View.GONE);
        }
        if (data.hasMoreMetaInfo())
        {
            mMoreBtn.setVisibility(View.VISIBLE);
            // The callback is attached only if it exists at render time; a callback set later is
            // not picked up.
            if (mCallback != null)
            {
                mMoreBtn.setOnClickListener(mCallback);
            }
        }
        else
        {
            mMoreBtn.setVisibility(View.GONE);
        }

        // The fragment registers before notifying so that this first notify reaches onUpdate and
        // draws the initial counts.
        data.addDataWatcher(this);
        data.notifyDataChanged();
    }


    /**
     * Shares the content URI.
     *
     * It opens an Android "application chooser" view to share the content with others.
     *
     * @param uri  The URI to be shared.
     */
    private void shareContentUri(final String uri)
    {
        // The text/plain send intent is wrapped in a chooser so the user picks the receiving app
        // under the shared title.
        final Intent intent = Intent.createChooser(new Intent()
                                                   .setAction(Intent.ACTION_SEND)
                                                   .putExtra(Intent.EXTRA_TEXT, uri)
                                                   .setType("text/plain"),
                                                   this.getString(R.string.CommonInfoPanel_shareIntentTitle));
        startActivity(intent);
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
    }


    private void startAddCommentActivity()
    {
        // The request code must match the one checked in onActivityResult.
        startActivityForResult(new Intent(getActivity(), CommonAddCommentActivity.class)
                               .putExtra(Constant.PARCELABLE_ODATA_ITEM, getODataItem()),
                               BaseActivity.REQUEST_ADD_CONTENT_COMMENT);
    }


    private void startCommentsActivity()
    {
        startActivity(new Intent(getActivity(), CommonCommentsActivity.class)
                      .putExtra(Constant.PARCELABLE_ODATA_ITEM, getODataItem()));
    }


    public static void openComments(InfoPanelFragment fragment)
    {
        fragment.startCommentsActivity();
    }


    /**
     * Starts the {@link CommonLikersActivity}.
     */
    private void startLikersActivity(final String likersUri)
    {
        startActivity(new Intent(getActivity(), CommonLikersActivity.class)
                      .putExtra(Constant.COMMON_LIKERS_URI, likersUri));
    }


    public static void openLikers(InfoPanelFragment fragment,
                                  String uri)
    {
        fragment.startLikersActivity(uri);
    }


    /**
     * Toggles the "like" event.
     *
     * @param info       The data.
     * @param shouldLike {@code true} when to like; otherwise {@code false}.
     */
    private void toggleLike(final ODataEntity info,
                            boolean shouldLike)
    {
        // The count is computed from the item without changing it: for example 5 likes with
        // shouldLike true shows 6, and false shows 4.
        int n = info.getLikesCount();
        n = shouldLike ? n + 1 : n - 1;
        updateUIForLike(shouldLike, n);
        // The service is looked up by its string key on every toggle.
        ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
        service.toggleLike(info.getToggleLikeUri(), RequestBodyFactory.createToggleLike(shouldLike))
            .enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(getActivity())
        {
            @Override
            public void onFailed(ResponseError error)
            {
                super.onFailed(error);
                // After onDetach the state is DETACHED, and the UI work below is skipped then.
                if (! InfoPanelFragment.this.getState().equals(FState.DETACHED))
                {
                    // The item still holds its old liked flag and count, so notifying it redraws
                    // the values from before the tap, for example back to 5.
                    info.notifyDataChanged();
                    Toasts.showBottomShort(InfoPanelFragment.this.getActivity(), R.string.Toast_generic_request_failed_message);
                    mLikeBtn.setClickable(true);
                }
            }

            @Override
            public void onSuccess(ResponseBody result)
            {
                // Only success writes to the item: the liked flag is set and the count moves by
                // one from the item's stored value, for example 5 to 6.
                info.setLiked(shouldLike);
                info.setLikesCount(info.getLikesCount() + (shouldLike ? 1 : -1));
                mLikeBtn.setClickable(true);
            }
        }));
    }


    /**
     * Updates the UI for display.
     *
     * @param feedComments  The comments count.
     */
    private void updateUIForComment(int feedComments)
    {
        // StringUtility turns the count into the displayed text.
        mCommentsCountTxv.setText(StringUtility.commentsCountString(feedComments));
    }


    /**
     * Updates the UI for display. This particular function helps to update the "like" UI element(s).
     *
     * @param hasLiked       Indicates if the logged in user has liked.
     * @param newLikesCount  The new number of likes.
     */
    private void updateUIForLike(final boolean hasLiked,
                                 final int newLikesCount)
    {
        // A liked item is tinted with the accent color, and an unliked one is gray.
        mLikeBtn.setTint(hasLiked
                         ? GuiUtility.getAccentColor(getActivity())
                         : ContextCompat.getColor(getActivity(), R.color.color_overview_gray));
        mLikesCountTxv.setText(StringUtility.likesCountString(newLikesCount));
    }
}
