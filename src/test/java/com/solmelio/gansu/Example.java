package com.solmelio.gansu;

import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.remote.MainDao;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example, not a test: MainDao against stubs/portal served on 127.0.0.1:8080. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        String portal = "http://127.0.0.1:8080/";
        MainDao mainDao = new MainDao(RuntimeEnvironment.getApplication(), new RequestConfig(portal));
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl(portal + "json/version.json");
        System.out.println("version: " + mainDao.queryVersionUpdate(version).versionName);
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl(portal + "json/splash.json");
        System.out.println("splash image: " + mainDao.getSplashAd(splash).imageUrl);
        ChannelListParams channels = new ChannelListParams();
        channels.setJsonPath(portal + "json/channel.json");
        for (ChannelListResult channel : mainDao.getChannelList(channels).getList()) {
            System.out.println("channel: " + channel.getId());
        }
        System.out.println("downloads finished: " + mainDao.downloadFiles(Files.createTempDirectory("dl").toString(),
                Arrays.asList(portal + "files/a.txt", portal + "files/splash.png"),
                (current, total, finished) -> System.out.println("download: " + current + "/" + total + " " + finished)));
    }
}
