package com.rendarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import dalvik.system.CloseGuard;

import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Starts the app as its host would, for start.sh (not a test: surefire runs it only when named).
 * It puts the phone's pictures and a video on the emulated storage, answers the storage
 * permission as the user (-Dstart.permission=grant|deny|ask, default ask), launches the
 * manifest's launcher, follows the screens the app opens and leaves a screenshot of each under
 * target/start/. -Dstart.launches=N launches the app N times in a row (1: first launch, 2: and a
 * later one). -Dstart.steps="click:id,back,page:id:n,item:id:n,wait:s,grant,refuse,shot,
 * start:Activity,notification,toast" then drives the last launch like a user's hands; "ls:dir" prints
 * the files of a storage folder; "type:text" fills a dialog's field, "tap:label" taps the button so
 * labelled; "scroll:id:dy", "pull:id" and "photos:n" (the phone takes n new pictures); the
 * notifications posted are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        CloseGuard.setEnabled(false);
        System.out.println("server: " + Api.baseUrl());
        seedPhone();
        String permission = System.getProperty("start.permission", "ask");
        if (!permission.equals("ask")) {
            Device.storagePermission(permission.equals("grant"));
        }
        File shots = new File("target/start");
        int launches = Integer.getInteger("start.launches", 2);
        Ui ui = new Ui().screenshots(shots, true);
        for (int i = 1; i <= launches; i++) {
            System.out.println("launch " + i);
            Ui current = ui.launch();
            current.waitFor(() -> current.activity() instanceof com.rendarel.ui.activity.MainActivity
                    || current.activity() instanceof com.rendarel.ui.activity.LeadPageActivity, 10000);
            if (current.activity() instanceof com.rendarel.ui.activity.LeadPageActivity) {
                for (int page = 1; page < 4; page++) {
                    current.page("vp", page).shot("LeadPageActivity-page" + (page + 1));
                }
                current.click("bt_start_main");
                current.waitForActivity(com.rendarel.ui.activity.MainActivity.class, 5000);
            }
            current.settle(1500).shot(current.activity().getClass().getSimpleName());
            if (i < launches) {
                current.activity().finish();
                current.settle();
            }
        }
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(",")) {
            if (!step.trim().isEmpty()) {
                run(ui, step.trim());
            }
        }
        System.out.println("last screen: " + ui.activity().getClass().getSimpleName());
        NotificationManager notices = (NotificationManager) ui.activity().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notices).getAllNotifications()) {
            System.out.println("notification: " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText()
                    + " -> " + shadowOf(n.contentIntent).getSavedIntent());
        }
    }

    private static void run(Ui ui, String step) {
        String[] p = step.split(":");
        switch (p[0]) {
            case "click":
                ui.click(p[1]);
                break;
            case "item":
                ui.clickItem(p[1], Integer.parseInt(p[2]));
                break;
            case "in":
                ui.clickIn(p[1], Integer.parseInt(p[2]), p[3]);
                break;
            case "page":
                ui.page(p[1], Integer.parseInt(p[2]));
                break;
            case "back":
                ui.back();
                break;
            case "wait":
                ui.settle(Long.parseLong(p[1]) * 1000);
                break;
            case "grant":
                ui.answerPermission(true, true);
                break;
            case "refuse":
                ui.answerPermission(false, p.length < 2 || !p[1].equals("forever"));
                break;
            case "ls":
                File[] files = new File(Device.storage(), p[1]).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    System.out.println("file: " + p[1] + "/" + f.getName() + " " + f.length() + " bytes");
                }
                return;
            case "type":
                ui.type(p[1]);
                break;
            case "tap":
                ui.tap(p[1]);
                break;
            case "scroll":
                ui.scroll(p[1], Integer.parseInt(p[2]));
                break;
            case "pull":
                ui.pull(p[1]);
                break;
            case "photos":
                for (int i = 0; i < Integer.parseInt(p[1]); i++) {
                    Device.addPicture("DCIM/Camera/IMG_2" + i + ".jpg", 7 + i, 0, 800, 600);
                }
                ui.settle(3000);
                break;
            case "shot":
                break;
            case "start":
                // As "am start -n" does: an explicit intent to a screen that nothing in the app starts
                RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        "com.rendarel.ui.activity." + p[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ui.settle();
                break;
            case "notification":
                // The user taps the app's last notification
                List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                System.out.println("notification: " + posted.get(posted.size() - 1).extras);
                try {
                    posted.get(posted.size() - 1).contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
                ui.settle();
                break;
            case "toast":
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        ui.shot((ui.activity().getClass().getSimpleName() + "-" + p[0] + (p.length > 1 ? "-" + p[1] : "")).replace('/', '_'));
    }

    /** The phone's own pictures: three near-identical pairs and three single shots, a video, apps and .apk files. */
    private static void seedPhone() {
        Device.install();
        Device.storageSpace(32L << 30, 9L << 30);
        int n = 0;
        for (int scene = 1; scene <= 3; scene++) {
            for (int take = 0; take < 2; take++) {
                Device.addPicture("DCIM/Camera/IMG_000" + (++n) + ".jpg", scene, take, 800, 600);
            }
        }
        for (int scene = 4; scene <= 6; scene++) {
            Device.addPicture("Pictures/Trip/IMG_10" + scene + ".jpg", scene, 0, 640, 480);
        }
        Device.addVideo("DCIM/Camera/VID_0001.mp4", 8000, 1280, 720, 6000000);
        // installed apps with their caches, and two stray .apk files (one the parser cannot read)
        Device.cacheSize(org.robolectric.RuntimeEnvironment.getApplication().getPackageName(), 0);
        Device.installApp("com.example.chat", "Chat", 3 * 1024 * 1024);
        Device.installApp("com.example.maps", "Maps", 1536 * 1024);
        Device.addFile("Download/old-game.apk", 700000);
        Device.addApk("Download/notes-1.2.apk", "com.example.notes", 400000);
    }
}
