/*
 * Drives the Me tab's share screens from start to finish against a CloudLogin backend. setUp
 * registers three accounts and signs in as OWNER. It then binds one plug to the owner's first
 * house, puts that plug in a group, shares the plug with FRIEND and NEIGHBOUR, and shares the
 * group with FRIEND. The test opens "/user/share" through ARouter, catches the started activity,
 * builds it with Robolectric and reads the tab lists through row() and items(). After each tap,
 * shares() asks the backend directly, which confirms that the UI action reached the server and not
 * only the screen.
 */
package com.lanmenex.smartlife.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;
import com.lanmenex.smartlife.user.share.UserShareActivity;
import com.lanmenex.smartlife.user.share.UserShareDeviceDetailActivity;
import com.lanmenex.smartlife.user.share.fragment.UserMyAcceptFragment;
import com.lanmenex.smartlife.user.share.fragment.UserMyShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shares on the Me tab: what I share and what is shared to me, revoking one account, leaving a shared device. */
@RunWith(RobolectricTestRunner.class)
public class UserSharesTest {
    /**
     * The account names serve both as login names and as share targets; PLUG is the id the device
     * is bound and shared under.
     */
    private static final String OWNER = "13800000091", FRIEND = "13800000093", NEIGHBOUR = "13800000094", PLUG = "5A5A00000091";
    private CloudLogin cloud;
    private UserRepository users;
    private HouseRepository houses;

