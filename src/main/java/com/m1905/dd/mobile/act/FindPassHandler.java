/*
 * Applies FindPassAct's UI changes on the handler's thread, keyed by message code. Codes 0 and 1
 * enable or disable the submit button together with the inputs. Codes 100 to 103 set the get-code
 * button's enabled state and label for countdown, reacquire, fetching and the initial state.
 * Unknown codes are ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

import com.m1905.dd.mobile.R;

class FindPassHandler extends Handler {
    final FindPassAct activity;

    FindPassHandler(FindPassAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.enableSubmitButton();
                activity.setInputsEnabled(true);
                break;
            case 1:
                activity.disableSubmitButton();
                activity.setInputsEnabled(false);
                break;
            case 100:// 更改按钮显示时间
                activity.getCodeButton.setEnabled(false);
                // arg1 carries the seconds left, which are formatted into the countdown string
                // resource; for example, arg1 30 puts 30 into that text.
                activity.getCodeButton.setText(String.format(activity.getString(R.string.resetpassword_countdownbtn), msg.arg1));
                break;
            case 101:// 重置按钮状态
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setText(R.string.resetpassword_reacquirebtn);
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
