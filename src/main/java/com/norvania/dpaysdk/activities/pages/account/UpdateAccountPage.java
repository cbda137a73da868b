/*
 * Page that takes a user name and password, checks them, and sends them with the current user's
 * relateToken through Api.updateAccount. On success the response is copied into
 * PlatformDataManager's user, this page is popped and UpdateSuccessPage is pushed; a forbidden
 * result or any other failure shows a message and leaves the page in place. The userName and
 * password fields carry the typed text across pauses and configuration changes: onPause and
 * onConfigurationChanged save it, and restoreFields writes it back. The update button is disabled
 * on submit and re-enabled when the result arrives, and the register button opens RegisterPage.
 */
package com.norvania.dpaysdk.activities.pages.account;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.PlatformDataManager;
import com.norvania.dpaysdk.activities.pages.BasePage;
import com.norvania.dpaysdk.activities.pages.register.RegisterPage;
import com.norvania.dpaysdk.entity.DPayUser;
import com.norvania.dpaysdk.net.Api;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.net.response.AccountResponse;
import com.norvania.dpaysdk.page.CallbackTask;
import com.norvania.dpaysdk.page.Page;
import com.norvania.dpaysdk.page.PageActivity;
import com.norvania.dpaysdk.res.ResourceHelper;
import com.norvania.dpaysdk.task.AppDetailTask;

public class UpdateAccountPage extends BasePage {

	/**
	 * Hold the last text read from the fields, with the name trimmed. doInBackground sends these
	 * values, so they must be set by isInputValid before each update.
	 */
	String userName;
	String password;
	Button updateButton;
	private Button registerButton;

	public UpdateAccountPage(PageActivity activity) {
        super(activity);
    }

