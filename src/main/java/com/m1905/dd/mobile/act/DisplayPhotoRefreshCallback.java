/*
 * Refreshes one picture's detail in DisplayPhotoAct after the detail request returns. The response
 * is applied only while the stored position is still in range of photoList and the picture there
 * still has the title passed as tag. On an accepted response, the picture gets the parsed range,
 * is put back at the same index, and message 1 goes to the activity's handler.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.FilmDetailResponse;
import com.m1905.dd.mobile.model.MixPicture;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class DisplayPhotoRefreshCallback extends ApiCallback {
    final DisplayPhotoAct activity;
    final int position;
    final String tag;

    DisplayPhotoRefreshCallback(DisplayPhotoAct activity, int position, String tag) {
        super();
        this.activity = activity;
        this.position = position;
        this.tag = tag;
    }

    /**
     * Failures are ignored, and the picture's like controls stay hidden.
     */
    @Override
    public void onFailure(ApiError error, String msg) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        AppLogger.error(response.body);
        // The position and tag are captured when the callback is built. Both checks keep a reply
        // from touching a photoList that has since been reloaded, shortened or reordered.
        if (position >= 0 && position < activity.photoList.size()) {
            MixPicture picture = (MixPicture) activity.photoList.get(position);
            if (picture != null && !TextUtils.isEmpty(tag) && tag.equals(picture.getTitle())) {
                FilmDetailResponse detail = JsonParser.parseFilmDetail((String) response.body);
                // Only code 0 with the photo's like count and vote updates the picture.
                if (detail != null && detail.getCode() == 0 && detail.getRange() != null) {
                    picture.setImgDetail(detail.getRange());
                    // Removing and then adding at the same index keeps the list size and order
                    // while replacing that slot.
                    activity.photoList.remove(position);
                    activity.photoList.add(position, picture);
                    activity.handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
