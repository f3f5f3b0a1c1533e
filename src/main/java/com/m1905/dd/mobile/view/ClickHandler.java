/*
 * Delivers a PhotoImageView's click and long-press events on the handler's thread, holding the
 * view only weakly. Message 0 is a single click and message 1 a long press.
 */
package com.m1905.dd.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 点击事件处理
 */
class ClickHandler extends Handler {

	private final WeakReference viewRef;

	/**
	 * 长按事件被触发标记,如果长按后手指抬起不再触发单击事件
	 */
	public boolean longPressTriggered = false;

	// 初始化对象
	ClickHandler(PhotoImageView view) {
		viewRef = new WeakReference(view);
	}

	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		// performClick always runs; the long-press flag only stops the click listener.
		if(msg.what == 0) {
			((PhotoImageView) viewRef.get()).performClick();
			if (((PhotoImageView) viewRef.get()).clickListener != null && !longPressTriggered) {
				((PhotoImageView) viewRef.get()).clickListener.onClick((View) viewRef.get());
			}
		} else if(msg.what == 1){
			if (((PhotoImageView) viewRef.get()).longClickListener != null) {
				((PhotoImageView) viewRef.get()).longClickListener.onLongClick((View) viewRef.get());
				longPressTriggered = true;
			}
		}
	}
}
