package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.util.AppUtils;

class VideoPlayClickListener implements View.OnClickListener{

    final VideoAdapter host;

    VideoPlayClickListener(VideoAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A missing tag becomes empty and shows the invalid-address toast.
        String url = view.getTag() != null ? view.getTag().toString() : "";
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setType clears the data that was set in the constructor, so setDataAndType sets
                // the URI and the type together again.
                it.setType("video/*");
                it.setDataAndType(uri, "video/*");
                host.context.startActivity(it);
            }
            catch (Exception e) {
                AppUtils.showToast(host.context, "播放地址已失效");
            }
        }
        else {
            AppUtils.showToast(host.context, "播放地址已失效");
        }
    }
}
