/*
 * Applies a vote result to one picture in DisplayPhotoAct. It acts only while the saved position
 * is in range and the picture there still carries the saved title. Then, for a base response with
 * code 0 and an existing IntRange, it updates the range, stores the picture back at the same index
 * and sends message 1 to the handler. Failures change nothing.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.IntRange;
import com.m1905.dd.mobile.model.MixPicture;
import com.m1905.dd.mobile.model.Result;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class DisplayPhotoVoteCallback extends ApiCallback {

    final DisplayPhotoAct activity;
    final int position;
    final String tag;
    final int voteType;

    DisplayPhotoVoteCallback(DisplayPhotoAct activity, int position, String tag, int voteType) {
        super();
        this.activity = activity;
        this.position = position;
        this.tag = tag;
        this.voteType = voteType;
    }

    @Override
    public void onFailure(ApiError error, String msg) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        AppLogger.error(response.body);
        if (position >= 0 && position < activity.photoList.size()) {
            MixPicture picture = (MixPicture) activity.photoList.get(position);
            if (picture != null && !TextUtils.isEmpty(tag) && tag.equals(picture.getTitle())) {
                Result result = JsonParser.parseBaseResponse((String) response.body);
                if (result != null && result.getCode() == 0) {
                    IntRange map = picture.getImgDetail2();
                    if (map != null) {
                        // The end field records voteType as given. The start field is then moved
                        // by the vote: plus one when voteType is 1, and minus one for any other
                        // value, taken as an absolute value. For example, start 5 with voteType 1
                        // gives 6, and start 5 with voteType 2 gives 4.
                        map.setEnd(voteType);
                        int i = map.getStart();
                        map.setStart(Math.abs(i + (voteType == 1 ? 1 : -1)));
                        picture.setImgDetail(map);
                        activity.photoList.remove(position);
                        activity.photoList.add(position, picture);
                        activity.handler.sendEmptyMessage(1);
                    }

                }
            }
        }
    }
}
