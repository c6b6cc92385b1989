/*
 * Stores Serializable objects on disk under string keys, one file per key in an ACache folder of
 * the app's cache directory. get hands out one shared instance; put writes with Java
 * serialization, and getAsObject reads the same file back. Both are synchronized on that instance,
 * and neither throws on I/O errors.
 */
package com.rendarel.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘对象缓存：每个 key 一个文件，存放在应用缓存目录的 ACache 文件夹下
 */
public class ACache {
    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The first caller's Context fixes the directory; later calls return that instance whatever
     * Context they pass.
     */
    public static synchronized ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "ACache");
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }

    /**
     * Serializes value to the key's file, replacing what was stored.
     */
    public synchronized void put(String key, Serializable value) {
        File file = fileFor(key);
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file first, so the new object replaces the
            // old one.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            DebugUtil.e("ACache put " + key + " : " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The object stored under key, or null when nothing is stored or it cannot be read back.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            DebugUtil.e("ACache get " + key + " : " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private File fileFor(String key) {
        // The file name is the key's hashCode in decimal, e.g. "abc" gives 96354; a null key
        // throws NullPointerException here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
