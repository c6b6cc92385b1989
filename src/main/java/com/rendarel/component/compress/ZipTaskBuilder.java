package com.rendarel.component.compress;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of one photo compression run and builds the ZipTaskEngine that does it.
 */
public class ZipTaskBuilder {
    final Context context;
    final List<String> paths = new ArrayList<>();
    boolean clearCache;
    boolean progressCallback;
    String outputDir;
    /** Size cap of each output file in KB; 0 means no cap. */
    long maxSizeKb;
    /** Outputs wider than this are scaled down to it; 0 keeps the width. */
    int maxWidth;
    /** JPEG quality (0..100) of the first attempt. */
    int quality = 90;

    private ZipTaskBuilder(Context context) {
        this.context = context;
    }

    public static ZipTaskBuilder with(Context context) {
        return new ZipTaskBuilder(context);
    }

    public ZipTaskBuilder photos(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public ZipTaskBuilder photo(String path) {
        paths.add(path);
        return this;
    }

    /** true frees each decoded bitmap as soon as its file is written. */
    public ZipTaskBuilder clearCache(boolean clearCache) {
        this.clearCache = clearCache;
        return this;
    }

    /** true emits each result as soon as that photo is done; false emits them all at the end. */
    public ZipTaskBuilder progressCallback(boolean progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    public ZipTaskBuilder outputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public ZipTaskBuilder maxSizeKb(long maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public ZipTaskBuilder maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ZipTaskBuilder quality(int quality) {
        this.quality = quality;
        return this;
    }

    public ZipTaskEngine build() {
        return new ZipTaskEngine(this);
    }
}
