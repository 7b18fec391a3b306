package com.solmelio.gansu.common.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("gansu", msg);
    }
}
