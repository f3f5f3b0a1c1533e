/*
 * Middle sign-up step, where the user writes an application reason of 10 to 400 characters. It
 * takes the same four extras as WriteInfoAct; when all are present it prefills earlier text and
 * attaches WriteReasonTextWatcher. Next forwards activity, city, cinema and reason to WriteInfoAct
 * with request code 200. A cancelled return restores the reason text, and a result of 1 closes
 * this screen with result 1 as well.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 填写申请原因
 */
public class WriteReasonAct extends Activity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private Button stepOneButton;
	private Button stepTwoButton;
	private Button stepThreeButton;
	private EditText reasonEdit;
	private BaseExercise activityInfo = null;
	private Cinema cinemaInfo = null;
	private String city = "";
	private Button nextButton;
	private InputMethodManager inputMethodManager;
	private final String pageName = "WriteReasonAct";
	/**
	 * Starts disabled in initViews. A disabled view receives no clicks, so the clear dialog opens
	 * only after something enables it.
	 */
	RelativeLayout reasonContainer;
	/**
	 * Shows how many of the 400 allowed characters remain.
	 */
	TextView counterView;
	private AlertDialog dialog;
	/**
	 * Text received under "key_content", used to prefill the editor.
	 */
	private String content;

	/***
	 * 初始化
	 */
	private void initViews() {
		reasonContainer = (RelativeLayout) findViewById(R.id.container_reason);
		reasonContainer.setOnClickListener(this);
		reasonContainer.setEnabled(false);
		counterView = (TextView) findViewById(R.id.txt_maxnum);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(activityInfo.getActTitle());
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setText("下一步");
		nextButton.setBackgroundResource(R.drawable.apply_btn_bg);
		nextButton.setOnClickListener(this);
		reasonEdit = (EditText) findViewById(R.id.apply_reason);
		// Prefill runs before the watcher is attached, so the counter is set here by hand: 25
		// characters gives 375. The cursor is moved to the end.
		if (!StringUtils.isEmpty(content)) {
			reasonEdit.setText(content);
			reasonEdit.setSelection(content.length());
			counterView.setText((400 - content.length()) + "");
		}
		reasonEdit.addTextChangedListener(new WriteReasonTextWatcher(this));

		// 设置最大长度
		InputFilter[] filters = { new InputFilter.LengthFilter(400) };
		reasonEdit.setFilters(filters);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		inputMethodManager
				.hideSoftInputFromWindow(reasonEdit.getWindowToken(), 0);
	}

	/**
	 * 初始化按钮
	 */
	private void initStepButtons() {
		stepOneButton = (Button) findViewById(R.id.btn_step_one);
		stepOneButton.setSelected(false);
		stepOneButton.setEnabled(false);
		stepOneButton.setTextColor(getResources().getColor(R.color.text_gray));
		stepTwoButton = (Button) findViewById(R.id.btn_step_two);
		stepTwoButton.setSelected(true);
		stepTwoButton.setEnabled(false);
		stepTwoButton.setTextColor(getResources().getColor(R.color.white));
		stepThreeButton = (Button) findViewById(R.id.btn_step_three);
		stepThreeButton.setSelected(false);
		stepThreeButton.setEnabled(false);
		stepThreeButton.setTextColor(getResources().getColor(R.color.text_gray));
	}

	/**
	 * 验证
	 */
	private void validateAndNext() {
		// length() counts UTF-16 units, so 10 Chinese characters or 10 Latin letters both pass.
		// With 9, only the hint is shown.
		if (reasonEdit.getText().toString().length() < 10) {
			AppUtils.showToast(this, "至少10个汉字哦");
		} else {
			Intent intent = new Intent();
			intent.putExtra("key_value", activityInfo);
			intent.putExtra("key_city", city);
			intent.putExtra("key_cinema", cinemaInfo);
			intent.putExtra("key_content", reasonEdit.getText().toString());
			intent.setClass(WriteReasonAct.this, WriteInfoAct.class);
			// Request code 200 is what onActivityResult checks to restore the reason when the user
			// backs out of WriteInfoAct.
			startActivityForResult(intent, 200);
		}
	}

	/**
	 * 弹出对话框
	 */
	private void showDialog() {
		// The dialog is built once and reused. A single listener serves both the clear and the
		// cancel buttons.
		if (dialog == null) {
			createDialog();
		}
		dialog.show();
	}

	/**
	 * 创建对话框
	 */
	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.clear_input);
		WriteReasonDialogClickListener listener = new WriteReasonDialogClickListener(
				this);
		builder.setPositiveButton(R.string.clear, listener);
		builder.setNegativeButton(R.string.cancel, listener);
		dialog = builder.create();
	}

	/**
	 * 清空内容
	 */
	final void clearContent() {
		// Clears only when there is text, and resets the counter to the full 400 by hand.
		if (!StringUtils.isEmpty(reasonEdit.getText().toString())) {
			reasonEdit.setText("");
			counterView.setText("400");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a cancelled return from WriteInfoAct, the reason it sent back replaces the text and
		// the cursor goes to its end. The attached watcher sees this change.
		if (requestCode == 200 && resultCode == RESULT_CANCELED) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.containsKey("key_value")) {
						reasonEdit.setText(bundle.getString("key_value"));
						reasonEdit.setSelection(bundle.getString("key_value")
								.length());
					}
				}
			}
		}
		// Result 1 comes from WriteInfoAct once sign-up ends. It is passed on and this screen
		// closes, whatever the request code.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			hideKeyboard();
			Intent intent = new Intent();
			// Back returns the cinema under "key_value" and the current reason under "key_content"
			// with RESULT_CANCELED.
			intent.putExtra("key_value", cinemaInfo);
			intent.putExtra("key_content", reasonEdit.getText().toString());
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.btn_next:
			validateAndNext();
			break;
		case R.id.container_reason:
			showDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_reason);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// As in WriteInfoAct, all four keys must exist, or nothing is read and no views are
			// set up.
			if (bundle.containsKey("key_value")
					&& bundle.containsKey("key_cinema")
					&& bundle.containsKey("key_content")
					&& bundle.containsKey("key_city")) {
				this.activityInfo = (BaseExercise) bundle
						.getSerializable("key_value");
				this.cinemaInfo = (Cinema) bundle
						.getSerializable("key_cinema");
				this.content = bundle.getString("key_content");
				this.city = bundle.getString("key_city");
			}
		}

		if (activityInfo != null) {
			initViews();
			initStepButtons();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	/**
	 * Same keyboard dismissal as WriteInfoAct: an unconsumed ACTION_DOWN hides the keyboard when a
	 * focused view is attached.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null) {
				if (v.getWindowToken() != null) {
					hideKeyboard();
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
