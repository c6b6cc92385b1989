package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK: hands out a Platform by name.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
