/*
 * Text watcher for BindPhoneAct that shows a given view while its EditText holds text and hides it
 * when the field is empty. The view is looked up by id on the activity after every change, so the
 * id must exist in the activity's layout.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 清除键监听器
 */
class EditTextClearWatcher implements TextWatcher {
	final BindPhoneAct activity;
	private EditText editText;
	private int viewId;

	public EditTextClearWatcher(BindPhoneAct act, EditText editText, int id) {
		activity = act;
		this.editText = editText;
		this.viewId = id;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			activity.findViewById(viewId).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the view's space, so the layout does not shift when
			// the field empties.
			activity.findViewById(viewId).setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
