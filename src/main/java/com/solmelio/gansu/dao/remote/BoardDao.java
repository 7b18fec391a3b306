/*
 * Each method calls one message-board endpoint: it builds a new HttpRequest from the endpoint
 * address and the requestConfig inherited from BaseDao, sends the params object's map with a fixed
 * HTTP method, and returns the reply as a typed response object. The methods share no state apart
 * from requestConfig, so they are independent and can be called in any order. Each one returns its
 * parsed result directly rather than through a callback.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.common.net.http.model.HttpMethod;
import com.solmelio.gansu.common.net.http.model.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * 描述：问政模块
 */

public class BoardDao extends BaseDao {
    /**
     * Passes the context and config up to BaseDao, which holds the requestConfig that every
     * request below is built with.
     */
    public BoardDao(Context context, RequestConfig requestConfig) {
        super(context, requestConfig);
    }

    /**
     * 上传留言图片
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/app/image/upload",requestConfig);
        // The file is wrapped in a RequestParam named "file" and passed alongside the params map,
        // so the request carries both the form fields and the image.
        RequestParam file=httpRequest.createParam("file", params.getFile());
        // POSTFILE is the method that sends the file part; a plain POST would carry only the map.
        return (BoradUpLoadResponse) httpRequest.request(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(),file);
    }

    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        // The detail lookup is a GET, so whatever GovDetailParams puts in its map, such as the id,
        // goes out with the request.
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", requestConfig);
        return httpRequest.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取领域
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", requestConfig);
        // The domain list is requested with POST even though it takes the same CommonParams as the
        // GET lookups below; the method used has to match what each endpoint accepts.
        return httpRequest.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 获取领导列表
     */
    public BoradLeaderResponse getBoardLeaderList(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", requestConfig);
        // Leader, statistics, department and type lookups all use GET with the common parameter
        // map and differ only in endpoint and response class.
        return httpRequest.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", requestConfig);
        return httpRequest.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDeptList(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", requestConfig);
        return httpRequest.request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardTypeList(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", requestConfig);
        return httpRequest.request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 修改留言
     */
    public CommonResponse editBoard(BoradEditParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", requestConfig);
        // Editing and adding both take BoradEditParams and return only a CommonResponse; the
        // endpoint alone decides whether a record is changed or created.
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 获取留言列表
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", requestConfig);
        // Listing uses GET while searching uses POST, each with its own params class.
        return httpRequest.request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 搜索留言
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", requestConfig);
        return httpRequest.request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 添加留言
     */
    public CommonResponse addBoard(BoradEditParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", requestConfig);
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 删除留言
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The record id is joined straight onto the end of the endpoint path, and the full
        // parameter map is also sent in the POST.
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/deleteAppMessageBorad"+params.getId(), requestConfig);
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
}
