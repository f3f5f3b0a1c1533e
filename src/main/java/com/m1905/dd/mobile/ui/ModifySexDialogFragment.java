/*
 * Dialog fragment offering a radio-group choice. Picking an option closes the dialog, then
 * forwards the group and checked id to the listener set through setCheckedChangeListener.
 * onCreateDialog builds the dialog by hand with the loading_dialog style and a cancel button that
 * only dismisses. onResume and onPause bracket the page for Umeng analytics under one fixed name.
 */
package com.m1905.dd.mobile.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.m1905.dd.mobile.R;
import com.umeng.analytics.MobclickAgent;

public class ModifySexDialogFragment extends DialogFragment {

	public ModifySexDialogFragment() {
	}

	private RadioGroup sexGroup;

	public void setCheckedChangeListener(
			RadioGroup.OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * Always the one attached to the radio group; it reads checkedChangeListener at event time, so
	 * a listener set after the dialog is created still receives the choice.
	 */
	private final RadioGroup.OnCheckedChangeListener internalCheckedChangeListener = new SexCheckedListener(this);
	/**
	 * Package-visible for SexCheckedListener; if it stays null, a choice only closes the dialog.
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		View v = inflater.inflate(R.layout.dialog_fragment_cameraalbum, null);
		sexGroup = (RadioGroup) v.findViewById(R.id.sex_group);

		sexGroup.setOnCheckedChangeListener(internalCheckedChangeListener);

		v.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
		Dialog popDialog = new Dialog(this.getActivity(), R.style.loading_dialog);
		popDialog.setContentView(v);

		Window window = popDialog.getWindow();
		window.setWindowAnimations(R.style.window_showup);
		window.setGravity(Gravity.CENTER);
		return popDialog;
	}
	
	/**
	 * The same name goes to onPageStart and onPageEnd so the analytics pair matches.
	 */
	private final String pageName = "ModifySexDialog";
	
	@Override
	public void onPause() {
		super.onPause ();
		MobclickAgent.onPageEnd (pageName);
	}

	@Override
	public void onResume() {
		super.onResume ();
		MobclickAgent.onPageStart (pageName);
	}
}
