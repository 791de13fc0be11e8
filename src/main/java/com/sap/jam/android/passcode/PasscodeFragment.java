/*
 * Shows a passcode entry screen and passes each completed passcode to the hosting activity, which
 * must implement PasscodeListener. onCreate reads the mode from the arguments, and onViewCreated
 * binds the views and installs a text watcher. When setting a passcode, the watcher removes
 * disallowed characters and trims the last characters while the sequential or repeating policy
 * checks fail. A passcode of the full length, or a shorter one accepted via the Go key, is
 * reported after a 200 ms delay. The host answers through updateUI, which either resets the screen
 * with new hints or shakes the field twice and then resets it showing the error.
 */
package com.sap.jam.android.passcode;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import logging.Logger;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseSupportFragment;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.widget.DynamicHeightImageView;
import com.sap.jam.android.widget.PasscodeEditText;

import java.io.File;

/**
 * Fragment for entering a passcode.
 */
public class PasscodeFragment extends BaseSupportFragment
{
    /**
     * In alphanumeric mode the field takes up to 12 characters and is submitted automatically at
     * 12; the Go key also accepts anything from 8 characters up.
     */
    private static final int CHARACTERS_PASSCODE_LENGTH_MIN = 8;
    private static final int CHARACTERS_PASSCODE_LENGTH_MAX = 12;

    /**
     * Digit passcodes are exactly 6 long and are submitted automatically as soon as the sixth
     * digit is typed.
     */
    private static final int DIGITS_PASSCODE_LENGTH = 6;

    private static final String TAG = PasscodeFragment.class.getName();

    /**
     * Extra for passing the passcode hint for the main passcode input field.
     */
    public static final String ARGS_PASSCODE_HINT = TAG + ":ARGS_PASSCODE_HINT";

    /**
     * Extra for passing the passcode hint for the sub passcode input field.
     */
    public static final String ARGS_PASSCODE_HINT_EXTRA = TAG + ":ARGS_PASSCODE_HINT_EXTRA";

    /**
     * Extra for passing the passcode verify mode. Specifies if we are in re-verification or first set up.
     */
    public static final String ARGS_PASSCODE_VERIFY_MODE = TAG + ":ARGS_PASSCODE_VERIFY_MODE";

    /**
     * Extra for allow alpha numeric passcode
     */
    public static final String ARGS_PASSCODE_ALPHA_NUMERIC = TAG + ":ARGS_PASSCODE_ALPHA_NUMERIC";

    /**
     * Extra used to determine if the user should be allowed to unlock with fingerprints.
     */
    public static final String ARGS_PASSCODE_ALLOW_FINGERPRINT = TAG + ":ARGS_PASSCODE_ALLOW_FINGERPRINT";


    TextView mPasscodeHintTxv;
    TextView mPasscodeExtraHintTxv;
    PasscodeEditText mPasscodeEdtx;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and every callback is silently skipped.
     */
    private PasscodeListener mPasscodeListener;
    DynamicHeightImageView mCompanyBanner;
    SwitchCompat mEnableFingerprintSwitch;
    ImageButton mToggleFingerprintBtn;

    /**
     * Obtained in onAttach, so the keyboard helpers must not run before the fragment is attached.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * Read only by updateUI, where it keeps the fingerprint switch hidden during first-time setup.
     */
    private boolean mIsFirstTimeSetup;
    TextView mPasscodeErrorTxv;
    private String mPasscodeHint;

    private String mPasscodeHintExtra;
    /**
     * Shown by resetUI after the field is cleared; updateUI sets it when reporting a failure and
     * clears it when restoring.
     */
    private String mPasscodeError;
    /**
     * Becomes 12 in alphanumeric mode in onCreate, and is used both as the input length cap and as
     * the auto-submit length.
     */
    private int mPasscodeLength = DIGITS_PASSCODE_LENGTH;
    private boolean mIsAlphaNumeric = false;

    /**
     * Listener for interacting with the passcode screens.
     */
    public interface PasscodeListener
    {
        /**
         * Callback by the passcode screen when the user initiates an info dialog by tapping the 
         * fingerprint button.
         */
        void onToggleFingerprintDialog();

        /**
         * Callback by the passcode screen when a new passcode is entered.
         */
        void onPasscodeInput(String passcode, boolean toggleFingerprint);

        /**
         * Callback by the passcode screen when the skip button is pressed.
         */
        void onPasscodeSkip();
    }
    
