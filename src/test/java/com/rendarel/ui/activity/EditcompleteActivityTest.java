/*
 * Reaches the edit result screen the way a user does: from the main screen with one camera
 * picture, through the crop entry and the picker, into the edit hub, then save. It checks the
 * saved-path text, that the saved picture is loaded and that no ad view is shown. Shares to four
 * platforms are recorded through a swapped-in listener. Each shortcut is then tapped to check
 * which activity it starts, and, for the two picker shortcuts, which request code is left in
 * SelectionConfig.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** The edit result screen, reached by saving in the edit hub opened from the picker (mode 7). */
@RunWith(RobolectricTestRunner.class)
public class EditcompleteActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Captures the started intent before settling, so a later screen's own start cannot take its
     * place.
     */
    private String opens(Ui ui, String id) {
        ui.view(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        ui.settle(900);
        return next.getComponent().getClassName();
    }

    @Test
    public void showsTheSavedPictureSharesToFourPlatformsAndOpensTheShortcuts() {
        Ui ui = EditPhone.mainScreen(1);
        ui.click("home_corp").clickItem("rv_item", 0);
        // Saving is only tapped once the edit hub has set editedPath, which it does after its
        // working copy is shown.
        assertTrue(ui.waitFor(() -> ((ImgEditActivity) ui.activity()).editedPath != null, 5000));
        ui.click("toolbar_ok");
        assertTrue(ui.waitForActivity(EditcompleteActivity.class, 3000));
        assertEquals(app.getString(R.string.saved_to_camera_rendarel_edit), ((TextView) ui.view("tv_path")).getText().toString());
        // The saved picture loads into the view later, so the test polls for up to 5 s for a
        // drawable.
        assertTrue(ui.waitFor(() -> ((ImageView) ui.view("iv_edit_complete")).getDrawable() != null, 5000));
        assertNull(ui.find("adView"));

        EditcompleteActivity result = ui.activity();
        final List<Platform> shared = new ArrayList<>();
        // The screen's share listener is replaced so each completed share adds its platform to the
        // list, and the test can count them.
        result.shareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                shared.add(platform);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
            }
        };
        ui.click("iv_facebock").click("iv_instagram").click("iv_twitter");
        // After the first three platforms, the latest toast is "Sharing".
        assertEquals("Sharing", ShadowToast.getTextOfLatestToast());
        ui.click("iv_messenger");
        // All four taps must have reached onComplete.
        assertEquals(4, shared.size());

        assertEquals(SimilarPictureActivity.class.getName(), opens(ui, "iv_similar"));
        assertEquals(CleanActivity.class.getName(), opens(ui, "ic_clean"));
        assertEquals(ChooseComressActivity.class.getName(), opens(ui, "bt_compress"));
        assertEquals(MainActivity.class.getName(), opens(ui, "toolbar_yes"));
        assertEquals(PictureSelectorActivity.class.getName(), opens(ui, "bt_next"));
        // bt_next and iv_go_puzzle both open the picker and differ only in the request code they
        // leave in the shared config: 7 and then 5.
        assertEquals(7, SelectionConfig.getInstance().requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), opens(ui, "iv_go_puzzle"));
        assertEquals(5, SelectionConfig.getInstance().requestCode);
    }
}
