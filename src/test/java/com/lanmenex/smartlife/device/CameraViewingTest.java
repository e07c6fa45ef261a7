/*
 * Robolectric tests for the camera screens: live view, SD card and cloud playback, the alert list,
 * SD card format, alert settings and the offline help path. Setup registers one camera in a
 * DeviceScreens harness and adds it to SimCamera. It then reports an awake state with resolution 1
 * to the test cloud server, saves the token and starts the camera SDK; teardown uninitialises the
 * control service before closing the harness. Each test navigates by ARouter path, builds the
 * started activity with controller, and polls with idleUntil, which both advances the main looper
 * and sleeps real time. property reads a device value back from the cloud to confirm that commands
 * arrived.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galsania.avlib.basemedia.SimCamera;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.device.video.CameraActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.CloudLogin;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.setting.DeviceCameraCardStorageActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraWarnSettingActivity;
import com.lanmenex.smartlife.device.video.CameraOffLineTipsActivity;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;
import com.lanmenex.smartlife.device.video.CameraViewModel;
import com.lanmenex.smartlife.device.video.CameraWarnActivity;
import com.lanmenex.smartlife.device.video.fragment.CameraCardPlayBackFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraPanBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraRecordBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraTalkBoardFragment;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Camera: live view, SD-card and cloud playback, alerts, SD card format, alert settings, offline help. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewingTest {
    /**
     * Camera id shared by SimCamera, the cloud reports and every navigation.
     */
    private static final String CAM = "CAMV0001";
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException, InterruptedException {
        home = new DeviceScreens();
        home.device(CAM, "Door camera", "wifi-camera", 0);
        home.sync();
        // Registers the camera with SimCamera; the playback test calls add again and uses the
        // returned object to add a recording.
        SimCamera.add(CAM);
        Map<String, Object> state = new LinkedHashMap<>();
        // Starts awake with device_sleep 0 so the live view can play; with resolution 1 the live
        // test expects the quality label to read SD.
        state.put("device_sleep", 0);
        state.put("resolution", 1);
        home.cloud.server.deviceReport(CAM, state);
        AppDataRepository.saveTokenInfo(home.cloud.authorization); // as the login screen does
        DeviceScreens.startCameraSdk();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Uninitialises the control service used by the camera SDK before the harness is closed.
        ControlDelegateService.getInstance().unInitialize();
        home.close();
    }

    /**
     * Runs the main looper tasks due within the next ms milliseconds of virtual time; no
     * wall-clock time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void liveViewTalkPanRecordSnapshotQualityWake() throws Exception {
        DeviceDetail cam = home.devices.getDeviceById(CAM);
        ARouter.getInstance().build("/device/camera").withSerializable("data", cam).withString("deviceId", CAM).navigation();
        ActivityController<CameraActivity> screen = controller(CameraActivity.class);
        CameraActivity live = screen.get();
        CameraViewModel vm = live.mViewModel;
        VideoView video = live.findViewById(R.id.video_view);
        // Live view counts as ready once the view model reports playing; every step below needs a
        // running stream.
        idleUntil(vm::getIsPlaying);
        assertEquals("SD", ((TextView) live.findViewById(R.id.tv_quality)).getText().toString());

        board(live, CameraTalkBoardFragment.class).findViewById(R.id.gif_image_status).performClick();
        DeviceScreens.dialog(live).findViewById(R.id.btn_confirm).performClick(); // talking turns the sound on
        // The player and the view model are checked separately, and both must show talking on.
        idleUntil(() -> video.getIsTalking() && Boolean.TRUE.equals(vm.getIsTalk().getValue()));

        live.findViewById(R.id.rl_pan).performClick();
        // The pan board is a fragment; a short idle lets its transaction finish before board looks
        // it up.
        idle(100);
        View pad = board(live, CameraPanBoardFragment.class).findViewById(R.id.rcv_control);
        // The pad maps touches only after it has been given a size and drawn; at 400 by 400 its
        // centre is 200,200, so 360,180 lies right of centre.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        pad.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))); // the pad finds its sectors when drawn
        tap(pad, 360, 180); // the right sector
        // The right sector is sent as ptz_control 3, which is read back from the cloud.
        idleUntil(() -> "3".equals(property(cam, "ptz_control")));

        live.findViewById(R.id.rl_record).performClick();
        idle(100);
        View record = board(live, CameraRecordBoardFragment.class).findViewById(R.id.iv_record);
        record.performClick();
        // Seven virtual seconds pass between start and stop so the clip has length; a record
        // result with code 1 is then expected.
        idle(7000);
        record.performClick();
        idleUntil(() -> vm.getCameraRecord().getValue() != null);
        assertEquals(1, vm.getCameraRecord().getValue().getCode());

        video.videoPlayer.findViewById(R.id.screen_shot).performClick();
        idle(200);
        // Exactly one file is expected in the folder that holds the device image path after the
        // snapshot.
        assertEquals(1, new File(FileUtils.getDeviceImagePath()).getParentFile().list().length);

        live.findViewById(R.id.tv_quality).performClick();
        // Tapping the quality label switches it from SD to HD.
        idleUntil(() -> "HD".equals(((TextView) live.findViewById(R.id.tv_quality)).getText().toString()));

        Map<String, Object> asleep = new LinkedHashMap<>();
        asleep.put("device_sleep", 1);
        // Reports sleep to the cloud, then pauses and resumes the screen so it checks the state
        // again and shows the retry button.
        home.cloud.server.deviceReport(CAM, asleep);
        screen.pause().resume();
        View retry = video.videoPlayer.findViewById(R.id.btn_retry);
        idleUntil(retry::isShown);
        retry.performClick(); // wake
        idleUntil(() -> !retry.isShown() && vm.getIsPlaying());
        // Waking writes device_sleep back as 0, which is confirmed from the cloud's copy.
        assertEquals("0", property(cam, "device_sleep"));
        screen.pause().stop().destroy();
    }

    @Test
    public void sdCardRecordingsPlayBack() throws Exception {
        // Epoch seconds at local midnight today, so the recording falls on today's date.
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        SimCamera.add(CAM).addRecording(midnight + 60, midnight + 120); // a minute on today's card
        ARouter.getInstance().build("/device/camera_playback").withSerializable("deviceDetail", home.devices.getDeviceById(CAM)).withString("deviceId", CAM).navigation();
        ActivityController<CameraPlayBackActivity> screen = controller(CameraPlayBackActivity.class);
        View board = board(screen.get(), CameraCardPlayBackFragment.class);
        VideoView video = board.findViewById(R.id.video_view);
        // Playback is ready once the board's player reports playing.
        idleUntil(() -> video.getVideoPlayer().getIsPlaying());
        // full screen hides the title bar and the day picker; back from it shows them again
        video.findViewById(R.id.iv_screen_change).performClick();
        assertEquals(View.GONE, screen.get().findViewById(R.id.tool_bar).getVisibility());
        video.findViewById(R.id.iv_screen_change).performClick();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.tool_bar).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rl_select).getVisibility());
        screen.pause().stop().destroy();
    }

    /** The playback day picker: a month that begins on a Sunday, and a tap on a cell without a day. */
    @Test
    public void dayPickerDrawsAMonthFromSundayAndIgnoresEmptyCells() {
        // The day picker is built on its own, with the app as context and no attributes.
        com.lanmenex.smartlife.common.widget.calendar.MonthDateView month =
                new com.lanmenex.smartlife.common.widget.calendar.MonthDateView(home.cloud.app, null);
        // It is laid out at 700 by 400 and drawn so its cells get positions; a tap at 10,10 then
        // lands in the top-left cell.
        month.layout(0, 0, 700, 400);
        month.setCurrShowYearMonth(2026, java.util.Calendar.FEBRUARY, 1); // 1 February 2026 is a Sunday
        month.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)));
        tap(month, 10, 10);
        // When the month starts in the first cell, the top-left cell is day 1, so it becomes
        // selected.
        assertEquals(1, month.getSelDay());
        month.setCurrShowYearMonth(2026, java.util.Calendar.JULY, 1); // a Wednesday: Sunday's cell is empty
        month.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)));
        tap(month, 10, 10);
        // Tapping the empty cell leaves the earlier month and day selection unchanged.
        assertEquals(java.util.Calendar.FEBRUARY, month.getSelMonth());
        assertEquals(1, month.getSelDay());
    }

    @Test
    public void cloudRecordingsPlayBackWhilePlanActive() throws Exception {
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        // A one-minute cloud recording, from 60 to 120 seconds after midnight.
        home.cloud.server.cloudRecording(CAM, midnight + 60, midnight + 120);
        // No plan: the page offers the trial, which the code ends on 2023-12-31, so it has expired and nothing plays
        ActivityController<CameraPlayBackActivity> screen = cloudPage();
        idleUntil(() -> screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
        // Confirming the dialog takes up the offered trial.
        DeviceScreens.dialog(screen.get()).findViewById(R.id.btn_confirm).performClick();
        // With no usable plan, the page toasts the no-video message; toasted checks both plain
        // toasts and toasts with their own view.
        idleUntil(() -> toasted(screen.get().getString(R.string.camera_card_play_back_without_video)));
        screen.pause().stop().destroy();
        // A plan that runs a month more, opened through the same API: today's recording plays
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("device_id", CAM);
        // Expires 30 days of 86400 seconds after today's midnight, so the plan is still active
        // now.
        plan.put("expires", midnight + 30 * 86400);
        // await blocks until the callback arrives, so the plan exists before the page is opened
        // again.
        CloudLogin.await(cb -> home.devices.openCameraCloud(plan, cb));
        CloudLogin.routerToThisApp();
        ActivityController<CameraPlayBackActivity> again = cloudPage();
        VideoView video = board(again.get(), com.lanmenex.smartlife.device.video.fragment.CameraCloudPlayBackFragment.class).findViewById(R.id.video_view);
        idleUntil(() -> video.getVideoPlayer().getIsPlaying());
        again.pause().stop().destroy();
    }

    /**
     * Opens playback, taps the title bar's right view to reach the cloud board, and gives that
     * switch 500 ms of looper time.
     */
    private ActivityController<CameraPlayBackActivity> cloudPage() throws InterruptedException {
        ARouter.getInstance().build("/device/camera_playback").withSerializable("deviceDetail", home.devices.getDeviceById(CAM)).withString("deviceId", CAM).navigation();
        ActivityController<CameraPlayBackActivity> screen = controller(CameraPlayBackActivity.class);
        ((TitleBar) screen.get().findViewById(R.id.tool_bar)).getRightView().performClick();
        idle(500);
        return screen;
    }

    @Test
    public void alertsListedByTypeAndClipPlays() throws Exception {
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        // Two alerts of different types, movement first and then crying, each with a clip URL on
        // the test server.
        home.cloud.server.cameraAlert(CAM, "movement_detect", midnight + 30, midnight + 40, home.cloud.server.baseUrl() + "clips/" + CAM + "/0.mp4");
        home.cloud.server.cameraAlert(CAM, "cry_detect", midnight + 60, midnight + 75, home.cloud.server.baseUrl() + "clips/" + CAM + "/1.mp4");
        ARouter.getInstance().build("/device/camera_warn").withString("deviceId", CAM).navigation();
        ActivityController<CameraWarnActivity> screen = controller(CameraWarnActivity.class);
        RecyclerView list = screen.get().findViewById(R.id.rv_warn_list);
        // Both alerts must load before filtering; otherwise the single row left after filtering
        // would prove nothing.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        screen.get().findViewById(R.id.ll_notes).performClick();
        // The type filter opens as a popup whose content is a RecyclerView; it must be laid out
        // before its view holders exist.
        RecyclerView types = (RecyclerView) shadowOf(home.cloud.app).getLatestPopupWindow().getContentView();
        DeviceScreens.layout(types);
        types.findViewHolderForAdapterPosition(3).itemView.performClick(); // crying
        TextView count = screen.get().findViewById(R.id.tv_note_count);
        // Filtering to crying leaves one row and sets the count text formatted with 1.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && count.getText().toString().equals(screen.get().getString(R.string.device_camera_warn_count, 1)));
        DeviceScreens.layout(list);
        // The row's label is entry 3 of the notes array, the same index as the popup row that was
        // tapped.
        assertEquals(screen.get().getResources().getStringArray(R.array.camera_warn_notes_array)[3],
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sort_text)).getText().toString());
        // Clicking the row plays its clip in the screen's video view.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoView video = screen.get().findViewById(R.id.video_view);
        idleUntil(() -> video.getVideoPlayer().getIsPlaying());
        screen.pause().stop().destroy();
    }

    @Test
    public void offlineCameraLeadsToOfflineHelp() throws Exception {
        // Marks the camera offline in the cloud before the live screen opens.
        home.cloud.server.deviceOffline(CAM);
        ARouter.getInstance().build("/device/camera").withSerializable("data", home.devices.getDeviceById(CAM)).withString("deviceId", CAM).navigation();
        ActivityController<CameraActivity> screen = controller(CameraActivity.class);
        VideoView video = screen.get().findViewById(R.id.video_view);
        View help = video.videoPlayer.findViewById(R.id.btn_retry);
        // For an offline camera, the error text reads camera_offline and the retry button leads to
        // the help page.
        idleUntil(help::isShown);
        assertEquals(screen.get().getString(R.string.camera_offline), ((TextView) video.videoPlayer.findViewById(R.id.tv_error)).getText().toString());
        help.performClick();
        // controller asserts that the help activity was the next one started; its back button is
        // then clicked.
        controller(CameraOffLineTipsActivity.class).get().findViewById(R.id.btn_back).performClick();
        screen.pause().stop().destroy();
    }

    @Test
    public void sdCardFormat() throws Exception {
        ARouter.getInstance().build("/device/setting/card/storage").withBoolean("haveCard", true)
                .withString("totalSize", "32768").withString("usedSize", "2048").withString("deviceId", CAM).navigation();
        DeviceCameraCardStorageActivity card = controller(DeviceCameraCardStorageActivity.class).get();
        View format = ((TitleBar) card.findViewById(R.id.tool_bar)).getRightView();
        format.performClick();
        DeviceScreens.dialog(card).findViewById(R.id.btn_confirm).performClick();
        // The format button hides once formatting finishes, and used space then reads 0G.
        idleUntil(() -> !format.isShown());
        assertEquals("0G", ((TextView) card.findViewById(R.id.tv_used)).getText().toString());
    }

    @Test
    public void alertSettingsFromCameraSettings() throws Exception {
        ARouter.getInstance().build("/device/setting/camera").withSerializable("data", home.devices.getDeviceById(CAM)).navigation();
        // The alert settings row on the settings screen starts the warn settings screen.
        controller(DeviceCameraSettingActivity.class).get().findViewById(R.id.camera_warn_setting).performClick();
        DeviceCameraWarnSettingActivity warn = controller(DeviceCameraWarnSettingActivity.class).get();
        for (int row : new int[]{R.id.move_warn, R.id.cry_warn, R.id.sound_warn, R.id.warn_push}) {
            assertTrue(((CommonListItemView) warn.findViewById(row)).getCustomDetailView().isShown()); // its switch, shown on
        }
    }

    /**
     * Polls until an activity start is queued, asserts that it is the expected class, and builds
     * the activity through setup.
     */
    private <T extends Activity> ActivityController<T> controller(Class<T> type) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it took, since getNextStartedActivity
        // removes it from the queue.
        Intent[] next = new Intent[1];
        DeviceScreens.until(() -> (next[0] = shadowOf(home.cloud.app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** Whether a toast with this text was shown (a plain one or one with its own view). */
    private static boolean toasted(String text) {
        if (org.robolectric.shadows.ShadowToast.showedToast(text)) return true;
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts with their own view are matched by the text in their android.R.id.message
            // TextView.
            if (t.getView() != null && text.equals(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString())) return true;
        }
        return false;
    }

    private static View board(FragmentActivity screen, Class<?> type) {
        // Returns the view of the first attached fragment of that type; the test fails if none is
        // attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tap(View v, float x, float y) {
        // A down and then an up at the same point with zero times, which is enough for views that
        // act on a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A property of the camera as the cloud keeps it. */
    private String property(DeviceDetail cam, String key) {
        // The request names the device by id and product key for the property fetch.
        WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
        info.setDevice_id(cam.getDeviceId());
        info.setProduct_key(cam.getProductKey());
        WCloudListInfo<WCloudDeviceProperty> status = CloudLogin.await(cb -> home.devices.fetchDeviceProperties(home.houseId, Collections.singletonList(info), cb));
        Object value = status.getList().get(0).getDp_status().get(key);
        // Numbers are cut to int and returned as text, so a value such as 3.0 compares equal to
        // "3"; a missing key gives null.
        return value == null ? null : String.valueOf(((Number) value).intValue());
    }

    /** Advances the main looper (the camera stand-in answers on it) until the condition holds; the cloud stand-in's answers get 5 s. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 200 ms looper time and 50 ms of real sleep, about 5 s of wall
        // clock, before the final assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            DeviceScreens.topicChannelIdle();
            idle(200);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
