/*
 * Drives the app's screens under Robolectric with a private stack of ActivityControllers whose
 * last element is the top screen. Intents the app starts are only recorded by Robolectric;
 * settle() pumps the main looper in step with the wall clock and calls step(), which launches
 * those intents with launch-mode handling and tears down finishing screens, until a quiet period
 * passes. User actions find views in the shown windows, top-most window first, act on them
 * directly, then settle so their effects land before the next check. Screenshots composite every
 * window onto one bitmap.
 */
package com.rendarel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Android's part in a run of the app under Robolectric: it starts activities from the intents the
 * app fires (keeping the back stack, launch modes and lifecycle as the system does), lets the main
 * looper, timers and background threads run, and gives a user's hands: tap a view by its id, Back,
 * swipe a pager, answer a permission request, and a screenshot of what shows.
 */
public class Ui {
    /**
     * Ordered like the back stack. Only the last entry is resumed; the ones below are stopped.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app fired at other apps (mail, market, installer, settings). */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Taken when the Ui is built, so a Ui belongs to the application of the test that created it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until screenshots() is called; shot() then writes to target/screens.
     */
    private File shots;
    /**
     * Prefixes file names so screenshots sort in the order they were taken.
     */
    private int shotCount;
    /**
     * Gates both the step log and the automatic screenshot of each screen shown.
     */
    private boolean verbose;

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    public Ui launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // With several launcher activities, the first one resolved is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        // An explicit component is needed because launch() treats any intent without one as aimed
        // at another app.
        main.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return open(main);
    }

    /** Starts one screen with the intent the app would use for it. */
    public static Ui start(Intent intent) {
        return new Ui().open(intent);
    }

    /** Screenshots of each screen shown go to dir, and each step is printed. */
    public Ui screenshots(File dir, boolean verbose) {
        this.shots = dir;
        this.verbose = verbose;
        dir.mkdirs();
        return this;
    }

    private Ui open(Intent intent) {
        // The intent is only queued; settle() picks it up through step() and builds the activity.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T activity() {
        // The unchecked cast means a wrong expected type fails with ClassCastException at the
        // caller's assignment.
        return stack.isEmpty() ? null : (T) stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper with the clock following real time, and starts or finishes screens. */
    public Ui settle() {
        return settle(400);
    }

    /**
     * Returns after quietMs with no stack change, or after 60 s in any case, without reporting
     * which. For example, with quietMs 400 and 20 ms sleeps, about 20 quiet passes end it.
     */
    public Ui settle(long quietMs) {
        long quietSince = System.currentTimeMillis();
        long last = quietSince;
        long deadline = quietSince + 60000;
        while (System.currentTimeMillis() < deadline) {
            long now = System.currentTimeMillis();
            // The looper clock advances by the real time since the last pass, so delayed messages
            // fire at the pace background threads see. The floor of 10 ms keeps time moving when
            // passes run back to back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(10, now - last)));
            last = now;
            if (step()) {
                // Any launch or teardown restarts the quiet window, because new screens usually
                // post more work.
                quietSince = System.currentTimeMillis();
            } else if (now - quietSince >= quietMs) {
                return this;
            } else {
                sleep(20);
            }
        }
        return this;
    }

    /** Lets the app run until the condition holds (or the timeout passes); true if it held. */
    public boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        // Each round settles with a short 50 ms quiet window before testing the condition. A false
        // return on timeout is left for the caller to assert.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            settle(50);
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not yet
            }
            sleep(50);
        }
        return false;
    }

    public boolean waitForActivity(Class<? extends Activity> type, long timeoutMs) {
        return waitFor(() -> type.isInstance(activity()), timeoutMs);
    }

    private boolean step() {
        boolean changed = false;
        Intent next;
        // Drains every queued intent in order, so a screen that starts another while being created
        // is handled in the same step.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            launch(next);
        }
        // Walks from the top down so removing an entry never shifts an index still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                changed = true;
                // Captured before removal; afterwards size()-1 points at the screen below.
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                // Only the former top was resumed, so only it is paused. A screen that already
                // reached onDestroy gets no further lifecycle calls.
                if (!c.get().isDestroyed()) {
                    if (top) {
                        c.pause();
                    }
                    c.stop().destroy();
                }
                // Removing the top brings the screen beneath back as Back does: restart, resume,
                // then window focus.
                if (top && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.restart().resume().topActivityResumed(true);
                    shown();
                }
            }
        }
        return changed;
    }

    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        // Intents for other apps, or without a component, are kept in the external list for tests
        // to inspect and are never started.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            external.add(intent);
            log("external intent: " + intent + (intent.getData() != null ? " data=" + intent.getData() : ""));
            return;
        }
        ActivityInfo info;
        try {
            // The manifest entry supplies launchMode; an activity missing from the manifest fails
            // the test here.
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("not in the manifest: " + component.getClassName(), e);
        }
        int existing = -1;
        // Without a break, existing ends at the highest index of that class, i.e. the instance
        // nearest the top.
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
                existing = i;
            }
        }
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // Reuse follows the system: singleTask or CLEAR_TOP reuses an instance anywhere in the
        // stack, singleTop or SINGLE_TOP only one on top. For example, with [Main, List, Detail]
        // and CLEAR_TOP to List, Detail is destroyed and List receives onNewIntent.
        if (existing >= 0 && (clearTop || (singleTop && existing == stack.size() - 1))) {
            for (int i = stack.size() - 1; i > existing; i--) {
                ActivityController<? extends Activity> above = stack.remove(i);
                if (!above.get().isDestroyed()) {
                    // After remove(i), i equals size() only for what was the top, the one resumed
                    // instance.
                    if (i == stack.size()) {
                        above.pause();
                    }
                    above.stop().destroy();
                }
            }
            ActivityController<? extends Activity> target = stack.get(existing);
            target.newIntent(intent);
            // A screen may finish itself in onNewIntent; it is then not resumed, and the next step
            // removes it.
            if (!target.get().isFinishing()) {
                target.restart().resume().topActivityResumed(true);
            }
            shown();
            return;
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The order matches the system's: the old top pauses, the new one is created through
        // resume, then the old top stops.
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        // setup() runs create, start, postCreate, resume and makes the window visible.
        controller.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
        shown();
    }

    private void shown() {
        Activity top = activity();
        if (top != null && !top.isFinishing()) {
            // Runs what the new screen posted while resuming, so the log and screenshot show its
            // first real state.
            shadowOf(Looper.getMainLooper()).idle();
            log("showing: " + top.getClass().getSimpleName());
            if (verbose) {
                shot(top.getClass().getSimpleName());
            }
        }
    }

    private void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    // ---------------------------------------------------------------- a user's hands

    /** The views of every window, the top-most window first (popups and dialogs over the activity). */
    private List<View> windows() {
        // The window list is reversed so the last-added window, which shows over the others, comes
        // first; hidden windows are dropped.
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        List<View> ordered = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).isShown()) {
                ordered.add(roots.get(i));
            }
        }
        return ordered;
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // getIdentifier answers 0 for an unknown name, so a misspelled id fails here instead of
        // matching nothing quietly.
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /** The shown view with that id in the top-most window holding one, or null. */
    @SuppressWarnings("unchecked")
    public <V extends View> V find(String idName) {
        int id = id(idName);
        for (View root : windows()) {
            View v = find(root, id);
            if (v != null) {
                return (V) v;
            }
        }
        return null;
    }

    private static View find(View view, int id) {
        // Depth-first, parents before children; a match must also be shown.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public <V extends View> V view(String idName) {
        V v = find(idName);
        if (v == null) {
            throw new AssertionError("no shown view " + idName + " on " + activity());
        }
        return v;
    }

    public Ui click(String idName) {
        View v = view(idName);
        log("tap " + idName);
        // performClick calls the click listener without touch events, so touch-only handlers do
        // not run.
        v.performClick();
        return settle();
    }

    /** A tap on the row at that position of a list. */
    public Ui clickItem(String listId, int position) {
        RecyclerView list = view(listId);
        // Scrolling and settling let the RecyclerView bind the row;
        // findViewHolderForAdapterPosition is null for a row not laid out.
        list.scrollToPosition(position);
        settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in " + listId);
        }
        log("tap row " + position + " of " + listId);
        holder.itemView.performClick();
        return settle();
    }

    /** A tap on the view with that id inside the row at that position of a list. */
    public Ui clickIn(String listId, int position, String idName) {
        RecyclerView list = view(listId);
        list.scrollToPosition(position);
        settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The search stays inside that row, so the same id in other rows or windows cannot match.
        View v = holder == null ? null : find(holder.itemView, id(idName));
        if (v == null) {
            throw new AssertionError("no " + idName + " in row " + position + " of " + listId);
        }
        log("tap " + idName + " in row " + position + " of " + listId);
        v.performClick();
        return settle();
    }

    /** The user swipes a list by dy pixels (positive: towards its end). */
    public Ui scroll(String listId, int dy) {
        RecyclerView list = view(listId);
        log("scroll " + listId + " by " + dy);
        // scrollBy moves by exactly dy with no fling afterwards.
        list.scrollBy(0, dy);
        return settle();
    }

    /**
     * The user pulls a list down to refresh it: its SwipeRefreshLayout shows the spinner and tells
     * its listener, as it does once the gesture's animation ends (view animations do not end here).
     */
    public Ui pull(String listId) {
        // Requires the list's direct parent to be the SwipeRefreshLayout; any other parent throws
        // ClassCastException.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view(listId).getParent();
        log("pull " + listId);
        // setRefreshing only shows the spinner without notifying, so the private listener is then
        // read by reflection and called as a finished gesture would.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        return settle();
    }

    public Ui page(String pagerId, int page) {
        ViewPager pager = view(pagerId);
        log("swipe " + pagerId + " to page " + page);
        pager.setCurrentItem(page);
        return settle();
    }

    public Ui back() {
        log("back");
        // Throws NullPointerException when no screen is open. A finish triggered here is carried
        // out by step() during the settle.
        activity().onBackPressed();
        return settle();
    }

    /** A finger put down at (x, y) of the view (view coordinates), moved to (toX, toY) and lifted. */
    public Ui drag(View view, float x, float y, float toX, float toY) {
        log("drag on " + view.getClass().getSimpleName() + " from " + x + "," + y + " to " + toX + "," + toY);
        // There is only one MOVE, straight to the end point, so handlers that track intermediate
        // positions see a single jump.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        return settle();
    }

    /** A finger put down on (down true) or lifted from (false) the middle of the view. */
    public Ui hold(String idName, boolean down) {
        View v = view(idName);
        log((down ? "hold " : "release ") + idName);
        touch(v, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
        return settle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal and meta state is 0. The event is recycled after
        // dispatch, so views must not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types the text into the first shown text field of the top-most window that has one. */
    public Ui type(String text) {
        // The first shown EditText in depth-first order, top-most window first.
        EditText field = (EditText) findFirst(v -> v instanceof EditText);
        if (field == null) {
            throw new AssertionError("no text field on " + activity());
        }
        log("type " + text);
        field.setText(text);
        return settle();
    }

    /** Taps the shown view labelled with that text (case ignored), in the top-most window first. */
    public Ui tap(String label) {
        // EditText is excluded because it is a TextView whose text is what the user typed, not a
        // label; buttons are TextViews and do match.
        View v = findFirst(x -> x instanceof TextView && !(x instanceof EditText)
                && ((TextView) x).getText().toString().equalsIgnoreCase(label));
        if (v == null) {
            throw new AssertionError("no shown " + label + " on " + activity());
        }
        log("tap " + label);
        v.performClick();
        return settle();
    }

    private View findFirst(java.util.function.Predicate<View> test) {
        for (View root : windows()) {
            View v = findFirst(root, test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findFirst(View view, java.util.function.Predicate<View> test) {
        // A hidden view prunes its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user answers the app's last permission request. */
    public Ui answerPermission(boolean grant, boolean askAgainLater) {
        Activity top = activity();
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission was asked");
        }
        // Every permission in the request gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (grant) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            } else {
                shadowOf(app).denyPermissions(request.requestedPermissions[i]);
                // On refusal, askAgainLater sets what shouldShowRequestPermissionRationale will
                // return for that permission.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], askAgainLater);
            }
        }
        log((grant ? "grant " : "refuse ") + String.join(",", request.requestedPermissions));
        // The system's answer ends the pending request, so that the app may ask again.
        ReflectionHelpers.setField(top, "mHasCurrentPermissionsRequest", false);
        // The result goes straight to the top activity.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** Saves a PNG of the screen (the activity and the windows over it) under the screenshot folder. */
    public File shot(String name) {
        File dir = shots != null ? shots : new File("target/screens");
        dir.mkdirs();
        List<View> roots = windows();
        // The output size comes from the activity's decor; the floor of 1 keeps createBitmap from
        // failing before layout.
        View base = activity().getWindow().getDecorView();
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Windows are painted bottom first, reversing windows(), so higher windows cover lower
        // ones.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // A smaller window that reports its place as 0,0 is drawn centred, where dialogs
            // appear; all others are drawn where they report.
            if (root != base && at[0] == 0 && at[1] == 0 && root.getWidth() < w) {
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            } else {
                canvas.translate(at[0], at[1]);
            }
            root.draw(canvas);
            canvas.restore();
        }
        // The counter gives names like 01-MainActivity.png; past 99 the prefix grows to three
        // digits.
        File file = new File(dir, String.format("%02d-%s.png", ++shotCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        log("screenshot: " + file.getPath());
        return file;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, but settle and waitFor keep looping until their own
            // deadlines.
            Thread.currentThread().interrupt();
        }
    }
}
