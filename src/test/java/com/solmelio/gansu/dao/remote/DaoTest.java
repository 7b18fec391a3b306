package com.solmelio.gansu.dao.remote;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.dao.config.AppConfigManager;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.main.*;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.*;
import okhttp3.tls.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Conscrypt is off: under Robolectric it breaks the JDK's TLS to the portal. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DaoTest {
    private static final String OK = "{\"_success\":true}";
    private static HandshakeCertificates portal;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final RequestConfig config = new RequestConfig("https://portal.example/");
    private final MainDao mainDao = new MainDao(RuntimeEnvironment.getApplication(), config);
    private final BoardDao boardDao = new BoardDao(RuntimeEnvironment.getApplication(), config);

    @BeforeClass
    public static void trustPortal() {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("portal.example").build();
        portal = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build().sslSocketFactory());
    }

    @Before
    public void startPortal() throws Exception {
        server.useHttps(portal.sslSocketFactory(), false);
        server.start(InetAddress.getByName("127.0.0.1"), 443);
    }

    @After
    public void stopPortal() throws Exception {
        server.shutdown();
    }

    /** A number stands for a status. */
    private void serve(String... bodies) {
        for (String body : bodies) {
            server.enqueue(body.matches("\\d+") ? new MockResponse().setResponseCode(Integer.parseInt(body)) : new MockResponse().setBody(body));
        }
    }

    private void expect(CommonResponse response, String... requests) throws InterruptedException {
        assertTrue(response._success);
        for (String request : requests) {
            RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals(request, recorded.getMethod() + " " + recorded.getPath() + " " + recorded.getBody().readUtf8());
        }
    }

    private static <T extends CommonParams> T params(T params, String key, String value) {
        params.put(key, value);
        return params;
    }

    @Test
    public void uploadsBoardImage() throws Exception {
        File image = tmp.newFile("a.png");
        Files.write(image.toPath(), "PNG".getBytes());
        BoradUpLoadParams params = params(new BoradUpLoadParams(), "userId", "7");
        params.setFile(image);
        serve(OK);
        expect(boardDao.uploadBoardImage(params));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /govapi/api/app/image/upload", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"userId\"\r\n\r\n7\r\n"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"a.png\"\r\nContent-Type: application/octet-stream\r\n\r\nPNG\r\n"));
    }

    @Test
    public void getsBoardDetail() throws Exception {
        serve(OK);
        expect(boardDao.getBoardDetail(params(new GovDetailParams(), "id", "5")), "GET /govapi/api/getAppMessageBoradContent?id=5 ");
    }

    @Test
    public void getsBoardLists() throws Exception {
        serve(OK, OK, OK, OK, OK);
        CommonParams params = params(new CommonParams(), "a", "1");
        expect(boardDao.getBoardDomain(params), "POST /govapi/api/getAppMessageBoradDomain a=1");
        expect(boardDao.getBoardLeaderList(params), "GET /govapi/api/getAppMessageBoradLeaderList?a=1 ");
        expect(boardDao.getBoardDeptList(params), "GET /govapi/api/getAppMessageBoradDeptList?a=1 ");
        expect(boardDao.getBoardTypeList(params), "GET /govapi/api/getAppMessageBoardType?a=1 ");
        expect(boardDao.getBoardStatistics(params), "GET /govapi/api/appMessageBoradStatistics?a=1 ");
    }

    @Test
    public void addsAndEditsBoard() throws Exception {
        serve(OK, OK);
        expect(boardDao.addBoard(params(new BoradEditParams(), "title", "a b")), "POST /govapi/api/addAppMessageBorad title=a+b");
        expect(boardDao.editBoard(params(new BoradEditParams(), "id", "5")), "POST /govapi/api/editAppMessageBorad id=5");
    }

    @Test
    public void listsAndSearchesBoard() throws Exception {
        serve(OK, OK);
        expect(boardDao.getBoardList(params(new BoradListParams(), "page", "2")), "GET /govapi/api/getAppMessageBoradList?page=2 ");
        expect(boardDao.searchBoard(params(new BoradSerchParams(), "key", "路")), "POST /govapi/api/getAppMessageBoradSearchList key=%E8%B7%AF");
    }

    @Test
    public void deletesBoard() throws Exception {
        serve(OK);
        expect(boardDao.deleteBoard(params(new GovDetailParams(), "id", "5")), "POST /govapi/api/deleteAppMessageBorad5 id=5");
    }

    @Test
    public void checksVersion() throws Exception {
        VersionUpdateParams params = new VersionUpdateParams();
        params.setJsonUrl("https://portal.example/v.json");
        serve("{\"versionCode\":12,\"versionName\":\"2.1.0\",\"downloadUrl\":\"u\",\"description\":\"d\"}", "{oops");
        VersionUpdateResult version = mainDao.queryVersionUpdate(params);
        expect(version, "GET /v.json ");
        assertEquals("12 2.1.0 u d", version.versionCode + " " + version.versionName + " " + version.downloadUrl + " " + version.description);
        assertFalse(mainDao.queryVersionUpdate(params)._success);
    }

    @Test
    public void getsSplashAd() throws Exception {
        RequestSplashADParam params = new RequestSplashADParam();
        params.setJsonUrl("https://portal.example/s.json");
        serve("{\"imageUrl\":\"i.png\",\"linkUrl\":\"l\"}");
        SplashADResult ad = mainDao.getSplashAd(params);
        expect(ad, "GET /s.json ");
        assertEquals("i.png l", ad.imageUrl + " " + ad.linkUrl);
    }

    @Test
    public void getsChannelLists() throws Exception {
        serve(OK, "{\"_success\":true,\"children\":[{\"id\":\"c1\"}]}", "{\"id\":\"7\",\"list\":[{\"id\":\"c1\"}]}", OK);
        ChannelListParams params = params(new ChannelListParams(), "code", "1");
        expect(mainDao.getChannelList(params), "POST /configapi/api/config/channel/getChannelList code=1");
        ChannelListResult child = mainDao.getChildChannelList(params);
        expect(child, "POST /configapi/api/config/channel/getChildChannelListByCode code=1");
        assertEquals("c1", child.getList().get(0).getId());
        assertNull(child.getChildren());
        params.setJsonPath("https://portal.example/c.json");
        expect(mainDao.getChannelList(params), "GET /c.json ");
        assertFalse(mainDao.getChildChannelList(params)._success);
    }

    @Test
    public void getsChannelInfoAndFailsSoftly() throws Exception {
        serve(OK, "500", "[1]");
        ChannelInfoParams params = params(new ChannelInfoParams(), "id", "3");
        expect(mainDao.getChannelInfo(params), "POST /configapi/api/config/channel/getChannelById id=3");
        assertFalse(mainDao.getChannelInfo(params)._success);
        assertFalse(mainDao.getChannelInfo(params)._success);
    }

    @Test
    public void getsAndReloadsAppConfig() throws Exception {
        AppConfigManager.init(mainDao);
        serve(OK, OK, "{\"id\":\"s1\"}");
        expect(mainDao.getSiteInfo(false), "GET /configapi/api/config/site/getSiteInfo ");
        expect(mainDao.getSiteInfo(true), "POST /configapi/api/config/appTpl/getClienttplData ", "GET /json/config/site.sitejson ");
        assertTrue(AppConfigManager.getAppConfig()._success);
    }

    @Test
    public void downloadsFiles() throws Exception {
        List<String> progress = new ArrayList<>();
        String dir = tmp.getRoot().getPath(), portal = "https://portal.example/";
        serve("hello", "404");
        assertTrue(mainDao.downloadFile(dir + "/a", portal + "a/", (read, total, done) -> progress.add(read + "/" + total + done)));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "a").toPath())));
        assertTrue(mainDao.downloadFiles(dir, Arrays.asList(portal + "a"), (read, total, done) -> progress.add(read + "/" + total + done)));
        assertEquals(Arrays.asList("5/5false", "5/5true", "100/100true"), progress);
        assertFalse(mainDao.downloadFiles(dir, Arrays.asList(portal + "b", portal + "c"), null));
        assertFalse(new File(dir, "b").exists());
        assertEquals("/a /b 2", server.takeRequest().getPath() + " " + server.takeRequest().getPath() + " " + server.getRequestCount());
        assertFalse(mainDao.downloadFiles(dir, List.of(), null));
        assertFalse(mainDao.downloadFiles(dir, null, null));
    }

    @Test
    public void subscribes() throws Exception {
        serve(OK);
        expect(mainDao.subscribe(params(new CommonParams(), "c", "9")), "POST /memberapi/api/member/subscribe c=9");
    }

    @Test
    public void getsPoints() throws Exception {
        serve(OK, OK, OK);
        expect(mainDao.getIntegralDetail(params(new IntegralDetailParams(), "page", "1")), "POST /integralapi/api/integral/detail/list page=1");
        expect(mainDao.getPersonalIntegral(params(new PersonalIntegralParams(), "u", "7")), "POST /integralapi/api/integral/user/query u=7");
        expect(mainDao.getIntegralRule(new IntegralRuleParams()), "POST /integralapi/api/integral/rule/display ");
    }

    @Test
    public void reportsAppOpen() throws Exception {
        serve(OK);
        expect(mainDao.reportOpenApp(params(new OpenAppParams(), "d", "1")), "GET /operationapi/api/operation/statistics/openApp?d=1 ");
    }
}
