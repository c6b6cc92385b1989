package com.rendarel.component.file;

import java.io.File;

/**
 * Splits a file path's name into its base name (prefix) and its extension with the dot (suffix),
 * e.g. "/sdcard/DCIM/IMG_1.jpg" gives "IMG_1" and ".jpg". A name without a dot has an empty
 * suffix.
 */
public class ImageFileName {
    public String prefix;
    public String suffix;

    public ImageFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            prefix = name.substring(0, dot);
            suffix = name.substring(dot);
        } else {
            prefix = name;
            suffix = "";
        }
    }
}
