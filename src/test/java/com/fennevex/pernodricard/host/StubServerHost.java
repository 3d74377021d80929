package com.fennevex.pernodricard.host;

import com.fennevex.pernodricard.network.URLUtility;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stub company server (stubs/server) on a free loopback port, once per test class
 * loader, and points the app at it the way the README does: through the pernodricard.base_url
 * setting that URLUtility reads, and URLUtility.BASE_URL where that class is already loaded.
 */
public final class StubServerHost {

    private static HttpServer running;

    private StubServerHost() {
    }

    public static synchronized String start() throws Exception {
        if (running == null) {
            running = server.StubServer.start(0);
        }
        String base = "http://127.0.0.1:" + running.getAddress().getPort() + "/services/";
        System.setProperty("pernodricard.base_url", base);
        URLUtility.BASE_URL = base;
        return base;
    }
}
