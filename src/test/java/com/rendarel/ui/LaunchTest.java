package com.rendarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.rendarel.R;
import com.rendarel.model.data2.AppPreferences;
import com.rendarel.testing.Api;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.LeadPageActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the first launch shows the four intro pages, whose start button opens the main screen;
 * a later launch shows the splash for 3 s, stores the server's ad order, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static int dot(Ui ui, String id) {
        return shadowOf(ui.view(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchShowsTheIntroAndALaterOneTheSplash() {
        Api.baseUrl();
        Ui ui = new Ui().launch();
        assertTrue(ui.activity() instanceof LeadPageActivity);
        assertEquals(R.drawable.shape_lead_no_bg, dot(ui, "img1"));
        ui.page("vp", 2);
        assertEquals(R.drawable.shape_lead_no_bg, dot(ui, "img3"));
        assertEquals(R.drawable.shape_lead_yes_bg, dot(ui, "img1"));
        assertNull(ui.find("bt_start_main"));
        ui.page("vp", 3);
        assertNull(ui.find("ll_lead"));
        ui.click("bt_start_main");
        assertTrue(ui.waitForActivity(MainActivity.class, 3000));

        AppPreferences preferences = new AppPreferences();
        preferences.setAdOrder("21");
        ui.activity().finish();
        ui.settle();
        long start = System.currentTimeMillis();
        ui.launch();
        assertTrue(ui.activity() instanceof SplashActivity);
        assertTrue(ui.waitForActivity(MainActivity.class, 6000));
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals("12", preferences.getAdOrder());
        assertEquals(View.VISIBLE, ui.view("vp_main_content").getVisibility());

        // Back on the splash before its 3 s are up: no main screen follows.
        ui.activity().finish();
        ui.settle();
        ui.launch().back();
        assertFalse(ui.waitForActivity(MainActivity.class, 4000));
    }
}
