/*
 * Builds the bottom bar of a forum post editor: a horizontal list of members to @-mention, a
 * horizontal list of attachments, and a spinner for picking the forum topic. onCreate reads the
 * arguments from newInstance and derives the forum item type. onViewCreated binds the views, and
 * onActivityCreated then attaches the adapters and starts loader 0, whose cursor of the group's
 * forums fills the spinner in onLoadFinished. Add-more taps launch a file chooser or the member
 * picker, and onActivityResult appends what comes back to the matching adapter. The host reads the
 * picks and the selected forum id through dataFromView.
 */
package com.sap.jam.android.group.forum.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.ContentChooseUtility;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.group.content.ui.kt.PostDocumentsActivity;
import com.sap.jam.android.group.forum.data.ForumItemType;
import com.sap.jam.android.member.ui.MemberPickerActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as the callback for both name-list adapters and for its own loader. Because the loader
 * callbacks use raw types, the Object overload of onLoadFinished casts the result and forwards it
 * to the Cursor overload.
 */
public class PostForumBottomBarFragment extends BaseFragment implements HorizontalNameListAdapter.Callback, LoaderManager.LoaderCallbacks {
  /**
   * These are the bundle keys of dataFromView. That method writes the same strings as literals, so
   * any rename here must be repeated there.
   */
  public static final String ATTACH_LIST_URIS = "ATTACH_LIST_URIS";
  public static final String FORUM_TOPIC_ID = "FORUM_TOPIC_ID";
  public static final String NOTIFY_LIST_URIS = "NOTIFY_LIST_URIS";
  ImageButton addAtMentionBtn;

  ImageButton addAttachmentBtn;

  RecyclerView atMentionListView;

  LinearLayout atMentionZone;

  RecyclerView attachmentListView;

  LinearLayout attachmentZone;

  private HorizontalNameListAdapter mAtMentionAdapter;

  private HorizontalNameListAdapter mAttachmentAdapter;

  /**
   * Set in onCreate from the spinner type. Any type other than 1, 2 or 3 leaves it null, and
   * onCreateLoader calls getBoards on it.
   */
  private ForumItemType mForumItemType;

  private ForumSpinnerAdapter mForumSpinnerAdapter;

  private int mForumSpinnerType;

  private String mGroupId;

  /**
   * Forum id to preselect once the forum list loads. When it is null, onLoadFinished sets no
   * selection.
   */
  private String mInitialForumId;

  ImageButton hideAtMentionBtn;

  ImageButton hideAttachmentBtn;

  Spinner pickForumTopic;

  /**
   * These static accessors let the anonymous listeners reach the outer instance's fields and
   * adapter.
   */
  public static ImageButton getAddAtMentionBtn(PostForumBottomBarFragment fragment) { return fragment.addAtMentionBtn; }

  public static ImageButton getAddAttachmentBtn(PostForumBottomBarFragment fragment) { return fragment.addAttachmentBtn; }

  public static LinearLayout getAtMentionZone(PostForumBottomBarFragment fragment) { return fragment.atMentionZone; }

  public static LinearLayout getAttachmentZone(PostForumBottomBarFragment fragment) { return fragment.attachmentZone; }

  public static ForumSpinnerAdapter getForumSpinnerAdapter(PostForumBottomBarFragment fragment) { return fragment.mForumSpinnerAdapter; }

  /**
   * The keys GROUP_UUID, FORUM_UUID and FORUM_SPINNER_TYPE are read back in onCreate. GROUP_UUID
   * is also forwarded to the member picker and the upload screen.
   */
  public static PostForumBottomBarFragment newInstance(String groupId, String forumId, int forumSpinnerType) {
    PostForumBottomBarFragment postForumBottomBarFragment = new PostForumBottomBarFragment();
    Bundle bundle = new Bundle();
    bundle.putString("GROUP_UUID", groupId);
    bundle.putString("FORUM_UUID", forumId);
    bundle.putInt("FORUM_SPINNER_TYPE", forumSpinnerType);
    postForumBottomBarFragment.setArguments(bundle);
    return postForumBottomBarFragment;
  }

