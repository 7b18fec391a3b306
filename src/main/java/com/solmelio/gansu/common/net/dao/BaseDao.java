package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.http.RequestConfig;

public class BaseDao {
    protected Context context;
    protected RequestConfig requestConfig;

    public BaseDao(Context context, RequestConfig requestConfig) {
        this.context = context;
        this.requestConfig = requestConfig;
    }
}
