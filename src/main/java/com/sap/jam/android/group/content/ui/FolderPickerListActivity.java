/*
 * Lets the user walk a group's folder tree and return one folder as the activity result. It opens
 * a root FolderPickerListFragment for the group; each folder tapped in a fragment comes back
 * through onClickFolder, which pushes it on folderStack and adds a child fragment on the fragment
 * back stack, so both stacks grow together. Back pops both and updates the name bar. The select
 * action returns the top folder, or the group itself when the stack is empty, and a newly created
 * folder is opened as if it had been tapped.
 */
package com.sap.jam.android.group.content.ui;

import util.TextUtils2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.TextInputDialog;
import com.sap.jam.android.db.models.Folder;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.group.content.net.CreateFolderRequest;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;
import com.sap.jam.android.widget.UIComponents;

import java.util.Stack;

public class FolderPickerListActivity extends BaseActivity implements FolderPickerListFragment.Callback {

    /**
     * Keys of the extras read from the starting intent. KEY_FOLDER_NAME, KEY_UUID and
     * KEY_FOLDER_TYPE also name the extras of the result.
     */
    private static final String KEY_CAN_CREATE_FOLDER = "CAN_CREATE_FOLDER";
    public static final String KEY_FOLDER_NAME = "folder_name";
    public static final String KEY_FOLDER_TYPE = "folder_type";
    private static final String KEY_GROUP_UUID = "GROUP_UUID";
    public static final String KEY_PUBLIC_FOLDER_ONLY = "public_folder_only";
    public static final String KEY_UUID = "uuid";
    private boolean canCreateFolder;
    TextView currentFolderTxv;
    /**
     * Path from the group root to the folder now shown, with the current folder on top.
     * onBackPressed pops it once per back stack entry, so its size must match the fragment back
     * stack entry count.
     */
    private Stack<Folder> folderStack = new Stack();
    View folderNameBar;
    private String groupUuid;
    private boolean isPublicFolderOnly;
    View navigateUp;
    View searchContainer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.fragment_folder_list);
        setTitle((int) R.string.public_folder);
        this.folderNameBar = findViewById(R.id.folder_name_bar);
        this.navigateUp = findViewById(R.id.navigate_up_folder);
        this.currentFolderTxv = (TextView) findViewById(R.id.curr_folder_name);
        this.searchContainer = findViewById(R.id.search_container);
        // The search box is never shown in the picker.
        this.searchContainer.setVisibility(View.GONE);
        // Both flags default to false when the extra is absent, which hides the create-folder menu
        // item.
        this.canCreateFolder = getIntent().getBooleanExtra(KEY_CAN_CREATE_FOLDER, false);
        this.isPublicFolderOnly = getIntent().getBooleanExtra(KEY_PUBLIC_FOLDER_ONLY, false);
        // At the root the folder name bar is hidden.
        updateNavBar("", true);
        this.groupUuid = getIntent().getStringExtra(KEY_GROUP_UUID);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // folderStack starts empty again, so the restored back stack is dropped to match it.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = TextUtils2.beginTransaction(fragmentManager, fragmentManager);
        // The root fragment is placed with replace and no back stack entry, so back at the root
        // falls through to super.onBackPressed and closes the picker.
        transaction.replace(R.id.container, FolderPickerListFragment.rootDirInstance("", this.groupUuid, null, this.isPublicFolderOnly), null);
        transaction.commit();
        // The up arrow shares the back handling, so it climbs one folder level at a time.
        this.navigateUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FolderPickerListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The result is RESULT_OK with the name and uuid. folder_type is added only when known,
     * so the group-root result carries none.
     */
    private void navigateBack(String name, String uuid, String folderType) {
        Intent intent = new Intent();
        intent.putExtra(KEY_FOLDER_NAME, name);
        intent.putExtra(KEY_UUID, uuid);
        if (folderType != null) {
            intent.putExtra(KEY_FOLDER_TYPE, folderType);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_target, menu);
        menu.findItem(R.id.create_folder).setVisible(this.canCreateFolder);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_folder:
                TextInputDialog dlg = TextInputDialog.create((int) R.string.create_folder, (int) R.string.folder_name, null);
                dlg.setOnOkCallback(name -> startCreateFolder(this, name));
                dlg.show(getSupportFragmentManager(), null);
                break;
            case R.id.select_target:
                // With a folder open, its name, id and type are returned; at the root the group
                // uuid is returned under the all-groups label and with no folder type.
                if (this.folderStack.size() > 0) {
                    Folder freshFolder = (Folder) this.folderStack.peek();
                    navigateBack(freshFolder.name, freshFolder.id, freshFolder.folderType);
                    break;
                }
                navigateBack(getString(R.string.file_picker_all_groups), this.groupUuid, null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createFolder(final String name) {
        String endpoint;
        // The new folder goes inside the current folder, whose private flag selects the endpoint;
        // at the root it goes directly inside the group.
        if (this.folderStack.size() > 0) {
            Folder freshFolder = (Folder) this.folderStack.peek();
            endpoint = CreateFolderRequest.apiBuildWith(freshFolder.id, freshFolder.isPrivate);
        } else {
            endpoint = CreateFolderRequest.apiBuildWith(this.groupUuid);
        }
        final ProgressDialog dlg = UIComponents.createProgressDialog(this);
        // Not cancelable, so the dialog stays up until one of the network callbacks dismisses it.
        dlg.setCancelable(false);
        dlg.setMessage(getString(R.string.criating_folder));
        dlg.show();
        // The request body is a two-entry map holding the entered name and the fixed type
        // "Folder".
        getODataAPIService().createFolder(endpoint, RequestBodyFactory.createFromMap(new ArrayMap<String, String>(0) {
            {
                put("Name", name);
                put("FolderType", "Folder");
            }
        })).enqueue(DefaultNetworkCallback.create(new ContextResponseListener<Folder>(this) {
            public void onFailed(ResponseError error) {
                // The base listener handles the error first; the progress dialog is then
                // dismissed.
                super.onFailed(error);
                dlg.dismiss();
            }

            public void onSuccess(Folder responseBody) {
                // The created folder is opened as if tapped: it is pushed on folderStack and a
                // fragment listing its subfolders is added.
                FolderPickerListActivity.this.onClickFolder(responseBody);
                dlg.dismiss();
            }
        }));
    }

    public void onClickFolder(Folder folder) {
        this.folderStack.push(folder);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // add rather than replace keeps the parent fragment underneath; the tag is the folder id,
        // and addToBackStack lets back remove this level again.
        fragmentTransaction.add(R.id.container, FolderPickerListFragment.subFolderInstance(folder.name, folder.id, folder.isPrivate, null, this.isPublicFolderOnly), folder.id);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        updateNavBar(folder.name, false);
    }

    private void updateNavBar(String title, boolean hideFolderName) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.folderNameBar.setVisibility(hideFolderName ? 8 : 0);
        this.currentFolderTxv.setText(title);
    }

    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Example: after tapping A and then B the stack is [A, B] with two back stack entries;
            // back pops B from both, leaving one entry each, and the bar shows A.
            this.folderStack.pop();
            // pops the top back stack entry
            getSupportFragmentManager().popBackStack();
            if (this.folderStack.size() == 0) {
                updateNavBar("", true);
            } else {
                updateNavBar(((Folder) this.folderStack.peek()).name, false);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static entry point used by the dialog's OK callback; it only forwards to createFolder.
     */
    public static void startCreateFolder(FolderPickerListActivity activity, String name) {
        activity.createFolder(name);
    }
}
