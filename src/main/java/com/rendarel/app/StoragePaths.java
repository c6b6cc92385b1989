package com.rendarel.app;

import android.os.Environment;

import java.io.File;

/**
 * <p>
 *     全局存储文件路径
 * </p>
 */

public interface StoragePaths {

    /**应用数据路径，此路径下的内容随着应用卸载而删除，用户无法直接访问*/
    String dataDir = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";

    /**网络数据缓存路径*/
    String netCacheDir = dataDir + "/NetCache";

    /**
     * 应用专属文件夹，位于外部存储，应用卸载后，文件夹仍然存在
     */
    String rendaRelDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rendarel";
}
