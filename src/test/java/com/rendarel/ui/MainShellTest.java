/*
 * Drives the main screen under Robolectric, with the test API address and the device set up. The
 * two bottom tabs switch the pager page and swap which tab is selected. Scrolling the home list
 * past row 10 shows a back-to-top button, which returns the list to row 0. Back opens a quit
 * dialog: its No keeps the activity, and its Yes finishes it and calls System.exit(0).
 */
package com.rendarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

/** Job 2: the main shell's tabs, the back-to-top button and Back's quit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Test
    public void tabsBackToTopAndQuit() {
        Api.baseUrl();
        Device.install();
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = ui.view("vp_main_content");
        ui.click("iv_bottom_discover");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ui.view("iv_bottom_discover").isSelected() && !ui.view("iv_bottom_home").isSelected());
        ui.click("iv_bottom_home");
        assertEquals(0, pager.getCurrentItem());
        assertTrue(ui.view("iv_bottom_home").isSelected() && !ui.view("iv_bottom_discover").isSelected());

        RecyclerView list = ui.view("rc_home");
        GridLayoutManager rows = (GridLayoutManager) list.getLayoutManager();
        assertNull(ui.find("iv_back_2_top"));
        // Scroll at most ten times by 600 px, and stop as soon as row 10 or later is first on
        // screen, because the button only appears past that point.
        for (int i = 0; i < 10 && rows.findFirstVisibleItemPosition() < 10; i++) {
            ui.scroll("rc_home", 600);
        }
        assertTrue(rows.findFirstVisibleItemPosition() >= 10);
        ui.shot("back-to-top");
        ui.click("iv_back_2_top");
        // The return to the top is animated, so the test polls until row 0 is first on screen
        // again, for up to 5 s.
        assertTrue(ui.waitFor(() -> rows.findFirstVisibleItemPosition() == 0, 5000));
        assertNull(ui.find("iv_back_2_top"));

        Activity main = ui.back().activity();
        assertEquals(main.getString(R.string.Do_you_want_to_quit), ((TextView) ui.view("dialog_message")).getText().toString());
        ui.click("dialog_no");
        assertFalse(main.isFinishing());
        ui.back();
        View yes = ui.view("dialog_yes");
        // checkPermission does nothing, so installing this manager and the test's other actions
        // are not refused. checkExit throws, so the System.exit call behind Yes becomes an
        // exception instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            yes.performClick();
            fail("YES did not leave");
        } catch (SecurityException left) {
            // The exception message carries the exit status, which must be 0.
            assertEquals("exit 0", left.getMessage());
        } finally {
            // The manager is removed in finally, so later code in this JVM can exit normally
            // again.
            System.setSecurityManager(null);
        }
        // The exit threw inside the click, so finish() must have run before System.exit for this
        // to hold.
        assertTrue(main.isFinishing());
    }
}
