package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.remote.MainDao;

public class AppConfigManager {
    private static MainDao mainDao;
    private static AppConfigBean appConfig;

    public static void init(MainDao dao) {
        mainDao = dao;
    }

    public static void refresh() {
        if (mainDao != null) {
            appConfig = mainDao.getAppConfig();
        }
    }

    public static AppConfigBean getAppConfig() {
        return appConfig;
    }
}
