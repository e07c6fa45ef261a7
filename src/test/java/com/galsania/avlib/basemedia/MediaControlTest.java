/*
 * Drives MediaControl, VideoPlayView and the topic channel under Robolectric against SimCamera
 * devices, checking what reaches listeners and cameras. Each test starts with a fresh SDK init and
 * records every EventMessage through a global listener. It ends by removing that listener and
 * uninitialising MediaControl. Asynchronous work runs on the main looper, which idle advances in
 * virtual time by MediaNative's NET and TICK delays. Results are read from events by message code,
 * or from the shared log list.
 */
package com.galsania.avlib.basemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFile;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.avlib.widget.VideoPlayView;
import com.galsania.base.GalsaNiaSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The camera SDK as the app's camera screens drive it (ControlDelegateService, ControlLive, VideoPlayView), against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaControlTest {
    private static final String PWD = MediaControl.DEFAULT_DEVICE_PWD;
    /**
     * Every EventMessage posted during a test, in order; lastObject searches it.
     */
    private final List<EventMessage> events = new ArrayList<>();
    private final BaseEventCallback.OnEventListener recorder = events::add;
    /**
     * Callback output as plain strings, so a whole sequence can be compared with one assertEquals.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void initialise() {
        EventCallBack.getInstance().addCallbackListener(recorder);
        Activity activity = Robolectric.setupActivity(Activity.class);
        GalsaNiaSdk.getInstance().initSdk(activity, MediaControl.Server.DEBUG, "1700000000000", "app1", "ak", "sk", new OperateListener() {
            @Override
            public void success() {
                log.add("init");
            }

            @Override
            public void fail(long code) {
                log.add("init fail " + code);
            }
        });
        // Init must have called success before initSdk returns. remove(0) also empties log, so
        // every test starts from an empty list.
        assertEquals("init", log.remove(0));
    }

    @After
    public void unInitialise() {
        // EventCallBack is a singleton, so the recorder must be removed or it would keep
        // collecting after this test.
        EventCallBack.getInstance().removeListener(recorder);
        MediaControl.getInstance().unInitialize();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within the next ms of virtual time; nothing
        // waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private LinkInfo link(String deviceId) {
        // A one-slot array lets the anonymous callback hand the result back. It stays null if fail
        // is called instead.
        LinkInfo[] linked = new LinkInfo[1];
        MediaControl.getInstance().getLinkHandler(deviceId, "ak", "sk", "u1", true, "app/u1_app1", "dev/" + deviceId, new ValueCallBack<LinkInfo>() {
            @Override
            public void success(LinkInfo linkInfo) {
                linked[0] = linkInfo;
            }

            @Override
            public void fail(long code, String id) {
                log.add("link fail " + code + " " + id);
            }
        });
        // The slot is read after one NET delay of looper time, so an answer that takes longer
        // leaves it null.
        idle(MediaNative.NET);
        return linked[0];
    }

    private VideoPlayView playView() {
        // Built in its own activity and set as its content, so the view is attached to a window.
        VideoPlayView view = new VideoPlayView(Robolectric.setupActivity(Activity.class));
        ((Activity) view.getContext()).setContentView(view);
        view.setOnVideoPlayViewListener(new OnVideoViewListener() {
            @Override
            public void onLoading() {
                log.add("loading");
            }

            @Override
            public void onHideLoading(String playId) {
                log.add("playing " + playId);
            }

            @Override
            public void onPlayComplete() {
                log.add("complete");
            }

            @Override
            public void onVideoMessage(EventMessage eventMessage) {
            }
        });
        return view;
    }

    /**
     * Returns the object of the latest matching event, not the first, so a later update wins; null
     * when nothing matches.
     */
    private Object lastObject(int code) {
        Object object = null;
        for (EventMessage m : events) {
            if (m.getMessageCode() == code) object = m.getObject();
        }
        return object;
    }

    @Test
    public void linksCameraAndPlaysLive() {
        // Registers the camera by id before linking; linking to an id never added fails, as
        // unknownCameraFailsToLink checks.
        SimCamera.add("cam-live");
        LinkInfo link = link("cam-live");
        assertEquals(LinkInfo.LinkType.SUCCESS, link.getLinkType());
        assertTrue(link.getLinkHandler() != 0);

        VideoPlayView view = playView();
        view.playVideoByP2P("cam-live", PWD, link.getLinkHandler(), 0, StreamType.getLiveStream(true));
        // One TICK plus one NET of looper time must be enough to get from loading to playing.
        idle(MediaNative.TICK + MediaNative.NET);
        // Exactly two callbacks in this order and no completion, and the played id must equal
        // getPlayerId.
        assertEquals(List.of("loading", "playing " + view.getPlayerId()), log);
        assertTrue(view.isPlaying());
        // Only the last 0x3011 event is read, so earlier FPSInfo reports are not checked.
        FPSInfo fps = (FPSInfo) lastObject(0x3011);
        assertEquals(15, fps.getCurrentFps());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsAndChoosesTfCardRecording() {
        SimCamera camera = SimCamera.add("cam-tf");
        // Two recordings inside the queried hour: day to day + 60, and day + 600 to day + 630.
        long day = 1_700_000_000L;
        camera.addRecording(day, day + 60);
        camera.addRecording(day + 600, day + 630);
        LinkInfo link = link("cam-tf");

        // The window from day to day + 3600 covers both recordings, so both must be listed, with
        // the later one at index 1.
        MediaControl.getInstance().p2pGetTFRemoteFile("cam-tf", 0, 0, day, day + 3600, PWD, 1, 10);
        idle(MediaNative.NET);
        List<TFRemoteFile> files = (List<TFRemoteFile>) lastObject(0x3014);
        assertEquals(2, files.size());
        assertEquals(day + 600, files.get(1).getStartTime());

        VideoPlayView view = playView();
        // Playback uses the file name the listing returned, so listing and playback must agree on
        // names.
        view.playTFVideoByP2P("cam-tf", PWD, link.getLinkHandler(), 0, files.get(1).getFileName(), true);
        idle(MediaNative.TICK + MediaNative.NET);
        // 30_000 is the second recording's length in milliseconds: 630 − 600 = 30 seconds.
        assertEquals(30_000L, lastObject(0x3002));
        PlaybackProgress progress = (PlaybackProgress) lastObject(0x14A);
        assertEquals(MediaControl.AgreementType.P2P, progress.getAgreementType());
        assertEquals(1000L, progress.getPlayTime());
        // After thirty more ticks, at least one event with code 0x3005 must appear somewhere in
        // the list.
        idle(30 * MediaNative.TICK);
        assertTrue(events.stream().anyMatch(m -> m.getMessageCode() == 0x3005));
    }

    @Test
    public void ptzCommandReachesCamera() {
        SimCamera camera = SimCamera.add("cam-ptz");
        // The topic listener is set before sending, so both the connect state and the camera's
        // reply land in log.
        MediaControl.getInstance().setTopic("app/u1", "app1", new OnTopicListener() {
            @Override
            public void onConnectActive(boolean isActive) {
                log.add("active " + isActive);
            }

            @Override
            public void onTopicMessage(String message) {
                log.add(message);
            }
        });
        // Command 300013 with ptz_control 3: the camera must pan by one negative PTZ_STEP and keep
        // moving state 3.
        MediaControl.getInstance().sendMessageToTopic("data_from_app/u1_app1",
                "{\"msg_id\":\"m1\",\"command\":300013,\"device_id\":\"cam-ptz\",\"data\":{\"ptz_control\":3}}");
        idle(MediaNative.NET);
        assertEquals(-SimCamera.PTZ_STEP, camera.pan);
        assertEquals(3, camera.ptzMoving);
        assertEquals("active true", log.get(0));
        // The reply is matched by fragments rather than whole text, so field order in the JSON
        // does not matter.
        assertTrue(log.get(1).contains("\"msg_id\":\"m1\"") && log.get(1).contains("\"code\":0"));

        // The stop is checked without idling, so ptz_stop must reach the camera before
        // sendMessageToTopic returns.
        MediaControl.getInstance().sendMessageToTopic("data_from_app/u1_app1",
                "{\"msg_id\":\"m2\",\"command\":300013,\"device_id\":\"cam-ptz\",\"data\":{\"ptz_stop\":3}}");
        assertEquals(-1, camera.ptzMoving);
    }

    @Test
    public void unknownCameraFailsToLink() {
        // No SimCamera was added for this id, so linking must fail and leave only the fail entry
        // in log.
        link("nobody");
        assertEquals(List.of("link fail 8194 nobody"), log);
    }
}