    @Override
    public String getTitle() {
        return ResourceHelper.getString("dpay_page_title_update91");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the caller attaches it, and onConfigurationChanged swaps it
        // in by hand.
        View view = inflater.inflate(ResourceHelper.getLayout("dpay_update91_account"), null);
        bindViews(view);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, LayoutInflater inflater, ViewGroup container) {
        // What was typed is read as onPause reads it. The layout is inflated and bound again.
        // bindViews must run before restoreFields, because restoring writes into the new
        // EditTexts. Their watchers, already attached, then set the clear icons to match.
        userName = userEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        // The old view is detached before the new one is added, so the container never holds both
        // layouts.
        container.removeView(contentView);
        contentView = inflater.inflate(ResourceHelper.getLayout("dpay_update91_account"), null);
        bindViews(contentView);
        container.addView(contentView);
        restoreFields();
        focusPassword();
        getPageActivity().refreshTitle();
        // The superclass is called last, once the new view is in place and filled.
        super.onConfigurationChanged(newConfig, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPageActivity().refreshTitle();
        focusPassword();
        // The register button is disabled when RegisterPage is pushed, so it is re-enabled
        // whenever this page comes back to the front.
        registerButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        userName = userEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        super.onPause();
    }

    /**
     * Looks up every view again from the given root, so it must run for each newly inflated layout
     * before any other method touches the fields or buttons. The listeners are the same instances
     * each time.
     */
    private void bindViews(View root) {

        passwordEdit = root.findViewById(ResourceHelper.getId("dpay_et_password"));
        passwordEdit.setOnEditorActionListener(editorActionListener);
        passwordEdit.addTextChangedListener(passwordTextWatcher);

        userEdit = root.findViewById(ResourceHelper.getId("dpay_et_user"));
        userEdit.addTextChangedListener(userTextWatcher);

        clearUserIcon = root.findViewById(ResourceHelper.getId("dpay_iv_account_clear"));
        clearUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userEdit.requestFocus();
                // Clearing the text makes the user watcher hide this icon.
                userEdit.setText("");
            }
        });

        clearPasswordIcon = root.findViewById(ResourceHelper.getId("dpay_iv_password_clear"));
        clearPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.requestFocus();
                passwordEdit.setText("");
            }
        });

        updateButton = root.findViewById(ResourceHelper.getId("dpay_btn_update_account"));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputValid()) {
                    // Disabled before the task starts so a second tap cannot send another request;
                    // resultCallback.onResult turns it back on.
                    updateButton.setEnabled(false);
                    startUpdate();
                }
            }
        });
        
        registerButton = root.findViewById(ResourceHelper.getId("dpay_btn_91register"));
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Disabled to stop a double push of RegisterPage; onResume enables it again.
            	registerButton.setEnabled(false);
        		getPageManager().push(new RegisterPage(getPageActivity(), 2));
            }
        });
    }

    private EditText userEdit;
    private EditText passwordEdit;

    private ImageView clearUserIcon;
    private ImageView clearPasswordIcon;

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the Done action or on an Enter key-down event; event is null for
            // soft-keyboard actions, so it is checked before use.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden whether or not the input turns out valid.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (isInputValid()) {
                    updateButton.setEnabled(false);
                    startUpdate();
                    // Returns true only when an update has started; otherwise false, so the
                    // editor's default handling still runs.
                    return true;
                }
            }
            return false;
        }
    };

    private final TextWatcher userTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, including setText from restoreFields, so the icon always
            // matches whether the field has text.
            if (s.length() > 0) {
                clearUserIcon.setVisibility(View.VISIBLE);
            } else {
                clearUserIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule as the user field: visible while the password has any characters, gone
            // when empty.
            if (s.length() > 0) {
                clearPasswordIcon.setVisibility(View.VISIBLE);
            } else {
                clearPasswordIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    protected boolean isInputValid() {
        boolean result = false;
        // The user name is checked first. The password is read and checked only if the user name
        // is non-empty, so at most one error is shown. Input made only of whitespace counts as
        // empty for both fields; the password is kept as typed.
        userName = userEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showInputError(userEdit, "dpay_user_is_null_error");            
        } else {
            // Trimmed only for the check. For example, user "  bob " and password " " give
            // userName "bob" and an error on the password field.
            password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password.trim())) {
                showInputError(passwordEdit, "dpay_user_is_null_error");
            } else {
                result = true;
            }
        }
        return result;
    }

    private void startUpdate() {
        // When the app detail is not yet loaded, its task is started; the update task is executed
        // next either way.
        if (!DPayManager.isAppDetailLoaded()) {
            AppDetailTask task = AppDetailTask.getInstance();
            task.execute(null, false);
        }

        // Created on the first submit and kept in updateTask, so later submits execute the same
        // instance again.
        if (updateTask == null) {
            updateTask = new CallbackTask(resultCallback);
            addTask(updateTask);
        }
        updateTask.execute(null, false);
    }

    private void applyAccountResponse(AccountResponse response) {
        PlatformDataManager platformDataManager = PlatformDataManager.getInstance();

        // The account is stored under the name the user typed, while user.userName below takes the
        // name the server returns.
        platformDataManager.setAccount(userName);
        // Fields are written into the user object that PlatformDataManager returns, not into a new
        // one.
        DPayUser user = platformDataManager.getUser();
        user.userName = response.getUserName();
        user.id = response.getId();
        user.userType = response.getUserType();
        user.balance = response.getBalance();
        user.rechargeTotal = response.getRechargeTotal();
        user.consumeTotal = response.getConsumeTotal();

        user.ustate = response.getUstate();

        user.email = response.getEmail();

        user.officialBalance = response.getOfficialBalance();
        user.officialConsumeTotal = response.getOfficialConsumeTotal();
        user.officialRechargeTotal = response.getOfficialRechargeTotal();

        user.emailUrl = response.getEmailUrl();

        user.mobile = response.getMobile();
        user.hasemail = response.getHasEmail();
        user.hasmobile = response.getHasMobile();
        user.mobileactivated = response.getMobileActivated();
        user.emailactivated = response.getEmailActivated();
        user.djaccount = response.getDjAccount();

        user.account91 = response.getAccount91();
        user.balance91 = response.getBalance91();
    }

    private CallbackTask updateTask;
    private final Page.TaskCallback resultCallback = new Page.TaskCallback() {

        @Override
        public Object doInBackground(Object... params) {
            // Runs with the userName and password values set by the last isInputValid, plus the
            // relateToken of the user held at that moment.
            return Api.updateAccount(userName, password,
                    PlatformDataManager.getInstance().getUser().relateToken);
        }

        @Override
        public void onResult(String taskId, Object result, boolean isErrorDealt) {
            // When the task layer has already dealt with an error, no message is shown here.
            if (!isErrorDealt) {
                AccountResponse response = (AccountResponse) result;
                if (response.getResultCode() == ResultCode.SUCCESS) {
                    applyAccountResponse(response);
                    getPageManager().pop();
                    // After the pop the page may no longer have an activity, so UpdateSuccessPage
                    // is pushed only if one is still present.
                    if (getPageActivity() != null) {
                        getPageManager().push(new UpdateSuccessPage(getPageActivity()));
                    }
                } else if (response.getResultCode() == ResultCode.USER_FORBIDDEN) {
                    showMessage("dpay_user_forbidden");
                } else {
                    showError(response.getResultCode().message);
                }
            }
            // Runs on every path, success, failure or an error already dealt with, so the button
            // never stays disabled.
            updateButton.setEnabled(true);
        }
    };

    private void restoreFields() {
        // The fields hold the values saved before the layout was rebuilt; setting them fires the
        // text watchers.
        userEdit.setText(userName);
        passwordEdit.setText(password);
    }

    private void focusPassword() {
        // Focus moves to the password field only when a user name is present, and the caret goes
        // to the end of any existing password.
        if (!TextUtils.isEmpty(userEdit.getText())) {
            passwordEdit.requestFocus();
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }
}
