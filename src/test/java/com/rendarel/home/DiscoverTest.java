/*
 * Opens the Discover tab against the stub API and reads the list's rows as user names after each
 * gesture. rows binds every adapter position through at and joins the titles, writing "AD" for
 * rows without a title. The test expects one page of five rows at first. Load-more appends the
 * second page, and each pull prepends a newer page until the pages run out.
 */
package com.rendarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/**
 * Job 5: the Discover tab shows explore's first page; load-more appends and pull-to-refresh puts
 * the next pages of explore?page=N on top, each post once; past the last page the spinner stops.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** The posts' user names as the rows show them, "AD" for an ad row. */
    private static String rows(RecyclerView list) {
        List<String> users = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only post rows have this title view, so a null lookup marks an ad row.
            View title = at(list, i).findViewById(com.rendarel.R.id.tv_find_item_title);
            users.add(title == null ? "AD" : ((TextView) title).getText().toString());
        }
        // Returns to the top, so the next pull-to-refresh starts where SwipeRefreshLayout accepts
        // it.
        at(list, 0);
        return String.join(" ", users);
    }

    private static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; measuring and laying out here binds the holder
        // now, so findViewHolderForAdapterPosition does not return null.
        list.measure(list.getWidth(), list.getHeight());
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstPageLoadMoreAndPullToRefreshWithoutRepeats() {
        Api.baseUrl();
        Device.install();
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ui.click("iv_bottom_discover");
        RecyclerView list = ui.view("rv_find");
        // Five rows: four posts and an ad make up one page.
        assertTrue(ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 5000));
        assertEquals("Mia Leo Ava Noah AD", rows(list));

        ui.scroll("rv_find", 2000).settle(500);
        ui.scroll("rv_find", -1000).scroll("rv_find", 2000).settle(500);
        // Ten rows: the second page is appended below the first, with no post repeated.
        assertEquals("Mia Leo Ava Noah AD Emma Liam Zoe Omar AD", rows(list));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        ui.pull("rv_find").settle(500);
        assertFalse(refresh.isRefreshing());
        // The third page goes on top of the two already shown, giving fifteen rows.
        assertEquals("Theo Ines Hugo Lina AD Mia Leo Ava Noah AD Emma Liam Zoe Omar AD", rows(list));
        ui.shot("discover");
        // Only the pulls are counted. Pages 4 to 6 add 5 rows each, taking 15 rows to 30; the
        // fourth pull finds no page, so the count stays at 30 and the spinner must stop.
        for (int page = 4; page <= 7; page++) {
            ui.pull("rv_find").settle(500);
        }
        assertEquals(30, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }
}
