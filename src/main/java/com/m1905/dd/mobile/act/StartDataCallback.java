package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.ListData;
import com.m1905.dd.mobile.city.CityDao;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

import java.util.Iterator;

/**
 * Downloads the area list at startup and rebuilds the local city store from it.
 */
class StartDataCallback extends ApiCallback {

    final StartAct startActivity;

    StartDataCallback(StartAct paramSAct) {
        this.startActivity = paramSAct;
    }

    /**
     * On failure the reason is only logged, and the stored cities are left as they were.
     */
    public void onFailure(ApiError paramApiError, String paramString) {
        AppLogger.info(paramString);
    }

    public void onSuccess(ApiResponse paramApiResponse) {
        // Replaces the stored areas with the downloaded ones, each with its child cities
        CityDao localCityDao = new CityDao(this.startActivity);
        // Clearing runs before anything is saved, so an empty list in the response leaves the
        // store empty.
        localCityDao.clearCities();
        Iterator localIterator = ResponseParser2.parseListBean(
                (String) paramApiResponse.result).getItems().iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            ListData localListData = (ListData) localIterator.next();
            // The parent area is saved first, then all of its children in one call.
            localCityDao.saveCity(localListData);
            localCityDao.saveCities(localListData.getList());
        }
    }
}
