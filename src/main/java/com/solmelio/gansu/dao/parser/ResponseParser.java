package com.solmelio.gansu.dao.parser;

import com.solmelio.gansu.common.utils.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

import org.json.JSONObject;

public class ResponseParser {
    public static VersionUpdateResult parseVersionUpdate(String response) {
        VersionUpdateResult result = new VersionUpdateResult();
        try {
            JSONObject json = new JSONObject(response);
            result.versionCode = json.optInt("versionCode");
            result.versionName = json.optString("versionName");
            result.downloadUrl = json.optString("downloadUrl");
            result.description = json.optString("description");
            result._success = true;
        } catch (Exception e) {
            LogUtil.log("ResponseParser " + e);
        }
        return result;
    }

    public static SplashADResult parseSplashAd(String response) {
        SplashADResult result = new SplashADResult();
        try {
            JSONObject json = new JSONObject(response);
            result.imageUrl = json.optString("imageUrl");
            result.linkUrl = json.optString("linkUrl");
            result._success = true;
        } catch (Exception e) {
            LogUtil.log("ResponseParser " + e);
        }
        return result;
    }
}
