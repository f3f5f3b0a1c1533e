/*
 * Hosts three top-level screens, ActivitiesAct, FriendsAct and MineAct, as tabs of a TabHost
 * switched by a RadioGroup, and publishes both through static fields so other activities such as
 * FriendsAct can change the tab. onCreate builds the tabs, checks the activities tab and, when the
 * static versionInfo meets its condition, shows a non-cancelable update dialog. Leaving takes two
 * back presses: the first only posts message 1 to the handler, showExitHint sets exitPending,
 * shows a popup and schedules message 0 after 2000 ms, and a press while exitPending finishes the
 * activity. hideExitHint clears that state. Analytics page and session calls are paired across
 * onResume and onPause.
 */
package com.m1905.dd.mobile.act;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActivityItem;
import com.umeng.analytics.MobclickAgent;

public class HomeAct extends TabActivity implements RadioGroup.OnCheckedChangeListener {
    
    /**
     * Static and assigned in initTabs, so each new HomeAct replaces the instance that other
     * activities see.
     */
    public static TabHost tabHost;
    public static RadioGroup tabRadioGroup;
    /**
     * Reset to false in every onCreate.
     */
    public static boolean dialogShown = false;
    /**
     * Must be non-null before createUpdateDialog runs, since that method reads its name and
     * summary directly.
     */
    public static ActivityItem versionInfo = null;
    
    AlertDialog updateDialog;
    /**
     * True from showExitHint until hideExitHint; dispatchKeyEvent reads it to tell a first back
     * press from a second.
     */
    private boolean exitPending = false;
    private View anchorView = null;
    private PopupWindow exitPopup = null;
    
    private final String tag = "HomeAct";
    private Handler handler = new HomeHandler(this);
    
    /**
     * The tag passed here is the one onCheckedChanged later selects by; label and icon come from
     * resources.
     */
    private TabHost.TabSpec createTabSpec(String tag, int labelResId, int iconResId, Intent content) {
        return tabHost.newTabSpec(tag)  
                .setIndicator(getString(labelResId), getResources().getDrawable(iconResId))
                .setContent(content);  
    }
    
    private void showUpdateDialog() {
        // Built once and reused on later calls.
        if (updateDialog == null) {
            createUpdateDialog();
        }
        updateDialog.show();
    }    

    // First back press: show the exit hint for two seconds
    final void showExitHint(long startMoment) {
        exitPending = true;

        initExitPopup();
        // Repeated calls while the popup is up neither show it again nor schedule another delayed
        // message, though exitPending is still set.
        if (!exitPopup.isShowing()) {
            exitPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 250);
            // Message 0 arrives 2000 ms later unless hideExitHint removes it first.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
    
    private void createUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.version_dialog, null);
        
        Button confirmButton = (Button)dialogContent.findViewById(R.id.home_UpdateDlgYesBtn);
        Button cancelButton = (Button)dialogContent.findViewById(R.id.home_UpdateDlgNoBtn);
        
        TextView nameText = (TextView)dialogContent.findViewById(R.id.home_UpdateDlgName);
        TextView summaryText = (TextView)dialogContent.findViewById(R.id.home_UpdateDlgSummary);
        
        // The fixed prefix is joined straight to the version name with no separator.
        nameText.setText("\u65b0\u7248\u672c" + versionInfo.getName());
        
        // The summary may contain escaped line breaks
        if (versionInfo.getSummary().contains("\\n")) {
            // Turns the two characters backslash and n into real line breaks, so "a\nb" as sent
            // shows on two lines.
            summaryText.setText(versionInfo.getSummary().replace("\\n", "\n"));
        } else {
            summaryText.setText(versionInfo.getSummary());
        }
        
        confirmButton.setOnClickListener(new HomeConfirmListener(this));
        cancelButton.setOnClickListener(new HomeCancelListener(this));
        
        builder.setView(dialogContent);  
        builder.setInverseBackgroundForced(true);
        // Together with setCanceledOnTouchOutside(false), only the two button listeners can close
        // the dialog.
        builder.setCancelable(false);
        updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(false);
   } 
    
    private void initTabs() {  
        // Must be assigned before the addTab calls, because createTabSpec reads this static field.
        tabHost = getTabHost();  
        tabHost.addTab(createTabSpec("TAG_HOME_ACTIVITIES", R.string.home_tab_Activities, R.drawable.tab1, new Intent(this, ActivitiesAct.class)));
        tabHost.addTab(createTabSpec("TAG_HOME_FRIENDS", R.string.home_tab_Friends, R.drawable.tab2, new Intent(this, FriendsAct.class)));
        tabHost.addTab(createTabSpec("TAG_HOME_MINE", R.string.home_tab_Mine, R.drawable.tab3, new Intent(this, MineAct.class))); 
        
        tabRadioGroup = (RadioGroup)findViewById(R.id.home_tabRadio);
        tabRadioGroup.setOnCheckedChangeListener(this);  
    }
    
    private void initExitPopup() {
        // Built once; later calls reuse both the popup and anchorView.
        if (exitPopup == null) {
            anchorView = findViewById(R.id.home_Frame);
            
            View view = LayoutInflater.from(this).inflate(R.layout.exit_hint, null);
            
            Drawable background = view.getBackground();
            // Alpha is on a 0 to 255 scale, so 89 makes the background about 35 percent opaque.
            background.setAlpha(89);
            
            TextView textView = (TextView)view.findViewById(R.id.exit_hint);
            textView.setText(R.string.hint_Exit);
            
            exitPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
        }
    }
    
    final void hideExitHint() {
        exitPending = false;

        // Assumes initExitPopup has already run, otherwise exitPopup is still null here.
        if (exitPopup.isShowing())
            exitPopup.dismiss();
        
        // Removes the pending delayed message so it does not arrive after the hint has been
        // cleared.
        if (handler.hasMessages(0))
            handler.removeMessages(0);
    }

    // Back must be pressed twice to leave the app
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean result = true;
        
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (exitPending) {
                        // Posted before finish so the handler can act on the exit state while the
                        // activity closes.
                        handler.sendEmptyMessage(0);
                        finish();
                    } else {
                        handler.sendEmptyMessage(1);
                        // Skipping super and returning false keeps the default back handling from
                        // closing the activity on the first press.
                        result = false;                        
                    }
                    break;

                default:
                    // Other keys, and every key-up event below, get the normal dispatch.
                    result = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {  
        // Ids outside these three cases leave the current tab unchanged.
        switch (checkedId) {
            case R.id.home_tab_Activities:  
                tabHost.setCurrentTabByTag("TAG_HOME_ACTIVITIES");
                break;  
            case R.id.home_tab_Friends:  
                tabHost.setCurrentTabByTag("TAG_HOME_FRIENDS");  
                break;  
            case R.id.home_tab_Mine:  
                tabHost.setCurrentTabByTag("TAG_HOME_MINE");  
                break;  
        }  
    }  
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        
        dialogShown = false;
        
        initTabs();
        // Checking the button fires onCheckedChanged, which opens the activities tab.
        tabRadioGroup.check(R.id.home_tab_Activities);
        
        // Both values must match; the null check keeps createUpdateDialog from reading a missing
        // versionInfo.
        if (versionInfo != null && versionInfo.getPageSize() == 2 && versionInfo.getKind() == 1) {
            showUpdateDialog();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();

        // Ends the page and session that onResume started under the same "HomeAct" name.
        MobclickAgent.onPageEnd("HomeAct");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        MobclickAgent.onPageStart("HomeAct");
        MobclickAgent.onResume(this);
    }
}
