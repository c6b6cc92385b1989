package com.rendarel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone for the picture jobs' tests: camera pictures on the storage, the main screen shown. */
final class EditPhone {
    static final List<File> pictures = new ArrayList<>();

    private EditPhone() {
    }

    /** count 640x480 camera pictures (each its own scene), storage permission granted. */
    static void pictures(int count) {
        Api.baseUrl();
        Device.install();
        Device.storagePermission(true);
        for (int i = 1; i <= count; i++) {
            pictures.add(Device.addPicture("DCIM/Camera/IMG_" + (1000 + i) + ".jpg", i, 0, 640, 480));
        }
        // the app measures the storage once; its monitor outlives a test in this JVM
        StorageSpaceMonitor.getInstance().refresh();
    }

    static Ui mainScreen(int count) {
        pictures(count);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ui.waitForActivity(MainActivity.class, 5000);
        return ui;
    }

    /** The edit hub on a camera picture as the picker opens it, once its working copy is shown. */
    static Ui editHub() {
        pictures(1);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), ImgEditActivity.class)
                .setAction(pictures.get(0).getPath()));
        ui.waitFor(() -> ((ImgEditActivity) ui.activity()).editedPath != null, 5000);
        return ui;
    }

    static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Whether two colours differ by at most tolerance in each of red, green and blue. */
    static boolean near(int a, int b, int tolerance) {
        return Math.abs(Color.red(a) - Color.red(b)) <= tolerance && Math.abs(Color.green(a) - Color.green(b)) <= tolerance
                && Math.abs(Color.blue(a) - Color.blue(b)) <= tolerance;
    }

    /** The mean of the red, green and blue of every 8th pixel. */
    static double brightness(Bitmap b) {
        long sum = 0;
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 8) {
            for (int x = 0; x < b.getWidth(); x += 8) {
                int c = b.getPixel(x, y);
                sum += ((c >> 16) & 0xff) + ((c >> 8) & 0xff) + (c & 0xff);
                n += 3;
            }
        }
        return (double) sum / n;
    }
}
