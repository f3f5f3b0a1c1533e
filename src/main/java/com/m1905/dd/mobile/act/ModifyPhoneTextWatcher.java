/*
 * Text watcher that shows a chosen view on the bind-phone screen while an edit field has text and
 * hides it with INVISIBLE when the field is empty. It reads the EditText given to its constructor,
 * not the Editable passed in. It looks up the target view by id on every change.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

 /**
     * 输入框有内容时显示指定的视图
     */
    class ModifyPhoneTextWatcher implements TextWatcher {
        final ModifyPhoneAct activity;
        private EditText editText;
        private int viewId;

        public ModifyPhoneTextWatcher(ModifyPhoneAct activity, EditText editText, int viewId) {
            this.activity = activity;
            this.editText = editText;
            this.viewId = viewId;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The same screen's focus listener hides clear buttons with GONE, while this watcher
            // uses INVISIBLE. Which of the two states a button ends in depends on the last event.
            if (TextUtils.isEmpty(this.editText.getText().toString())) {
                this.activity.findViewById(this.viewId).setVisibility(View.INVISIBLE);
            } else {
                this.activity.findViewById(this.viewId).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    }