    /**
     * Hide the soft keyboard if it is focused on the passcode field.
     */
    void hideKeyboardIfFocused() {
        // Skipped when another view has focus, so it does not dismiss a keyboard that belongs to
        // that view.
        if (mPasscodeEdtx.hasFocus()) {
            mInputMethodManager.hideSoftInputFromWindow(mPasscodeEdtx.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mPasscodeEdtx.clearFocus();
        }
    }

    private void onToggleFingerprintClick(View view)
    {
        if( mPasscodeListener != null )
        {
            mPasscodeListener.onToggleFingerprintDialog();
        }
    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Only the Go action is handled; returning false lets other actions take their default
        // behaviour.
        if( actionId != EditorInfo.IME_ACTION_GO )
        {
            return false;
        }

        String input = mPasscodeEdtx.getText().toString();
        
        // Input already at full length needs nothing here, because the text watcher has submitted
        // it. Setting a digit passcode with fewer than 6 digits is ignored. In alphanumeric setup,
        // "abcd1234" (8 characters) is submitted, while "abc1" shows the too-short error.
        if (input.length() < mPasscodeLength) {
            //Always pass when in verification mode...even if the passcode is too short
            //we don't want to display the "too short" error message yet. Otherwise
            //when setting a passcode we want it to be minimum length.
            if (!getArguments().getBoolean(ARGS_PASSCODE_VERIFY_MODE, false)) {
                if (mIsAlphaNumeric) {
                    if (input.length() >= CHARACTERS_PASSCODE_LENGTH_MIN) {
                        passEntered(input);
                    } else {
                        mPasscodeErrorTxv.setText(R.string.alert_passcode_too_short);
                    }
                }
            } else {
                // In verify mode any shorter input is submitted, so the host decides whether it is
                // correct.
                passEntered(input);
            }
        }

        // The Go action is always consumed, even when nothing is submitted.
        return true;
    }

    private void notifyPasscodeInput(String passcode)
    {
        if( mPasscodeListener != null )
        {
            // The fingerprint request is true only when the switch is both visible and checked, so
            // a hidden but checked switch has no effect.
            mPasscodeListener.onPasscodeInput(passcode, mEnableFingerprintSwitch.getVisibility() == View.VISIBLE
                                                            && mEnableFingerprintSwitch.isChecked());
        }
    }
    
    void resetUIAfterShake() {
        resetUI(true);
    }
    
    void onShakeAnimationEnd() {
        // Second, smaller shake; CycleInterpolator(1) swings the field out and back so it ends
        // where it started. Only after this does the screen reset and the keyboard return.
        mPasscodeEdtx.animate().setDuration(120)
            .translationXBy(-40f)
            .setInterpolator(new CycleInterpolator(1))
            .withEndAction(
                new Runnable() {
                    public void run() {
                        resetUIAfterShake();
                    }
                })
            .start();
    }

    void showKeyboardWhenIdle() {
        //Only show when no fragments are on top of us, otherwise the keyboard
        //would popup over the top of other fragments
        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mPasscodeEdtx.requestFocus();
            mInputMethodManager.showSoftInput(mPasscodeEdtx, 0);
        }
    }