  /**
   * A list is included only while its zone is visible. Hiding a zone leaves its picks
   * out of the result even though the adapter still holds them.
   */
  public Bundle dataFromView() {
    // Reads the zones, the adapters and the spinner, so it works only after onViewCreated and
    // onActivityCreated have set them.
    Bundle bundle = new Bundle();
    if (this.atMentionZone.getVisibility() == View.VISIBLE)
      bundle.putStringArrayList("NOTIFY_LIST_URIS", this.mAtMentionAdapter.uris());
    if (this.attachmentZone.getVisibility() == View.VISIBLE)
      bundle.putStringArrayList("ATTACH_LIST_URIS", this.mAttachmentAdapter.uris());
    // The topic id is always written, from whatever Forum the spinner currently holds, or null when it holds none.
    Forum selectedForum = (Forum)this.pickForumTopic.getSelectedItem();
    bundle.putString("FORUM_TOPIC_ID", selectedForum == null ? null : selectedForum.id);
    return bundle;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Each adapter is given its Type, which it passes back through onClickAddMore so the fragment
    // knows which list's add-more was tapped.
    this.atMentionListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    this.mAtMentionAdapter = new HorizontalNameListAdapter(getActivity(), HorizontalNameListAdapter.Type.MEMBER);
    this.mAtMentionAdapter.setCallback(this);
    this.atMentionListView.setAdapter(this.mAtMentionAdapter);
    this.attachmentListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    this.mAttachmentAdapter = new HorizontalNameListAdapter(getActivity(), HorizontalNameListAdapter.Type.CONTENT_ITEM);
    this.mAttachmentAdapter.setCallback(this);
    this.attachmentListView.setAdapter(this.mAttachmentAdapter);
      // The listener copies every user selection into the adapter, keeping its selected position
      // in step with the spinner.
      this.mForumSpinnerAdapter = new ForumSpinnerAdapter(getActivity());
      this.pickForumTopic.setAdapter(this.mForumSpinnerAdapter);
      this.pickForumTopic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PostForumBottomBarFragment.getForumSpinnerAdapter(PostForumBottomBarFragment.this).setSelectedPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
      // Must run after onCreate, because onCreateLoader uses the group id and item type set there.
      getLoaderManager().initLoader(0, null, this);
  }

