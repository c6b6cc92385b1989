package com.rendarel.compress;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendarel.model.bean.LocalMedia;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.ui.activity.PictureSelectorActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The phone's photos and the way the photo compression tests walk: the compression hub as the
 * home screen opens it, the picker in mode 6, the chosen photos, and the compression screen.
 */
final class PhotoFlow {
    private static int taken;

    private PhotoFlow() {
    }

    /** The phone before the app starts: its server, 12 GB of 32 GB free, storage permission given. */
    static void phone() {
        Api.baseUrl();
        Device.install();
        Device.storageSpace(32L << 30, 12L << 30);
        Device.storagePermission(true);
    }

    /** A camera photo, w x h; noisy, so a few hundred KB at 800 x 600 and a few KB at 120 x 90. */
    static File photo(int w, int h) {
        taken++;
        return Device.addPicture("DCIM/Camera/IMG_" + taken + ".jpg", taken, 0, w, h);
    }

    /** The compression hub, started as the home screen's optimize button starts it. */
    static Ui hub() {
        return Ui.start(new Intent(RuntimeEnvironment.getApplication(), ChooseComressActivity.class));
    }

    /** From the hub, "photos": the picker, once it lists every photo taken. */
    static Ui picker(Ui ui) {
        ui.click("tv_choose_photo");
        ui.waitFor(() -> ((PictureSelectorActivity) ui.activity()).getAllMedia().size() == taken
                && ((RecyclerView) ui.view("rv_item")).getChildCount() == taken, 10000);
        return ui;
    }

    /** In the picker, a tap on that photo's cell. */
    static Ui tap(Ui ui, File photo) {
        List<LocalMedia> listed = ((PictureSelectorActivity) ui.activity()).getAllMedia();
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).getPath().equals(photo.getAbsolutePath())) {
                return ui.clickItem("rv_item", i);
            }
        }
        throw new AssertionError("not in the picker: " + photo);
    }

    /** Hub, picker, these photos, OK: the photo compression screen with its numbers shown. */
    static Ui compressionScreen(File... photos) {
        return ok(picker(hub()), photos);
    }

    /** In the picker, taps on these photos and OK: the compression screen, its numbers or its dialog shown. */
    static Ui ok(Ui ui, File... photos) {
        for (File photo : photos) {
            tap(ui, photo);
        }
        ui.click("toolbar_ok");
        ui.waitFor(() -> ui.activity() instanceof MediaZipActivity
                && (ui.find("tv_list_size") != null || ui.find("dialog_message") != null), 10000);
        return ui;
    }

    static String text(Ui ui, String id) {
        return ((TextView) ui.view(id)).getText().toString();
    }
}
