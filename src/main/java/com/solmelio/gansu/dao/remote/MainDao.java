/*
 * Serves the main screen with three kinds of call. Version update and splash ad read raw text from
 * a URL supplied in their params and hand it to ResponseParser. Channel, channel-child and site
 * requests go either to a relative config API path or to a static JSON address; for the static
 * JSON, success is decided by whether the result has a non-empty id. downloadFile and
 * downloadFiles save remote files to local paths and skip any file that already exists. The
 * remaining methods map one endpoint each to a typed response.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.download.Downloader.DownloadTask.DownloadListener;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.common.net.http.model.HttpMethod;
import com.solmelio.gansu.common.net.http.model.RequestParam;
import com.solmelio.gansu.common.utils.LogUtil;
import com.solmelio.gansu.dao.config.AppConfigManager;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

/**
 * 描述：主界面DAO，可以添加业务代码
 */

public class MainDao extends BaseDao {

    public MainDao(Context context, RequestConfig requestConfig) {
        super(context, requestConfig);
    }

    public VersionUpdateResult queryVersionUpdate(VersionUpdateParams param) {
        // The whole address comes from the params. execute is called with an empty path and
        // returns the body as a string, and ResponseParser turns that string into the result.
        HttpRequest httpRequest = new HttpRequest(param.getJsonUrl(), requestConfig);
        String response = httpRequest.execute("", HttpMethod.GET);
        return ResponseParser.parseVersionUpdate(response);
    }

    /**
     * 获取所有频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        ChannelListResult res;
        // An empty JSON path means the API is used: a POST carrying the params map. Otherwise the
        // static JSON file is fetched with a GET and no parameters.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChannelList", requestConfig);
            res = httpRequest.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            HttpRequest httpRequest = new HttpRequest(params.getJsonPath(), requestConfig);
            res = httpRequest.request(ChannelListResult.class, HttpMethod.GET, null);
            // The static JSON has no success flag of its own, so one is derived: an id of "" or
            // null gives false, and any non-empty id gives true.
            res.set_success(!TextUtils.isEmpty(res.getId()));
        }
        return res;
    }

    /**
     * 获取配置信息
     *
     * @return
     */
    public AppConfigBean getAppConfig() {
        HttpRequest httpRequest = new HttpRequest("configapi/api/config/appTpl/getClienttplData", requestConfig);
        // A new CommonParams supplies the default request map, because this call takes no
        // arguments.
        return httpRequest.request(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }


    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest httpRequest = new HttpRequest(param.getJsonUrl(), requestConfig);
        // Follows the same pattern as queryVersionUpdate: a raw GET on the given URL, then parsing
        // by ResponseParser.
        String response = httpRequest.execute("", HttpMethod.GET);
        return ResponseParser.parseSplashAd(response);
    }

    /**
     * Returns false when either argument is null, when the download code is not 0, or when any
     * exception is thrown. Returns true when the file already exists, without any request being
     * made, or when the download returns code 0.
     */
    public boolean downloadFile(String filePath, String url, DownloadListener callback) {
        boolean result = false;
        try {
            if (filePath == null || url == null) {
                return result;
            }
            File file = new File(filePath);
            if (file.exists()) {
                //已存在
                if (callback != null) {
                    // Reports 100 of 100 with the done flag set, so a listener waiting for
                    // completion still finishes even though nothing was downloaded.
                    callback.onProgress(100,100,true);
                }
                return true;
            }
            // Removes one trailing slash only: "a/b/" becomes "a/b", and "a/b//" becomes "a/b/".
            if(url.endsWith("/")) {
                url = url.substring(0, url.length()-1);
            }
            HttpRequest httpRequest = new HttpRequest(url, requestConfig);
            RequestParam fileParam = httpRequest.createParam("file", file);
            RequestParam callbackParam = httpRequest.createParam("callback", callback);
            // The target file and the listener travel as named params. The empty path means the
            // download goes to the url itself.
            int code = httpRequest.download("", HttpMethod.DOWNLOAD, fileParam, callbackParam);
            if (code == 0) {
                //成功
                result = true;
            }
        } catch (Exception ex) {
            // The exception is logged and swallowed, so callers only see the false result.
            LogUtil.log("MainDao "+ex.getMessage());
        }
        return result;
    }

    public boolean downloadFiles(String dirPath,List<String> files,DownloadListener callback){
        boolean isFinish=false;
        // A null or empty list returns false, which is the same result a failed download gives.
        if(files==null||files.isEmpty())return isFinish;
        for(String s:files){
            // The name keeps its leading slash: for "h/x/a.png" with dirPath "/d" the target is
            // "/d/a.png". So dirPath should have no trailing slash, and each entry must contain a
            // "/".
            String fileName=s.substring(s.lastIndexOf("/"));
            isFinish=downloadFile(dirPath+fileName,s,callback);
            // Stops at the first file that fails and returns false; files after it are not tried.
            // The same callback receives the progress of every file in turn.
            if(!isFinish){
                break;
            }
        }
        return isFinish;
    }

    /**
     * 获取栏目信息
     * @param params
     * @return
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChannelById", requestConfig);
        // A POST of the params map; the reply is read as a ChannelInfoResponse.
        return  httpRequest.request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取子列表，组图
     * @param params
     * @return
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        // Chooses between the API and the static JSON path in the same way as getChannelList.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", requestConfig);
            ChannelListResult result =  httpRequest.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // The API returns the child items in children. They are moved into list and children
            // is cleared, so callers read list whichever branch ran.
            if(result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            HttpRequest httpRequest = new HttpRequest(params.getJsonPath(), requestConfig);
            ChannelListResult result =  httpRequest.request(ChannelListResult.class, HttpMethod.GET, null);
            // As in getChannelList, success is true only when the result has a non-empty id.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    /**
     * 获取关于我们基本信息
     * @param isTest
     * @return
     */
    public RequestSiteInfoResult getSiteInfo(boolean isTest) {
        // In test mode, AppConfigManager is refreshed before the static site JSON is fetched with
        // a GET. Otherwise the config API is called with a GET carrying the default CommonParams
        // map.
        if(isTest) {
            AppConfigManager.refresh();
            HttpRequest httpRequest = new HttpRequest("https://portal.example/json/config/site.sitejson", requestConfig);
            RequestSiteInfoResult result = httpRequest.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            // Sets the _success field directly, with the same non-empty-id rule the channel
            // methods apply through set_success.
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/site/getSiteInfo", requestConfig);
            return httpRequest.request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }

    /**
     * 订阅功能
     * @param params
     * @return
     */
    public CommonResponse subscribe(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("memberapi/api/member/subscribe", requestConfig);
        // The subscription is sent as a POST of the given map, and only the common success
        // response comes back.
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分记录
     * @param params
     * @return
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        // The integral detail, total and rule calls are each a POST of their own params class to a
        // separate integral endpoint.
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/detail/list", requestConfig);
        return httpRequest.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取个人积分总数
     * @param params
     * @return
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/user/query", requestConfig);
        return httpRequest.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分规则
     * @param params
     * @return
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/rule/display", requestConfig);
        return httpRequest.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 启动应用统计接口
     * @param params
     * @return
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        HttpRequest httpRequest = new HttpRequest("operationapi/api/operation/statistics/openApp", requestConfig);
        // The app-open statistics report is a GET, and its reply is only a CommonResponse status.
        return httpRequest.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
