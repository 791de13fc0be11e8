/*
 * Offers two ways to activate an account: scanning a QR code, or entering a company domain. The
 * camera route checks EULA acceptance and asks for a permission (request 101). It then runs an
 * instruction screen (202), a scanner that accepts only "sapjam" URIs (203) and
 * AuthenticateActivity (201), whose result 200 is handed back to the caller before this screen
 * finishes. The credential route either opens a device-management activation page in a browser, or
 * slides the button block away and stacks LoginWithCredentialFragment. Back press pops that
 * fragment and slides the buttons back. The fragment turns the typed domain and optional company
 * id into an activation URL and opens it in a browser.
 */
package com.sap.jam.android.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.IntentUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.eula.EulaAndPrivacyStatementDialogActivity;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.mdm.MdmManager;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.qrcode.QRCodeInstructionActivity;
import com.sap.jam.android.qrcode.QRCodeScannerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private View mActivateViaCamBtn;
    private View mActivateWithCredentialBtn;
    /**
     * Container for both activation buttons. The credential route slides it 1000 px left and fades
     * it out; back press returns it to translationX 0 and alpha 1.
     */
    View mActivateBtns;

    /**
     * Header logo, reached by the fragment through getCloudLogo so it can hide the logo while the
     * domain field has focus.
     */
    ImageView mCloudLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mCloudLogo = (ImageView) findViewById(R.id.login_cloud_logo);

        mActivateBtns = findViewById(R.id.login_btns);
        mActivateViaCamBtn = findViewById(R.id.login_activate_camera);
        // Starts the QR-code activation flow.
        mActivateViaCamBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickViaCamera();
                    }
                }
        );
        // Starts the domain-entry flow, or the device-management shortcut when it applies.
        mActivateWithCredentialBtn = findViewById(R.id.login_activate_credential);
        mActivateWithCredentialBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickViaWithCredential();
                    }
                }
        );
    }

    /**
     * Runs as the start action of the slide-in, so the block is visible again before it animates
     * back into place.
     */
    void showActivateButtons() {
        mActivateBtns.setVisibility(View.VISIBLE);
    }

    /**
     * Runs as the end action of the slide-out, so GONE is applied only after the fade has
     * finished.
     */
    void hideActivateButtons() {
        mActivateBtns.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A back stack entry here means the credential fragment is showing, because adding it is
        // the only back-stack transaction in this screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // go back to login activity.
            mActivateBtns.animate()
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            showActivateButtons();
                        }
                    })
                    .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationX(0)
                    .alpha(1)
                    .start()
            ;
            // Popping runs the fragment's pop-exit animation (slide_out_to_right) and removes it
            // from login_container.
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing unless the EULA and privacy statement have been accepted. Request code 101 goes
     * to the base class permission check.
     */
    public void onClickViaCamera() {
        if (!EulaAndPrivacyStatementDialogActivity.checkEulaAndPrivacyAcceptance(this)) {
            return;
        }

        checkOrRequestPermission(
                101,
                new PermissionCheckListener() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        // Request 202 returns in onActivityResult, which opens the scanner on
                        // RESULT_OK.
                        startActivityForResult(
                                new Intent(LoginActivity.this, QRCodeInstructionActivity.class),
                                202
                        );
                    }

                    // A denied permission leaves the screen unchanged.
                    @Override
                    public void onPermissionDenied(int requestCode) {

                    }
                }
        );
    }

    /**
     * Shares the EULA gate with the camera route. When the beta flag is on and the
     * device-management domain is valid, the activation page opens directly and the form is
     * skipped.
     */
    public void onClickViaWithCredential() {
        if (!EulaAndPrivacyStatementDialogActivity.checkEulaAndPrivacyAcceptance(this)) {
            return;
        }

        if (Betas.MDM_PROVISION_ANDROID_1804.isEnabled()) {
            MdmManager mdmManager = MdmManager.INSTANCE;
            if (UrlUtility.isValidJamDomain(mdmManager.getMdmJamDomain())) {
                Uri.Builder mdmActivationUrlBuilder = Uri.parse(mdmManager.getMdmJamDomain()).buildUpon();
                mdmActivationUrlBuilder.appendPath("profile")
                        .appendPath("quick_activate")
                        .appendQueryParameter("mobile_activate", "true");
                // open the activation page in a custom tab
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The intent is new, so this check always passes and a session entry with a null
                // binder is added. Under the Custom Tabs protocol, that key asks a supporting
                // browser to open the page as a custom tab.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                intent.setData(mdmActivationUrlBuilder.build());
                // The return keeps the credential form from also opening once the browser has been
                // launched.
                startActivity(intent, null);
                return;
            }
        }

        // Slides the button block 1000 px left relative to its current position while fading it
        // out. It is hidden when the animation ends.
        mActivateBtns.animate()
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationXBy(-1000)
                .alpha(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hideActivateButtons();
                    }
                })
                .start()
        ;

        // The fragment is added, not swapped in, on top of login_container. The four animations
        // cover enter, exit, pop-enter and pop-exit. The unnamed back stack entry is what
        // onBackPressed pops.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.slide_in_from_right, R.animator.slide_out_to_right,
                        R.animator.slide_in_from_right, R.animator.slide_out_to_right
                )
                .add(R.id.login_container, new LoginWithCredentialFragment())
                .addToBackStack(null)
                .commit()
        ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes not matched below, and result codes not checked, are ignored.
        switch (requestCode) {
            // Result 200 from authentication is a custom success code, not RESULT_OK, and is
            // passed unchanged to this screen's caller. On cancel, three ServiceLocator entries
            // are reset by name.
            case 201: {
                if (resultCode == 200) {
                    setResult(resultCode, data);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    ServiceLocator.reset("REST_API_SERVICE");
                    ServiceLocator.reset("RX_API_SERVICE");
                    ServiceLocator.reset("ODATA_API_SERVICE");
                }
                break;
            }

            case 202: {
                // After the instructions return OK, the scanner opens with "sapjam" as its only
                // allowed scheme. Its result arrives as 203.
                if (resultCode == RESULT_OK) {
                    startActivityForResult(
                            new Intent(this, QRCodeScannerActivity.class)
                                    .putExtra(
                                            "EXTRA_VALID_SCHEMES",
                                            new String[]{"sapjam"}
                                    ),
                            203
                    );
                }
                break;
            }

            case 203: {
                // A successful scan must carry the scanned URI in data. That URI is parsed into
                // extras for AuthenticateActivity.
                if (resultCode == RESULT_OK) {
                    Intent authenticateIntent = new Intent(LoginActivity.this, AuthenticateActivity.class);
                    authenticateIntent.putExtras(
                            IntentUtility.parseQRCodeActivationUri(data.getData())
                    );
                    jumpToAuthenticateActivity(authenticateIntent);
                }
                break;
            }
        }
    }

    /**
     * Uses request code 201 so that the authentication result lands in the 201 case of
     * onActivityResult.
     */
    private void jumpToAuthenticateActivity(Intent data) {
        startActivityForResult(data, 201);
    }

    /**
     * Form that takes a company domain and, for preset domains, a company id. It autocompletes the
     * domain from preset servers or valid second-level domains, toggles clear icons and opens the
     * activation URL on Next. The static accessors at the end give the anonymous listeners access
     * to its fields and private helpers.
     */
    public static class LoginWithCredentialFragment extends BaseFragment{

        /**
         * Set only when the host is a LoginActivity; it stays null otherwise and is cleared in
         * onDetach. The Done-key and focus listeners call through it.
         */
        private LoginActivity mActivity;
        private AutoCompleteTextView mCompanyDomainEdtx;
        private TextInputLayout mCompanyDomainEdtxWrapper;
        private EditText mCompanyIdEdtx;
        private TextInputLayout mCompanyIdEdtxWrapper;
        private Button mNextBtn;

        private Call mValidationCall;
        private OkHttpClient mOkHttpClient;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // A host of any other type only logs a warning and leaves mActivity null.
            if(activity instanceof LoginActivity){
                mActivity = (LoginActivity) activity;
            } else {
                JamLog.w(TAG, "LoginWithCredentialFragment should only be attached to LoginActivity!");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_login_with_credential, container, false);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            mCompanyDomainEdtxWrapper = (TextInputLayout) view.findViewById(R.id.login_company_domain_edtx_wrapper);
            mCompanyDomainEdtx = (AutoCompleteTextView) view.findViewById(R.id.login_company_domain_edtx);
            mCompanyIdEdtxWrapper = (TextInputLayout) view.findViewById(R.id.login_company_id_edtx_wrapper);
            mCompanyIdEdtx = (EditText) view.findViewById(R.id.login_company_id_edtx);

            mNextBtn = (Button) view.findViewById(R.id.login_next_btn);
            mNextBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickNext();
                        }
                    }
            );

            // Clears the domain field when the clear icon is tapped.
            mCompanyDomainEdtx.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Index 2 is the right-hand compound drawable, present only while the
                            // clear icon is shown. Without it the touch goes to the field's normal
                            // handling.
                            Drawable rightDrawable = mCompanyDomainEdtx.getCompoundDrawables()[2];
                            // determine whether should handle the touch event, so skip the down action.
                            if (rightDrawable == null) {
                                return false;
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Only the finger-up event clears the field. For example, with
                                // getRight() 1000 and a 48 px icon, a raw x of 952 or more counts
                                // as a tap on the icon.
                                if (event.getRawX() >= (mCompanyDomainEdtx.getRight() - rightDrawable.getBounds().width())) {
                                    mCompanyDomainEdtx.setText("");
                                    return true;
                                }
                            }
                            return false;
                        }
                    }
            );

            mCompanyDomainEdtx.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            mCompanyDomainEdtx.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, hasFocus && mCompanyDomainEdtx.length() > 0 ? R.drawable.icon_clear : 0, 0
                            );
                        }
                    }
            );

            // Done on the domain keyboard moves focus to the company id field when that field is
            // shown. Otherwise it hides the keyboard. Either way the action is consumed.
            mCompanyDomainEdtx.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                if (mCompanyIdEdtxWrapper.getVisibility() == View.VISIBLE) {
                                    mCompanyIdEdtx.requestFocus();
                                } else {
                                    mActivity.hideSoftInput();
                                }
                                return true;
                            }
                            return false;
                        }
                    }
            );

            // Same clear-icon tap handling as the domain field, applied to the company id field.
            mCompanyIdEdtx.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Drawable rightDrawable = mCompanyIdEdtx.getCompoundDrawables()[2];
                            // determine whether should handle the touch event, so skip the down action.
                            if (rightDrawable == null) {
                                return false;
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (event.getRawX() >= (mCompanyIdEdtx.getRight() - rightDrawable.getBounds().width())) {
                                    mCompanyIdEdtx.setText("");
                                    return true;
                                }
                            }
                            return false;
                        }
                    }
            );

            // Shows the clear icon only when the id field is focused and not empty.
            mCompanyIdEdtx.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            mCompanyIdEdtx.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, hasFocus && mCompanyIdEdtx.length() > 0 ? R.drawable.icon_clear : 0, 0
                            );
                        }
                    }
            );

            // Done on the company id keyboard hides the keyboard and consumes the action.
            mCompanyIdEdtx.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                mActivity.hideSoftInput();
                                return true;
                            }
                            return false;
                        }
                    }
            );

            // With a threshold of 1, suggestions appear after the first character. An empty field
            // only shows them through the delayed showDropDown below.
            mCompanyDomainEdtx.setThreshold(1);
            // The preset adapter is built once and reused each time the typed prefix matches a
            // preset server again.
            final ArrayAdapter<String> presetListAdapter = buildPresetAutocompleteListAdapter();
            mCompanyDomainEdtx.setAdapter(presetListAdapter);
            // Hides the header logo while the domain field has focus and shows it again on blur.
            // When the field gains focus empty, the full suggestion list is shown 200 ms later on
            // a new Handler.
            mCompanyDomainEdtx.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (getCloudLogo(mActivity) != null) {
                                if (hasFocus) {
                                    getCloudLogo(mActivity).setVisibility(View.GONE);
                                } else {
                                    getCloudLogo(mActivity).setVisibility(View.VISIBLE);
								}
							}
                            if (hasFocus && getCompanyDomainEdtx(LoginWithCredentialFragment.this) != null &&
                                    getCompanyDomainEdtx(LoginWithCredentialFragment.this).getText().length() == 0) {
                                new Handler().postDelayed(() -> getCompanyDomainEdtx(
                                        LoginWithCredentialFragment.this).showDropDown(), 200);
                            }
                        }
                    }
            );
            mCompanyDomainEdtx.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The clear icon follows the text: shown when non-empty, removed when
                            // empty.
                            mCompanyDomainEdtx.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, s.length() > 0 ? R.drawable.icon_clear : 0, 0
                            );
                            // filter auto-complete list by current prefix.
                            final String prefix = s.toString();
                            // Text starting with "." keeps whatever adapter is current. Otherwise
                            // a prefix of any preset server keeps the preset list; an empty string
                            // matches every preset.
                            if (!prefix.startsWith(".")) {
                                if (hasPresetCompanyDomainStartsWith(prefix)) {
                                    getCompanyDomainEdtx(LoginWithCredentialFragment.this).setAdapter(presetListAdapter);
                                } else {
                                    // Any other text swaps in suggestions built from the part
                                    // before the first dot. For example, "acme.x" gives
                                    // "acme.<suffix>" for each valid second-level domain.
                                    getCompanyDomainEdtx(LoginWithCredentialFragment.this).setAdapter(
                                            buildCustomDomainAdapter(LoginWithCredentialFragment.this, prefix.split("\\.")[0])
                                    );
                                }
                            }
                            // A preset domain needs a company id, so its field is shown and any
                            // domain error is cleared.
                            if (JamAuthenticator.isPresetCompanyDomain(prefix)) {
                                getCompanyIdEdtxWrapper(LoginWithCredentialFragment.this).setVisibility(View.VISIBLE);

                                getCompanyDomainEdtxWrapper(LoginWithCredentialFragment.this).setErrorEnabled(false);
                            } else {
                                // For a custom domain, when the domain wrapper is visible, the
                                // company id is emptied and its field hidden. Next is then enabled
                                // and the domain error cleared.
                                if(getCompanyDomainEdtxWrapper(LoginWithCredentialFragment.this).getVisibility() == View.VISIBLE){
                                    //reset editor
                                    getCompanyIdEdtx(LoginWithCredentialFragment.this).setText("");
                                    getCompanyIdEdtxWrapper(LoginWithCredentialFragment.this).setVisibility(View.GONE);
                                }
                                //enable continue button.
                                getNextBtn(LoginWithCredentialFragment.this).setEnabled(true);
                                getCompanyDomainEdtxWrapper(LoginWithCredentialFragment.this).setErrorEnabled(false);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }
            );
            mCompanyIdEdtx.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            mCompanyIdEdtx.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, s.length() > 0 ? R.drawable.icon_clear : 0, 0
                            );
                            // Only while the company id field is visible, Next is enabled exactly
                            // when the id passes isValidCompanyId.
                            if (getCompanyIdEdtx(LoginWithCredentialFragment.this).getVisibility() == View.VISIBLE) {
                                getNextBtn(LoginWithCredentialFragment.this).setEnabled(
                                        isValidCompanyIdInput(LoginWithCredentialFragment.this, s)
                                );
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }
            );
        }

        /**
         * Joins the prefix with each allowed suffix. Debug builds use AppConfig.validSLDs(); other
         * builds use the production list.
         */
        private ArrayAdapter<String> buildCustomDomainAutocompleteListAdapter(String prefix){
            final List<String> domains = new ArrayList<>();
            final String[] customDomainSuffix = (AppConfig.debug() ? AppConfig.validSLDs() : AppConfig.validSLDsProduction());
            for (String suffix : customDomainSuffix) {
                domains.add(prefix + "." + suffix);
            }

            return new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, domains);
        }

        /**
         * Returns true as soon as any configured server starts with the prefix. An empty prefix is
         * true whenever the server list has at least one entry.
         */
        private boolean hasPresetCompanyDomainStartsWith(String prefix){
            final List<String> presetDomains = AppConfig.allServers();
            for (String preset : presetDomains) {
                if (preset.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Production servers always come first. Debug builds append the local, test, demo and
         * sles_test groups in that order.
         */
        private ArrayAdapter<String> buildPresetAutocompleteListAdapter(){
            final List<String> presetList = new ArrayList<>(Arrays.asList(AppConfig.servers("jam_prod")));
            if (AppConfig.debug()) {
                presetList.addAll(Arrays.asList(AppConfig.servers("jam_local")));
                presetList.addAll(Arrays.asList(AppConfig.servers("jam_test")));
                presetList.addAll(Arrays.asList(AppConfig.servers("jam_demo")));
                presetList.addAll(Arrays.asList(AppConfig.servers("jam_sles_test")));
            }

            return new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, presetList);
        }

        /**
         * The whole input must be at least one character, a dot, then two or more letters or
         * digits to the end, with no ".." anywhere. For example, "acme.com" passes, "acme.c" and
         * "acme" fail, and "a..bc" fails only the second pattern.
         */
        private boolean isValidCompanyId(CharSequence input){
            return Pattern.matches(".+\\.[a-zA-Z0-9][a-zA-Z0-9]+", input)
                    && Pattern.matches("^((?!\\.\\.).)*$", input);
        }

        void onClickNext() {
            // The domain text goes in as an encoded authority, so it is used as typed without
            // re-encoding. The scheme depends on AppConfig.isHttps().
            Uri.Builder customActivationUrlBuilder = new Uri.Builder()
                    .scheme(AppConfig.isHttps() ? "https" : "http")
                    .encodedAuthority(mCompanyDomainEdtx.getText().toString());
            if (!StringUtility.isEmpty(mCompanyIdEdtx.getText().toString())) {
                customActivationUrlBuilder
                        .appendPath("c")
                        .appendPath(mCompanyIdEdtx.getText().toString());
            }
            customActivationUrlBuilder.appendPath("profile")
                    .appendPath("quick_activate")
                    .appendQueryParameter("mobile_activate", "true");
            // open the activation page in a custom tab
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds the same custom-tab style view intent as the device-management route in
            // LoginActivity.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.putExtras(new Bundle());
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            Context context = getActivity();
            intent.setData(customActivationUrlBuilder.build());
            // The host activity launches the browser; the fragment stays on screen behind it.
            context.startActivity(intent, null);
        }

        @Override
        public void onDetach() {
            // Drops the client and host references when the fragment leaves its activity.
            mOkHttpClient = null;
            mActivity = null;
            super.onDetach();
        }

        @Override
        public void onDestroyView() {
            // Removes the focus listeners from both fields before the view hierarchy goes away.
            // Text, touch and editor listeners stay attached.
            mCompanyDomainEdtx.setOnFocusChangeListener(null);
            mCompanyIdEdtx.setOnFocusChangeListener(null);
            super.onDestroyView();
        }

        /**
         * Static accessors that let the anonymous listeners reach the fragment's fields through
         * LoginWithCredentialFragment.this.
         */
        public static LoginActivity getLoginActivity(LoginWithCredentialFragment fragment) {
            return fragment.mActivity;
        }

        public static AutoCompleteTextView getCompanyDomainEdtx(LoginWithCredentialFragment fragment) {
            return fragment.mCompanyDomainEdtx;
        }

        public static TextInputLayout getCompanyDomainEdtxWrapper(LoginWithCredentialFragment fragment) {
            return fragment.mCompanyDomainEdtxWrapper;
        }

        public static EditText getCompanyIdEdtx(LoginWithCredentialFragment fragment) {
            return fragment.mCompanyIdEdtx;
        }

        public static TextInputLayout getCompanyIdEdtxWrapper(LoginWithCredentialFragment fragment) {
            return fragment.mCompanyIdEdtxWrapper;
        }

        public static Button getNextBtn(LoginWithCredentialFragment fragment) {
            return fragment.mNextBtn;
        }

        @SuppressWarnings("unchecked")
        public static ArrayAdapter buildCustomDomainAdapter(LoginWithCredentialFragment fragment, String prefix) {
            return fragment.buildCustomDomainAutocompleteListAdapter(prefix);
        }

        public static boolean hasPresetDomainPrefix(LoginWithCredentialFragment fragment, String prefix) {
            return fragment.hasPresetCompanyDomainStartsWith(prefix);
        }

        /**
         * Static wrapper used by the company id text watcher to validate input.
         */
        public static boolean isValidCompanyIdInput(LoginWithCredentialFragment fragment, CharSequence input) {
            return fragment.isValidCompanyId(input);
        }
    }

    /**
     * Static accessor the credential fragment uses to hide or show the header logo.
     */
    public static ImageView getCloudLogo(LoginActivity loginActivity) {
        return loginActivity.mCloudLogo;
    }

    public static String getTag() {
        return TAG;
    }
}