    @Before
    public void setUp() {
        // A new CloudLogin for every test; users and houses both keep cloud.db, and tearDown
        // closes it so the next setUp starts from nothing.
        cloud = new CloudLogin();
        users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        cloud.register(FRIEND, "secret1");
        cloud.register(NEIGHBOUR, "secret1");
        cloud.register(OWNER, "secret1");
        // The owner signs in before anything is bound, so houseId is the owner's first house;
        // signIn also saves it as the current house.
        int houseId = signIn(OWNER);
        DeviceRepository devices = new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db);
        WCloudCreateDevice d = new WCloudCreateDevice();
        d.setDevice_id(PLUG);
        d.setDevice_name("Desk plug");
        d.setHouse_id(houseId);
        d.setProduct_key("wifi-plug");
        // await blocks until the callback fires; the returned device is not needed, only the
        // binding on the server.
        CloudLogin.<WCloudDevice>await(cb -> devices.bindDevice(d, cb));
        // A group member needs only its device id and a product key matching the group's
        // "wifi-plug".
        WCloudDevice member = new WCloudDevice();
        member.setDeviceId(PLUG);
        member.setProductKey("wifi-plug");
        // The group lives in the same house as the plug; its id is needed for the group share
        // below.
        int group = CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createGroup(houseId, "Plugs", "wifi-plug", Collections.singletonList(member), cb)).getGroupId();
        // Two device shares and one group share: the owner's share tab then holds the group and
        // the device, and FRIEND's accept tab holds both too.
        CloudLogin.await(cb -> users.shareDevice(PLUG, FRIEND, cb));
        CloudLogin.await(cb -> users.shareDevice(PLUG, NEIGHBOUR, cb));
        CloudLogin.await(cb -> devices.shareGroupByAccount(group, FRIEND, cb));
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        cloud.close();
    }

    /** Signs in and loads the account's houses, as the home tab does; returns the first. */
    private int signIn(String phone) {
        // login must come before fetchHouseList, because the list belongs to whichever account is
        // signed in; later requests, shares() included, run as this account.
        cloud.<com.lanmenex.smartlife.sdk.login.WCloudAuthorization>call(cb -> users.login(phone, "secret1", cb));
        // get(0) relies on the account having at least one house; an empty list throws
        // IndexOutOfBoundsException.
        int id = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        AppDataRepository.saveHouseId(id);
        return id;
    }

    private WCloudUserShareAndAcceptPlus shares() {
        // Fetched fresh on each call, so it reflects the account signed in at that moment and
        // every change made since.
        return cloud.call(users::fetchMyShareAndAcceptDevices);
    }

    private <T extends Activity> T started(Class<T> screen) {
        // A one-slot array lets the lambda below store the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call waits for the next
        // start after the previous one.
        await(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The routed intent is passed on so its extras reach the screen; setup() runs it through
        // create, start and resume.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static void await(BooleanSupplier condition) {
        boolean met = false;
        // The result is stored as part of the loop test, so the loop ends on the first true; each
        // round advances the main looper 20 ms and sleeps 10 ms so background callbacks can post.
        for (int i = 0; i < 400 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more check after the 400 rounds catches a condition made true by the last idle.
        assertTrue(met || condition.getAsBoolean());
    }

    /** Row `position` of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Robolectric does no layout pass of its own; measuring and laying out at 800x1600 binds
        // the visible rows, otherwise findViewHolderForAdapterPosition gives null and .itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The inner list of the tab's first block (one house or one sharing account). */
    private static RecyclerView items(UserShareActivity screen, Class<? extends Fragment> tab) {
        Fragment fragment = null;
        // The last fragment of the tab's class wins; if none is attached, fragment stays null and
        // requireView throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) fragment = f;
        RecyclerView blocks = fragment.requireView().findViewById(android.R.id.list);
        // Blocks load asynchronously, so wait until there is at least one before laying out row 0.
        await(() -> blocks.getAdapter().getItemCount() > 0);
        // Only the first block is read; here there is one house and one sharing account, so it
        // holds every item.
        return row(blocks, 0).findViewById(R.id.user_share_list);
    }

    private static void confirm(FragmentActivity screen) {
        com.lanmenex.smartlife.family.FamilySharingTest.inDialog(screen, v -> v.findViewById(R.id.btn_confirm)).performClick();
    }

    @Test
    public void sharesAreListedRevokedAndLeft() {
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/user/share").navigation();
        UserShareActivity mine = started(UserShareActivity.class);
        RecyclerView shared = items(mine, UserMyShareFragment.class);
        // groups first, then devices, under the owner's house
        assertEquals(2, shared.getAdapter().getItemCount());
        assertEquals("Plugs", ((TextView) row(shared, 0).findViewById(R.id.user_my_share_device)).getText().toString());
        assertEquals("Desk plug", ((TextView) row(shared, 1).findViewById(R.id.user_my_share_device)).getText().toString());

        // Row 1 is the device (row 0 is the group), so the detail lists the accounts PLUG is
        // shared with.
        row(shared, 1).performClick();
        UserShareDeviceDetailActivity detail = started(UserShareDeviceDetailActivity.class);
        RecyclerView accounts = detail.findViewById(R.id.user_share_list);
        assertEquals(2, accounts.getAdapter().getItemCount());
        // Row 1 is NEIGHBOUR, as the check below that only FRIEND remains shows; the icon only
        // opens a dialog, and confirm() performs the revoke.
        row(accounts, 1).findViewById(R.id.action_iv).performClick();
        confirm(detail);
        // The list shrinks only after the server's answer reloads it.
        await(() -> accounts.getAdapter().getItemCount() == 1);
        assertEquals(1, shares().getShared().get(PLUG).getShared_user_list().size());
        assertEquals(FRIEND, shares().getShared().get(PLUG).getShared_user_list().get(0).getUsername());

        // From here shares() and the screens act as FRIEND.
        signIn(FRIEND);
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/user/share").navigation();
        UserShareActivity theirs = started(UserShareActivity.class);
        RecyclerView accepted = items(theirs, UserMyAcceptFragment.class);
        // FRIEND's accepted items keep the same order, group first, so row 1 is the device.
        assertEquals(2, accepted.getAdapter().getItemCount());
        row(accepted, 1).findViewById(R.id.action_iv).performClick();
        confirm(theirs);
        // Leaving the device empties the accepted devices, but the group share stays under
        // getAcceptGroup.
        await(() -> shares().getAccept().isEmpty());
        assertEquals("Plugs", shares().getAcceptGroup().values().iterator().next().getGroupList().get(0).getGroupName());
    }
}
