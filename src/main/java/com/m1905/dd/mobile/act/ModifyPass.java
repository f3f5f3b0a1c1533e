/*
 * Lets a logged-in user change the account password by validating three password fields and, only
 * when every check passes, posting the old and new passwords to the server. Each field has its own
 * clear button. A submit click reads the fields and passes them to validateInput, which runs its
 * checks in a fixed order and stops at the first failure with a toast. On success validateInput
 * shows the loading dialog and calls changePassword, which builds the request and hands the reply
 * to ModifyPassCallback along with the new password.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//修改密码
public class ModifyPass extends Activity implements View.OnClickListener {

    private Button backButton;
    private Button submitButton;

    private String currentPassword;

    /**
     * Shared by validateInput, which shows it before a request, and changePassword, which
     * dismisses it when no user is logged in.
     */
    LoadingDialog loadingDialog;

    EditText oldPassEdit;
    Button clearOldPassButton;

    EditText newPassEdit;
    Button clearNewPassButton;

    EditText confirmPassEdit;
    Button clearConfirmButton;

    /**
     * Created when the activity object is constructed, before onCreate inflates the layout, and
     * shared by all three password fields.
     */
    View.OnFocusChangeListener focusListener = new ModifyPassFocusListener(this);
    private TextView titleText;

    private void initTitleBar() {
        findViewById(R.id.title_bar);
        backButton = (Button) findViewById(R.id.title_bar_left_menu);
        backButton.setOnClickListener(this);
        backButton.setBackgroundResource(R.drawable.btn_back_bg);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        titleText.setText("修改密码");
    }

    //网络请求修改密码
    private void changePassword(String oldPass, String newPass) {
        // With no logged-in user, or an empty user id, no request is sent, the loading dialog is
        // dismissed and a toast is shown.
        User user = ((AppContext) getApplicationContext()).getUser();
        if(user == null|| TextUtils.isEmpty(user.getUserId())){
            loadingDialog.dismiss();
            AppUtils.showToast(this, "账户已过期,请先登录");
            return;
        }
        // The request carries the user id and both passwords as POST parameters plus the app's
        // common headers; the reply arrives asynchronously in ModifyPassCallback, which is given
        // this activity and newPass.
        HttpClient client = new HttpClient();
        ModifyPassCallback handler = new ModifyPassCallback(this, newPass);
        // The endpoint is the host string resource followed by the change-password path resource.
        String url = getString(R.string.appHost) + getString(R.string.url_changepassword);
        RequestParams params = new RequestParams();
        params.addParam("userid", user.getUserId());
        params.addParam("oldpassword", oldPass);
        params.addParam("password", newPass);
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(ModifyPass.this));
        client.send(HttpMethod.POST, url, params, handler);
    }

    //输入验证
    private void validateInput(String oldPass, String newPass, String confirmPass) {
        ((AppContext) getApplication()).getUser();
        // Checks run top to bottom and only the first failing one shows its toast, so with an
        // empty old password and a mismatched confirmation the user sees only the empty-field
        // message.
        if (oldPass.equals("")) {
            AppUtils.showToast(getApplicationContext(), "原密码不能为空");
        } else if (newPass.equals("")) {
            AppUtils.showToast(getApplicationContext(), "新密码不能为空");
        } else if (confirmPass.equals("")) {
            AppUtils.showToast(getApplicationContext(), "请确认密码");
        } else if (newPass.equals(oldPass)) {
            AppUtils.showToast(getApplicationContext(), "新密码与原密码一致，请重新设置");
        } else if (newPass.getBytes().length < 6 || newPass.getBytes().length > 20) {
            AppUtils.showToast(this, "密码长度6-20位字符");
        } else if (!isPasswordValid(newPass)) {
            AppUtils.showToast(this, "密码格式不正确");
        } else if (!confirmPass.equals(newPass)) {
            AppUtils.showToast(this, "两次输入密码不一致");
        } else {
            // The dialog is shown before the request is built; changePassword dismisses it itself
            // when there is no logged-in user.
            loadingDialog.setMessage("密码修改中...");
            loadingDialog.show();
            changePassword(oldPass, newPass);
        }
    }

    //验证密码格式
    private boolean isPasswordValid(String password) {
        // The pattern text comes from the string resource R.string.regular and is compiled on
        // every call; matches() requires the whole password to fit it, not just a part.
        Pattern pattern = Pattern.compile(getString(R.string.regular));
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    private void initViews() {
        // Created first because validateInput and changePassword both use it as soon as the submit
        // button can be clicked.
        loadingDialog = new LoadingDialog(this);
        oldPassEdit = (EditText) findViewById(R.id.old_pass);
        oldPassEdit.setOnFocusChangeListener(focusListener);
        // Each watcher is built with its own field and the id of the matching clear button,
        // pairing old_pass with old_pass_clear, new_pass with new_pass_clear and confirm_pass with
        // confirm_pass_clear.
        oldPassEdit.addTextChangedListener(new ModifyPassTextWatcher(this, oldPassEdit,
                R.id.old_pass_clear));
        clearOldPassButton = (Button) findViewById(R.id.old_pass_clear);
        clearOldPassButton.setOnClickListener(this);
        newPassEdit = (EditText) findViewById(R.id.new_pass);

        newPassEdit.setOnFocusChangeListener(focusListener);
        newPassEdit.addTextChangedListener(new ModifyPassTextWatcher(this, newPassEdit,
                R.id.new_pass_clear));
        clearNewPassButton = (Button) findViewById(R.id.new_pass_clear);
        clearNewPassButton.setOnClickListener(this);
        confirmPassEdit = (EditText) findViewById(R.id.confirm_pass);
        confirmPassEdit.setOnFocusChangeListener(focusListener);
        confirmPassEdit.addTextChangedListener(new ModifyPassTextWatcher(this,
                confirmPassEdit, R.id.confirm_pass_clear));
        clearConfirmButton = (Button) findViewById(R.id.confirm_pass_clear);
        clearConfirmButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.modify_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button here, dispatching on view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.old_pass_clear:
                oldPassEdit.setText("");
                break;
            case R.id.new_pass_clear:
                newPassEdit.setText("");
                break;
            case R.id.confirm_pass_clear:
                confirmPassEdit.setText("");
                break;
            case R.id.modify_btn:
                // Field text is read at click time and passed on unchanged, so validation sees the
                // exact content, including spaces.
                String oldPass = oldPassEdit.getText().toString();
                String newPass = newPassEdit.getText().toString();
                String confirmPass = confirmPassEdit.getText().toString();
                validateInput(oldPass, newPass, confirmPass);
                break;
            case R.id.title_bar_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pass);
        // Reads the "pass" extra; it is null when the launching intent carries none.
        currentPassword = getIntent().getStringExtra("pass");
        // The title bar and views are wired only after setContentView, since both look up views in
        // the modify_pass layout.
        initTitleBar();
        initViews();
    }

}
