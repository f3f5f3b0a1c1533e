/*
 * Turns a clicked view's ActScore tag into a new User that carries only the name and id, and
 * passes it to the CommentAdapter's openHomePage. A view with no tag does nothing.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.ActScore;
import com.m1905.dd.mobile.model.User;

class ItemClickListener2 implements View.OnClickListener {
	
	final CommentAdapter host;
	
	ItemClickListener2(CommentAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			ActScore obj = (ActScore) tag;
			User userObj = new User();
			userObj.setUname(obj.getUname());
			userObj.setUserId(obj.getUid());
			host.openHomePage(userObj);
		}
	}

}
