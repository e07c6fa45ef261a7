/*
 * Robolectric tests that drive the family screens to create, list, edit and delete houses,
 * checking each change against what the cloud returns through HouseRepository. setUp registers an
 * account, grants the permissions the home screen waits on, and clears the router's
 * repeat-navigation memory. open and started reach a screen by its router path, wait for the
 * intent the router fires, and build that activity from it. lastDialog reads the newest fragment
 * as a dialog. The router and repositories answer off the main thread, so every check polls with
 * awaitUi. tearDown destroys the main screen if a test built one, then closes the cloud.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyHomeTest.awaitUi;
import static com.lanmenex.smartlife.family.FamilyHomeTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.lanmenex.smartlife.family.manager.FamilyManagerActivity;
import com.lanmenex.smartlife.family.news.FamilyNewActivity;
import com.lanmenex.smartlife.family.setting.FamilySettingActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Houses: create one with default rooms and switch to it; list them with counts; edit and delete one. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHousesTest {
    /**
     * The logged-in test cloud: its app and database back every repository here, and tearDown
     * closes it.
     */
    private CloudLogin cloud;
    private HouseRepository houses;
    /**
     * Set only by tests that start MainActivity; open navigates from it when present, and tearDown
     * destroys it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Android installs manifest content providers at start, but Robolectric does not, so this
        // one is installed by hand.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        // The tests' first fetch expects exactly one house after registration, so registering must
        // leave the account with a house.
        cloud.register("13800000092", "secret1");
        // A repository on the same app and database as the screens, so the test reads the same
        // cloud data they change.
        houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        // The home screen loads once its permission requests are answered.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // ARouterInterceptor drops a second navigation to the same path within a second.
        Field all = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        all.setAccessible(true);
        // The interceptor list is static, hence get(null); each interceptor's last navigation time
        // is set to 0 so a path opened twice within a second is not dropped.
        for (Object interceptor : (List<?>) all.get(null)) {
            Field last = interceptor.getClass().getDeclaredField("mLastNavTimes");
            last.setAccessible(true);
            last.setLong(interceptor, 0L);
        }
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Null when the test never built the main screen.
        if (main != null) main.destroy();
        cloud.close();
    }

    private <T extends FragmentActivity> T open(String path, Class<T> screen) {
        // Navigates from the main screen once it exists, otherwise from the application context.
        ARouter.getInstance().build(path).navigation(main == null ? cloud.app : main.get());
        return started(screen);
    }

    private <T extends FragmentActivity> T started(Class<T> screen) {
        // The router runs its interceptors on a worker thread, then starts the screen on the main one.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the array keeps the first non-null one
        // the poll sees.
        awaitUi(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null);
        // Fails if the router started a different screen than the one expected.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Robolectric only records the start, so the screen is built from that intent (extras
        // included) and taken through create, start and resume.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static android.view.View lastDialog(FragmentActivity activity) {
        // Assumes the newest fragment is the dialog just shown; any other fragment type makes the
        // cast fail.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return ((DialogFragment) fragments.get(fragments.size() - 1)).requireDialog().getWindow().getDecorView();
    }

    @Test
    public void aNewHouseGetsItsRoomsAndTheHomeSwitchesToIt() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView homeName = main.get().findViewById(R.id.family_name);
        // A non-empty name means the home has loaded its current house.
        awaitUi(() -> homeName.getText().length() > 0);

        FamilyNewActivity create = open("/family/create", FamilyNewActivity.class);
        // A house without a name is refused before anything is sent.
        create.onRightClick(null);
        awaitUi(() -> true);
        // The refused create left the cloud with only the registration house.
        assertEquals(1, CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).size());

        create.findViewById(R.id.btn_create).performClick();
        awaitUi(() -> true);
        // btn_create opens a name dialog, whose edit field and confirm button are looked up in its
        // window.
        android.view.View dialog = lastDialog(create);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Beach house");
        dialog.findViewById(R.id.btn_confirm).performClick();
        create.onRightClick(null);
        // Creation is sent on the right-hand click; its result dialog offers "Switch" once the
        // cloud has answered.
        awaitUi(() -> create.getSupportFragmentManager().getFragments().size() > 0
                && findText(lastDialog(create), "Switch") != null);
        findText(lastDialog(create), "Switch").performClick();

        List<WCloudHouseInfo> list = CloudLogin.await(houses::fetchHouseList);
        assertEquals(2, list.size());
        // The list order is not relied on: the new house is picked by its name.
        WCloudHouseInfo beach = list.get(0).getName().equals("Beach house") ? list.get(0) : list.get(1);
        WCloudRoomInfoList rooms = CloudLogin.await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .fetchHouseAllRoomAndDevices(beach.getHouseId(), cb));
        // The new house carries five rooms, the defaults it was created with, though only a name
        // was typed.
        assertEquals(5, rooms.getRoomList().size());
        // After "Switch" the home shows the new house's name.
        awaitUi(() -> "Beach house".contentEquals(homeName.getText()));
    }

    /** A house made with "Done" (no switch) reaches House management by the cloud's push. */
    @Test
    public void aHouseMadeWithDoneIsListedByItsPush() {
        AppDataRepository.saveTokenInfo(cloud.authorization); // as the login screen does: the houses are the user's
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView homeName = main.get().findViewById(R.id.family_name);
        // Also waits until the user has exactly one push connection, so the cloud's notice of the
        // new house has a listener.
        awaitUi(() -> homeName.getText().length() > 0 && cloud.server.pushConnections(cloud.authorization.getUid()) == 1);
        FamilyNewActivity create = open("/family/create", FamilyNewActivity.class);
        create.findViewById(R.id.btn_create).performClick();
        enter(create, "Lake house");
        create.onRightClick(null);
        // login_finish is the "Done" choice, which finishes without switching the home.
        awaitUi(() -> create.getSupportFragmentManager().getFragments().size() > 0
                && findText(lastDialog(create), create.getString(R.string.login_finish)) != null);
        findText(lastDialog(create), create.getString(R.string.login_finish)).performClick();
        awaitUi(() -> houseRows() == 2); // the push's fetch has stored it, so House management reads both at once
        FamilyManagerActivity manager = open("/family/manager", FamilyManagerActivity.class);
        awaitUi(() -> FamilySharingTest.binding(manager).listContent.familyMyselfList.getAdapter().getItemCount() == 2); // and "My Home"
    }

    /** The home's fetches report what the cloud refuses: an account left with no house, a house the cloud does not know. */
    @Test
    public void theHomesFetchesReportWhatTheCloudRefuses() {
        // The house registration created, the account's only one.
        int only = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        // Deleting it leaves the account with no house at all.
        CloudLogin.<Object>await(cb -> houses.deleteHouse(only, cb));
        // With no house, the home's house fetch answers with an error state.
        assertTrue(fetched(cb -> new FamilyMainModel(cloud.app).fetchHouses(cb)) instanceof ViewState.Error);
        // A detail carrying only the deleted id, so the room fetch asks for a house the cloud no
        // longer has.
        HouseDetail gone = new HouseDetail();
        gone.setHouseId(only);
        RoomRepository rooms = new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db);
        assertTrue(fetched(cb -> rooms.fetchHouseAllThingConvert(gone, cb)) instanceof ViewState.Error);
    }

    /**
     * Hands the fetch a callback that stores its answer, then polls until one arrives and returns
     * it.
     */
    private static ViewState<?> fetched(java.util.function.Consumer<OnViewStateCallback<HouseDetail>> fetch) {
        ViewState<?>[] state = new ViewState[1];
        fetch.accept(answer -> state[0] = answer);
        awaitUi(() -> state[0] != null);
        return state[0];
    }

    private int houseRows() {
        try (android.database.Cursor rows = cloud.db.query("SELECT COUNT(*) FROM house", null)) {
            // Counts rows in the local house table; 0 if the query gives no row, and the cursor is
            // closed either way.
            return rows.moveToFirst() ? rows.getInt(0) : 0;
        }
    }

    private WCloudHouseInfo cloudHouse(int id) {
        // Fetches the cloud's list on every call; returns null once the house is gone, which is
        // what the delete check waits for.
        for (WCloudHouseInfo h : CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList)) if (h.getHouseId() == id) return h;
        return null;
    }

    /** Text of the last toast (blankj's ToastUtils shows it in its own view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Falls back to Robolectric's recorded text when the toast has no custom view.
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        // Null when the custom view has no standard message text view.
        return text == null ? null : text.getText().toString();
    }

    private static void enter(FragmentActivity activity, String text) {
        // Waits until the topmost fragment is a dialog with an edit field, so the text goes into
        // the new dialog and not an older one.
        awaitUi(() -> activity.getSupportFragmentManager().getFragments().size() > 0 && lastDialog(activity).findViewById(android.R.id.edit) != null);
        ((EditText) lastDialog(activity).findViewById(android.R.id.edit)).setText(text);
        lastDialog(activity).findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void ownAndJoinedHousesAreListedWithCountsAndAnOwnHouseIsEditedAndDeleted() {
        // Mine: a room, a device, and the other account as member; theirs: "Lake house", shared with me.
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        // The house registration created, which stays the first account's own.
        int mine = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        int study = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .createNewRoom(mine, "Study", cb)).getId();
        // Binds one device in the Study room, the device count checked later.
        FamilyHomeTest.bind(cloud, mine, study, "A1B2C3D4E5F6", "Desk plug");
        // A second account; its calls come next, until the first account logs in again.
        cloud.register("13800000094", "secret1");
        int lake = CloudLogin.<WCloudHouseInfo>await(cb -> houses.createFamily("Lake house", java.util.Arrays.asList("Kitchen"), cb)).getHouseId();
        // The second account shares its house with the first, which lists it as joined.
        CloudLogin.await(cb -> users.shareHouse(lake, "13800000092", cb));
        // Back to the first account, its token saved as the login screen saves it so the screens
        // act for this user.
        AppDataRepository.saveTokenInfo(cloud.call(cb -> users.login("13800000092", "secret1", cb)));
        CloudLogin.await(cb -> users.shareHouse(mine, "13800000094", cb));
        // One fetch so the local data holds both houses before the management screen opens.
        CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList);

        // my house with its rooms, members and devices; the joined one apart.
        FamilyManagerActivity manager = open("/family/manager", FamilyManagerActivity.class);
        android.view.View lists = manager.getWindow().getDecorView();
        awaitUi(() -> findText(lists, "Lake house") != null && findText(lists, "My Home") != null);
        // The row is the parent of the house's name text; its count fields are read from there.
        android.view.View row = (android.view.View) findText(lists, "My Home").getParent();
        // Compared with the cloud's room count rather than a fixed number, since the house has its
        // default rooms plus Study.
        assertEquals(String.valueOf(cloudHouse(mine).getRoomNum()), ((TextView) row.findViewById(R.id.tv_family_room)).getText().toString());
        // Two members: the owner and the account it was shared with.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_family_member)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_family_device)).getText().toString());

        // my house's settings list its members; an empty name is refused, then it is renamed, re-addressed and deleted.
        row.performClick();
        FamilySettingActivity setting = started(FamilySettingActivity.class);
        android.view.View screen = setting.getWindow().getDecorView();
        awaitUi(() -> findText(screen, "13800000094") != null && findText(screen, "13800000092") != null);
        setting.findViewById(R.id.house_name).performClick();
        // An empty name is refused with the hint toast, and the cloud keeps the old name.
        enter(setting, "");
        awaitUi(() -> setting.getString(R.string.family_name_input_hint).equals(toast()));
        assertEquals("My Home", cloudHouse(mine).getName());
        setting.findViewById(R.id.house_name).performClick();
        enter(setting, "Sea house");
        awaitUi(() -> "Sea house".equals(cloudHouse(mine).getName()));
        setting.findViewById(R.id.house_address).performClick();
        enter(setting, "Harbour Road 1");
        awaitUi(() -> "Harbour Road 1".equals(cloudHouse(mine).getAddress()));
        // Deletion asks for confirmation; the dialog's delete button sends it.
        setting.findViewById(R.id.btn_delete).performClick();
        awaitUi(() -> findText(lastDialog(setting), setting.getString(R.string.family_btn_delete_text)) != null);
        findText(lastDialog(setting), setting.getString(R.string.family_btn_delete_text)).performClick();
        // Deleting finishes the settings screen and removes the house from the cloud's list.
        awaitUi(() -> setting.isFinishing() && cloudHouse(mine) == null);
    }
}
