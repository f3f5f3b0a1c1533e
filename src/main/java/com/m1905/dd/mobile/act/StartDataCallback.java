/*
 * Refreshes the locally stored area and city data from a list response. On success the existing
 * rows are cleared, then each parsed item is saved together with its nested list; on failure the
 * message is only logged.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.ListData;
import com.m1905.dd.mobile.city.CityDao;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

import java.util.Iterator;

class StartDataCallback extends ApiCallback {

    final StartAct startActivity;

    StartDataCallback(StartAct sAct) {
        this.startActivity = sAct;
    }

    public void onFailure(ApiError apiError, String message) {
        AppLogger.info(message);
    }

    public void onSuccess(ApiResponse apiResponse) {
        // Replaces the stored areas with the downloaded ones, each with its child cities
        CityDao cityDao = new CityDao(this.startActivity);
        // Clearing comes first, so a response whose parse yields no items leaves the store empty.
        cityDao.clearCities();
        Iterator iterator = ResponseParser2.parseListBean(
                (String) apiResponse.result).getItems().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            ListData listData = (ListData) iterator.next();
            cityDao.saveCity(listData);
            cityDao.saveCities(listData.getList());
        }
    }
}
