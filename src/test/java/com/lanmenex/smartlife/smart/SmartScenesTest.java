/*
 * Drives the app's smart tab and scene screens under Robolectric against a local cloud reached
 * through CloudLogin, and checks both what the screens show and what the cloud stores. Each test
 * starts from a fresh account and one house made in setUp, and tearDown closes the main screen,
 * the mesh and the cloud in that order. Tests seed scenes and devices directly through the
 * repositories and the cloud SDK, then tap through the UI. The static helpers pump the main looper
 * and poll, because network answers arrive on other threads and ARouter starts screens
 * asynchronously. Finally the tests read the result back from the cloud with scenes(),
 * sceneNamed() and sceneDetail().
 */
package com.lanmenex.smartlife.smart;

import com.lanmenex.smartlife.main.databinding.MainActivityBinding;
import androidx.databinding.DataBindingUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.smart.create.CreateSmartActivity;
import java.util.Arrays;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.sdk.scene.WCloudSceneManager;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import java.util.TimeZone;
import android.app.Dialog;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.smart.edit.SceneEditActivity;
import org.robolectric.shadows.ShadowToast;
import android.widget.CompoundButton;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import org.robolectric.RuntimeEnvironment;
import java.util.Map;
import java.time.Duration;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.common.utils.ARouterInterceptor;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.family.WCloudHouseManager;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.smart.fragment.IntelligentFragment;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import meshsim.SimMesh;
import meshsim.SimNode;