    public static PasscodeFragment newInstance(final Bundle extras)
    {
        PasscodeFragment fragment = new PasscodeFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void passEntered(final String passcode) {
    	// The Handler is tied to the calling thread's looper, here the main thread, and the 200 ms
    	// delay lets the last typed character render before the listener acts on it.
    	new Handler().postDelayed(() -> notifyPasscodeInput(passcode), 200);
    }

    private void resetUI(boolean resetPasscodeField)
    {
        // Clearing the text runs the text watcher, which clears the error view, so the saved error
        // must be set after this line or it would be wiped.
        mPasscodeEdtx.setText(null);
        mPasscodeHintTxv.setText(mPasscodeHint);
        mPasscodeExtraHintTxv.setText(mPasscodeHintExtra);
        mPasscodeErrorTxv.setText(mPasscodeError);

        // True posts a delayed focus and keyboard request; false posts a keyboard hide.
        if (resetPasscodeField) {
            showKeyboardAndFocus();
        } else {
            hideKeyboard();
        }
    }

    private void shakeIt() {
        // First stage of the error shake, 180 ms and 60 px; its end action starts the second
        // stage, which then calls resetUI(true).
        mPasscodeEdtx.animate().setDuration(180)
            .translationXBy(-60f)
            .setInterpolator(new CycleInterpolator(1))
            .withEndAction(
                new Runnable() {
                    public void run() {
                        onShakeAnimationEnd();
                    }
                })
            .start();
    }

    public void hideKeyboard()
    {
        // Posted to the field's message queue, so the hide runs after any pending view work.
        mPasscodeEdtx.post(this::hideKeyboardIfFocused);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Both this service and the listener come from the host, so they are set before any view
        // work in onViewCreated.
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (context instanceof PasscodeListener) {
            mPasscodeListener = (PasscodeListener) context;
        } else {
            Logger.tag(TAG).error("%s should implement PasscodeListener", context.toString());
        }
    }

    @Override
    public void onCreate(Bundle extras)
    {
        super.onCreate(extras);

        final Bundle args = getArguments();
        if (args == null) {
            Logger.tag(TAG).error("unknown args!");
        } else {
            // This flag is read from an extra key that is a string literal rather than one of this
            // class's ARGS constants.
            mIsFirstTimeSetup = args.getBoolean("com.sap.jam.android.extras.EXTRA_PASSCODE_IS_FIRST_TIME_SET_UP", false);
            mIsAlphaNumeric = args.getBoolean(ARGS_PASSCODE_ALPHA_NUMERIC, false);
            // The length depends only on the mode: 12 when alphanumeric, 6 for digits.
            mPasscodeLength = mIsAlphaNumeric ? CHARACTERS_PASSCODE_LENGTH_MAX : DIGITS_PASSCODE_LENGTH;
            // Falls back to the default hint resource when no hint argument was passed.
            mPasscodeHint = args.getString(ARGS_PASSCODE_HINT, getString(R.string.passcode_field_hint));
            mPasscodeHintExtra = args.getString(ARGS_PASSCODE_HINT_EXTRA);
            mPasscodeError = null;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInst)
    {
        View view = inflater.inflate(R.layout.fragment_passcode, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mCompanyBanner = (DynamicHeightImageView) view.findViewById(R.id.companyBanner);

        mPasscodeHintTxv = (TextView) view.findViewById(R.id.passcode_hint);
        mPasscodeExtraHintTxv = (TextView) view.findViewById(R.id.passcode_hint_extra);
        mPasscodeEdtx = (PasscodeEditText) view.findViewById(R.id.passcode_edit_text);
        mPasscodeErrorTxv = (TextView) view.findViewById(R.id.passcode_error_text);
        mToggleFingerprintBtn = (ImageButton) view.findViewById(R.id.toggle_fingerprint);
        mEnableFingerprintSwitch = (SwitchCompat) view.findViewById(R.id.enableFingerprintCheckbox);

        // Load the company banner if we were provided with one by the server.
        File bannerFile = new File(FileUtility.getImageCacheDir(), "company_banner.png");
        // A banner image cached on disk takes precedence; otherwise the bundled banner drawable is
        // shown.
        if (bannerFile.exists()) {
            mCompanyBanner.setImageURI(Uri.fromFile(bannerFile));
        } else {
            mCompanyBanner.setImageResource(R.drawable.com_sap_jam_banner);
        }

        if(mIsAlphaNumeric) {
            // Digit mode keeps the layout's own input type; alphanumeric mode switches to a masked
            // text keyboard.
            mPasscodeEdtx.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPasscodeEdtx.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        view.findViewById(R.id.passcode_edit_text_line).setBackgroundColor(GuiUtility.getAccentColor(getActivity()));
        // Caps typed input at 12 or 6 characters, so the text never grows past the auto-submit
        // length.
        mPasscodeEdtx.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mPasscodeLength)
        });

        // The enable switch ends up hidden in every branch here, and only updateUI can show it.
        // The unlock button appears only when a fingerprint is enrolled, the host is
        // PasscodeUnlockActivity, the allow argument is not false (it defaults to true), and the
        // helper reports fingerprint unlock as enabled.
        if (PasscodeHelper.isFingerprintEnrolled(getActivity())) {
            if (getActivity() instanceof PasscodeUnlockActivity
                    && getArguments().getBoolean(ARGS_PASSCODE_ALLOW_FINGERPRINT, true)
                    && PasscodeHelper.isFingerprintEnabled()) {
                mEnableFingerprintSwitch.setVisibility(View.GONE);
                mToggleFingerprintBtn.setVisibility(View.VISIBLE);
                mToggleFingerprintBtn.setOnClickListener(v -> onToggleFingerprintClick(v));
            } else {
                mEnableFingerprintSwitch.setVisibility(View.GONE);
                mToggleFingerprintBtn.setVisibility(View.GONE);
            }
        } else {
            mEnableFingerprintSwitch.setVisibility(View.GONE);
            mToggleFingerprintBtn.setVisibility(View.GONE);
        }
        // Together with the action mode callback below, which refuses to create a menu, this
        // blocks the selection menu, so the passcode cannot be copied or pasted.
        mPasscodeEdtx.setLongClickable(false);
        mPasscodeEdtx.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode actionMode) {
				
			}
        });
        mPasscodeEdtx.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit first clears any earlier error; the branches below may set a new one.
				mPasscodeErrorTxv.setText(null);
	            if (!getArguments().getBoolean(PasscodeFragment.ARGS_PASSCODE_VERIFY_MODE, false)) {
	           		// In setup mode the text is rebuilt into this buffer from only the allowed
	           		// characters, and later checks may shorten it further.
	           		StringBuilder filteredPasscodeSb = new StringBuilder(CHARACTERS_PASSCODE_LENGTH_MAX);
	                if (mIsAlphaNumeric) {
		        		char[] strChar = editable.toString().toCharArray();
	                	boolean hasInvalidCharacter = false;
	                    for (char c : strChar) {
	                        if (PasscodeHelper.isAlphaNumericChar(c)) {
	                        	filteredPasscodeSb.append(c);
	                        } else {
	                        	hasInvalidCharacter = true;
	                        }
	                    }
	                    if (hasInvalidCharacter) {
		                    // Calling setText here runs this watcher again on the filtered text,
		                    // which clears the error, so the error text has to be set after the
		                    // call.
		                    mPasscodeEdtx.setText(filteredPasscodeSb);
		                    mPasscodeErrorTxv.setText(R.string.alert_passcode_invalid_number);		                    
	                    }
	                } else {
		        		char[] strChar = editable.toString().toCharArray();
	                	boolean hasInvalidCharacter = false;
	                    for (char c : strChar) {
	                        if (PasscodeHelper.isNumericChar(c)) {
	                        	filteredPasscodeSb.append(c);
	                        } else {
	                        	hasInvalidCharacter = true;
	                        }
	                    }
	                    if (hasInvalidCharacter) {
		                    mPasscodeEdtx.setText(filteredPasscodeSb);
		                    mPasscodeErrorTxv.setText(R.string.alert_passcode_not_a_number);		                    
	                    }
	                }
	                // The policy checks run only on text that fits the length cap; with the length
	                // filter in place this normally holds.
	                if (filteredPasscodeSb.length() <= mPasscodeLength) {
	                    if (PasscodeHelper.doesServerRestrictSequentialNumbers()) {
	                        if(mIsAlphaNumeric) {
	                        	boolean hasViolateSequentialRule = false;
	                            // While the helper rejects the text (called with the argument 2),
	                            // the last character is dropped and the check repeats. The field
	                            // is rewritten only if something was removed.
	                            while (!PasscodeHelper.doesPasscodeConformToSequentialCharactersPolicy(filteredPasscodeSb.toString(), 2)) {
	                            	filteredPasscodeSb.delete(filteredPasscodeSb.length() - 1, filteredPasscodeSb.length());
	                            	hasViolateSequentialRule = true;
	                            }
		                        if (hasViolateSequentialRule) {
		                            mPasscodeEdtx.setText(filteredPasscodeSb);
		                            mPasscodeErrorTxv.setText(R.string.alert_passcode_alphanumeric_has_sequential_numbers);		                        	
		                        }
	                        } else {
		                    	boolean hasViolateSequentialRule = false;
	                            // The digit variant of the same trimming loop, using the numeric
	                            // policy check and the digit-specific error message.
	                            while (!PasscodeHelper.doesPasscodeConformToSequentialNumbersPolicy(filteredPasscodeSb.toString(), 2)) {
	                            	filteredPasscodeSb.delete(filteredPasscodeSb.length() - 1, filteredPasscodeSb.length());
	                            	hasViolateSequentialRule = true;
	                            }
		                        if (hasViolateSequentialRule) {
		                            mPasscodeEdtx.setText(filteredPasscodeSb);
		                            mPasscodeErrorTxv.setText(R.string.alert_passcode_has_sequential_numbers);		                        	
		                        }
	                        }
	                    }
	                    // The repeating-character policy runs after the sequential trim, on the
	                    // already shortened buffer, and each check is applied only when the server
	                    // restricts it.
	                    if (PasscodeHelper.doesServerRestrictRepeatingNumbers()) {
	                        if(mIsAlphaNumeric) {
	                        	boolean hasViolateRepeatingRule = false;
	                            while (!PasscodeHelper.doesPasscodeConformToRepeatingCharactersPolicy(filteredPasscodeSb.toString(), 2)) {
	                            	filteredPasscodeSb.delete(filteredPasscodeSb.length() - 1, filteredPasscodeSb.length());
	                            	hasViolateRepeatingRule = true;
	                            }
		                        if (hasViolateRepeatingRule) {
		                            mPasscodeEdtx.setText(filteredPasscodeSb);
		                            mPasscodeErrorTxv.setText(R.string.alert_passcode_alphanumeric_has_repetitive_numbers);		                        	
		                        }	                        	
	                        } else {
	                        	boolean hasViolateRepeatingRule = false;
	                            while (!PasscodeHelper.doesPasscodeConformToRepeatingNumbersPolicy(filteredPasscodeSb.toString(), 2)) {
	                            	filteredPasscodeSb.delete(filteredPasscodeSb.length() - 1, filteredPasscodeSb.length());
	                            	hasViolateRepeatingRule = true;
	                            }
		                        if (hasViolateRepeatingRule) {
		                            mPasscodeEdtx.setText(filteredPasscodeSb);
		                            mPasscodeErrorTxv.setText(R.string.alert_passcode_has_repetitive_numbers);		                        	
		                        }	                        	
	                        }
	                    }
	                }
	                
	                // The filtered text is submitted as soon as it reaches the full length: 6
	                // digits, or 12 alphanumeric characters. Shorter alphanumeric passcodes wait
	                // for the Go key.
	                if (filteredPasscodeSb.length() == mPasscodeLength) {
	                	passEntered(filteredPasscodeSb.toString());
	                }
	            } else {
		            //use original editable string to check the number of characters
		            if (editable.toString().length() == mPasscodeLength) {
		                // Verify mode does no filtering and submits the raw text once it reaches
		                // the full length.
		                passEntered(editable.toString());
		            }
	            }
			}
        });

        // Applied only when the custom field provides a typeface, so a null result leaves the
        // default font in place.
        Typeface tf = mPasscodeEdtx.getFontTypeface();
        if( tf != null )
        {
            mPasscodeEdtx.setTypeface(tf);
        }

        // The field's own transformation method controls how the typed characters are masked.
        mPasscodeEdtx.setTransformationMethod(new PasscodeEditText.PasscodeTransMethod());
        mPasscodeEdtx.setOnEditorActionListener(this::handleEditorAction);
        // Sets up the initial hints, then posts the keyboard request.
        resetUI(true);
    }
    
    public void showKeyboardAndFocus() {
        // The 500 ms delay lets the layout and any fragment transaction settle before
        // showKeyboardWhenIdle checks the back stack.
        mPasscodeEdtx.postDelayed(this::showKeyboardWhenIdle, 500);
    }

    public void updateUI(boolean restoreUI, String passcodeHint, String passcodeHintExtra,
            String passcodeError)
    {
    	// The switch is shown only when the extra hint is the fingerprint hint and the screen is
    	// not first-time setup, a fingerprint is enrolled, and the server has not disabled
    	// fingerprints. If the hint matches but any of these fails, the switch keeps its current
    	// visibility.
    	if (getString(R.string.passcode_field_hint_fingerprint).equals(passcodeHintExtra)) {
    		if (!mIsFirstTimeSetup && PasscodeHelper.isFingerprintEnrolled(getActivity()) &&
    				!PasscodeHelper.isServerDisableFingerprint()) {    			
    			mEnableFingerprintSwitch.setVisibility(View.VISIBLE);
    		}
    	} else {
    		mEnableFingerprintSwitch.setVisibility(View.GONE);
    	}
        // Null hints keep the previous values, so a caller can update just one of them.
        if (passcodeHint != null)
        {
            mPasscodeHint = passcodeHint;
        }

        if (passcodeHintExtra != null)
        {
            mPasscodeHintExtra = passcodeHintExtra;
        }

        if (restoreUI)
        {
            mPasscodeError = null;
            // Restoring clears the stored error and resets immediately with the keyboard shown.
            resetUI(true);
        }
        else
        {
            mPasscodeError = passcodeError;
            // On failure the error is stored first, because resetUI shows it only after both shake
            // stages have finished.
            shakeIt();
        }
    }
    
}
