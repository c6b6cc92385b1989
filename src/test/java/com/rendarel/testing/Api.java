package com.rendarel.testing;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

/**
 * The app's server under test: the replacement in stubs/apiserver, started once per JVM on
 * 127.0.0.1, with the app pointed at it through the rendarel.baseUrl setting. When that setting is
 * already given (the start script starts its own server), that server is used.
 */
public final class Api {
    public static final File LOG = new File("target/saveelapse.log");

    private Api() {
    }

    public static synchronized String baseUrl() {
        String url = System.getProperty("rendarel.baseUrl");
        if (url == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                int port = free.getLocalPort();
                free.close();
                apiserver.ApiServer.main(new String[]{String.valueOf(port), "stubs/apiserver-data", LOG.getPath()});
                url = "http://127.0.0.1:" + port + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("rendarel.baseUrl", url);
        }
        return url;
    }
}
