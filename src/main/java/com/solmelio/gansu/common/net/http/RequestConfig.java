package com.solmelio.gansu.common.net.http;

/**
 * 描述：相对地址的请求都拼在baseUrl后面
 */
public class RequestConfig {
    private final String baseUrl;

    public RequestConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
