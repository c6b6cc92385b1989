/*
 * Checks the home list and the storage monitor. The first test seeds storage space and three
 * pictures, grants the permission and waits for the storage row to be filled. It then checks the
 * fixed rows' texts and icon, and which screen and picker mode each quick action and fixed row
 * requests. Finally it pages the card feed to its end and checks that back-to-top reloads it. The
 * helpers row, text and opens read rows and record launch requests without leaving the home
 * screen. The second test samples the monitor's thresholds.
 */
package com.rendarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.model.data2.AppPreferences;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 4: the home list's quick actions, fixed rows and card feed, and the storage thresholds. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    /**
     * Shared by opens, which reads the launch requests recorded on this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; measuring and laying out binds the holder so it
        // can be found at once.
        list.measure(list.getWidth(), list.getHeight());
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the screen the app asks for (left unopened), with its picker mode. */
    private String opens(Ui ui, View view) {
        view.performClick();
        // The shadow records the launch request instead of opening the screen, so each tap can be
        // checked in turn from the home screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ui.settle(900);
        String screen = intent.getComponent().getShortClassName();
        // For the picker, the mode is read from the SelectionConfig singleton as the tap left it.
        return screen.endsWith("PictureSelectorActivity") ? screen + " " + SelectionConfig.getInstance().requestCode : screen;
    }

    @Test
    public void quickActionsFixedRowsAndPagedFeed() {
        Api.baseUrl();
        Device.install();
        // 32L << 30 is 32 GiB of total space and 9L << 30 is 9 GiB free.
        Device.storageSpace(32L << 30, 9L << 30);
        Device.addPicture("DCIM/Camera/IMG_1a.jpg", 1, 0, 800, 600);
        Device.addPicture("DCIM/Camera/IMG_1b.jpg", 1, 1, 800, 600);
        Device.addPicture("DCIM/Camera/IMG_2.jpg", 2, 0, 800, 600);
        Device.storagePermission(true);
        new AppPreferences().markFirstLaunchDone();
        Ui ui = Ui.start(new Intent(app, MainActivity.class));
        RecyclerView list = ui.view("rc_home");
        // The storage row gets its percentage only once the monitor has run, so the test waits for
        // the "%".
        assertTrue(ui.waitFor(() -> text(row(list, 2), R.id.tv_extend_one).contains("%"), 15000));

        assertEquals("Took 3 photos recently", text(row(list, 0), R.id.tv_extend_two));
        // 9 of 32 GiB is 28.125%, shown as 28.
        assertEquals("Only 28% storage space left", text(row(list, 2), R.id.tv_extend_one));
        ImageView storageIcon = row(list, 2).findViewById(R.id.iv_extend);
        // 28% is below the 40% low line but above the 10% critical line, so the icon is the yellow
        // one.
        assertEquals(R.drawable.icon_home_bottom_space_yellow, shadowOf(storageIcon.getDrawable()).getCreatedFromResId());
        ui.shot("home-rows");

        assertEquals(".ui.activity.PictureSelectorActivity 7", opens(ui, ui.view("home_corp")));
        assertEquals(".ui.activity.PictureSelectorActivity 5", opens(ui, ui.view("home_grid")));
        assertEquals(".ui.activity.SimilarPictureActivity", opens(ui, ui.view("home_similar")));
        assertEquals(".ui.activity.CleanActivity", opens(ui, ui.view("home_clean")));
        assertEquals(".ui.activity.PictureSelectorActivity 5", opens(ui, row(list, 0)));
        // Opening the picker from the recent-photos row also sets selection mode 2.
        assertEquals(2, SelectionConfig.getInstance().selectionMode);
        assertEquals(".ui.activity.SimilarPictureActivity", opens(ui, row(list, 1)));
        assertEquals(".ui.activity.ChooseComressActivity", opens(ui, row(list, 2)));

        View ad = row(list, 3);
        // The ad row is present, but neither of its containers is shown.
        assertFalse(ad.findViewById(R.id.ad_ll).isShown() || ad.findViewById(R.id.adView).isShown());
        assertEquals("Mia", text(row(list, 4), R.id.tv_card));
        // Four fixed rows plus one feed page of four cards and an ad gives 9.
        assertEquals(9, list.getAdapter().getItemCount());
        // count starts at 0, so the first scroll always runs. The loop ends once a scroll adds no
        // items, or after 12 scrolls.
        for (int i = 0, count = 0; i < 12 && count != list.getAdapter().getItemCount(); i++) {
            count = list.getAdapter().getItemCount();
            ui.scroll("rc_home", 3000).settle(800);
        }
        ui.shot("home-feed-end");
        List<String> cards = new ArrayList<>();
        // Feed cards start at position 4, after the fixed rows; a row without tv_card is an ad.
        for (int i = 4; i < list.getAdapter().getItemCount(); i++) {
            View card = row(list, i).findViewById(R.id.tv_card);
            cards.add(card == null ? "AD" : ((TextView) card).getText().toString());
        }
        // Three pages of four cards and an ad each, in load order, with no card repeated.
        assertEquals("[Mia, Leo, Ava, Noah, AD, Emma, Liam, Zoe, Omar, AD, Lina, Hugo, Ines, Theo, AD]", cards.toString());

        // back to the top reloads the first page; scrolling on brings the second again
        ui.click("iv_back_2_top").settle(800);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Mia", text(row(list, 4), R.id.tv_card));
        ui.scroll("rc_home", 3000).settle(800);
        // Position 9 is the first card of the second page: 4 fixed rows plus 5 first-page rows.
        assertEquals("Emma", text(row(list, 9), R.id.tv_card));
    }

    @Test
    public void storageIsLowUnder40PercentFreeAndCriticalUnder10() {
        Device.install();
        StorageSpaceMonitor monitor = StorageSpaceMonitor.getInstance();
        StringBuilder seen = new StringBuilder();
        for (long free : new long[]{45, 35, 15, 5}) {
            // On a 100 GiB total, free GiB equals the free percentage, so 45 GiB free reads as 45.
            Device.storageSpace(100L << 30, free << 30);
            monitor.refresh();
            seen.append(monitor.getFreePercent()).append(monitor.isStorageLow() ? " low" : "")
                    .append(monitor.isStorageCritical() ? " critical" : "").append(", ");
        }
        // 45 is neither state, 35 and 15 are low, and 5 is both, so critical does not clear low.
        assertEquals("45, 35 low, 15 low, 5 low critical, ", seen.toString());
    }
}