  /**
   * Request codes: 107 is the file chooser, 106 is the document upload screen and 105 is the
   * member picker. Only Activity.RESULT_OK results are used; cancelled picks are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK)
      switch (requestCode) {
        default:
          return;
        case 107:
          // Forward the picked files to the document upload screen.
          Intent documentsIntent = new Intent(getActivity(), PostDocumentsActivity.class);
          // Both the single data URI and the clip data are forwarded, so single and multiple picks
          // both reach the upload screen.
          documentsIntent.putExtra("FROM_QID_ATTACH", true);
          documentsIntent.putExtra("from_group_feed", true);
          documentsIntent.putExtra("GROUP_UUID", getArguments().getString("GROUP_UUID"));
          documentsIntent.setData(data.getData());
          documentsIntent.setClipData(data.getClipData());
          // Chains a second request. Its result returns as 106 and is added to the attachment list
          // below.
          startActivityForResult(documentsIntent, 106);
          return;
        case 106:
          // Each uploaded item becomes a pair of its name and metadata URI. Items already in the
          // list are not checked here.
          for (ContentItem contentItem : data.<ContentItem>getParcelableArrayListExtra("PARCELABLE_ARRAY_CONTENT_ITEMS"))
            this.mAttachmentAdapter.add(Pair.create(contentItem.name, contentItem.metadata.uri));
          return;
        case 105:
          // Each result carries one member, added as a pair of its full name and metadata URI.
          Member member = (Member)data.getParcelableExtra("PARCELABLE_MEMBER");
          this.mAtMentionAdapter.add(Pair.create(member.fullName, member.metadata.uri));
          return;
      }
  }

  @Override
  public void onClickAddMore(HorizontalNameListAdapter.Type type) {
    // CONTENT_ITEM returns after launching the chooser. MEMBER breaks out of the switch and falls
    // through to the member-picker launch below. Any other type does nothing.
    switch (type) {
      default:
        return;
      case CONTENT_ITEM:
        startActivityForResult(ContentChooseUtility.getChooseFilesIntent(false), 107);
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
      return;
      case MEMBER:
        break;
    } 
    startActivityForResult((new Intent(getActivity(), MemberPickerActivity.class)).putExtra("GROUP_UUID", getArguments().getString("GROUP_UUID")), 105);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.mGroupId = getArguments().getString("GROUP_UUID");
    this.mInitialForumId = getArguments().getString("FORUM_UUID");
    int forumSpinnerType = getArguments().getInt("FORUM_SPINNER_TYPE");
    this.mForumSpinnerType = forumSpinnerType;
    // Maps the spinner type to the forum item type: 1 is QUESTION, 2 is IDEA and 3 is DISCUSSION.
    // For example, newInstance(g, f, 2) yields IDEA.
    if (forumSpinnerType != 1) {
      if (forumSpinnerType != 2) {
        if (forumSpinnerType == 3)
          this.mForumItemType = ForumItemType.DISCUSSION;
      } else {
        this.mForumItemType = ForumItemType.IDEA;
      }
    } else {
      this.mForumItemType = ForumItemType.QUESTION;
    } 
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) { return new CursorLoader(getActivity(), JamDataContract.ForumEntry.forumsOfGroup(this.mGroupId), null, "forums_type IN(?,?,?)", this.mForumItemType.getBoards(), "forums_name ASC"); }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return inflater.inflate(R.layout.fragment_post_forum_bottom_bar, container, false); }

  @Override
  public void onLoadFinished(Loader loader, Object data) { onLoadFinished(loader, (Cursor)data); }

  @Override
  public void onLoaderReset(Loader loader) { this.mForumSpinnerAdapter.setForumList(null); }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The views are bound here so that onActivityCreated, which runs later, can configure them.
    this.atMentionZone = (LinearLayout)view.findViewById(R.id.at_mention_zone);
    this.attachmentZone = (LinearLayout)view.findViewById(R.id.attachment_zone);
    this.atMentionListView = (RecyclerView)view.findViewById(R.id.at_mention_list);
    this.attachmentListView = (RecyclerView)view.findViewById(R.id.attachment_list);
    this.hideAtMentionBtn = (ImageButton)view.findViewById(R.id.hide_at_mention);
    this.hideAttachmentBtn = (ImageButton)view.findViewById(R.id.hide_attachment);
    this.addAtMentionBtn = (ImageButton)view.findViewById(R.id.add_at_mention);
    this.addAttachmentBtn = (ImageButton)view.findViewById(R.id.add_attachment);
    this.pickForumTopic = (Spinner)view.findViewById(R.id.pick_forum_topic);

    // Each hide button collapses its zone and shows the matching add button. The
    // add button does the reverse, so zone and add button are never both visible through these
    // handlers.
    hideAtMentionBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PostForumBottomBarFragment.getAtMentionZone(PostForumBottomBarFragment.this).setVisibility(View.GONE);
        PostForumBottomBarFragment.getAddAtMentionBtn(PostForumBottomBarFragment.this).setVisibility(View.VISIBLE);
      }
    });
    this.hideAttachmentBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PostForumBottomBarFragment.getAttachmentZone(PostForumBottomBarFragment.this).setVisibility(View.GONE);
        PostForumBottomBarFragment.getAddAttachmentBtn(PostForumBottomBarFragment.this).setVisibility(View.VISIBLE);
      }
    });
    this.addAtMentionBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PostForumBottomBarFragment.getAtMentionZone(PostForumBottomBarFragment.this).setVisibility(View.VISIBLE);
        PostForumBottomBarFragment.getAddAtMentionBtn(PostForumBottomBarFragment.this).setVisibility(View.GONE);
      }
    });
    this.addAttachmentBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PostForumBottomBarFragment.getAttachmentZone(PostForumBottomBarFragment.this).setVisibility(View.VISIBLE);
        PostForumBottomBarFragment.getAddAttachmentBtn(PostForumBottomBarFragment.this).setVisibility(View.GONE);
      }
    });
  }

  public void onLoadFinished(Loader loader, Cursor cursor) {
    // A null or empty cursor returns early. Any list already shown stays in the spinner.
    if (cursor == null || cursor.getCount() <= 0)
      return;
    List list = DataConverter.convertFromCursorToList(cursor, Forum.class);
    this.mForumSpinnerAdapter.setForumList(list);
    // With an initial id, the matching forum's index is selected, and position 0 is used when
    // nothing matches. For example, with forums [A, B, C] and B's id the index is 1, and an
    // unknown id gives 0.
    if (this.mInitialForumId != null) {
      Iterator iterator = list.iterator();
      do {
        if (iterator.hasNext()) {
          Forum forum = (Forum)iterator.next();
          if (!this.mInitialForumId.equals(forum.id))
            continue;
          int index = list.indexOf(forum);
          // Sets the adapter's position directly as well, rather than relying on the selection
          // listener to do it.
          this.pickForumTopic.setSelection(index);
          this.mForumSpinnerAdapter.setSelectedPosition(index);
          return;
        } 
        this.pickForumTopic.setSelection(0);
        this.mForumSpinnerAdapter.setSelectedPosition(0);
        return;
      } while (true);
    } 
  }
}
