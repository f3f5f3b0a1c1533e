/*
 * Edits the user's signature, prefilling the field from the logged-in User's getToken value. The
 * save button posts the text as profile_set with profile_type 7 and the user id, and the reply
 * goes to ModifyTagCallback, which is also given the User object. initTagInput and saveTag both
 * need a logged-in user, since they call methods on getUser's result without a null check.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

//修改签名
public class ModifyTagAct extends Activity implements View.OnClickListener {

    private Button backButton;
    private Button saveButton;
    EditText tagEdit;

    private TextView titleText;

    private void initTitleBar() {
        titleText = (TextView) findViewById(R.id.title_bar_title);
        titleText.setText("签名");
        backButton = (Button) findViewById(R.id.title_bar_left_menu);
        backButton.setBackgroundResource(R.drawable.btn_back_bg);
        backButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.title_bar_right_menu);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setBackgroundResource(R.drawable.save_bg);
        saveButton.setOnClickListener(this);
    }

    private void initTagInput() {
        User user = ((AppContext) getApplicationContext()).getUser();
        tagEdit = (EditText) findViewById(R.id.tag_note);
        // The token string must not be null, because its length places the cursor at the end of
        // the text.
        tagEdit.setText(user.getToken());
        tagEdit.setSelection(user.getToken().length());
    }

    private void saveTag() {
        User user = ((AppContext) getApplicationContext()).getUser();
        HttpClient client = new HttpClient();
        ModifyTagCallback handler = new ModifyTagCallback(this, user);
        String url = getString(R.string.appHost) + getString(R.string.url_modify_profile);
        RequestParams params = new RequestParams();
        params.addParam("userid", user.getUserId());
        // This screen always sends profile_type 7, with the field's current text as profile_set.
        params.addParam("profile_type", String.valueOf(7));
        params.addParam("profile_set", String.valueOf(tagEdit.getText()));
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
        client.send(HttpMethod.POST, url, params, handler);
    }

    @Override
    public void onClick(View v) {
        // Only the back and save buttons are handled; any other id has no effect.
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                onBackPressed();
                break;
            case R.id.title_bar_right_menu:
                saveTag();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_tag);
        initTitleBar();
        initTagInput();
    }
}
