/*
 * Covers the junk-clean screen on a fake device with two apps' caches and two stray .apk files.
 * The first test opens the screen from the test notification. It holds the scan on a TestScheduler
 * so that Back can be pressed mid-scan, then releases the scan. It then checks the group sizes and
 * how the selected total changes as groups and single items are toggled. Finally it cleans and
 * checks what was deleted and the summary, and reopens the screen shortly after. The second test
 * stops a scan halfway and checks that the caches found so far stay listed.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.FileUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** Junk clean: the apps' caches and the stray .apk files, chosen by group and by item, cleaned. */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    @After
    public void tearDown() {
        // Both tests swap the RxJava IO scheduler; resetting it here keeps the swap from leaking
        // into other tests.
        RxJavaPlugins.reset();
    }

    private static String text(Ui ui, String id) {
        return ((TextView) ui.view(id)).getText().toString();
    }

    /**
     * Finds a row's adapter position by its shown name, because the order of the apk rows is not
     * fixed by the test. It relies on every row having a bound view holder.
     */
    private static int row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_clean_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void scansCachesAndApksThenDeletesTheSelectedApks() throws PendingIntent.CanceledException {
        Device.install();
        Device.storagePermission(true);
        // The app's own cache is set to 0, so only Chat and Maps count toward the cache total.
        Device.cacheSize(RuntimeEnvironment.getApplication().getPackageName(), 0);
        Device.installApp("com.example.chat", "Chat", 3 * 1024 * 1024);
        Device.installApp("com.example.maps", "Maps", 1536 * 1024);
        File game = Device.addFile("Download/old-game.apk", 700000);
        File notes = Device.addApk("Download/notes-1.2.apk", "com.example.notes", 400000);
        Intent clean = new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class);

        // From the test notification; Back while the scan runs asks first, and "no" stays.
        TestScheduler io = new TestScheduler();
        // IO work waits on this scheduler until triggerActions, so the screen is still mid-scan
        // when Back is pressed.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).click("bt_test");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // bt_test posts the notification; sending its content intent is what opens CleanActivity.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        assertTrue(ui.settle().activity() instanceof CleanActivity);
        ui.back();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_clean), text(ui, "dialog_message"));
        ui.click("dialog_no");
        assertTrue(ui.activity() instanceof CleanActivity);
        // Reset before triggering, so IO work started after this point runs on the real scheduler.
        RxJavaPlugins.reset();
        io.triggerActions();
        ui.settle();

        ui.shot("clean-scanned");
        // Caches are 3 MB + 1.5 MB = 4718592 bytes (4.5 MB), and the apks are 1100000 bytes (about
        // 1.05 MB).
        assertEquals(FileUtils.fileSize(3 * 1024 * 1024 + 1536 * 1024), text(ui, "tv_cache_size"));
        assertEquals(FileUtils.fileSize(700000 + 400000), text(ui, "tv_apk_size"));
        // Everything is selected: 5818592 / 1048576 ≈ 5.549, shown as 5.55.
        assertEquals("5.55", text(ui, "tv_clean_size"));
        assertEquals(2, ((RecyclerView) ui.view("rc_cache")).getAdapter().getItemCount());
        // Tapping the cache header collapses its list, so rc_cache is gone from the screen.
        ui.click("ll_cache");
        assertEquals(null, ui.find("rc_cache"));
        ui.click("iv_cache_select");
        assertEquals("1.05", text(ui, "tv_clean_size"));
        ui.click("iv_cache_select").click("iv_apk_select");
        assertEquals("4.5", text(ui, "tv_clean_size"));
        // Re-checking the apk group restores 5.55. Unchecking notes (400000 bytes) then leaves
        // 5418592 bytes, and 5418592 / 1048576 ≈ 5.168, shown as 5.17.
        ui.click("iv_apk_select").click("ll_apk").clickItem("rc_apk", row(ui.view("rc_apk"), "notes-1.2.apk"));
        assertEquals("5.17", text(ui, "tv_clean_size"));
        // One item off unchecks the group, whose check then selects the whole group again.
        ui.click("iv_apk_select");
        assertEquals("5.55", text(ui, "tv_clean_size"));
        ui.clickItem("rc_apk", row(ui.view("rc_apk"), "notes-1.2.apk"));
        assertEquals("5.17", text(ui, "tv_clean_size"));
        ui.shot("clean-chosen");

        ui.click("bt_clean");
        assertTrue(ui.activity() instanceof CleanCompleteActivity);
        assertFalse(game.exists());
        // Only the still-selected old-game.apk is deleted; the unchecked notes file survives.
        assertTrue(notes.exists());
        assertEquals("5.17", text(ui, "tv_complete_zip_num"));
        assertEquals("MB", text(ui, "tv_complete_zip_spec"));

        // A clean a moment ago: the caches are not scanned again.
        ui = Ui.start(clean);
        assertEquals(View.GONE, ui.activity().findViewById(R.id.ll_cache).getVisibility());
        // Only notes-1.2.apk is left to find: 400000 / 1024 = 390.625, shown as 390.62. The unit
        // is not checked here.
        assertEquals("390.62", text(ui, "tv_clean_size"));
    }

    @Test
    public void stoppingTheScanKeepsTheCachesFoundSoFar() {
        Device.install();
        // no clean a moment ago (the app's stored settings outlive a test)
        App.getAppComponent().getLocalStore().setTime(-1);
        Device.cacheSize(RuntimeEnvironment.getApplication().getPackageName(), 0);
        Device.installApp("com.example.chat", "Chat", 3 * 1024 * 1024);
        Device.installApp("com.example.maps", "Maps", 1536 * 1024);
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class));
        io.triggerActions();
        // the first app's cache has come, the other's is still on its way when the user stops
        List<?> found = ReflectionHelpers.getField(ReflectionHelpers.getField(ui.activity(), "presenter"), "cacheItems");
        while (found.isEmpty()) {
            // Main-looper tasks run one at a time, so the stop can land right after the first
            // cache arrives.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ui.click("bt_clean");
        // Stopping keeps the one cache found so far instead of dropping it or waiting for the
        // other.
        assertEquals(1, ((RecyclerView) ui.activity().findViewById(R.id.rc_cache)).getAdapter().getItemCount());
    }
}
