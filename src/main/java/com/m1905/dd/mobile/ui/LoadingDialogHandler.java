/*
 * Applies LoadingDialog UI changes on the handler's thread. Message what 1 restarts the loading
 * animation on the icon. Every other what value sets the label from msg.obj.
 */
package com.m1905.dd.mobile.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.m1905.dd.mobile.R;

class LoadingDialogHandler extends Handler
{
final LoadingDialog owner;
	
	LoadingDialogHandler(LoadingDialog owner)
	{
      this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int cmdType = msg.what;
		switch (cmdType) {
        case 1:
        	
        	if (owner.loadingIcon != null) { 
    			// Clearing first makes each show restart the animation from its beginning.
    			owner.loadingIcon.clearAnimation();
    			Animation loadingAnimation = AnimationUtils.loadAnimation(owner.getContext(),
    					R.anim.loading);
    			owner.loadingIcon.startAnimation(loadingAnimation);
    		}
        	break;
        // Any what other than 1 lands here, and msg.obj must be non-null because toString is
        // called on it.
        default:
        	if(owner.messageText !=null)
        	{
        		owner.messageText.setText(msg.obj.toString());
        	}
        	
		}

	}
}
