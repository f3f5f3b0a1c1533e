/*
 * A check-in composer: the user writes up to 300 characters, picks a cinema through SignCinemaAct,
 * attaches photos and posts the result to the sign API. onCreate wires views only when the intent
 * carries a BaseExercise; the submit button checks the cinema label and image count, submitSign
 * uses the progress bar's visibility to allow one upload at a time, and uploadSign posts the form
 * with each path in AppPaths.pendingTasks as a file. Draft text and the cinema label are kept in
 * AppStorage, and image paths live in static ScaledBitmapLoader lists shared with the adapters;
 * backing out clears all of them. The emoji panel, option panel and soft keyboard are switched
 * between by the small show and hide helpers.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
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

import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.FaceGridAdapter;
import com.m1905.dd.mobile.adapter.ImageGridAdapter;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.RectChangeListener;
import com.m1905.dd.mobile.ui.ResizeLayout;
import com.m1905.dd.mobile.util.AppStorage;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.m1905.dd.mobile.util.StorageUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SignInAct extends Activity
  implements View.OnClickListener, RectChangeListener
{
  /**
   * Shows the remaining character count; resetContent sets it back to "300", matching the length
   * filter on contentEdit.
   */
  TextView wordCountView;
  Button cinemaButton;
  private Button backButton;
  private TextView titleView;
  private Button emojiButton;
  private Button deleteButton;
  private Button submitButton;
  private GridView imageGrid;
  private GridView emojiGrid;
  private RelativeLayout panelLayout;
  private RelativeLayout emojiLayout;
  private ResizeLayout resizeLayout;
  private InputMethodManager inputManager;
  EditText contentEdit;
  private ProgressBar progressBar;
  RelativeLayout clearLayout;
  private AlertDialog clearDialog;
  /**
   * Handle of the most recent upload, cancelled before each new upload and in onDestroy.
   */
  private RequestHandle pendingRequest;
  private HttpClient requestClient;
  private String uploadUrl = "";
  private final String pageName = "SignInAct";
  /**
   * AppStorage key of the saved draft text; initViews restores it and onBackPressed empties it.
   */
  static String tempContentKey = "temp_sign_content";
  /**
   * AppStorage key of the cinema button's label, either a cinema title or the placeholder "选择影院".
   */
  static String tempLinkKey = "temp_sign_link";
  /**
   * Static reference to the live activity, set in onCreate and cleared in onDestroy.
   */
  public static Context activityContext;
  ImageGridAdapter imageAdapter;
  FaceGridAdapter emojiAdapter;
  Cinema selectedCinema = null;
  private String imagePath = "";
  private BaseExercise cinemaInfo = null;
  private Dialog photoDialog = null;
  /**
   * One listener serves all three buttons of the photo dialog.
   */
  private View.OnClickListener optionClickListener = new SignInClickListener2(this);

  final void dismissPhotoDialog()
  {
    if ((this.photoDialog != null) && (this.photoDialog.isShowing()))
      this.photoDialog.dismiss();
  }

  private void cancelUpload()
  {
    if (this.pendingRequest != null)
      this.pendingRequest.cancel(true);
  }

  private void initRequest()
  {
    this.requestClient = new HttpClient();
    // The endpoint is the server base string followed by the sign API path, both from string
    // resources.
    this.uploadUrl = (getString(R.string.server_ddmobile) + getString(R.string.pubapi_sign));
  }

  private void submitSign()
  {
    // The visible progress bar marks an upload in flight, so a second tap only shows a toast
    // instead of posting again.
    if (this.progressBar.getVisibility() != View.VISIBLE) {
      showProgress();
      startUpload();
    }
    else {
      AppUtils.showToast(this, "正在发布中...");
    }
  }

  private void startUpload()
  {
    // Panels and keyboard are closed and any earlier request is cancelled first, so at most one
    // upload callback is pending.
    hideAllPanels();
    cancelUpload();
    uploadSign();
  }

  private void uploadSign()
  {
    User user = ((AppContext)getApplicationContext()).getUser();

    // Each rejection hides the progress bar again, because submitSign already showed it and
    // disabled the inputs.
    if ((user == null) || (TextUtils.isEmpty(user.getUserId()))) {
      hideProgress();
      AppUtils.showToast(this, "账户已过期,请先登录");
    } else if (this.selectedCinema == null) {
      hideProgress();
      AppUtils.showToast(this, "还没选择影院哦");
    }
    else {
      RequestParams rp = new RequestParams();
      rp.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
      rp.addBodyParameter("userid", user.getUserId());
      // cinemaInfo is non-null here, since onCreate wires the submit button only when it is.
      rp.addBodyParameter("act_id", cinemaInfo.getActId() + "");
      rp.addBodyParameter("from", "2");
      rp.addBodyParameter("content", this.contentEdit.getText().toString());
      rp.addBodyParameter("cinema", this.selectedCinema.getCinemaTitle());

      // Files are numbered from 1: with two pending paths the request carries Filedata1 and
      // Filedata2.
      for (int i = 0; i < AppPaths.pendingTasks.size(); ++i) {
        rp.addBodyParameter("Filedata" + (i + 1), new File((String)AppPaths.pendingTasks.get(i)));
      }

      // The result goes to SignInSubmitCallback; the handle is kept so cancelUpload can abort it.
      this.pendingRequest = this.requestClient.send(HttpMethod.POST, this.uploadUrl, rp, new SignInSubmitCallback(this));
    }
  }

  private void initViews()
  {
    this.progressBar = ((ProgressBar)findViewById(R.id.progress_upload));

    this.titleView = ((TextView)findViewById(R.id.tv_currentpage));
    this.titleView.setText("签到");

    this.backButton = ((Button)findViewById(R.id.btn_back));
    this.backButton.setOnClickListener(this);

    this.submitButton = ((Button)findViewById(R.id.btn_action));
    this.submitButton.setBackgroundResource(R.drawable.btn_sign_in_submitbtn);
    this.submitButton.setOnClickListener(this);

    this.contentEdit = ((EditText)findViewById(R.id.edt_content));

    this.cinemaButton = ((Button)findViewById(R.id.curcinema));
    this.cinemaButton.setOnClickListener(this);

    this.clearLayout = ((RelativeLayout)findViewById(R.id.deleteLayout));
    this.clearLayout.setOnClickListener(this);
    // The clear area starts disabled and becomes enabled only through enableInputs, after an
    // upload ends.
    this.clearLayout.setEnabled(false);

    this.wordCountView = ((TextView)findViewById(R.id.wordCount));

    this.contentEdit.addTextChangedListener(new SignInTextWatcher(this));
    this.contentEdit.setOnTouchListener(new SignInTouchListener(this));

    // Input is capped at 300 characters, the same number resetContent writes into the counter.
    InputFilter[] filters = { new InputFilter.LengthFilter(300) };
    this.contentEdit.setFilters(filters);

    // Brings back draft text saved under tempContentKey.
    StringUtils.restoreText(this, this.contentEdit, tempContentKey);

    // The stored label is rewritten from the current selection on every setup; the placeholder
    // "选择影院" is what onClick tests to decide that no cinema is chosen.
    if (this.selectedCinema == null)
      AppStorage.setSetting(tempLinkKey, "选择影院");
    else {
      AppStorage.setSetting(tempLinkKey, this.selectedCinema.getCinemaTitle());
    }

    this.cinemaButton.setText(AppStorage.getSetting(tempLinkKey));
  }

  /**
   * With a selection, only the selected text is removed. With no selection, the DEL key-down
   * removes the last character. For "abc" with the cursor after "a", the result is "ab".
   */
  private void deleteChar() {
    if (!TextUtils.isEmpty(this.contentEdit.getText())) {
      if (this.contentEdit.getSelectionStart() != this.contentEdit.getSelectionEnd()) {
        this.contentEdit.getText().delete(this.contentEdit.getSelectionStart(), this.contentEdit.getSelectionEnd());
        return;
      }
    }

    // Moving the cursor to the end first makes the key event below act on the last character,
    // wherever the cursor was.
    this.contentEdit.setSelection(this.contentEdit.getText().length());

    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    this.contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
  }

  private void showProgress() {
    this.progressBar.setVisibility(View.VISIBLE);
    disableInputs();
  }

  final void hideProgress() {
    this.progressBar.setVisibility(View.GONE);
    enableInputs();
  }

  /**
   * While uploading, the text, cinema, emoji grid, clear area and image grid are frozen; emojiGrid
   * and imageGrid exist because onCreate runs initEmojiViews and initImageGrid before any upload
   * can start.
   */
  private void disableInputs() {
    this.contentEdit.setEnabled(false);
    this.cinemaButton.setEnabled(false);
    this.emojiGrid.setEnabled(false);
    this.clearLayout.setEnabled(false);
    this.imageGrid.setEnabled(false);
  }

  private void enableInputs() {
    this.contentEdit.setEnabled(true);
    this.cinemaButton.setEnabled(true);
    this.emojiGrid.setEnabled(true);
    this.clearLayout.setEnabled(true);
    this.imageGrid.setEnabled(true);
  }

  private void toggleEmojiPanel() {
    // The button's selected state is flipped first and then read: selected means the emoji panel
    // with the keyboard hidden, unselected means back to the keyboard.
    this.emojiButton.setSelected(!this.emojiButton.isSelected());

    if (this.emojiButton.isSelected())
      showEmojiPanel();
    else
      switchToKeyboard();
  }

  private void showEmojiPanel()
  {
    this.emojiButton.setSelected(true);
    this.inputManager.hideSoftInputFromWindow(this.contentEdit.getWindowToken(), 0);
    this.emojiLayout.setVisibility(View.VISIBLE);
  }

  final void switchToKeyboard() {
    this.emojiButton.setSelected(false);

    this.emojiLayout.setVisibility(View.GONE);
    this.inputManager.showSoftInput(this.contentEdit, 0);
  }

  /**
   * Closes everything at once; used before submitting, before opening the cinema picker, on an
   * unhandled touch and on the first back press while the option panel is open.
   */
  final void hideAllPanels() {
    this.emojiButton.setSelected(false);
    this.emojiLayout.setVisibility(View.GONE);
    this.panelLayout.setVisibility(View.GONE);
    this.inputManager.hideSoftInputFromWindow(this.contentEdit.getWindowToken(), 0);
  }

  /**
   * Unlike hideAllPanels, this leaves the soft keyboard as it is.
   */
  final void showOptionPanel() {
    this.emojiButton.setSelected(false);
    this.emojiLayout.setVisibility(View.GONE);
    this.panelLayout.setVisibility(View.VISIBLE);
  }

  private void initEmojiViews()
  {
    this.resizeLayout = ((ResizeLayout)findViewById(R.id.sign_in_layout));
    this.resizeLayout.setOnViewSizeChangedListener(this);
    // "input_method" is the platform's input-method service name; this replaces the manager
    // already fetched in onCreate with the same service.
    this.inputManager = ((InputMethodManager)getSystemService("input_method"));

    this.emojiButton = ((Button)findViewById(R.id.btn_emoji));
    this.emojiButton.setOnClickListener(this);

    this.deleteButton = ((Button)findViewById(R.id.deleteButton));
    this.deleteButton.setOnClickListener(this);

    this.emojiAdapter = new FaceGridAdapter(this);
    this.emojiLayout = ((RelativeLayout)findViewById(R.id.emoji_panel));
    this.panelLayout = ((RelativeLayout)findViewById(R.id.options_panel));
    this.emojiGrid = ((GridView)findViewById(R.id.facegridview));
    this.emojiGrid.setAdapter(this.emojiAdapter);
    this.emojiGrid.setOnItemClickListener(new SignInEmojiClickListener(this));
  }

  private void showClearDialog() {
    // Built on first use and reused afterwards.
    if (this.clearDialog == null) {
      createClearDialog();
    }

    this.clearDialog.show();
  }

  private void createClearDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(R.string.dialog_composer_clean_desc);
    // One listener receives both the yes and the no button.
    SignInDialogListener listener = new SignInDialogListener(this);
    builder.setPositiveButton(R.string.yes, listener);
    builder.setNegativeButton(R.string.no, listener);
    this.clearDialog = builder.create();
  }

  /**
   * Does nothing when the text is already empty; otherwise it empties it and resets the counter to
   * the full 300.
   */
  final void resetContent() {
    String word = this.contentEdit.getText().toString();
    if (!StringUtils.isEmpty(word)) {
      this.contentEdit.setText("");
      this.wordCountView.setText("300");
    }
  }

  private void createPhotoDialog() {
    // Built once; later calls reuse the same dialog.
    if (this.photoDialog == null) {
      View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_pic, null);
      contentView.findViewById(R.id.btn_getpics).setOnClickListener(this.optionClickListener);
      contentView.findViewById(R.id.btn_catchpic).setOnClickListener(this.optionClickListener);
      contentView.findViewById(R.id.btn_cancelpic).setOnClickListener(this.optionClickListener);
      this.photoDialog = new Dialog(this, R.style.MyDialogStyle);
      this.photoDialog.setContentView(contentView);
      Window dialogWindow = this.photoDialog.getWindow();
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      WindowManager m = (WindowManager)getSystemService("window");
      Display d = m.getDefaultDisplay();
      // The dialog spans the full display width, and gravity 81 is the platform's BOTTOM (80)
      // combined with CENTER_HORIZONTAL (1), so it sits at the bottom edge.
      lp.width = d.getWidth();
      dialogWindow.setAttributes(lp);
      dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
      dialogWindow.setGravity(81);
    }
  }

  final void showPhotoDialog() {
    createPhotoDialog();
    this.photoDialog.show();
  }

  public void initImageGrid()
  {
    this.imageGrid = ((GridView)findViewById(R.id.sign_in_imageview));
    this.imageAdapter = new ImageGridAdapter(this);
    this.imageGrid.setAdapter(this.imageAdapter);
    this.imageGrid.setOnItemClickListener(new SignInItemClickListener(this));
  }

  @Override
  public void onRectChanged(int l, int t, int r, int b) {
    // A rectangle with no height, its bottom not below its top, closes all panels unless the emoji
    // panel is showing.
    if ((b <= t) && (this.emojiLayout.getVisibility() != View.VISIBLE))
      hideAllPanels();
  }

  public void takePhoto()
  {
    // The photo is written under AppPaths.imageDir, so capture is offered only when external
    // storage is available.
    if (StorageUtil.isSdCardAvailable()) {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

      // The file is named after the current time in milliseconds, and its path is kept in
      // imagePath so that request 100 in onActivityResult can add it; "output" is the camera
      // intent's output key.
      File photo = new File(AppPaths.imageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
      this.imagePath = photo.getPath();
      intent.putExtra("output", Uri.fromFile(photo));
      startActivityForResult(intent, 100);
    } else {
      AppUtils.showToast(this, "当前磁盘已被其他设备占用，请先关闭");
    }
  }

  /**
   * Request 100 is the camera capture started by takePhoto; 101 is the cinema picker started from
   * onClick.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Bundle bd;
    switch (requestCode) {
    case 100:
      // Captures beyond the third image are dropped.
      if ((ScaledBitmapLoader.paths.size() < 3) && (resultCode == RESULT_OK))
      {
        ScaledBitmapLoader.paths.add(this.imagePath);
      }
      break;
    case 101:
      if (data == null) {
        // A result with no data clears the selection.
        this.selectedCinema = null;
        break;
      }

      bd = data.getExtras();
      if ((bd != null) && (bd.containsKey("key_value"))) {
        // Here "key_value" holds a Cinema, unlike the BaseExercise stored under the same key in
        // onCreate's intent.
        this.selectedCinema = ((Cinema)bd.getSerializable("key_value"));

        if (this.selectedCinema != null) {
          this.cinemaButton.setText(this.selectedCinema.getCinemaTitle());

          AppStorage.writeSetting(tempLinkKey, this.cinemaButton.getText().toString());
        } else {
          this.cinemaButton.setText("选择影院");
          AppStorage.writeSetting(tempLinkKey, this.cinemaButton.getText().toString());
        }
      }
      break;
    default:
      break;
    }
  }

  public void onBackPressed()
  {
    // The first back press only closes an open option panel; otherwise the whole draft is
    // discarded (stored text, cinema label, selection, static bitmaps and paths, pending uploads,
    // load count and DataManager) before the activity closes.
    if (this.panelLayout.getVisibility() == View.VISIBLE) {
      hideAllPanels();
    } else {
      if ((this.clearDialog != null) && (this.clearDialog.isShowing())) {
        this.clearDialog.dismiss();
      }
      AppStorage.writeSetting(tempContentKey, "");
      this.contentEdit.setText("");
      AppStorage.writeSetting(tempLinkKey, "选择影院");
      this.cinemaButton.setText("选择影院");
      this.selectedCinema = null;
      ScaledBitmapLoader.bitmaps.clear();
      ScaledBitmapLoader.paths.clear();
      AppPaths.pendingTasks.clear();
      ScaledBitmapLoader.loadCount = 0;
      DataManager.clearAll();
      // The adapter is notified so the grid drops the images that were just cleared.
      this.imageAdapter.notifyDataSetChanged();
      super.onBackPressed();
    }
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.btn_back:
      onBackPressed();
      break;
    case R.id.btn_action:
      hideAllPanels();
      // Submitting needs a chosen cinema, meaning a label that is not the placeholder, and at
      // least one image path.
      if (this.cinemaButton.getText().equals("选择影院"))
        AppUtils.showToast(this, "还没选择影院哦");
      else if (ScaledBitmapLoader.paths.size() == 0)
        AppUtils.showToast(this, "还没选择图片哦");
      else if ((this.cinemaButton.getText().equals("选择影院")) && (ScaledBitmapLoader.paths.size() == 0))
        AppUtils.showToast(this, "还没选择影院和图片哦");
      else
        submitSign();
      break;
    case R.id.btn_emoji:
      toggleEmojiPanel();
      break;
    case R.id.deleteButton:
      deleteChar();
      break;
    case R.id.deleteLayout:
      // The clear-confirmation dialog appears only when there is text to clear.
      if (TextUtils.isEmpty(this.contentEdit.getText())) return;
      showClearDialog();
      break;
    case R.id.curcinema:
      hideAllPanels();
      Intent intent = new Intent();
      intent.setClass(this, SignCinemaAct.class);
      // SignCinemaAct needs both extras to build its list; its answer comes back as request 101.
      intent.putExtra("key_value", this.cinemaInfo);
      intent.putExtra("selectCinema", this.selectedCinema);
      startActivityForResult(intent, 101);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.act_signin);
    activityContext = this;

    this.inputManager = ((InputMethodManager)getSystemService("input_method"));

    Bundle bd = getIntent().getExtras();
    // Without a BaseExercise no init method runs, so the view fields stay null and the screen is
    // left unwired.
    if ((bd != null) && (bd.containsKey("key_value"))) {
      this.cinemaInfo = ((BaseExercise)bd.getSerializable("key_value"));

      if (this.cinemaInfo != null) {
        initViews();
        initEmojiViews();
        initImageGrid();
        initRequest();
      }
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    activityContext = null;

    // The photo dialog is dismissed and any upload cancelled so neither outlives the activity.
    dismissPhotoDialog();
    cancelUpload();
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("SignInAct");
    MobclickAgent.onPause(this);
  }

  /**
   * Loading the grid here, on start and on each return, picks up images added while the activity
   * was away, such as a camera capture: onResume follows onActivityResult, which adds the
   * camera's path, on every version.
   */
  protected void onResume()
  {
    super.onResume();
    // imageAdapter is null when onCreate skipped setup.
    if (this.imageAdapter != null)
      this.imageAdapter.refresh();
    MobclickAgent.onPageStart("SignInAct");
    MobclickAgent.onResume(this);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // A touch not consumed by a child closes the panels and the keyboard.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null))
    {
      hideAllPanels();
    }
    return super.onTouchEvent(event);
  }
}
