/*
 * Handles a link shared as text. It first checks that the text looks like a web link and that the
 * user is signed in, then runs a group picker and a folder picker. Finally it opens a hybrid web
 * page for posting the link, with the text prefilled. Picker results arrive in onActivityResult
 * and are kept in the chosen fields and canCreateFolder, which renderPostLink reads to build the
 * page URL. Cancelling the folder picker returns to the group picker; cancelling any other request
 * ends the activity with RESULT_CANCELED.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.ActivityUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.widget.SIVWebView;

import java.io.IOException;
import java.io.StringWriter;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class PostLinkActivity extends BaseActivity {
  private static final String PARAM_FOLDER_ID = "folder_id";
  private static final String PARAM_PRIVATE_FOLDER_ID = "private_folder_id";
  private static final String PARAM_EXTERN_DOC = "is_extern_doc";
  private Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
  private String chosenGroupUuid;
  private String chosenFolderUuid;
  private String chosenFolderType;
  private boolean canCreateFolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_link);
    initialize();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // 213 is the group picker and 214 the folder picker, both started below. An OK result for
      // 123 starts the group picker.
      switch (requestCode) {
        case 123:
          jumpToSelectGroup();
          break;
        case 213:
          chosenGroupUuid = data.getStringExtra("GROUP_UUID");
          // Defaults to true when the picker sends no such extra.
          canCreateFolder = data.getBooleanExtra("CAN_CREATE_FOLDER", true);
          jumpToSelectFolder();
          break;
        case 214:
          chosenFolderUuid = data.getStringExtra("uuid");
          // A folder uuid equal to the group uuid means the group itself was picked, so no folder
          // parameter is added to the URL.
          if (chosenGroupUuid.equals(chosenFolderUuid)) {
            chosenFolderUuid = null;
          }
          chosenFolderType = data.getStringExtra("folder_type");
          renderPostLink();
          break;
      }
    } else if (resultCode == RESULT_CANCELED) {
      if (requestCode == 214) {
        jumpToSelectGroup();
      } else {
        setResult(RESULT_CANCELED);
        finish();
      }
    }
  }

  private void initialize() {
    String link = getIntent().getStringExtra(Intent.EXTRA_TEXT);
    if (link == null || !Pattern.matches("(((http|https)(://))|(www))\\S+/?", link)) {
      Toasts.showBottomLong(this, R.string.invalid_link_content);
      finish();
      return;
    }

    // Signed-out users are sent to HomeActivity and this activity finishes. Signed-in users get
    // the group picker here only when requirePasscodeUnlock returns false.
    if (authenticator.isAuthenticated()) {
      if (!requirePasscodeUnlock()) {
        jumpToSelectGroup();
      }
    } else {
      jumpToHomeActivity();
    }
  }

  private void jumpToHomeActivity() {
    Intent intent = new Intent(this, HomeActivity.class);
    startActivity(intent);
    finish();
  }

  private void jumpToSelectGroup() {
    Intent intent = ActivityUtility.intentForGroupPicker(this);
    startActivityForResult(intent, 213);
  }

  private void jumpToSelectFolder() {
    Intent intent = new Intent(this, FolderPickerListActivity.class);
    intent.putExtra("GROUP_UUID", chosenGroupUuid);
    intent.putExtra("CAN_CREATE_FOLDER", canCreateFolder);
    intent.putExtra("public_folder_only", false);
    startActivityForResult(intent, 214);
  }

  private void renderPostLink() {
    setTitle(R.string.title_posted_in_jam);
    // The text was validated in initialize and is read from the intent again here.
    String defaultText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
    // Escape the shared text so it can be placed inside a single-quoted JavaScript string
    String text;
    if (defaultText == null) {
      text = null;
    } else {
      try {
        StringWriter writer = new StringWriter(defaultText.length() * 2);
        int length = defaultText.length();
        int index = 0;
        while (index < length) {
          // translate returns how many code points it consumed and wrote, or 0 when nothing at
          // index needs escaping. Example: for it's, the apostrophe is consumed as one code point
          // and written as \', while the other characters are copied unchanged.
          int consumed = StringEscapeUtils.ESCAPE_ECMASCRIPT.translate(defaultText, index, writer);
          if (consumed == 0) {
            // Nothing to escape here: copy the char, keeping surrogate pairs together
            char current = defaultText.charAt(index);
            writer.write(current);
            int next = index + 1;
            if (Character.isHighSurrogate(current) && next < length) {
              char low = defaultText.charAt(next);
              if (Character.isLowSurrogate(low)) {
                writer.write(low);
                index += 2;
                continue;
              }
            }
            index = next;
            continue;
          }
          for (int point = 0; point < consumed; point++) {
            // consumed counts code points, so index advances one code point at a time. A surrogate
            // pair moves it by two chars.
            index += Character.charCount(Character.codePointAt(defaultText, index));
          }
        }
        // The text goes into a javascript: URL, where a % would start a percent-escape; writing it
        // as %25 keeps it literal. Example: 100% becomes 100%25.
        text = writer.toString().replace("%", "%25");
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    // Example: group g1 and PrivateFolder f1 give
    // /documents/new?action_type=link&group_id=g1&private_folder_id=f1&is_extern_doc=true. Any
    // other folder type uses folder_id instead.
    String url = "/documents/new?action_type=link&group_id=" + chosenGroupUuid;
    if (chosenFolderUuid != null) {
      if ("PrivateFolder".equals(chosenFolderType)) {
        url += "&" + PARAM_PRIVATE_FOLDER_ID + "=" + chosenFolderUuid;
      } else {
        url += "&" + PARAM_FOLDER_ID + "=" + chosenFolderUuid;
      }
    }
    url += "&" + PARAM_EXTERN_DOC + "=true";

    BaseHybridFragment fragment = BaseHybridFragment.newInstance(getString(R.string.title_posted_in_jam), url, PostLinkFragment.class);
    fragment.setOnViewCreatedListener((activity, webView, view) ->
            webView.setLoadStatusListener(new SIVWebView.LoadStatusListener() {
              @Override
              public void onLoadStart() {

              }

              @Override
              public void onLoadFinish() {
                // Runs after each page load. It passes the escaped text as a single-quoted
                // JavaScript string argument of the postbox:init event.
                webView.loadUrl("javascript:$('#postbox-status').trigger('postbox:init', '" + text + "');");
              }
            }));
    getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit();
  }
}
