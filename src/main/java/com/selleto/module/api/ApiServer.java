/*
 * Rewrites a server address only when the api.server property is set and non-empty, keeping
 * everything from the first slash after the host onward; otherwise the address comes back
 * unchanged.
 */
package com.selleto.module.api;

/**
 * The one setting that points the server addresses at another server: the JVM system property
 * "api.server" (e.g. http://127.0.0.1:8990/). Unset, every address stays as the code writes it.
 * It is read when each address is built, so it must be set before ApiConfig loads.
 */
public class ApiServer {

    /** Keeps the path and query of url and puts the set server in place of its scheme and host. */
    public static String of(String url) {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }
}
