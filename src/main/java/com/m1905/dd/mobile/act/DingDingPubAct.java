/*
 * Composes and publishes a post made of text, camera photos and an optional linked film or person.
 * onCreate sets up the views in a fixed order: main inputs, then the emoji and panel views, the
 * photo grid, and finally the HTTP client and URL. Send validates the input, shows a progress bar
 * that locks the inputs, and posts a multipart request whose files come from the static list
 * AppPaths.pendingTasks. Photo paths live in static lists shared with ScaledBitmapLoader and
 * AppPaths, and the link label is kept in AppStorage under linkKey. Leaving with back clears all
 * of this shared state.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.RectChangeListener;
import com.m1905.dd.mobile.ui.ResizeLayout;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppStorage;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.m1905.dd.mobile.util.StorageUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DingDingPubAct extends Activity implements View.OnClickListener, RectChangeListener {

    private ResizeLayout rootLayout;
    private Button clearButton;
    private Button emojiToggle;
    private GridView photoGrid;
    com.m1905.dd.mobile.adapter.ImageGridAdapter photoAdapter;
    private RelativeLayout toolPanel;
    private RelativeLayout facePanel;
    private Button sendButton;
    Button linkButton, clearLinkButton;
    private Button backButton;
    private TextView titleText;
    private GridView emojiGrid;
    com.m1905.dd.mobile.adapter.FaceGridAdapter emojiAdapter;
    private InputMethodManager inputMethodManager;
    EditText contentInput;
    private ProgressBar progressBar;
    private final String tag = "DingDingPubAct";

    /**
     * Holds the bottom image-picker dialog; ensureDialog builds it once and later calls reuse it.
     */
    private Dialog loadingDialog = null;
    private String requestUrl = "";
    private AlertDialog exitDialog;
    private HttpClient httpClient;
    /**
     * The relation chosen in HotVideoAct (request 101); null means no link, and otherwise its
     * movie type picks sid or fid in postContent.
     */
    com.m1905.dd.mobile.model.RelationFilm selectedLink = null;
    private RequestHandle request;
    /**
     * Path of the file the camera is asked to write; takePhoto sets it and onActivityResult reads
     * it for request 100.
     */
    private String imagePath = "";
    /**
     * Points at the live activity between onCreate and onDestroy, so other classes can reach it;
     * null otherwise.
     */
    public static Context activeInstance;

    /**
     * AppStorage key under which the draft text is restored by initViews and cleared on back.
     */
    static String tempKey = "temp_dingding";
    static String linkKey = "temp_dingding_link";

    RelativeLayout linkLayout;
    TextView countText;

    /**
     * 取消请求
     */
    private void cancelRequest() {
        // request is set only by postContent, so it is null until the first post is sent.
        if (request != null)
            request.cancel(true);
    }

    /**
     * 关闭选图对话框
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 初始化跟提交服务器相关的动作
     */
    private void initRequest() {
        httpClient = new HttpClient();
        // Runs once in onCreate; every later submit reuses this client and URL.
        requestUrl = getString(R.string.server_api_url) + getString(R.string.DD_SEND_UCHAR);
    }

    /**
     * 提交数据到服务器
     */
    private void submit() {
        // The progress bar's visibility doubles as the in-flight flag: a second tap while it shows
        // only gets a toast, not a second post, until hideProgress hides it.
        if (progressBar.getVisibility() != View.VISIBLE) {
            showProgress();
            doSubmit();
        } else {
            AppUtils.showToast(this, "正在发布中...");
        }
    }

    private void doSubmit() {

        hideAllPanels();
        // Cancelling first keeps at most one post tracked by request.
        cancelRequest();
        postContent();
    }

    /**
     * 提交叮叮
     */
    private void postContent() {
        User user = ((AppContext) getApplicationContext()).getUser();
        // submit has already shown the progress bar, so this branch must hide it again, or the
        // inputs would stay disabled.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            hideProgress();
            AppUtils.showToast(this, "账户已过期,请先登录");
            return;
        }
        RequestParams params = new RequestParams();
        params.put(((AppContext) getApplicationContext()).getHeaders(this));
        params.put("userid", ((AppContext) getApplicationContext()).getUser().getUserId());
        params.put("from", "2");
        params.put("content", contentInput.getText().toString());

        // With no link or an empty id, nothing is sent; an empty movie type sends the id as sid,
        // otherwise as fid. For example, relateId 12 with an empty type adds sid=12.
        if (selectedLink != null && !StringUtils.isEmpty(selectedLink.getRelateId())) {
            if (StringUtils.isEmpty(selectedLink.getMovieType())) {
                params.put("sid", "" + selectedLink.getRelateId());
                AppLogger.error("===================sid" + selectedLink.getRelateId());
            } else {
                params.put("fid", "" + selectedLink.getRelateId());
                AppLogger.error("===================fid" + selectedLink.getRelateId());
            }

        }

        // Parts are numbered from 1, so three pending paths become Filedata1, Filedata2 and
        // Filedata3; each entry is cast to String.
        for (int i = 0; i < AppPaths.pendingTasks.size(); i++) {
            params.addBodyParameter("Filedata" + (i + 1), new File((String) AppPaths.pendingTasks.get(i)));
        }

        // The handle is kept so that a resend or onDestroy can abort this upload.
        request = httpClient.send(HttpMethod.POST, requestUrl, params, new PublishCallback(this));
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.submit_progress);

        titleText = (TextView) findViewById(R.id.headeer_title_text);
        titleText.setText("发布叮叮");

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setBackgroundResource(R.drawable.comment_commit_enable_btn);
        sendButton.setOnClickListener(this);

        contentInput = (EditText) findViewById(R.id.content_input);

        linkButton = (Button) findViewById(R.id.link);
        linkButton.setOnClickListener(this);
        clearLinkButton = (Button) findViewById(R.id.linkClear);
        clearLinkButton.setOnClickListener(this);
        linkLayout = (RelativeLayout) findViewById(R.id.link_layout);
        linkLayout.setOnClickListener(this);
        // The layout starts disabled and only becomes clickable after enableInputs runs, which
        // happens through hideProgress.
        linkLayout.setEnabled(false);
        countText = (TextView) findViewById(R.id.count);
        contentInput.addTextChangedListener(new PublishTextWatcher(this));
        contentInput.setOnTouchListener(new DingDingPubTouchListener(this));

        // Caps the text at 300 characters; longer input or pastes are cut by the filter.
        InputFilter[] filter = { new InputFilter.LengthFilter(300) };
        contentInput.setFilters(filter);
        StringUtils.restoreText(this, contentInput, tempKey);

        // selectedLink is still null at this point in onCreate, so the stored label is reset to
        // the placeholder each time the screen opens.
        if (selectedLink == null)
            AppStorage.writeSetting(linkKey, "关联影片或影人");
        else
            AppStorage.writeSetting(linkKey, selectedLink.getRelateName());
        linkButton.setText(AppStorage.getSetting(linkKey));
    }

    /**
     * Removes only the selected text when there is a selection. Otherwise moves the cursor to the
     * end, then simulates one delete key, which deletes the last character.
     */
    private void clearInput() {
        // Only a non-empty text with a real selection takes this branch. For example, "hello" with
        // selection 1 to 3 becomes "hlo". On empty text the simulated delete below changes
        // nothing.
        if (!TextUtils.isEmpty(contentInput.getText()) && contentInput.getSelectionStart() != contentInput.getSelectionEnd()) {
            contentInput.getText().delete(contentInput.getSelectionStart(), contentInput.getSelectionEnd());
            return;
        }
        contentInput.setSelection(contentInput.getText().length());
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        contentInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    /**
     * 显示发布进度条
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar and the input lock always change together, so the content cannot be
        // edited while a post is in flight.
        disableInputs();
    }

    /**
     * 隐藏发布进度条
     */
    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
        enableInputs();
    }

    /**
     * 禁用所有输入组件
     */
    private void disableInputs() {
        contentInput.setEnabled(false);
        linkButton.setEnabled(false);
        clearLinkButton.setEnabled(false);
        // emojiGrid comes from initSecondaryViews and photoGrid from initPhotoGrid; both must run
        // before this, which the order in onCreate ensures.
        emojiGrid.setEnabled(false);
        linkLayout.setEnabled(false);
        photoGrid.setEnabled(false);
    }

    /**
     * 恢复所有输入组件
     */
    private void enableInputs() {
        contentInput.setEnabled(true);
        linkButton.setEnabled(true);
        clearLinkButton.setEnabled(true);
        emojiGrid.setEnabled(true);
        linkLayout.setEnabled(true);
        photoGrid.setEnabled(true);
    }

    /**
     * 切换表情面板
     */
    private void toggleEmojiPanel() {
        // The toggle state lives in the button's selected flag; showEmojiPanel and hideEmojiPanel
        // set it too, so it stays in step when they are called directly.
        emojiToggle.setSelected(!emojiToggle.isSelected());
        if (emojiToggle.isSelected()) {
            showEmojiPanel();
        } else {
            hideEmojiPanel();
        }
    }

    private void showEmojiPanel() {
        emojiToggle.setSelected(true);
        // Hiding the keyboard while the tool panel shows, and bringing it back on hide, keeps the
        // two from sharing the screen.
        inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        toolPanel.setVisibility(View.VISIBLE);
    }

    final void hideEmojiPanel() {
        emojiToggle.setSelected(false);
        toolPanel.setVisibility(View.GONE);
        inputMethodManager.showSoftInput(contentInput, 0);
    }

    /**
     * Resets to no panel and no keyboard. It runs before sending, before opening the link picker,
     * on back and on outside touches.
     */
    final void hideAllPanels() {
        emojiToggle.setSelected(false);
        toolPanel.setVisibility(View.GONE);
        facePanel.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
    }

    final void showFacePanel() {
        emojiToggle.setSelected(false);
        toolPanel.setVisibility(View.GONE);
        facePanel.setVisibility(View.VISIBLE);
    }

    private void initSecondaryViews() {
        rootLayout = (ResizeLayout) findViewById(R.id.content_layout);
        // Size changes of the root layout are reported to onRectChanged.
        rootLayout.setOnViewSizeChangedListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        emojiToggle = (Button) findViewById(R.id.emoji_toggle);
        emojiToggle.setOnClickListener(this);

        clearButton = (Button) findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);

        emojiAdapter = new com.m1905.dd.mobile.adapter.FaceGridAdapter(this);

        toolPanel = (RelativeLayout) findViewById(R.id.tool_panel);

        facePanel = (RelativeLayout) findViewById(R.id.face_panel);

        emojiGrid = (GridView) findViewById(R.id.emoji_grid);
        emojiGrid.setAdapter(emojiAdapter);
        emojiGrid.setOnItemClickListener(new DingDingPubItemClickListener2(this));
    }

    /**
     * 显示退出dialog
     */
    private void showExitDialog() {
        // Built lazily on first use, then the same dialog is shown again.
        if (exitDialog == null) {
            buildExitDialog();
        }
        exitDialog.show();
    }

    /**
     * 构建退出Dialog
     */
    private void buildExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit_msg);
        // One listener serves both buttons; DingDingPubDialogListener tells them apart.
        DingDingPubDialogListener listener = new DingDingPubDialogListener(this);
        builder.setPositiveButton(R.string.exit_submit, listener);
        builder.setNegativeButton(R.string.exit_cancel, listener);
        exitDialog = builder.create();
    }

    /**
     * 清空输入框内容
     */
    final void clearContent() {
        if (!StringUtils.isEmpty(contentInput.getText().toString())) {
            contentInput.setText("");
            countText.setText(150 + "");
        }
    }

    /**
     * A field initializer, so it exists before onCreate; the same listener handles all three
     * picker buttons.
     */
    private Button.OnClickListener dialogClickListener = new DingDingPubClickListener(this);

    private void ensureDialog() {
        // Only the first call inflates and configures the dialog; later calls keep the existing
        // one.
        if (loadingDialog == null) {
            View imagePicker = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);

            (imagePicker.findViewById(R.id.btn_take_picture)).setOnClickListener(dialogClickListener);
            (imagePicker.findViewById(R.id.btn_from_album)).setOnClickListener(dialogClickListener);
            (imagePicker.findViewById(R.id.btn_pick_cancel)).setOnClickListener(dialogClickListener);

            loadingDialog = new Dialog(this, R.style.dialog_bottom_full);
            loadingDialog.setContentView(imagePicker);

            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // Sets the width to the full display width so the bottom-aligned dialog spans the
            // screen.
            wl.width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            window.setAttributes(wl);

            // 设置显示动画
            window.setWindowAnimations(R.style.dialog_in_out);
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        }
    }

    /**
     * 显示选图对话框
     */
    final void showDialog() {
        ensureDialog();
        loadingDialog.show();
    }

    public void initPhotoGrid() {
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        photoAdapter = new com.m1905.dd.mobile.adapter.ImageGridAdapter(this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new DingDingPubItemClickListener(this));

    }

    @Override
    public void onRectChanged(int l, int t, int r, int b) {
        // Hides everything only when the reported bottom is at or above the top (for example t=0,
        // b=0) and the tool panel is not showing.
        if (b <= t && toolPanel.getVisibility() != View.VISIBLE) {
            hideAllPanels();
        }
    }

    /**
     * 拍照获取图片
     */
    public void takePhoto() {
        if (StorageUtil.isSdCardAvailable()) {
            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time in milliseconds plus ".jpg". Since "return-data"
            // is false and EXTRA_OUTPUT is set, the image is found through imagePath rather than
            // the result intent.
            File imageFile = new File(AppPaths.imageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
            imagePath = imageFile.getPath();
            Uri photoUri = Uri.fromFile(imageFile); // 将File对象转换为Uri并赋值给photoUri
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); // 将拍照获取的图片保存到指定URI
            i.putExtra("return-data", false);
            startActivityForResult(i, 100);
        } else {
            AppUtils.showToast(this, "当前磁盘已被其他设备占用，请先关闭");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 100:
            // The photo is accepted only on RESULT_OK and while fewer than three paths are held;
            // with three already held, a fourth capture is dropped.
            if (ScaledBitmapLoader.paths.size() < 3 && resultCode == Activity.RESULT_OK) {
                ScaledBitmapLoader.paths.add(imagePath);
                System.out.println(imagePath);
            }
            break;

        case 101:
            // Null data clears the link. A bundle whose key_value holds null resets the label to
            // the placeholder. A bundle without that key leaves the current link as it was.
            if (data != null) {
                Bundle bundle = data.getExtras();

                if (bundle != null && bundle.containsKey("key_value")) {
                    selectedLink = (com.m1905.dd.mobile.model.RelationFilm) bundle.getSerializable("key_value");
                    if (selectedLink != null) {
                        linkButton.setText(selectedLink.getRelateName());
                        AppStorage.setSetting(linkKey, linkButton.getText().toString());
                        clearLinkButton.setVisibility(View.VISIBLE);
                    } else {
                        linkButton.setText("关联影片或影人");
                        AppStorage.setSetting(linkKey, linkButton.getText().toString());
                        clearLinkButton.setVisibility(View.GONE);
                    }
                }
            } else {
                selectedLink = null;
                clearLinkButton.setVisibility(View.GONE);
            }
            break;

        default:
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
    	// With the face panel open, back only closes the panels. Otherwise it discards the draft,
    	// the link, the shared photo lists, the load count and the DataManager data before
    	// finishing, so the next opening starts empty.
    	if (facePanel.getVisibility() == View.VISIBLE) {
            hideAllPanels();
        } else {
        	if(exitDialog != null && exitDialog.isShowing())
        		exitDialog.dismiss();
        	AppStorage.setSetting(tempKey, "");
        	contentInput.setText("");
        	AppStorage.setSetting(linkKey, "关联影片或影人");
        	linkButton.setText("关联影片或影人");
        	selectedLink = null;
        	clearLinkButton.setVisibility(View.GONE);
        	ScaledBitmapLoader.bitmaps.clear();  
        	ScaledBitmapLoader.paths.clear();
        	AppPaths.pendingTasks.clear();
        	ScaledBitmapLoader.loadCount = 0;
        	DataManager.clearAll();
        	// The adapter is notified after the lists are cleared so the grid shows no photos.
        	photoAdapter.notifyDataSetChanged();
        	
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
        	onBackPressed();
            break;
        case R.id.btn_send:
            hideAllPanels();
            // Sending needs text or at least one photo in ScaledBitmapLoader.paths; with neither,
            // it only shows a toast.
            if (StringUtils.isEmpty(contentInput.getText().toString()) && ScaledBitmapLoader.paths.size() == 0) {
                AppUtils.showToast(this, "您还没有输入叮叮");
            } else {
                submit();
            }
            break;
        case R.id.emoji_toggle:
            toggleEmojiPanel();
            break;
        case R.id.clear_btn:
            clearInput();
            break;
        case R.id.link_layout:
            // A click on the link layout opens the exit dialog only when there is text.
            if (!TextUtils.isEmpty(contentInput.getText())) {
                showExitDialog();
            }
            break;
        case R.id.link:
            hideAllPanels();

            Intent intent = new Intent();
            intent.setClass(this, HotVideoAct.class);
            // The current link goes to the picker, and its choice comes back as request 101.
            intent.putExtra("key_value", selectedLink);
            startActivityForResult(intent, 101);
            break;
        case R.id.linkClear:
            // Clearing resets the stored label, the button text, the field and the clear button
            // together.
            AppStorage.setSetting(linkKey, "关联影片或影人");
            linkButton.setText("关联影片或影人");
            selectedLink = null;
            clearLinkButton.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dingdingpublish);
        activeInstance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // All four setup steps must finish before the first click, because handlers such as
        // disableInputs and onBackPressed touch views from each of them.
        initViews();
        initSecondaryViews();
        initPhotoGrid();
        initRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed along with any pending upload.
        activeInstance = null;
        dismissLoading();
        cancelRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the page start and resume calls in onResume.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the photo grid on start and when coming back, such as from the camera: onResume
        // follows onActivityResult, which adds the camera's path, on every version.
        photoAdapter.refresh();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed. On press down it closes panels and
        // the keyboard if some view holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                hideAllPanels();
            }
        }
        return super.onTouchEvent(event);
    }
}
