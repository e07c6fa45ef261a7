/*
 * Exercises the timer list and edit screens for one Wi-Fi plug. setUp registers the plug, syncs,
 * saves the token the topic channel reads, and starts the camera SDK. The single test drives the
 * list through the toolbar "+", the edit screen, the row switch and swipe delete. After each step
 * it waits in idleUntil, which pumps the topic channel and the main looper until the list or view
 * model shows the device's reply. Screens start through ARouter, so next takes each start intent
 * from the application and builds the activity itself, and save passes the edit screen's result
 * back to the list.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.device.timer.TimerActivity;
import com.lanmenex.smartlife.device.timer.TimerListActivity;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A device's timers over the topic channel (SimTimers): add, edit, switch off, delete, and no 11th. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {
    /**
     * The nanoTime suffix gives every run its own plug id, so no two runs share a device.
     */
    private final String plug = "TMR" + System.nanoTime();
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException, InterruptedException {
        home = new DeviceScreens();
        home.device(plug, "Timer plug", "wifi-plug", 0);
        home.sync();
        // The app's login keeps the token; the topic channel's user id comes from it.
        com.lanmenex.smartlife.data.repository.data.AppDataRepository.saveTokenInfo(home.cloud.authorization);
        DeviceScreens.startCameraSdk();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        home.close();
    }

    @Test
    public void timersAreAddedEditedSwitchedDeletedAndAtMostTen() throws InterruptedException {
        ARouter.getInstance().build("/device/timer_list").withString("deviceId", plug).navigation();
        TimerListActivity screen = home.started(TimerListActivity.class);
        // The list view is looked up by id only once it exists; until the timers load,
        // findViewById returns null.
        idleUntil(() -> screen.findViewById(R.id.list) != null); // put back once the list is loaded
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(0, rows(list));
        add(screen);
        idleUntil(() -> rows(list) == 1);

        // Edit: the power switch of the timer becomes "on".
        DeviceScreens.layout(list);
        CloudLogin.routerToThisApp();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_item).performClick();
        TimerActivity edit = next(TimerActivity.class);
        edit.findViewById(R.id.rl_switch).performClick();
        DeviceScreens.clickRow(edit, 0);
        save(screen, edit);
        idleUntil(() -> "On".contentEquals(text(list, 0, R.id.tv_timer_status)));
        assertEquals("On", text(list, 0, R.id.tv_timer_status).toString());

        // Switched off in the list, then read back from the device.
        ((SwitchButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_button)).performClick();
        idleUntil(() -> screen.mViewModel.getTimerList().getValue().get(0).getEnabled() == 0);
        assertEquals(0, screen.mViewModel.getTimerList().getValue().get(0).getEnabled());

        // Nine more adds bring the list to ten. The next "+" must start no screen and show the
        // device_timer_count toast instead.
        for (int i = 1; i < 10; i++) add(screen);
        idleUntil(() -> rows(list) == 10);
        title(screen).getRightView().performClick();
        // peekNextStartedActivity leaves the queue untouched, so null here means the "+" started
        // nothing.
        assertNull(shadowOf(home.cloud.app).peekNextStartedActivity());
        assertEquals(screen.getString(R.string.device_timer_count), toast());

        DeviceScreens.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_swipe_delete).performClick();
        idleUntil(() -> rows(list) == 9);
        assertEquals(9, rows(list));
        // Row 0 was the only timer switched off. Once it is deleted, nine rows remain and none has
        // enabled == 0, which confirms the deleted row was that one.
        assertFalse(screen.mViewModel.getTimerList().getValue().stream().anyMatch(t -> t.getEnabled() == 0));
    }

    /** "+" opens a new timer, saved as it opens (now, off, no repeat). */
    private void add(TimerListActivity screen) throws InterruptedException {
        CloudLogin.routerToThisApp(); // the router drops a second navigation to a path within a second
        title(screen).getRightView().performClick();
        save(screen, next(TimerActivity.class));
    }

    /** Saves the timer; the device's answer closes the screen and the list reloads. */
    private void save(TimerListActivity screen, TimerActivity timer) throws InterruptedException {
        title(timer).getRightView().performClick();
        idleUntil(timer::isFinishing);
        // Pops the start-for-result request the list made for the edit screen, then replays it
        // with RESULT_OK as if the closed screen had answered.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
    }

    private <T extends Activity> T next(Class<T> type) throws InterruptedException {
        idleUntil(() -> shadowOf(home.cloud.app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home.cloud.app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the views can be clicked as soon as the activity
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than laid-out children, so the count is right even
        // before any layout.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static CharSequence text(RecyclerView list, int row, int id) {
        // View holders exist only after layout, so every read lays the list out first.
        DeviceScreens.layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText();
    }

    private static TitleBar title(Activity screen) {
        return screen.findViewById(R.id.tool_bar);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with no custom view is read by its text alone.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Topic replies come after the stand-in's network delay on the main looper, then via an executor. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of 50 ms looper time plus a 5 ms real sleep: about 15 s of
        // looper time and 1.5 s of wall time. If the condition never holds, the assertion below
        // fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            DeviceScreens.topicChannelIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
