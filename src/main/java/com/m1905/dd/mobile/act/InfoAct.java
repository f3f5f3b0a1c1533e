/*
 * Shows the logged-in user's profile and lets each field be edited. onCreate wires the title bar,
 * loading dialog and rows; onResume reloads the fields from the AppContext user each time, so
 * edits made in child activities appear on return. Avatar changes run from a chooser dialog to the
 * camera (into a temp file on the SD card) or the gallery, then to the system crop screen, and the
 * cropped bitmap is saved and posted. Sex changes are posted directly, while the other rows open
 * their own activities. onPause dismisses the loading dialog and cancels the request in flight,
 * and onDestroy saves the user through AccountStore.
 */
package com.m1905.dd.mobile.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.ui.ModifySexDialogFragment;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StorageUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class InfoAct extends FragmentActivity implements View.OnClickListener {
    /**
     * The request codes 100, 101 and 102 are also written as literals in onActivityResult, so
     * changing a value here without changing the switch would leave that result unhandled.
     */
    public InfoAct() {
        this.requestCamera = 100;
        this.requestGallery = 101;
        this.requestCrop = 102;
        this.avatarDialog = null;
        this.requestHandle = null;
        this.TAG = "InfoAct";
        this.tempFile = null;
    }

    private final int requestCamera;
    private final int requestGallery;
    private final int requestCrop;
    private TextView titleText;
    private RelativeLayout avatarLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout cityLayout;
    private RelativeLayout phoneLayout;
    private CircleImageView avatarImage;
    private TextView nicknameText;
    private TextView sexText;
    private TextView cityText;
    private TextView phoneText;
    private ModifySexDialogFragment sexDialog;
    LoadingDialog loadingDialog;
    private DisplayOptions imageOptions;
    private RelativeLayout tagLayout;
    private RelativeLayout passwordLayout;
    private String password;
    private TextView signatureText;
    private Dialog avatarDialog = null;
    private RequestHandle requestHandle = null;
    private final String TAG;

    /**
     * Called from onPause, so a request started here cannot keep running while the page is hidden.
     * The handle is not cleared after cancelling, so a later pause cancels it again.
     */
    private void cancelPending() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
    }

    /**
     * Asks the system crop activity for a square image of photo_crop_output pixels on each side.
     * With "return-data" set, the result comes back as a Bitmap under the "data" extra, which is
     * what the 102 branch of onActivityResult reads.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        int dis = (int) this.getResources().getDimension(
                R.dimen.photo_crop_output);
        intent.putExtra("outputX", dis);
        intent.putExtra("outputY", dis);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCrop);
    }

    /**
     * Checks for a logged-in user before showing the loading dialog, so an expired session gets
     * only a toast and no spinner.
     */
    private void uploadAvatar(File file) {
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            AppUtils.showToast(this, "账户已过期,请先登录");
            return;
        }
        loadingDialog.setMessage("上传头像中...");
        loadingDialog.show();
        uploadAvatarFile(file, user.getUserId());
    }

    /**
     * Sends a multipart POST to server_url plus profile_edit_update_url with profile_type 1 and
     * the image in the "Filedata" part. The returned handle is kept so cancelPending can abort it,
     * and InfoRefreshCallback receives the response.
     */
    private void uploadAvatarFile(File file, String userId) {

        HttpClient httpUtils = new HttpClient();
        String url = getString(R.string.server_url)
                + getString(R.string.profile_edit_update_url);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("profile_type", String.valueOf(1));
        params.addFileParameter("Filedata", file);
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
        requestHandle = httpUtils.send(HttpMethod.POST, url, params,
                new InfoRefreshCallback(this));
    }

    /**
     * Package-private, unlike the other helpers. A choice equal to the user's current sex returns
     * before any dialog or request.
     */
    void changeSex(String sex) {
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            AppUtils.showToast(this, "账户已过期,请先登录");
            return;
        }
        if (sex.equals(user.getSex())) {
            // -- this value unchanged --- //
            return;
        }

        loadingDialog.setMessage(getString(R.string.modify_sex_loading));
        loadingDialog.show();
        updateSex(sex);
    }

    private void init() {
        initImageOptions();
        initTitleBar();
        findViews();
    }

    /**
     * The loading dialog was shown by changeSex, so this early return must dismiss it itself.
     */
    private void updateSex(String sex) {
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            loadingDialog.dismiss();
            AppUtils.showToast(this, "账户已过期,请先登录");
            return;
        }
        HttpClient httpUtils = new HttpClient();
        String url = getString(R.string.server_url)
                + getString(R.string.profile_edit_update_url);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", user.getUserId());
        params.addBodyParameter("profile_type", String.valueOf(3));
        // Any value other than "男" is sent as "2"; for example "女" becomes profile_set "2", while
        // "男" becomes "1".
        params.addBodyParameter("profile_set", sex.equals("男") ? "1" : "2");
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
        AppLogger.info("userid : " + user.getUserId() + " key 3 val : " + sex
                + "  " + url);
        // profile_type 3 marks a sex change on the same endpoint the avatar upload uses with type
        // 1; InfoUpdateCallback is given the chosen value.
        requestHandle = httpUtils.send(HttpMethod.POST, url, params,
                new InfoUpdateCallback(this, sex));
    }

    private void initImageOptions() {
        imageOptions = new DisplayOptions();
        imageOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_default_avatar));
        imageOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.ic_default_avatar));
    }

    /**
     * Besides the title bar, this creates loadingDialog, which uploadAvatar, changeSex and
     * updateSex use without a null check, so init must run before any of them.
     */
    private void initTitleBar() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.title_back_button).setOnClickListener(
                new InfoBackClickListener(this));
        findViewById(R.id.title_right_button).setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.my_info_title);
    }

    private void findViews() {
        avatarLayout = (RelativeLayout) findViewById(R.id.layout_avatar);
        avatarLayout.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(R.id.layout_nickname);
        nicknameLayout.setOnClickListener(this);
        sexLayout = (RelativeLayout) findViewById(R.id.layout_sex);
        sexLayout.setOnClickListener(this);
        cityLayout = (RelativeLayout) findViewById(R.id.layout_city);
        cityLayout.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.layout_phone);
        phoneLayout.setOnClickListener(this);
        passwordLayout = (RelativeLayout) findViewById(R.id.layout_password);
        passwordLayout.setOnClickListener(this);
        tagLayout = (RelativeLayout) findViewById(R.id.layout_tag);
        tagLayout.setOnClickListener(this);

        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        nicknameText = (TextView) findViewById(R.id.text_nickname);
        sexText = (TextView) findViewById(R.id.text_sex);
        cityText = (TextView) findViewById(R.id.text_city);
        phoneText = (TextView) findViewById(R.id.text_phone);
        signatureText = (TextView) findViewById(R.id.text_signature);

    }

    /**
     * Runs on every onResume. When the intent carries "key_user", only the phone text is set, to
     * that user's getUname value, and the other fields are left as laid out. Otherwise the fields
     * come from the AppContext user: the phone row shows getBio, the signature shows getToken or a
     * placeholder when it is empty, and getUpass is kept for the password screen. With no user the
     * page shows a toast and closes.
     */
    final void loadUserInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("key_user")) {
            User user = (User) bundle.getSerializable("key_user");
            phoneText.setText(user.getUname());
        } else {
            User user = ((AppContext) getApplicationContext()).getUser();
            if (user != null) {
                AppUtils.getCacheManager(this).display(avatarImage,
                        user.getAvatar(), imageOptions);
                nicknameText.setText(user.getUname());
                sexText.setText(user.getSex());
                cityText.setText(user.getLocation());
                phoneText.setText(user.getBio());
                password = user.getUpass();
                if (TextUtils.isEmpty(user.getToken())) {
                    signatureText.setText("快来添加属于自己的个性签名吧");
                } else {
                    signatureText.setText(user.getToken());
                }

            } else {
                AppUtils.showToast(InfoAct.this, "用户已下线");
                finish();
            }
        }
    }

    /**
     * An empty getBio value leads to BindPhoneAct, anything else to ModifyPhoneAct. Both use
     * request code 5, so onActivityResult refreshes the phone row in either case.
     */
    private void startPhoneEdit() {
        AppContext appContext = ((AppContext) getApplicationContext());
        User user = appContext.getUser();
        if (StringUtils.isEmpty(user.getBio())) {
            Intent intent = new Intent(this, BindPhoneAct.class);
            startActivityForResult(intent, 5);
        } else {
            Intent intent = new Intent(this, ModifyPhoneAct.class);
            startActivityForResult(intent, 5);
        }
    }

    private void showSexDialog() {
        sexDialog = new ModifySexDialogFragment();
        sexDialog.setCheckedChangeListener(new GenderCheckListener(this));
        sexDialog.show(getSupportFragmentManager(), "sex");
    }

    private void dismissSexDialog() {
        if (sexDialog != null) {
            if (sexDialog.isHidden()) {
                sexDialog.dismiss();
            }
        }
    }

    private void dismissDialogs() {
        dismissSexDialog();
        dismissAvatarDialog();
    }

    /**
     * The dialog is built once and then reused. Its three buttons report to this activity's
     * onClick.
     */
    private void createAvatarDialog() {
        if (avatarDialog == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_sex_bar, null);
            view.findViewById(R.id.btn_dialog_camera).setOnClickListener(this);
            view.findViewById(R.id.btn_dialog_gallery)
                    .setOnClickListener(this);
            view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
            avatarDialog = new Dialog(this, R.style.theme_dialog_alert);
            avatarDialog.setContentView(view);
            Window dialogWindow = avatarDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.theme_dialog_anim);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    private void showAvatarDialog() {
        createAvatarDialog();
        avatarDialog.show();
    }

    private void dismissAvatarDialog() {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    File tempFile = null;

    /**
     * The name carries the current time in milliseconds, as tmp_<millis>.jpg under
     * AppPaths.rootDir. The result is null when the SD card is unavailable or createNewFile
     * throws, and takePhoto turns that null into a toast.
     */
    private File createTempFile() {
        File file = null;
        if (StorageUtil.isSdCardAvailable()) {
            file = new File(AppPaths.rootDir, "tmp_" + System.currentTimeMillis() + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                AppLogger.info(e.getMessage());
                file = null;
            }
        }
        return file;
    }

    /**
     * Returns true only when a temp file existed and was deleted. The tempFile field keeps
     * pointing at the deleted file.
     */
    private boolean deleteTempFile() {
        boolean result = false;
        if (StorageUtil.isSdCardAvailable()) {
            if (tempFile != null && tempFile.exists()) {
                result = tempFile.delete();
            }
        }
        return result;
    }

    private void takePhoto() {
        // Removes the file from an earlier capture before a new name is made.
        deleteTempFile();// delete previous one
        tempFile = createTempFile();
        if (tempFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to this file rather than returning data, so the 100 branch of
            // onActivityResult checks the file and ignores the intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, requestCamera);
        } else {
            AppUtils.showToast(this, "SDCard 不可用");
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, requestGallery);
    }

    /**
     * Called after a bind or modify phone screen returns RESULT_OK; closes the page if the session
     * has gone in the meantime.
     */
    private void refreshPhone() {
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            finish();
            return;
        }
        phoneText.setText(user.getBio());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Any result other than RESULT_CANCELED continues to cropping when the temp file
                // exists. A cancel deletes the empty temp file.
                if (resultCode != RESULT_CANCELED) {
                    if (tempFile != null && tempFile.exists()) {
                        cropImage(Uri.fromFile(tempFile));
                    } else {
                        AppUtils.showToast(this, "数据错误");
                    }
                } else {
                    deleteTempFile();// -- clear ---- //
                }
                break;
            case 101:
                // A gallery pick needs no temp file, so nothing is deleted in this branch.
                if (resultCode != RESULT_CANCELED) {
                    if (data != null) {
                        Uri uri = data.getData();
                        cropImage(uri);
                    } else {
                        AppUtils.showToast(this, "数据错误");
                    }
                }
                break;
            case 102:
                if (resultCode != RESULT_CANCELED) {
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        // The cropped bitmap is written under the fixed name "avatar.jpg" before
                        // upload, and the upload gets whatever file saveBitmap returns.
                        File file = StorageUtil.saveBitmap(bitmap, "avatar.jpg");
                        uploadAvatar(file);
                    } else {
                        AppUtils.showToast(this, "数据错误");
                    }
                }
                // Runs whatever the crop result was, so the camera capture file is removed after
                // every crop attempt.
                deleteTempFile();// -- clear ---- //
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    refreshPhone();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The user is fetched for the password row only. A vip user is shown a toast and not sent
        // to the password screen.
        AppContext appContext = ((AppContext) getApplicationContext());
        User user = appContext.getUser();
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                dismissAvatarDialog();
                break;
            case R.id.btn_dialog_camera:
                dismissAvatarDialog();
                takePhoto();
                break;
            case R.id.btn_dialog_gallery:
                dismissAvatarDialog();
                pickFromGallery();
                break;
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.layout_nickname:
                Intent intent = new Intent(this, ModifyAct.class);
                // key_type 2 and the current text tell ModifyAct which field to edit and its
                // starting value; the new value appears through loadUserInfo on resume.
                intent.putExtra("key_type", 2);
                intent.putExtra("key_value", nicknameText.getText().toString());
                startActivity(intent);
                break;
            case R.id.layout_sex:
                showSexDialog();
                break;
            case R.id.layout_city:
                startActivity(new Intent(this, CityAct.class));
                break;
            case R.id.layout_phone:
                startPhoneEdit();
                break;
            case R.id.layout_password:
                if (user.vip) {
                    AppUtils.showToast(this, "您当前不能修改密码");
                    break;
                }
                Intent intent2 = new Intent(this, ModifyPass.class);
                intent2.putExtra("pass", password);
                startActivity(intent2);
                break;
            case R.id.layout_tag:
                startActivity(new Intent(this, ModifyTagAct.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The user is saved when the page is destroyed, so changes made through this page and its
        // child screens persist across restarts.
        dismissDialogs();
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user != null) {
            AccountStore.saveUser(this, user);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelPending();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
