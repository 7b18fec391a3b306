package com.solmelio.gansu.common.net.download;

/**
 * 描述：下载回调接口所在的类
 */
public class Downloader {
    public static class DownloadTask {
        public interface DownloadListener {
            void onProgress(long current, long total, boolean finished);
        }
    }
}
