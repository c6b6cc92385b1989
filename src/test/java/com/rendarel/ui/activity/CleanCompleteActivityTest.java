/*
 * Tests the clean summary screen. It is started with a cleaned size of 5418592 bytes, which is
 * shown as 5.17 MB (5418592 / 1048576 ≈ 5.168). The test taps each of the four shortcuts and
 * checks which activity each one starts. For the two shortcuts that open the picture picker, it
 * also checks the request code left in the shared SelectionConfig.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clean summary: the cleaned size and where its shortcuts lead. */
@RunWith(RobolectricTestRunner.class)
public class CleanCompleteActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user taps a shortcut; the screen it opens (not followed here). */
    private String tap(Ui ui, String id) {
        // The started activity is read from the shadow application straight after the click. Only
        // then does settle(900) let the transition run, so each call sees its own intent.
        ui.view(id).performClick();
        String opened = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        ui.settle(900);
        return opened;
    }

    @Test
    public void showsTheCleanedSizeAndOpensEachShortcut() {
        Ui ui = Ui.start(new Intent(app, CleanCompleteActivity.class).putExtra("CLEAN_SIZE", 5418592L));
        ui.shot("clean-complete");
        assertEquals("5.17", ((TextView) ui.view("tv_complete_zip_num")).getText().toString());
        assertEquals("MB", ((TextView) ui.view("tv_complete_zip_spec")).getText().toString());
        assertEquals(app.getString(R.string.Go_to_similar_photos),
                ((TextView) ui.view("ll_clean_complete_clean").findViewById(R.id.layout_normal_text)).getText().toString());

        assertEquals(ChooseComressActivity.class.getName(), tap(ui, "ll_clean_complete_deep"));
        assertEquals(PictureSelectorActivity.class.getName(), tap(ui, "ll_clean_complete_edit"));
        // SelectionConfig is a single shared object that the next tap overwrites, so the code is
        // checked right after each picker shortcut: 7 for edit and 5 for go.
        assertEquals(7, SelectionConfig.getInstance().requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), tap(ui, "ll_clean_complete_go"));
        assertEquals(5, SelectionConfig.getInstance().requestCode);
        assertEquals(SimilarPictureActivity.class.getName(), tap(ui, "ll_clean_complete_clean"));
    }
}
