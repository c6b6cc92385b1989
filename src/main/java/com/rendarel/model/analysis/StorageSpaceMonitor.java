/*
 * Measures internal storage, plus a removable card when one is mounted, and keeps their summed
 * total and free bytes for the ratio checks. The measurement runs when the singleton is built and
 * again on refresh. A separate remaining budget starts at zero and takes the measured free space
 * only when resetRemainingSpace is called. reserveSpace and releaseSpace then draw it down and
 * restore it.
 */
package com.rendarel.model.analysis;

import android.os.Environment;
import android.os.StatFs;

import com.rendarel.app.App;
import com.rendarel.model.bean.SDCardInfo;

import java.io.File;

/**
 * @ 功能描述: 手机存储空间统计
 */

public class StorageSpaceMonitor {
    private static StorageSpaceMonitor instance;
    private long totalSpace;
    private long totalFreeSpace;
    /**
     * Byte budget for reservations; refresh does not change it, only resetRemainingSpace copies
     * the free space into it.
     */
    private long remainingSpace;
    private SDCardInfo internalStorage;
    private SDCardInfo externalStorage;

    private StorageSpaceMonitor() {
        measureStorage();
    }

    /*
     * 单例模式生成实例
     */
    public static StorageSpaceMonitor getInstance() {
        if (instance == null) {
            synchronized (App.getInstance()) {
                if (instance == null) {
                    instance = new StorageSpaceMonitor();
                }
            }
        }
        return instance;
    }

    /*
     *初始化数据
     */
    private void measureStorage() {
        externalStorage = queryExternalStorage();
        internalStorage = queryInternalStorage();
        // Card figures are added only when queryExternalStorage found a mounted removable card.
        if (externalStorage != null) {
            totalFreeSpace = externalStorage.free + internalStorage.free;
            totalSpace = externalStorage.total + internalStorage.total;
        } else {
            totalFreeSpace = internalStorage.free;
            totalSpace = internalStorage.total;
        }
    }

    /*
     * 存储空间是否紧张
     */
    public boolean isStorageLow() {
        // Example: 30 GB free of 100 GB gives 0.3, below 0.4, so low. The float cast avoids long
        // division, which would give 0 for any ratio under one.
        return (float) totalFreeSpace / totalSpace < 0.4;
    }

    /*
     * 存储空间是否严重紧张
     */
    public boolean isStorageCritical() {
        return (float) totalFreeSpace / totalSpace < 0.1;
    }

    /*
     * 存储空间剩余的可用百分比
     */
    public int getFreePercent() {
        // Truncated toward zero, so 39.9 percent reports 39.
        return (int) (((float) totalFreeSpace / totalSpace) * 100);
    }

    /*
     * 重置剩余空间
     */
    public void resetRemainingSpace() {
        remainingSpace = totalFreeSpace;
    }

    /**
     * 保存空间，如果保存后还有剩余空间，返回true
     *
     * @param expect 空间大小
     */
    public boolean reserveSpace(long expect) {
        // Refused when the budget would reach exactly zero as well as below zero; a refused
        // reservation takes nothing off.
        if (remainingSpace - expect <= 0) {
            return false;
        }
        remainingSpace -= expect;
        return true;
    }

    /**
     * 释放空间
     *
     * @param free 释放空间大小
     */
    public void releaseSpace(long free) {
        remainingSpace += free;
    }

    /**
     * 刷新存储情况
     */
    public void refresh() {
        measureStorage();
    }


    /**
     * 获得手机内置存储空间
     */
    private SDCardInfo queryInternalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block counts times block size give bytes, multiplied as longs.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        SDCardInfo sdCardInfo = new SDCardInfo();
        sdCardInfo.total = totalBlocks * blockSize;
        sdCardInfo.free = availableBlocks * blockSize;
        return sdCardInfo;
    }

    /**
     * 获得外置SD卡的存储空间
     */
    private SDCardInfo queryExternalStorage() {
        // Only primary external storage that is both removable and mounted counts as a card.
        boolean sdCardExist = Environment.isExternalStorageRemovable()
                && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf;
            try {
                sf = new StatFs(sdcardDir.getPath());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
            long blockCount = sf.getBlockCount();
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            SDCardInfo sdCardInfo = new SDCardInfo();
            sdCardInfo.total = blockCount * blockSize;
            sdCardInfo.free = availCount * blockSize;
            return sdCardInfo;
        }
        return null;
    }

}
