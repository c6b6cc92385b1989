package cn.sharesdk.facebookmessenger;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's FacebookMessenger platform: its name and share parameters.
 */
public class FacebookMessenger {
    public static final String NAME = "FacebookMessenger";

    public static class ShareParams extends Platform.ShareParams {
    }
}
