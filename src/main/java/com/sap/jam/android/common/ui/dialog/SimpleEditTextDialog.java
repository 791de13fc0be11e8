package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.common.util.StringUtility;

/**
 * Description of SimpleEditTextDialog.
 */

public class SimpleEditTextDialog extends DialogFragment {

  /**
   * Callback interface for notifying it's clients when different events occur with the edit text.
   */
  public interface Callback {

    /**
     * Notifies when the text has changed.
     *
     * @param s     the text.
     * @param start the start position in the text where changes happened.
     * @param old   old active records count.
     * @param count updated active records count.
     */
    void onTextChanged(CharSequence s, int start, int old, int count);

    /**
     * Notifies when any editor action happens.
     *
     * @param v view where the event happened.
     * @param actionId action id.
     * @param event the event.
     * @return boolean indicates the consumed event.
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event);
  }

  /**
   * Keys into the arguments bundle. Title and hint are stored as arguments, so they are read back
   * if the fragment is recreated.
   */
  private static final String HINT = "hint";
  private static final String TITLE = "title";
  private Callback callback;
  TextInputLayout textInputLayout;
  EditText editText;

  /**
   * Factory method - creates simple edit text dialog.
   *
   * @return an instance of SimpleEditTextDialog
   */
  public static SimpleEditTextDialog create(final String title, final String hint) {
    final SimpleEditTextDialog editTextDialog = new SimpleEditTextDialog();

    final Bundle bundle = new Bundle();
    bundle.putString(TITLE, title);
    bundle.putString(HINT, hint);
    editTextDialog.setArguments(bundle);

    return editTextDialog;
  }

  /**
   * Retrieves edit text view.
   *
   * @return edit text view.
   */
  public EditText getEditText() {
    // Null until onCreateDialog has run. show() below executes pending transactions, so the
    // fragment is created and this is usable right after show returns.
    return editText;
  }

  /**
   * @return floating label edit text view.
   */
  public TextInputLayout getTextInputLayout() {
    return this.textInputLayout;
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    final View dialogView = View.inflate(getActivity(), R.layout.simple_edit_text_dialog, null);
    textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_layout);
    editText = (EditText) dialogView.findViewById(R.id.edit_text);

    textInputLayout.setHint(getArguments().getString(HINT));
    textInputLayout.setHintAnimationEnabled(false);
    editText.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {

        // The platform's "before" count is passed on as the callback's "old" parameter.
        if (null != callback) {
          callback.onTextChanged(s, start, before, count);
        }
      }
    });

    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Without a callback, the editor action is not consumed, so the default IME handling
        // proceeds.
        return callback != null && callback.onEditorAction(v, actionId, event);
      }
    });

    dialogBuilder.setView(dialogView);

    final String title = getArguments().getString(TITLE);
    // When StringUtility.isEmpty reports the title as empty, no title is set on the dialog.
    if (!StringUtility.isEmpty(title)) {
      dialogBuilder.setTitle(title);
    }

    final Dialog simpleEditTextDialog = dialogBuilder.create();
    // Clearing translucent status keeps the dialog window from drawing under the status bar.
    simpleEditTextDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    return simpleEditTextDialog;
  }

  @Override
  public void show(final FragmentManager manager, final String tag) {
    super.show(manager, tag);
    // Forces the show transaction to run now, instead of later, so callers can reach the EditText
    // immediately after show.
    manager.executePendingTransactions();
  }

  /**
   * Assigns callback instance.
   *
   * @param callback callback instance.
   */
  public void setCallback(final Callback callback) {
    this.callback = callback;
  }
}
