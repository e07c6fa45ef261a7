/*
 * Robolectric tests with graphics in native mode, so the share-code screen draws a real bitmap
 * that can be read as a QR code. Setup registers a second account, signs the owner in again, binds
 * one plug and syncs it. One test shares the plug, a group holding it and the home with the friend
 * by account, then signs in as the friend to check the house invitation and the accepted group.
 * The other reads the QR codes shown for the plug and the group and hands them to the friend's
 * scan screen. Sharing state is read through UserRepository as whichever account signed in last.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.device.group.GroupSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceShareByAccountActivity;
import com.lanmenex.smartlife.device.setting.DeviceShareCodeActivity;
import com.lanmenex.smartlife.scan.ScanMainActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

/** Sharing and the scan screen's device## and group## codes: a device, a group or the home shared with another account, by account and by QR share code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSharingTest {
    /**
     * OWNER is the account DeviceScreens registers; FRIEND is registered in setUp.
     */
    private static final String PLUG = "5A5A00000001", OWNER = "13800000010", FRIEND = "13800000071";
    private DeviceScreens home;
    private UserRepository users;
    /**
     * Kept so tearDown can take the group settings screen through its lifecycle to destroy.
     */
    private ActivityController<GroupSettingActivity> groupScreen;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The download library's content provider is set up before the fixture and before any
        // screen starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        home = new DeviceScreens();
        users = new UserRepository(new UserDataSourceImpl(), home.cloud.db);
        home.cloud.register(FRIEND, "secret1");
        // The owner signs in again after the friend is registered, so the plug is bound under the
        // owner's account.
        signIn(OWNER);
        home.device(PLUG, "Desk plug", "wifi-plug", 0);
        home.sync();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Group settings observe an app-wide LiveData with one shared observer: a screen left alive breaks the next one.
        if (groupScreen != null) groupScreen.pause().stop().destroy();
        home.close();
    }

    private void signIn(String phone) {
        home.cloud.<com.lanmenex.smartlife.sdk.login.WCloudAuthorization>call(cb -> users.login(phone, "secret1", cb));
    }

    private WCloudUserShareAndAcceptPlus shares() {
        return home.cloud.call(users::fetchMyShareAndAcceptDevices);
    }

    /** Share button of a settings screen -> mode sheet -> the chosen share screen. */
    private <T extends Activity> T share(androidx.fragment.app.FragmentActivity settings, int button, int mode, Class<T> screen) throws InterruptedException {
        CloudLogin.routerToThisApp(); // the router drops a second visit to the same path within a second
        settings.findViewById(button).performClick();
        // The view id clicked in the sheet chooses the share screen: by account or by scan code.
        DeviceScreens.dialog(settings).findViewById(mode).performClick();
        return home.started(screen);
    }

    private static void shareWith(DeviceShareByAccountActivity screen, String account) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        // Sends by calling the screen's onRightClick directly with a null view.
        screen.onRightClick(null);
        // A finishing screen is the sign that the share went through.
        DeviceScreens.until(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    private GroupSettingActivity groupSettings(int group) throws InterruptedException {
        // The group id travels under the deviceId key, as a string.
        ARouter.getInstance().build("/device/group_setting").withString("deviceId", String.valueOf(group)).navigation();
        Intent[] next = new Intent[1];
        // Takes the first started Intent with no type check, unlike DeviceScreens.started.
        DeviceScreens.until(() -> next[0] != null || (next[0] = org.robolectric.Shadows.shadowOf(home.cloud.app).getNextStartedActivity()) != null);
        groupScreen = Robolectric.buildActivity(GroupSettingActivity.class, next[0]).setup();
        return groupScreen.get();
    }

    private int group() {
        WCloudDevice member = new WCloudDevice();
        member.setDeviceId(PLUG);
        member.setProductKey("wifi-plug");
        // Creates a group named Plugs in the current house with the plug as its one member and
        // returns the new group's id.
        return CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(home.cloud.db))
                .createGroup(home.houseId, "Plugs", "wifi-plug", Collections.singletonList(member), cb)).getGroupId();
    }

    @Test
    public void deviceGroupAndHomeAreSharedByAccount() throws InterruptedException {
        int group = group();

        ARouter.getInstance().build("/device/setting").withString("deviceId", PLUG).navigation();
        DeviceSettingActivity settings = home.started(DeviceSettingActivity.class);
        DeviceShareByAccountActivity byAccount = share(settings, R.id.ll_device_share, R.id.cl_account_share, DeviceShareByAccountActivity.class);
        // No account typed: nothing is sent.
        byAccount.onRightClick(null);
        // The condition never holds, so this just runs the looper for the full wait of about 5 s,
        // giving a stray send time to finish the screen.
        DeviceScreens.until(() -> false);
        assertFalse(byAccount.isFinishing());
        shareWith(byAccount, FRIEND);
        // Read as the owner: the plug's shared-user list must name the friend first.
        assertEquals(FRIEND, shares().getShared().get(PLUG).getShared_user_list().get(0).getUsername());

        GroupSettingActivity groupSettings = groupSettings(group);
        shareWith(share(groupSettings, R.id.device_share_group, R.id.cl_account_share, DeviceShareByAccountActivity.class), FRIEND);
        assertEquals(FRIEND, shares().getSharedGroup().get(String.valueOf(group)).getSharedUserList().get(0).getUsername());

        // Without a device or group the screen invites the account to the current home.
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/device/share_by_account").navigation();
        shareWith(home.started(DeviceShareByAccountActivity.class), FRIEND);
        signIn(FRIEND);
        // As the friend, house invitations are fetched with the type house; the first must carry
        // this house id.
        List<WCloudStayShare> invitations = CloudLogin.await(cb -> users.getShareHouse("house", cb));
        assertEquals(String.valueOf(home.houseId), invitations.get(0).getThingId());
        // The group shared earlier must show among the friend's accepted groups.
        assertEquals("Plugs", shares().getAcceptGroup().values().iterator().next().getGroupList().get(0).getGroupName());
    }

    /** The code a share-code screen shows, as the other phone's camera reads it. */
    private static String qrOn(DeviceShareCodeActivity screen) throws InterruptedException {
        ImageView qr = screen.findViewById(R.id.iv_device_share_code);
        DeviceScreens.until(() -> qr.getDrawable() != null);
        // Decodes the drawn bitmap, which has real pixels only because graphics run in native
        // mode.
        return wifisim.SimQrCamera.read(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    /** The scan screen is handed the code by its camera view (Robolectric's MediaStore gives no real pictures). */
    private void scan(String code) throws InterruptedException {
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/scan/index").navigation();
        ScanMainActivity scan = home.started(ScanMainActivity.class);
        // Hands the code to the scan callback directly, as the camera view would.
        scan.onScanQRCodeSuccess(code);
        DeviceScreens.until(scan::isFinishing);
        assertTrue(scan.isFinishing());
        // Finishing with RESULT_OK means the scan screen accepted the code.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(scan).getResultCode());
    }

    @Test
    public void shareCodesShownAsQrAreScannedByTheOtherAccount() throws InterruptedException {
        int group = group();
        ARouter.getInstance().build("/device/setting").withString("deviceId", PLUG).navigation();
        DeviceSettingActivity settings = home.started(DeviceSettingActivity.class);
        // Both codes are read while the owner is still signed in.
        String deviceCode = qrOn(share(settings, R.id.ll_device_share, R.id.cl_scan_code_share, DeviceShareCodeActivity.class));
        GroupSettingActivity groupSettings = groupSettings(group);
        String groupCode = qrOn(share(groupSettings, R.id.device_share_group, R.id.cl_scan_code_share, DeviceShareCodeActivity.class));

        // Codes are scanned as the friend, whose accepted lists must then hold the plug and the
        // group.
        signIn(FRIEND);
        scan(deviceCode);
        scan(groupCode);
        WCloudUserShareAndAcceptPlus accepted = shares();
        assertEquals(PLUG, accepted.getAccept().values().iterator().next().getDevice_list().get(0).getDevice_id());
        assertEquals(group, accepted.getAcceptGroup().values().iterator().next().getGroupList().get(0).getGroupId());
    }
}
