/*
 * Click handler for the agreement screen's back control; it runs the activity's normal back-press
 * handling.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AgreementBackClickListener implements View.OnClickListener {

	final AgreementAct activity;

	AgreementBackClickListener(AgreementAct agreementAct) {
		this.activity = agreementAct;
	}

	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
