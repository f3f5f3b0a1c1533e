/*
 * Dispatches clicks from a photo-source picker by view id: take a photo, open the album screen, or
 * cancel. Each of the three handled ids first dismisses the picker through
 * DingDingPubAct.dismissLoading, and any other id does nothing.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StorageUtil;

/** 进入相册 或者 照相 监听 */
class DingDingPubClickListener implements View.OnClickListener {
    final DingDingPubAct activity;

    /**
     * Holds the last album Intent built; it is reassigned on each album click.
     */
    Intent albumIntent = null;

    DingDingPubClickListener(DingDingPubAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_take_picture: // 拍照按钮
                activity.dismissLoading();
                activity.takePhoto();
                break;
            case R.id.btn_from_album: // 从相册获取图片 进入相册
                activity.dismissLoading();
                // Browsing the album needs external storage; when the SD card is unavailable, a
                // toast is shown and no screen opens.
                if (StorageUtil.isSdCardAvailable()) {
                    albumIntent = new Intent(activity, AlbumPicActivity.class);
                    // The chosen picture comes back to the activity's onActivityResult under
                    // request code 102.
                    activity.startActivityForResult(albumIntent, 102);
                } else {
                    AppUtils.showToast(activity, "当前磁盘已被其他设备占用，请先关闭");
                }
                break;
            case R.id.btn_pick_cancel:
                activity.dismissLoading();
                break;
            default:
                break;
        }
    }
}
