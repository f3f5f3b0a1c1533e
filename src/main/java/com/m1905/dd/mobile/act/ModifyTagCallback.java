/*
 * Saves a tag edit. On a parsed reply with code 0, tagEdit's text is set on the user passed in,
 * that user becomes AppContext's current user, and the screen closes. Any other reply leaves the
 * screen open without a message. Only a transport failure shows the server-error string.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;

class ModifyTagCallback
        extends ApiCallback {
    final ModifyTagAct act;
    /**
     * This object is written back whole, so it replaces whatever user AppContext held before.
     */
    final User userInfo;

    ModifyTagCallback(ModifyTagAct act2, User userInfo2) {
        this.act = act2;
        this.userInfo = userInfo2;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        BaseBean bean = ResponseParser2.parseBaseBean((String) response.result);
        if (bean != null && bean.getCode() == 0) {
            // The tag text is stored through setToken.
            this.userInfo.setToken(String.valueOf(this.act.tagEdit.getText()));
            ((AppContext) this.act.getApplicationContext()).setUser(this.userInfo);
            this.act.finish();
        }
    }

    @Override
    public void onFailure(ApiError error, String info) {
        AppUtils.showToast(this.act, (int) R.string.server_error);
    }
}