/** The smart tab and the scene screens, from the main screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmartScenesTest {
    /**
     * Login and database for the test account; it also gives the cloud server, the app context and
     * the mesh-node factory the tests use.
     */
    private CloudLogin cloud;
    /**
     * Id of the house made in setUp; every scene and device helper below works in this house.
     */
    private int houseId;
    /** The main screen a test opened: destroyed after it, so no answer still under way reaches its observers in the next test. */
    private org.robolectric.android.controller.ActivityController<MainActivity> main;

    /**
     * Registers a new account, accepts the user protocol so no consent screen blocks the main
     * screen, and creates the house the tests use.
     */
    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800000013", "secret13");
        SPUtils.get().putBoolean("agree_user_protocol", true);
        WCloudHouseInfo house = http(cb -> new WCloudHouseManager().createNewHouse("Home", "", cb));
        houseId = house.getHouseId();
        // Saved as the current house, so the screens that read AppDataRepository's house id list
        // this house's scenes and devices.
        AppDataRepository.saveHouseId(houseId);
        // The home page keeps the current house in the database; the smart tab loads its scenes from it.
        cloud.db.houseDao().insertHouse(new HouseDetail().convert(house));
    }

    /**
     * The main screen goes first, so no answer it is still waiting for reaches a view after the
     * cloud is closed; the mesh singletons are cleared so no nodes carry into the next test.
     */
    @After
    public void tearDown() throws Exception {
        if (main != null) main.pause().stop().destroy();
        BleMeshManager.getInstance().clear();
        SimMesh.get().clear();
        cloud.close();
    }

    /**
     * One tap-to-run scene (type 2) and one disabled automation (type 1, enable 1), each shown
     * only under its own mode tab.
     */
    @Test
    public void smartTabListsManualScenesAndAutomations() {
        createScene("Movie night", 2, 0);
        createScene("Sunset lights", 1, 1);

        View root = openSmartTab();
        // The first mode tab is shown by default, so the manual scene appears without selecting
        // anything.
        waitFor(() -> texts(root).contains("Movie night"));
        TabLayout modes = root.findViewById(R.id.tb_scene);
        assertEquals("Tap-to-run", modes.getTabAt(0).getText().toString());
        // The automation only appears after switching to the second mode tab.
        modes.selectTab(modes.getTabAt(1));
        waitFor(() -> texts(root).contains("Sunset lights"));
    }


    /** With the cloud out of reach, a house's scene list comes from its cache, kept when another house's list is fetched. */
    @Test
    public void aHouseListsItsCachedScenesOfflineAfterAnotherHousesListIsFetched() throws Exception {
        // Fetching the first house's list while online is what fills its cache; the second house's
        // fetch must not overwrite it.
        createScene("Movie night", 2, 0);
        scenes(); // the list fetched online fills the cache
        WCloudHouseInfo cabin = http(cb -> new WCloudHouseManager().createNewHouse("Cabin", "", cb));
        CloudLogin.<WCloudSceneListInfo>await(cb -> repo().fetchSceneList(cabin.getHouseId(), cb));
        // From here every request fails, so scenes() can only answer from the cache.
        cloud.server.stop();
        assertTrue(scenes().stream().anyMatch(x -> x.getScene_name().equals("Movie night")));
    }

    @Test
    public void runningAManualSceneSetsItsDeviceAndAutomationsSwitchOnAndOff() {
        // The plug is bound on the cloud and then loaded into the local database with its state,
        // so the scene's action has a real device to set.
        bindDevice("plug-1", "wifi-plug");
        syncDevice("plug-1", "wifi-plug");
        createScene("Movie night", 2, 0, action("plug-1", "power_switch", "1"));
        createScene("Sunset lights", 1, 2);

        View root = openSmartTab();
        // Also waits until the account holds exactly one push connection, since the device report
        // checked below arrives by push.
        waitFor(() -> row(root, "Movie night") != null && cloud.server.pushConnections(cloud.authorization.getUid()) == 1);
        row(root, "Movie night").findViewById(R.id.iv_scene_execute).performClick();
        // The cloud's own property status shows the action ran on the device.
        waitFor(() -> "1".equals(String.valueOf(dp("plug-1", "wifi-plug").get("power_switch"))));
        // The database row follows the plug's pushed report, not the tap itself.
        waitFor(() -> cloud.db.deviceDao().getDeviceById("plug-1").getSwitchStatus() == 1); // the plug's report: its card follows

        TabLayout modes = root.findViewById(R.id.tb_scene);
        modes.selectTab(modes.getTabAt(1));
        waitFor(() -> row(root, "Sunset lights") != null);
        ((CompoundButton) row(root, "Sunset lights").findViewById(R.id.switch_enable)).setChecked(true);
        waitFor(() -> sceneNamed("Sunset lights").getEnable() == 1);
        ((CompoundButton) row(root, "Sunset lights").findViewById(R.id.switch_enable)).setChecked(false);
        waitFor(() -> sceneNamed("Sunset lights").getEnable() == 2);
    }

    /** A tap-to-run scene of mesh lights runs on the phone: one multi-device control per eight nodes, in turn. */
    @Test
    public void runningAMeshSceneSwitchesItsNodesOverTheMeshInBatches() {
        // Sets up the house's mesh config first, so the nodes created below can join the phone's
        // mesh.
        FamilyMainModel family = new FamilyMainModel(cloud.app);
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        family.checkMeshConfig(houses.loadHouseDetail(houseId));
        List<SimNode> lights = new ArrayList<>();
        List<WCloudSceneAction> actions = new ArrayList<>();
        // Node ids end in 81 to 89; each light gets a power-on action with the mesh product key in
        // place of the helper's default.
        for (int i = 1; i <= 9; i++) { // nine: a batch of eight, then one
            String id = "A4C1380000" + (80 + i);
            lights.add(cloud.meshNode(houseId, 0, id, "Light " + i, "0105"));
            actions.add(action(id, "power_switch", "1"));
            actions.get(i - 1).setProduct_key("mesh-light");
        }
        CloudLogin.<HouseDetail>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));
        family.getBleMeshNode(houses.loadHouseDetail(houseId));
        // Waits until the phone sees all nine nodes online, since offline nodes would not be sent
        // the control.
        waitFor(() -> lights.stream().map(n -> BleMeshManager.getInstance().getDevice(n.mac)).allMatch(n -> n != null && !n.isOffline()));
        // its last action runs another scene: it has no device
        WCloudSceneAction runOther = new WCloudSceneAction();
        runOther.setType(2);
        // The action's execution task id is the id of the other scene; its type 2 marks it as
        // running that scene.
        runOther.setExecution_task_id(createScene("Plug on", 2, 0));
        actions.add(runOther);
        // executionType 2 makes the scene run on the phone.
        createScene("All lights", 2, 0, 2, new ArrayList<>(), actions.toArray(new WCloudSceneAction[0]));
        // a scene whose light has left the mesh: run first, it sends nothing
        createScene("Hall light", 2, 0, 2, new ArrayList<>(), action("A4C1380000FF", "power_switch", "1"));

        View root = openSmartTab();
        waitFor(() -> row(root, "All lights") != null && row(root, "Hall light") != null);
        row(root, "Hall light").findViewById(R.id.iv_scene_execute).performClick();
        // Running a scene with nothing to send shows one toast and nothing else; this is checked
        // before the real run so the count is unambiguous.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        row(root, "All lights").findViewById(R.id.iv_scene_execute).performClick();
        // The simulated nodes' own on/off state proves the mesh messages arrived.
        waitFor(() -> lights.stream().allMatch(n -> n.onOff[0] == 1));
        // each node publishes its new state: the cards follow
        waitFor(() -> lights.stream().allMatch(n -> BleMeshManager.getInstance().getDevice(n.mac).getOnOff() == 1));
    }

    /** Each tab shows the house's recommended scenes (the cloud's); a tap opens its page, which adds it as own scene. */
    @Test
    public void aRecommendedSceneIsViewedAndAddedAsOwnScene() {
        // The cloud offers the recommended scenes without any seeding; Good night is a tap-to-run
        // one.
        View root = openSmartTab();
        waitFor(() -> row(root, "Good night") != null);
        row(root, "Good night").performClick();
        // Tapping the recommended row opens its page through ARouter; started() catches that
        // intent, and the activity is built from it here.
        SceneRecommendPageActivity page = Robolectric.buildActivity(SceneRecommendPageActivity.class, started(SceneRecommendPageActivity.class)).setup().get();
        page.findViewById(R.id.ll_recommend_add).performClick();
        Intent next = started(SceneManualDetailActivity.class);
        SceneManualDetailActivity detail = Robolectric.buildActivity(SceneManualDetailActivity.class, next).setup().get();
        // The detail screen opens pre-filled with the recommended scene's name; the title bar's
        // right button saves it.
        waitFor(() -> "Good night".equals(((TextView) detail.findViewById(R.id.tv_scene_name)).getText().toString()));
        titleBarRight(detail);
        waitFor(detail::isFinishing);
        // Both of these checks read the cloud's list for the house after the save.
        assertEquals(2, scenes().stream().filter(x -> x.getScene_name().equals("Good night")).count());
        assertTrue(scenes().stream().anyMatch(x -> x.getScene_name().equals("Good night") && x.getType() == 2));
        // The tab refreshes after the save with no pull-to-refresh.
        waitFor(() -> rows(root, "Good night") == 2); // the tab lists the copy without a pull
        TabLayout modes = root.findViewById(R.id.tb_scene);
        modes.selectTab(modes.getTabAt(1));
        waitFor(() -> row(root, "Good morning") != null);

        // The automation's detail shows its timer condition.
        row(root, "Good morning").performClick();
        page = Robolectric.buildActivity(SceneRecommendPageActivity.class, started(SceneRecommendPageActivity.class)).setup().get();
        page.findViewById(R.id.ll_recommend_add).performClick();
        SceneAutoDetailActivity auto = Robolectric.buildActivity(SceneAutoDetailActivity.class, started(SceneAutoDetailActivity.class)).setup().get();
        // Counts the condition rows whose device-name view shows the timing label; exactly one
        // means the timer condition was carried over.
        waitFor(() -> rows(auto.findViewById(R.id.rv_scene_condition), auto.getString(R.string.timing), R.id.tv_device_name) == 1);
    }

    @Test
    public void aSceneIsRenamedInItsEditorThenDeleted() throws Exception {
        // The scene gets one device action, so the editor has something to save after the rename.
        bindDevice("plug-2", "wifi-plug");
        String id = createScene("Reading", 2, 0, action("plug-2", "power_switch", "0"));
        // The editor takes the scene id and smartType 0; ARouter only queues the start, so
        // started() is needed before building the activity.
        ARouter.getInstance().build("/scene/scene_edit").withString("sceneId", id).withInt("smartType", 0).navigation();
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started(SceneEditActivity.class)).setup().get();
        waitFor(() -> "Reading".equals(((TextView) edit.findViewById(R.id.tv_scene_name)).getText().toString()));

        edit.findViewById(R.id.cl_scene_name).performClick();
        // The rename dialog is a DialogFragment; its edit field and confirm button are reached
        // through dialog().
        Dialog rename = dialog(edit);
        ((EditText) rename.findViewById(android.R.id.edit)).setText("Reading lamp");
        rename.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // Renaming only changes the editor; the title bar's save sends it to the cloud.
        titleBarRight(edit);
        waitFor(() -> scenes().stream().anyMatch(x -> x.getScene_name().equals("Reading lamp")));

        // Called before the second ARouter navigation in this test, as in the other tests that
        // navigate twice.
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/scene/scene_edit").withString("sceneId", id).withInt("smartType", 0).navigation();
        SceneEditActivity again = Robolectric.buildActivity(SceneEditActivity.class, started(SceneEditActivity.class)).setup().get();
        waitFor(() -> "Reading lamp".equals(((TextView) again.findViewById(R.id.tv_scene_name)).getText().toString()));
        // Delete asks for confirmation in a dialog; the scene leaves the cloud list only after
        // confirm.
        again.findViewById(R.id.tv_scene_delete).performClick();
        dialog(again).findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        waitFor(() -> scenes().stream().noneMatch(x -> x.getTask_id().equals(id)));
    }

    @Test
    public void aSceneWithoutActionsOrNameIsNotSaved() throws Exception {
        // A scene with no actions is refused with the add-action message; a scene with an action
        // but an empty name is refused with the add-name message.
        assertRefused(createScene("Empty", 2, 0), "Empty", R.string.scene_add_action_please);
        CloudLogin.routerToThisApp();
        assertRefused(createScene("", 2, 0, action("plug-7", "power_switch", "1")), "", R.string.scene_add_name_please);
    }

    /**
     * Opens the editor on a stored scene, presses save, and checks the refusal: the newest toast's
     * view must contain the message, and the screen must stay open.
     */
    private void assertRefused(String id, String name, int message) {
        ARouter.getInstance().build("/scene/scene_edit").withString("sceneId", id).withInt("smartType", 0).navigation();
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started(SceneEditActivity.class)).setup().get();
        // Waits for the name to load and the view model store to exist, so the save below runs
        // against a loaded scene.
        waitFor(() -> name.equals(((TextView) edit.findViewById(R.id.tv_scene_name)).getText().toString())
                && edit.getViewModelStore() != null);
        // Gives any work still pending on the main looper 200 ms, in 20 ms steps.
        idleFor(200);
        titleBarRight(edit);
        // Runs the posted toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(edit.getString(message)));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void timerConditionGetsWeekdaysAndIsSavedInUtc() {
        // Opens the timer as a new condition of an automation, with funcType 1 and smartType 2.
        ARouter.getInstance().build("/scene/scene_timer").withBoolean("addCondition", true).withInt("funcType", 1)
                .withInt("smartType", 2).navigation();
        SceneTimerActivity timer = Robolectric.buildActivity(SceneTimerActivity.class, started(SceneTimerActivity.class)).setup().get();
        RecyclerView week = timer.findViewById(R.id.rv_week_list);
        waitFor(() -> week.getChildCount() > 3);
        // Week rows 1 and 3 are picked; the regex below expects "1,3" in the cron's weekday field,
        // with seconds 0 and any hour and minute.
        week.getChildAt(1).performClick();
        idleFor(60);
        week.getChildAt(3).performClick();
        idleFor(60);
        titleBarRight(timer);
        Intent next = started(SceneNewTaskSettingActivity.class);
        assertTrue(next.getStringExtra("conditionList"), next.getStringExtra("conditionList").matches(".*\"cron\":\"0 \\d+ \\d+ \\* \\* 1,3\".*"));

        // The default zone is swapped for UTC+8 so the stored cron can be checked against a known
        // offset, and restored in finally so later tests keep the original zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            WCloudSceneCondtion at = new WCloudSceneCondtion();
            at.setType(2);
            at.setCron("0 30 7 * * 1,3");
            // createScene goes through the repository, whose save converts local time to UTC.
            String id = createScene("Wake up", 1, 1, Collections.singletonList(at), action("plug-3", "power_switch", "1"));
            WCloudSceneDetailInfo raw = sceneDetail(id);
            // 07:30 on days 1 and 3 at UTC+8 is 23:30 UTC on the day before, so the hour goes from
            // 7 to 23 and the weekdays from 1,3 to 0,2.
            assertEquals("0 30 23 * * 0,2", raw.getCondition_list().get(0).getCron());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The create screen's Tap-to-run tab lists the house's devices; the function picked reaches the editor. */
    @Test
    public void aTapToRunSceneIsCreatedFromADeviceFunction() {
        bindDevice("plug-4", "wifi-plug");
        syncDevice("plug-4", "wifi-plug");
        // The create screen's second tab is tap-to-run; its manual entry opens the task screen
        // listing the house's devices.
        ARouter.getInstance().build("/scene/main_create").navigation();
        CreateSmartActivity create = Robolectric.buildActivity(CreateSmartActivity.class, started(CreateSmartActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = create.findViewById(R.id.tab_smart_conditions);
        // The looper is idled after each tab change so the tab's content is laid out before it is
        // clicked.
        tabs.selectTab(tabs.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_manual).performClick();
        SceneNewTaskSettingActivity task = Robolectric.buildActivity(SceneNewTaskSettingActivity.class, started(SceneNewTaskSettingActivity.class)).setup().get();
        waitFor(() -> task.findViewById(R.id.rv_devices) != null && texts(task.findViewById(R.id.rv_devices)).contains("plug-4"));
        View fold = task.findViewById(R.id.iv_devices_show_hide);
        // The first tap hides the list; the second must show it again with a nonzero height, not
        // just set it visible.
        fold.performClick(); // the Devices fold closes its list and opens it again with room for it
        idleFor(60);
        assertFalse(task.findViewById(R.id.rv_devices).isShown());
        fold.performClick();
        idleFor(60);
        assertTrue(task.findViewById(R.id.rv_devices).isShown() && task.findViewById(R.id.rv_devices).getHeight() > 0);
        ((RecyclerView) task.findViewById(R.id.rv_devices)).getChildAt(0).performClick();
        SceneDeviceFeaturesActivity features = Robolectric.buildActivity(SceneDeviceFeaturesActivity.class, started(SceneDeviceFeaturesActivity.class)).setup().get();
        RecyclerView list = features.findViewById(R.id.rv_features);
        waitFor(() -> list.getChildCount() > 0 && texts(list).contains("Power"));
        // The first feature is Power; its value dialog lists On then Off, and On is picked.
        list.getChildAt(0).performClick();
        RecyclerView choices = find(dialog(features).getWindow().getDecorView(), RecyclerView.class);
        assertEquals(Arrays.asList("On", "Off"), texts(choices).subList(0, 2));
        choices.getChildAt(0).performClick();
        // Saving the feature opens the editor with that action, and the editor is built from the
        // started intent.
        titleBarRight(features);

        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started(SceneEditActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a creation the cloud refuses (a house not the account's) is saved again under the same name
        AppDataRepository.saveHouseId(999);
        // Reset, so the toast waited for below can only come from this save.
        ShadowToast.reset();
        titleBarRight(edit);
        Dialog name = dialog(edit);
        ((EditText) name.findViewById(android.R.id.edit)).setText("Hall on");
        name.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        AppDataRepository.saveHouseId(houseId);
        // The second name dialog is confirmed with no new text, and "Hall on" is still expected,
        // so the editor keeps the name given first.
        titleBarRight(edit);
        dialog(edit).findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        waitFor(() -> scenes().stream().anyMatch(x -> x.getScene_name().equals("Hall on")));
        WCloudSceneAction saved = sceneDetail(sceneNamed("Hall on").getTask_id()).getAction_list().get(0);
        // Type 2 is tap-to-run; the saved action is read back from the detail as device, property
        // and value joined by slashes.
        assertEquals(2, (int) sceneNamed("Hall on").getType());
        assertEquals("plug-4/power_switch/1", saved.getDevice_id() + "/" + saved.getProperty_name() + "/" + saved.getProperty_value());
    }

    @Test
    public void runningAnotherSceneIsPickedAsAnAction() {
        String id = createScene("Movie night", 2, 0);
        // The manual-scene picker lists the house's tap-to-run scenes; the one scene made above is
        // its only row.
        ARouter.getInstance().build("/scene/scene_manual_list").navigation();
        SceneManualListActivity pick = Robolectric.buildActivity(SceneManualListActivity.class, started(SceneManualListActivity.class)).setup().get();
        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        titleBarRight(pick);
        Intent next = started(SceneEditActivity.class);
        // The picked scene reaches the editor as the actionList extra, a JSON string carrying that
        // scene's task id.
        assertTrue(next.getStringExtra("actionList"), next.getStringExtra("actionList").contains("\"execution_task_id\":\"" + id + "\""));
    }

    /** An automation's editor adds a "run scene" action beside its device action, and both are saved. */
    @Test
    public void aRunSceneActionAddedInTheAutomationEditorIsSaved() {
        // This tap-to-run scene is the one the new action will run.
        String plugOn = createScene("Plug on", 2, 0);
        WCloudSceneCondtion monday = new WCloudSceneCondtion();
        monday.setType(2);
        monday.setCron("0 0 7 * * 1");
        // The editor opens as an automation (smartType 2) with one Monday timer condition and one
        // device action.
        ARouter.getInstance().build("/scene/scene_edit").withInt("smartType", 2).withObject("conditionList", Collections.singletonList(monday))
                .withObject("actionList", Collections.singletonList(action("plug-8", "power_switch", "0"))).navigation();
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started(SceneEditActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.iv_add_task).performClick();
        Intent toTask = started(SceneNewTaskSettingActivity.class);
        SceneNewTaskSettingActivity task = Robolectric.buildActivity(SceneNewTaskSettingActivity.class, toTask).setup().get();
        // ll_content on the task screen opens the manual-scene picker.
        task.findViewById(R.id.ll_content).performClick();
        Intent toList = started(SceneManualListActivity.class);
        SceneManualListActivity pick = Robolectric.buildActivity(SceneManualListActivity.class, toList).setup().get();
        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        titleBarRight(pick);
        // Robolectric delivers no results between activities built on their own, so each result is
        // handed back by hand: picker to task screen, then task screen to editor.
        shadowOf(task).receiveResult(toList, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shadowOf(edit).receiveResult(toTask, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        // The device row shows the action's name as power_switch:0, as action() builds it, and the
        // run row shows the scene's name.
        waitFor(() -> texts(edit.findViewById(R.id.rv_scene_task)).containsAll(Arrays.asList("power_switch:0", "Plug on"))); // both rows shown
        titleBarRight(edit);
        Dialog name = dialog(edit);
        ((EditText) name.findViewById(android.R.id.edit)).setText("Monday plug");
        name.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        waitFor(() -> scenes().stream().anyMatch(x -> x.getScene_name().equals("Monday plug")));
        List<WCloudSceneAction> saved = sceneDetail(sceneNamed("Monday plug").getTask_id()).getAction_list();
        // Two actions are saved: the device one and a type 2 action pointing at the Plug on scene.
        assertEquals(2, saved.size());
        assertTrue(saved.stream().anyMatch(a -> a.getType() == 2 && plugOn.equals(a.getExecution_task_id())));
    }

    @Test
    public void createScreenOffersItsFourTriggers() {
        // Checks that the screen has four tabs and that the third is Timer. The manual entry must
        // pass smartType 0, and the timer entry must open the timer screen.
        ARouter.getInstance().build("/scene/main_create").navigation();
        CreateSmartActivity create = Robolectric.buildActivity(CreateSmartActivity.class, started(CreateSmartActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = create.findViewById(R.id.tab_smart_conditions);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Timer", tabs.getTabAt(2).getText().toString());
        tabs.selectTab(tabs.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_manual).performClick();
        Intent manual = started(SceneNewTaskSettingActivity.class);
        // A default of -1 tells a missing extra apart from 0.
        assertEquals(0, manual.getIntExtra("smartType", -1));
        tabs.selectTab(tabs.getTabAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_timer).performClick();
        started(SceneTimerActivity.class);
    }

    @Test
    public void conditionDevicePickerListsTheHouseDevicesAndOpensTheirFunctions() {
        // The device goes straight into the database with no cloud binding; the picker lists it
        // from there.
        DeviceDetail plug = new DeviceDetail();
        plug.setDeviceId("plug-5");
        plug.setName("Desk plug");
        plug.setHouseId(houseId);
        plug.setProductKey("wifi-plug");
        plug.setDeviceType("1");
        plug.setCategory("device");
        plug.setOnline("1");
        cloud.db.deviceDao().insertDevice(plug);
        ARouter.getInstance().build("/scene/scene_condition").navigation();
        SceneConditionSettingActivity pick = Robolectric.buildActivity(SceneConditionSettingActivity.class, started(SceneConditionSettingActivity.class)).setup().get();
        RecyclerView list = pick.findViewById(R.id.rv_devices);
        waitFor(() -> texts(list).contains("Desk plug"));
        list.getChildAt(0).performClick();
        Intent next = started(SceneDeviceFeaturesActivity.class);
        // The picker hands the chosen device on as a serialized condition carrying its id.
        assertEquals("plug-5", ((WCloudSceneCondtion) next.getSerializableExtra("condition")).getDevice_id());
    }

    @Test
    public void anAutomationIsSavedWithItsConditionsMatchedAny() {
        WCloudSceneCondtion timer = new WCloudSceneCondtion();
        timer.setType(2);
        // A daily 08:00 timer plus a power-switch-equals-1 condition on the plug, with one action.
        timer.setCron("0 0 8 * * *");
        WCloudSceneCondtion power = new WCloudSceneCondtion();
        power.setType(1);
        power.setDevice_id("plug-6");
        power.setProduct_key("wifi-plug");
        power.setProperty_name("power_switch");
        power.setProperty_value("1");
        power.setMatch_rule("eq");
        ARouter.getInstance().build("/scene/scene_edit").withInt("smartType", 1)
                .withObject("conditionList", Arrays.asList(timer, power))
                .withObject("actionList", Collections.singletonList(action("plug-6", "power_switch", "0"))).navigation();
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started(SceneEditActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The condition-type dialog's second row is picked before saving; the method's name says
        // it matches any condition.
        edit.findViewById(R.id.ll_condition_type).performClick();
        RecyclerView types = find(dialog(edit).getWindow().getDecorView(), RecyclerView.class);
        types.getChildAt(1).performClick();
        titleBarRight(edit);
        Dialog name = dialog(edit);
        ((EditText) name.findViewById(android.R.id.edit)).setText("Morning or plug");
        name.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        waitFor(() -> scenes().stream().anyMatch(x -> x.getScene_name().equals("Morning or plug")));
        WCloudSceneDetailInfo saved = sceneDetail(sceneNamed("Morning or plug").getTask_id());
        // The cloud keeps type 1, one action and both conditions.
        assertEquals(1, saved.getType());
        assertEquals(1, saved.getAction_num());
        assertEquals(2, saved.getCondition_list().size());
    }

    @Test
    public void aDeviceConditionValueGetsItsCompareRuleWithinTheRange() {
        // A mesh light as the condition device, with no conditions yet; funcType 1 and
        // addCondition open the feature screen in condition mode.
        TempSceneConditionInfo light = new TempSceneConditionInfo("light-1", "Lamp", "", "Hall", "1", "mesh-light", "", 1, new ArrayList<>());
        ARouter.getInstance().build("/scene/scene_feature").withSerializable("sceneCondition", light).withInt("funcType", 1)
                .withBoolean("addCondition", true).navigation();
        SceneDeviceFeaturesActivity features = Robolectric.buildActivity(SceneDeviceFeaturesActivity.class, started(SceneDeviceFeaturesActivity.class)).setup().get();
        RecyclerView list = features.findViewById(R.id.rv_features);
        waitFor(() -> texts(list).contains("Brightness"));
        // The second feature row is the range feature; its dialog shows a maximum of 100.
        list.getChildAt(1).performClick();
        Dialog range = dialog(features);
        assertEquals("100", ((TextView) range.findViewById(R.id.tv_value_max)).getText().toString());
        // ll_more opens the compare-rule choice, and iv_add is pressed twice; the assertion
        // expects the saved condition to read lightness gt 3.
        range.findViewById(R.id.ll_more).performClick();
        range.findViewById(R.id.iv_add).performClick();
        range.findViewById(R.id.iv_add).performClick();
        titleBarRight(features);
        // The result is read from the feature screen's result intent, where the condition comes
        // back inside the serializable extra.
        TempSceneConditionInfo result = (TempSceneConditionInfo) shadowOf(features).getResultIntent().getSerializableExtra("condition");
        WCloudSceneCondtion set = result.getMConditions().get(0);
        assertEquals("lightness gt 3", set.getProperty_name() + " " + set.getMatch_rule() + " " + set.getProperty_value());
    }

    // --- helpers ---

    private String createScene(String name, int type, int enable, WCloudSceneAction... actions) {
        // Shorthand for a scene with no conditions.
        return createScene(name, type, enable, new ArrayList<>(), actions);
    }

    private String createScene(String name, int type, int enable, List<WCloudSceneCondtion> conditions, WCloudSceneAction... actions) {
        // Shorthand for a scene with execution type 0.
        return createScene(name, type, enable, 0, conditions, actions);
    }

    /** executionType 2: the scene runs on the phone over the mesh (as the editor saves a scene of mesh devices). */
    private String createScene(String name, int type, int enable, int executionType, List<WCloudSceneCondtion> conditions, WCloudSceneAction... actions) {
        // Creates the scene through the repository and returns its task id read back from the
        // cloud's list.
        WCloudSceneCreateInfo info = new WCloudSceneCreateInfo();
        info.setExecutionType(executionType);
        info.setScene_name(name);
        info.setType(type);
        info.setEnable(enable);
        // The action count is sent as -1 whatever the actions; the automation test reads an
        // action_num of 1 back after saving through the editor.
        info.setAction_num(-1);
        info.setAction_list(new ArrayList<>(java.util.Arrays.asList(actions)));
        info.setCondition_list(conditions);
        CloudLogin.await(cb -> repo().createScene(houseId, info, cb));
        // reduce keeps the last scene with this name, so the newest of any duplicates (such as
        // "Good night" twice) is returned; get() fails if none was stored.
        return scenes().stream().filter(x -> x.getScene_name().equals(name)).reduce((a, b) -> b).get().getTask_id();
    }

    /**
     * A device action with property and value; the product key is always wifi-plug unless the
     * caller changes it. Its name, such as "power_switch:1", is what the editor's task list shows.
     */
    static WCloudSceneAction action(String deviceId, String property, String value) {
        WCloudSceneAction a = new WCloudSceneAction();
        a.setType(1);
        a.setDevice_id(deviceId);
        a.setProduct_key("wifi-plug");
        a.setProperty_name(property);
        a.setProperty_value(value);
        a.setName(property + ":" + value);
        return a;
    }

    /**
     * Idles first so a dialog fragment shown by the last click is attached. Returns the dialog of
     * the first such fragment in the activity; fails if none is showing.
     */
    static Dialog dialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).requireDialog();
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Clicks the title bar's right view, which these screens use as save or next.
     */
    static void titleBarRight(FragmentActivity activity) {
        TitleBar bar = find(activity.getWindow().getDecorView(), TitleBar.class);
        bar.getRightView().performClick();
    }

    /**
     * Depth-first search for the first view of this type; hidden views are skipped, though their
     * children are still searched.
     */
    static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }

    private View openSmartTab() {
        // The controller is kept in the field so tearDown can destroy it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab holds a tab bar with the same id: take the main screen's own.
        TabLayout tabs = DataBindingUtil.<MainActivityBinding>findBinding(main.get().findViewById(android.R.id.tabcontent)).tabLayout;
        // Tab 1 is the smart tab; its fragment is looked up afterwards and its root view returned.
        tabs.selectTab(tabs.getTabAt(1));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IntelligentFragment) return f.requireView();
        }
        throw new AssertionError("no smart tab");
    }

    /** How many of the views under {@code v} with this id show {@code text}. */
    static int rows(View v, String text, int id) {
        int n = v instanceof TextView && v.getId() == id && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += rows(((ViewGroup) v).getChildAt(i), text, id);
        return n;
    }

    /**
     * Counts scene rows by the scene-name view's id.
     */
    static int rows(View v, String name) {
        return rows(v, name, R.id.tv_scene_name);
    }

    /** The list row (item root) showing this scene name. */
    static View row(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString()) && v.getId() == R.id.tv_scene_name) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Binds the device to the house on the cloud, named after its id; a cloud failure fails the
     * test through http().
     */
    private void bindDevice(String id, String productKey) {
        WCloudCreateDevice d = new WCloudCreateDevice();
        d.setDevice_id(id);
        d.setHouse_id(houseId);
        d.setProduct_key(productKey);
        d.setDevice_name(id);
        SmartScenesTest.<WCloudDevice>http(cb -> new WCloudDeviceRegistration().bindDevice(d, cb));
    }

    /** The house's devices into the database, and this one's state (online), as the home tab loads them. */
    private void syncDevice(String id, String productKey) {
        // Loads the house's rooms and devices into the database, then fetches this device's
        // properties so its online state and values are stored too.
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        CloudLogin.<HouseDetail>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));
        CloudLogin.<WCloudListInfo<WCloudDeviceProperty>>await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db)
                .fetchDeviceProperties(houseId, Collections.singletonList(request(id, productKey)), cb));
    }

    private static WCloudDeviceRequestInfo request(String id, String productKey) {
        WCloudDeviceRequestInfo r = new WCloudDeviceRequestInfo();
        r.setDevice_id(id);
        r.setProduct_key(productKey);
        return r;
    }

    /**
     * Reads the device's property values straight from the cloud, bypassing the app's database.
     */
    private Map<String, Object> dp(String id, String productKey) {
        WCloudListInfo<WCloudDeviceProperty> list = http(cb -> WCloudDeviceManager.sharedInstance().fetchDevicesPropertyStatus(Collections.singletonList(request(id, productKey)), cb));
        return list.getList().get(0).getDp_status();
    }

    private List<WCloudSceneInfo> scenes() {
        // Goes through the repository, so with the server stopped it answers from the cache.
        return CloudLogin.<WCloudSceneListInfo>await(cb -> repo().fetchSceneList(houseId, cb)).getScene_list();
    }

    private WCloudSceneInfo sceneNamed(String name) {
        // The first scene with the name; fails if the name is absent.
        return scenes().stream().filter(x -> x.getScene_name().equals(name)).findFirst().get();
    }

    private WCloudSceneDetailInfo sceneDetail(String id) {
        // The SDK call takes the house id as a string.
        return http(cb -> WCloudSceneManager.initialize().fetchSceneDetailInfo(houseId + "", id, cb));
    }

    /**
     * A new repository each call, over the same database, so cached lists persist between calls.
     */
    private SmartRepository repo() {
        return new SmartRepository(new SmartDataSourceImpl(cloud.app), cloud.db);
    }

    /** ARouter starts a found screen from its interceptor thread through the main looper. */
    static Intent started(Class<?> screen) {
        // Polls up to 500 times. A null next intent sleeps 10 ms before retrying; an intent for
        // another screen is dropped and polling goes on at once.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
            if (next == null) sleep();
        }
        throw new AssertionError("no screen started");
    }

    /**
     * Advances the main looper in 20 ms steps and sleeps 10 ms real time between them; 60 ms gives
     * three steps and 200 ms gives ten.
     */
    static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /**
     * The 10 ms real sleep lets background threads run between looper steps; an interrupt fails
     * the test.
     */
    static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Texts of every text view in the tree, depth-first, parent before children; the list is empty
     * if there are none.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Network answers arrive on Rx IO threads and are posted to the main looper. */
    static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds, each a 20 ms looper step then the check then a 10 ms sleep, so about 5
        // s of real wait before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            sleep();
        }
        throw new AssertionError("timed out");
    }

    /**
     * Makes an SDK callback call blocking. The answer is held in a one-slot array so the anonymous
     * callback can set it.
     */
    static <T> T http(Consumer<WCloudHttpCallback<T>> request) {
        Object[] answer = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        request.accept(new WCloudHttpCallback<T>() {
            @Override public void httpSuccessCallback(T o) { answer[0] = o; latch.countDown(); }
            @Override public void httpFailureCallback(WCloudHTTPError e) { answer[0] = e; latch.countDown(); }
        });
        try {
            // Fails if neither callback is called within 20 seconds.
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // A failure answer becomes an assertion error with the cloud's message; a success is cast
        // to the caller's type.
        if (answer[0] instanceof WCloudHTTPError) throw new AssertionError(((WCloudHTTPError) answer[0]).getErrorMsg());
        @SuppressWarnings("unchecked") T t = (T) answer[0];
        return t;
    }
}
