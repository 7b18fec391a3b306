package com.solmelio.gansu.common.net.download;

public class Downloader {
    public static class DownloadTask {
        public interface DownloadListener {
            void onProgress(long current, long total, boolean finished);
        }
    }
}
