/*
 * Non-cancelable, centred dialog with a message label and a spinning icon. The icon animation and
 * the message text are both applied through LoadingDialogHandler messages (what 1 and what 0), so
 * they run after the current call returns. Dialog.show builds the view through onCreate the first
 * time, before this class posts the animation message.
 */
package com.m1905.dd.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;

public class LoadingDialog extends Dialog {
	
	
	public LoadingDialog(Context context) {
		
		this(context,R.style.loading_dialog);

	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);

	}
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the dialog.
	 */
	private final Handler handler=new LoadingDialogHandler(this);

	
 
	private void startLoadingAnimation() {

		handler.sendEmptyMessage(1);

	}
	
	/**
	 * Only queues the text; if the view is not built yet when the message is handled, the handler
	 * skips it.
	 */
	public void setMessage(String message)
	{
		Message msg = handler.obtainMessage();
		msg.what=0;
		msg.obj=message;
		handler.sendMessage(msg);

	}
	
	/**
	 * Package-visible so LoadingDialogHandler can reach them; both stay null until onCreate runs.
	 */
	TextView messageText;
	ImageView loadingIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.dialog_media_loading, null);
		
		messageText=(TextView)v.findViewById(R.id.message) ;
		loadingIcon=(ImageView) v.findViewById(R.id.icon_loading) ;

		this.setContentView(v);
		Window window = LoadingDialog.this.getWindow();
		window.setWindowAnimations(R.style.window_showup);
		window.setGravity(Gravity.CENTER);
		// The back key no longer dismisses it, so the caller has to close it.
		LoadingDialog.this.setCancelable(false);

		
	}

	@Override
	public void show() {
		super.show();
		startLoadingAnimation();
	}

}
