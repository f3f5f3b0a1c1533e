/*
 * Shows two friend lists, the attention list and the fans list, as pages of a ViewPager selected
 * through a RadioGroup of tabs, under a title bar whose left button opens AddFriendAct. onCreate
 * registers a broadcast receiver for the "com.MyFans" and "com.MyAttention" actions before
 * building the views, and onDestroy unregisters it. Each onResume checks the application's user:
 * with none it starts LoginAct for request code 111, whose result either sends HomeAct's shared
 * tab group back to the activities tab or records the new user. Whenever the recorded user
 * changes, message 13 is posted to the handler, and selectPage can force the chosen page's
 * fragment to reload.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.AttentionListFragment;
import com.m1905.dd.mobile.ui.FansFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;
import com.umeng.analytics.MobclickAgent;

public class FriendsAct extends FragmentActivity implements View.OnClickListener {

    private Button rightButton;
    private Button addFriendButton;
    private TextView titleText;
    
    ViewPager viewPager;
    /**
     * Created when the activity object is constructed and bound to the pager later in initPager.
     */
    FragmentPagerAdapter pagerAdapter = new FriendsPagerAdapter(this, getSupportFragmentManager());
    RadioGroup tabGroup;
    RadioButton tabRadioFirst;
    RadioButton tabRadioSecond;
    
    ProgressBar progressBar;
    /**
     * User seen at the last check; onResume and onActivityResult compare it with the AppContext
     * user to decide whether to post the reload message.
     */
    private User currentUser;
    /**
     * Receives message 13 each time currentUser is replaced.
     */
    Handler handler = new FriendsHandler(this);
    /**
     * When true, the next selectPage call reloads the fragment of the chosen tab; selectPage
     * clears it for either known tab.
     */
    boolean needsRefresh = false;
    
    private FriendsBroadcastReceiver receiver;
    
    private void initViews() {
        initTitleBar();
        initPager();
    }
    
    // Switches the pager to the checked tab and reloads its fragment if a refresh is pending
    final void selectPage(final int id) {
        switch (id) {
            case R.id.friends_tab_AttentionList:
                viewPager.setCurrentItem(0);
                
                if (needsRefresh) {
                    // FragmentPagerAdapter tags the fragment at a position as "android:switcher:"
                    // plus the pager id plus ":" plus the position, so this finds page 0. It is
                    // null if that page was never created, and the instanceof check then skips the
                    // reload.
                    HandlerFragment fragment = (HandlerFragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 0);
                    if (fragment instanceof AttentionListFragment) {
                        ((AttentionListFragment)fragment).forceReload();
                    }
                }
                // Cleared even when no fragment was found, so a pending refresh is dropped rather
                // than kept for later.
                needsRefresh = false;
                break;
            
            case R.id.friends_tab_FansList:
                viewPager.setCurrentItem(1);
                
                if (needsRefresh) {
                    HandlerFragment fragment = (HandlerFragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
                    if (fragment instanceof FansFragment) {
                        ((FansFragment)fragment).forceReload();
                    }
                }
                needsRefresh = false;
                break;
        }
    }
    
    private void initTitleBar() {
        progressBar = (ProgressBar)findViewById(R.id.title_ProgressBar);
        
        titleText = (TextView)findViewById(R.id.title_TextView);
        titleText.setText(getString(R.string.home_tab_Friends));
        
        rightButton = (Button)findViewById(R.id.title_RightButton);
        // Only the left title button is used on this screen.
        rightButton.setVisibility(View.GONE);
        
        addFriendButton = (Button)findViewById(R.id.title_LeftButton);
        addFriendButton.setBackgroundResource(R.drawable.title_add_btn);
        addFriendButton.setOnClickListener(this);
    }

    private void initPager() {
        tabGroup = (RadioGroup)findViewById(R.id.friends_tabRadio);
        tabGroup.setOnCheckedChangeListener(new FriendsCheckListener(this));
        
        tabRadioFirst = (RadioButton)findViewById(R.id.friends_tab_AttentionList);
        tabRadioSecond = (RadioButton)findViewById(R.id.friends_tab_FansList);
     
        viewPager = (ViewPager)findViewById(R.id.friends_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new FriendsPageListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used when onResume starts LoginAct.
            case 111:
                // Login was cancelled: go back to the activities tab
                if (((AppContext)getApplicationContext()).getUser() == null) {
                    HomeAct.tabRadioGroup.check(R.id.home_tab_Activities);
                    break;
                }
                if (currentUser != null && (currentUser == null || ((AppContext)getApplicationContext()).getUser() == null)) {
                    break;
                }
                // Reached after a successful login, for example when currentUser was null before;
                // the user is recorded and the reload message is posted.
                currentUser = ((AppContext)getApplicationContext()).getUser();
                handler.sendEmptyMessage(13);
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_LeftButton:
                Intent intent = new Intent();
                intent.setClass(FriendsAct.this, AddFriendAct.class);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends);
        
        currentUser = ((AppContext)getApplicationContext()).getUser();
        
        receiver = new FriendsBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.MyFans");
        filter.addAction("com.MyAttention");
        // Registered for the activity's whole life; the matching unregisterReceiver is in
        // onDestroy.
        registerReceiver(receiver, filter);
        
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        AppContext appContext = ((AppContext)getApplicationContext());
        
        if (appContext.getUser() == null) {
            // The result comes back through onActivityResult with code 111; analytics onResume is
            // not called on this path.
            startActivityForResult(new Intent(this, LoginAct.class), 111);
        } else {
            // Reload when the logged-in user has changed since the last check
            if (currentUser == null && appContext.getUser() != null
                    || currentUser != null && appContext.getUser() != null
                    && !appContext.getUser().getUserId().equals(currentUser.getUserId())) {
                // Example: stored id "a" and current id "b" replace the user and post 13; equal
                // ids do nothing; a null stored user is always replaced here.
                currentUser = appContext.getUser();
                handler.sendEmptyMessage(13);
            }
            
            MobclickAgent.onResume(this);
        }
    }
}
