package com.belvono.starcity;

import com.belvono.starcity.stubserver.StubServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server on a free localhost port for a test class and points the app at it
 * through the settings the app reads (starcity.site.url, starcity.upload.host).
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new StubServer();
        server.listen(0);
        System.setProperty("starcity.site.url", server.getSiteUrl());
        System.setProperty("starcity.upload.host", server.getUploadHost());
        System.setProperty("starcity.wechat.api.url", server.getApiUrl() + "wechat/");
        System.setProperty("starcity.download.url", server.getDownloadUrl());
        System.setProperty("starcity.media.url", server.getMediaUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
