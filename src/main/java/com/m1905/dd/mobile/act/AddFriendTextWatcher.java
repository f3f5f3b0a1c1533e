/*
 * Text watcher for the add-friend search field that enables the add button while the raw text is
 * non-empty. In search mode 1 it also manages the clear icon, and it tears down the content,
 * progress and pending request once the trimmed text becomes empty. Any other mode value skips
 * that second step.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddFriendTextWatcher implements TextWatcher {
    /**
     * Only the value 1 changes the behaviour of onTextChanged; every other value leaves just the
     * button toggling.
     */
    int searchMode = 0;
    final AddFriendAct activity;
    public AddFriendTextWatcher(AddFriendAct addFriendAct, int searchMode) {
	this.activity = addFriendAct;
	this.searchMode = searchMode;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	// This check uses untrimmed text, so "  " enables the button here, but mode 1 then disables it
	// again because the trimmed text is empty.
	if (this.activity.searchEdit.getEditTextContent().toString().equals(""))
	    this.activity.searchEdit.getBtnAddFriend().setEnabled(false);
	else {
	    this.activity.searchEdit.getBtnAddFriend().setEnabled(true);
	}
	switch (this.searchMode) {
	case 1:
	    if (!(this.activity.searchEdit.getEdt().getText().toString().trim().equals(""))) {
		this.activity.searchEdit.getImg().setVisibility(View.VISIBLE);
		this.activity.searchEdit.getImg().setOnClickListener(new AddFriendEditClearListener(this));
		this.activity.searchEdit.getTvwUname().setOnClickListener(new AddFriendUnameClearListener(this));
	    } else {
		this.activity.searchEdit.getImg().setVisibility(View.GONE);
		this.activity.searchEdit.getBtnAddFriend().setEnabled(false);
		this.activity.hideContent();
		this.activity.hideProgress();
		this.activity.cancelRequest();
	    }
	    break;
	default:
	    break;
	}
    }
}
