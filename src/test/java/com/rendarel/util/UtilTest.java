package com.rendarel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendarel.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

import static org.robolectric.Shadows.shadowOf;

/** The rules of the shared utilities the jobs rest on: the object cache, the event bus, the layout scaling. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void aCacheKeepsObjectsOnDiskAcrossInstances() {
        HashMap<String, String> hashes = new HashMap<>();
        hashes.put("/sdcard/a.jpg", "ffee00");
        ACache.get(RuntimeEnvironment.getApplication()).put("hashes", hashes);

        assertEquals(hashes, ACache.get(App.getInstance()).getAsObject("hashes"));
        assertNull(ACache.get(App.getInstance()).getAsObject("never-stored"));
    }

    @Test
    public void rxBusDeliversEachEventToItsTypeOnlyAndOnTheMainThreadForDefaultSubscribers() throws Exception {
        List<String> strings = new ArrayList<>();
        Disposable plain = RxBus.getDefault().toFlowable(String.class).subscribe(strings::add);
        AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        List<Integer> numbers = new ArrayList<>();
        Disposable onMain = RxBus.getDefault().toDefaultFlowable(Integer.class, n -> {
            deliveredOn.set(Thread.currentThread());
            numbers.add(n);
        });

        Thread poster = new Thread(() -> {
            RxBus.getDefault().post("one");
            RxBus.getDefault().post(2);
        });
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        plain.dispose();
        RxBus.getDefault().post("after dispose");

        assertEquals(Arrays.asList("one"), strings);
        assertEquals(Arrays.asList(2), numbers);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get());
        onMain.dispose();
    }

    @Test
    @Config(qualifiers = "w180dp-h320dp-xhdpi")
    public void screenUtilsScalesSizesMarginsPaddingsAndTextOnce() {
        assertEquals(0.5f, App.scale, 0.001f);
        FrameLayout root = new FrameLayout(App.getInstance());
        TextView text = new TextView(App.getInstance());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = 40;
        root.addView(text, params);
        text.setPadding(20, 10, 20, 10);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);

        ScreenUtils.scaleViewAndChildren(root);
        ScreenUtils.scaleViewAndChildren(root);

        assertEquals(100, text.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, text.getLayoutParams().height);
        assertEquals(20, params.leftMargin);
        assertEquals(10, text.getPaddingLeft());
        assertEquals(5, text.getPaddingTop());
        assertEquals(16f, text.getTextSize(), 0.01f);
    }
}
