package com.solmelio.gansu.common.base;

/**
 * 描述：所有响应的基类，_success由服务器JSON给出
 */
public class CommonResponse {
    public boolean _success;

    public void set_success(boolean _success) {
        this._success = _success;
    }
}
