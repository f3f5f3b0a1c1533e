/*
 * Applies UI state changes to RegistAct according to msg.what. Messages 1 and 0 switch the
 * register button and inputs between busy and ready, and 100 to 103 set the code button's enabled
 * state and label.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

import com.m1905.dd.mobile.R;

class RegistHandler extends Handler {//handle the message

	final RegistAct activity;

	RegistHandler(RegistAct registAct) {
		this.activity = registAct;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.setRegisterButtonBusy();
			activity.setInputsEnabled(false);
			break;
		case 0:
			activity.setRegisterButtonReady();
			activity.setInputsEnabled(true);
			break;
		case 100:
			activity.getCodeButton.setEnabled(false);
			// arg1 carries the number inserted into the countdown label format.
			activity.getCodeButton.setText(String.format(activity.getString(R.string.format_register_cd_code), msg.arg1));
			break;
		case 101:
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(R.string.action_register_code);
			break;
		case 102:
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setText("获取中");
			break;
		case 103:
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取验证码");
			break;
		}
	}
}
