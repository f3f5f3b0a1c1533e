/*
 * Edits the remark name shown for one followed entry. The launching intent supplies the entry id
 * under key_id and the HomeAttention record under key_value, and the field starts out with that
 * record's bio. The save button in the title bar posts the new text with the user id to the note
 * edit endpoint, and ModifyRemarkCallback handles the reply. initNoteInput reads noteItem, so the
 * key_value extra must be present when onCreate runs it.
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
import com.m1905.dd.mobile.model.HomeAttention;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

public class ModifyRemarkAct extends Activity implements View.OnClickListener {

    private Button backButton;
    private Button saveButton;
    Button clearButton;
    EditText noteEdit;

    private TextView titleText;
    /**
     * Sent as fid when saving; null when the intent has no key_id.
     */
    private String noteId;
    HomeAttention noteItem;
    private Bundle extras;

    private void initTitleBar() {
        titleText = (TextView) findViewById(R.id.title_bar_title);
        titleText.setText("修改备注名");
        backButton = (Button) findViewById(R.id.title_bar_left_menu);
        backButton.setBackgroundResource(R.drawable.btn_back_bg);
        backButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.title_bar_right_menu);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setBackgroundResource(R.drawable.save_bg);
        saveButton.setOnClickListener(this);
    }

    private void initNoteInput() {
        noteEdit = (EditText) findViewById(R.id.note_edit);
        // Prefills the field from the record's bio and moves the cursor to its end; both calls
        // need a non-null bio.
        noteEdit.setText(noteItem.getBio());
        noteEdit.setSelection(noteItem.getBio().length());
        clearButton = (Button) findViewById(R.id.clear_button);
        noteEdit.setOnFocusChangeListener(new ModifyRemarkFocusListener(this));
        noteEdit.addTextChangedListener(new RemarkTextWatcher(this));
        clearButton.setOnClickListener(this);

    }

    private void saveNote() {
        // Needs a logged-in user, because getUserId is called on the result without a check.
        User user = ((AppContext) getApplicationContext()).getUser();
        HttpClient client = new HttpClient();
        ModifyRemarkCallback handler = new ModifyRemarkCallback(this);
        String url = getString(R.string.appHost) + getString(R.string.url_note_edit);
        RequestParams params = new RequestParams();
        params.addParam("userid", user.getUserId());
        params.addParam("fid", noteId);
        // String.valueOf turns the Editable into its current text.
        params.addParam("notename", String.valueOf(noteEdit.getText()));
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
        client.send(HttpMethod.POST, url, params, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Clears only non-empty text, so an empty field gets no extra text-change event.
                if (!TextUtils.isEmpty(noteEdit.getText())) {
                    noteEdit.setText("");
                }
                break;
            case R.id.title_bar_right_menu:
                // The limit applies to the count StringUtils.getCharCount returns, not to
                // length(): a count of 5 is saved, while 6 is refused with the toast.
                if (StringUtils.getCharCount(String.valueOf(noteEdit.getText())) > 5) {
                    AppUtils.showToast(this, "备注名不能超过5个汉字或15个字母，数字");
                } else {
                    saveNote();
                }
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
        setContentView(R.layout.modify_remark);
        noteId = getIntent().getStringExtra("key_id");
        extras = getIntent().getExtras();
        // noteItem stays null unless key_value is present.
        if (extras != null && extras.containsKey("key_value")) {
            noteItem = (HomeAttention) extras.getSerializable("key_value");
        }
        initTitleBar();
        initNoteInput();
    }

}
