package com.rendarel.model.bean;

/**
 * The server's answer to the update check, parsed by Gson: the newest version code and the URL of
 * its APK.
 */
public class UpdateBean {
    private String version;
    private String file;

    public String getVersion() {
        return version;
    }

    public String getFile() {
        return file;
    }
}
