/*
 * Robolectric tests drive the member screens for the owner's house against the simulated cloud in
 * CloudLogin. setUp registers three accounts and signs in the owner, keeping the owner's first
 * house as houseId. houseOf signs an account in and makes its first house current, which switches
 * whose view every later repository call and screen sees. The tests route with open, or pick up
 * the activity a click started with started. They find dialog views with inDialog and check
 * results through detail, which reads the house's members and invitees from the cloud.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyHomeTest.awaitUi;
import static com.lanmenex.smartlife.family.FamilyHomeTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.event.HouseChangeEvent;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.family.invited.InvitedMemberActivity;
import com.lanmenex.smartlife.family.manager.FamilyManagerActivity;
import com.lanmenex.smartlife.family.member.FamilyMemberDetailActivity;
import com.lanmenex.smartlife.family.qr.FamilyQrCodeActivity;
import com.lanmenex.smartlife.family.setting.FamilySettingActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.scan.ScanMainActivity;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/** Members: invite by account and answer an invitation, invite by QR code and join by scanning it, member detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilySharingTest {
    /**
     * Three accounts: the house owner, one invitee who joins, and one who refuses or stays
     * pending.
     */
    private static final String OWNER = "13800000081", FRIEND = "13800000082", NEIGHBOUR = "13800000083";
    private CloudLogin cloud;
    private HouseRepository houses;
    private UserRepository users;
    /**
     * The owner's first house; every invitation, share and detail in these tests concerns it.
     */
    private int houseId;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        cloud.register(FRIEND, "secret1");
        cloud.register(NEIGHBOUR, "secret1");
        // The owner registers last and is then signed in by houseOf, so each test starts in the
        // owner's session.
        cloud.register(OWNER, "secret1");
        houseId = houseOf(OWNER);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (main != null) main.destroy();
        cloud.close();
    }

    /** Signs the account in and returns its first house, made current. */
    private int houseOf(String phone) {
        // Signs the account in; every later call runs as that account until another signs in.
        cloud.<com.lanmenex.smartlife.sdk.login.WCloudAuthorization>call(cb -> users.login(phone, "secret1", cb));
        int id = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        // Saved as the current house, as the app keeps it.
        AppDataRepository.saveHouseId(id);
        return id;
    }

    private List<WCloudHouseInfo> housesOf(String phone) {
        // Also leaves that account signed in, so callers sign the next account in themselves.
        houseOf(phone);
        return CloudLogin.await(houses::fetchHouseList);
    }

    private WCloudFamilyDetail detail() {
        // Reads the detail as the signed-in account, which the invitation checks rely on being the
        // owner.
        return CloudLogin.await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db).getHouseDetail(String.valueOf(houseId), cb));
    }

    /** Navigates as the app does and returns the screen it starts, created. */
    private <T extends Activity> T open(String path, Class<T> screen, Consumer<Postcard> extras) {
        CloudLogin.routerToThisApp();
        Postcard postcard = ARouter.getInstance().build(path);
        // Lets each caller add the extras its screen expects before navigating.
        extras.accept(postcard);
        postcard.navigation();
        Intent[] next = new Intent[1];
        // a screen (the main screen's permission requests are no screens)
        awaitUi(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The view `find` picks in a dialog the screen shows (loading dialogs are dialogs too). */
    public static View inDialog(FragmentActivity activity, Function<View, View> find) {
        View[] found = new View[1];
        awaitUi(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && (found[0] = find.apply(((DialogFragment) f).getDialog().getWindow().getDecorView())) != null) return true;
            }
            return false;
        });
        return found[0];
    }

    /**
     * An admin invitation carries the nickname "Grandma" and picks the first role in the list; a
     * plain one leaves the nickname empty and keeps the default role.
     */
    private void invite(String account, boolean admin) {
        InvitedMemberActivity invite = open("/family/invited_member", InvitedMemberActivity.class,
                p -> p.withInt("houseId", houseId).withInt("houseRole", 1));
        ((EditText) invite.findViewById(R.id.et_invited_nickname)).setText(admin ? "Grandma" : "");
        ((EditText) invite.findViewById(R.id.et_invited_account)).setText(account);
        if (admin) {
            invite.findViewById(R.id.tv_member_type).performClick();
            RecyclerView roles = invite.findViewById(R.id.rv_role);
            // A RecyclerView creates view holders only after layout, so it is measured and laid
            // out by hand before a row is clicked.
            roles.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            roles.layout(0, 0, 800, 800);
            roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        invite.findViewById(R.id.bt_invited).performClick();
        // The invitation screen closes once the invitation has been sent.
        awaitUi(invite::isFinishing);
    }

    /** The invitee's pending list in the family manager: taps the first and answers. */
    private FamilyManagerActivity answer(String phone, String button) {
        if (phone != null) houseOf(phone);
        FamilyManagerActivity manager = open("/family/manager", FamilyManagerActivity.class, p -> { });
        RecyclerView pending = binding(manager).listContent.familyTreatList;
        awaitUi(() -> pending.getAdapter().getItemCount() == 1);
        // Laid out by hand so that the first row has a view holder to click.
        pending.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pending.layout(0, 0, 800, 800);
        pending.findViewHolderForAdapterPosition(0).itemView.performClick();
        inDialog(manager, v -> findText(v, button)).performClick();
        awaitUi(() -> pending.getAdapter().getItemCount() == 0);
        return manager;
    }

    /**
     * Reads the screen's private data binding from its base class by reflection; a missing field
     * becomes a test failure.
     */
    static com.lanmenex.smartlife.family.databinding.FamilyManagerActivityBinding binding(FamilyManagerActivity manager) {
        try {
            java.lang.reflect.Field field = com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity.class.getDeclaredField("mDataBinding");
            field.setAccessible(true);
            return (com.lanmenex.smartlife.family.databinding.FamilyManagerActivityBinding) field.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void invitedByAccountOneJoinsAndOneRefuses() {
        // No account typed: nothing is sent, the screen stays.
        InvitedMemberActivity empty = open("/family/invited_member", InvitedMemberActivity.class,
                p -> p.withInt("houseId", houseId).withInt("houseRole", 1));
        // With the account field empty the button sends nothing, so the screen stays open.
        empty.findViewById(R.id.bt_invited).performClick();
        awaitUi(() -> true);
        assertFalse(empty.isFinishing());

        invite(FRIEND, true);
        invite(NEIGHBOUR, false);
        // Both invitations are pending in the owner's house.
        assertEquals(2, detail().getInvitees().size());

        answer(NEIGHBOUR, "Refuse");
        // The invitee's app is open (its push connection) as it joins with "Done": House management lists the house.
        houseOf(FRIEND);
        AppDataRepository.saveTokenInfo(WCloudSessionManager.sharedInstance().getAuthorization()); // as the login screen does
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView homeName = main.get().findViewById(R.id.family_name);
        awaitUi(() -> homeName.getText().length() > 0 && cloud.server.pushConnections(AppDataRepository.getUserId()) == 1);
        // Answers in the session already set up, with the main screen and its push connection
        // running.
        FamilyManagerActivity manager = answer(null, "Join");
        // Chooses the R.string.login_finish button, which joins without switching.
        inDialog(manager, v -> findText(v, manager.getString(R.string.login_finish))).performClick();
        awaitUi(() -> binding(manager).listContent.familyJoinedList.getAdapter().getItemCount() == 1);
        SmartLifeApplication.getMainApplication().disconnectWebSocket(); // the checks below sign in again
        // The friend now has its own house plus the joined one, and the neighbour only its own.
        assertEquals(2, housesOf(FRIEND).size());
        assertEquals(1, housesOf(NEIGHBOUR).size());
        houseOf(OWNER);
        WCloudFamilyDetail detail = detail();
        // Both answers cleared the invitations; the members are the owner and the friend, listed
        // second with the nickname and role chosen when the friend was invited.
        assertTrue(detail.getInvitees().isEmpty());
        assertEquals(2, detail.getMembers().size());
        assertEquals("Grandma", detail.getMembers().get(1).getNickname());
        assertEquals(2, detail.getMembers().get(1).getRole());
    }

    @Test
    public void qrCodeInviteIsScannedToJoin() {
        FamilyQrCodeActivity qr = open("/family/qr_code", FamilyQrCodeActivity.class, p -> p.withInt("houseId", houseId));
        ImageView code = qr.findViewById(R.id.iv_qr);
        // The code is drawn asynchronously, so the test waits for the image before reading it.
        awaitUi(() -> code.getDrawable() != null);
        // Read as the owner, before the session switches to the friend.
        String seen = wifisim.SimQrCamera.read(((BitmapDrawable) code.getDrawable()).getBitmap());

        // The friend signs in with its own house current before scanning.
        int own = houseOf(FRIEND);
        ScanMainActivity scan = open("/scan/index", ScanMainActivity.class, p -> { });
        // The scanner's camera view reads the code off the owner's screen (Robolectric's MediaStore gives no real pictures).
        scan.onScanQRCodeSuccess(seen);
        // "Joined": switch to the house.
        inDialog(scan, v -> findText(v, "Switch")).performClick();
        assertEquals(houseId, EventBus.getDefault().getStickyEvent(HouseChangeEvent.class).getId());
        assertTrue(scan.isFinishing());
        assertEquals(2, housesOf(FRIEND).size());
        // The friend's own house is distinct from the joined one, so the two houses counted are
        // different houses.
        assertTrue(own != houseId);
    }

    @Test
    public void memberIsRenamedPromotedAndRemovedAndAnInvitationRevoked() {
        // The friend becomes a member at once, while the neighbour only gets a pending invitation,
        // so the settings list shows three entries.
        CloudLogin.await(cb -> users.shareHouse(houseId, FRIEND, cb));
        CloudLogin.await(cb -> users.shareV2House("house", new WCloudThingShare("", 3, String.valueOf(houseId), NEIGHBOUR), cb));
        FamilySettingActivity settings = open("/family/setting", FamilySettingActivity.class, p -> p.withInt("id", houseId).withBoolean("isMaster", true));
        RecyclerView members = settings.findViewById(R.id.member_list);
        awaitUi(() -> members.getAdapter().getItemCount() == 3);
        // Laid out by hand, with enough height for three rows, so that view holders exist to
        // click.
        members.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 800, 1600);

        CloudLogin.routerToThisApp();
        // Position 1 is the friend, the member whose name and role are checked below.
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        FamilyMemberDetailActivity member = started(FamilyMemberDetailActivity.class);
        member.findViewById(R.id.user_nick).performClick();
        EditText edit = (EditText) inDialog(member, v -> v.findViewById(android.R.id.edit));
        edit.setText("Uncle");
        edit.getRootView().findViewById(R.id.btn_confirm).performClick();
        awaitUi(() -> "Uncle".equals(detail().getMembers().get(1).getNickname()));
        member.findViewById(R.id.user_roles).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        awaitUi(() -> detail().getMembers().get(1).getRole() == 2);
        member.findViewById(R.id.btn_remove).performClick();
        inDialog(member, v -> v.findViewById(R.id.btn_confirm)).performClick();
        awaitUi(member::isFinishing);
        // Only the owner remains a member after the removal.
        assertEquals(1, detail().getMembers().size());

        // Delivers the member screen's result to settings, which then reloads its list.
        shadowOf(settings).receiveResult(member.getIntent(), Activity.RESULT_OK, null);
        awaitUi(() -> members.getAdapter().getItemCount() == 2);
        // Laid out again so the reloaded rows get view holders.
        members.layout(0, 0, 800, 1600);
        CloudLogin.routerToThisApp();
        // With the friend gone, position 1 is the pending invitation to the neighbour.
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        FamilyMemberDetailActivity invitee = started(FamilyMemberDetailActivity.class);
        invitee.findViewById(R.id.btn_remove).performClick();
        inDialog(invitee, v -> v.findViewById(R.id.btn_confirm)).performClick();
        awaitUi(invitee::isFinishing);
        // Removing the invitee revokes the invitation in the cloud.
        assertTrue(detail().getInvitees().isEmpty());
    }

    private <T extends Activity> T started(Class<T> screen) {
        Intent[] next = new Intent[1];
        // a screen (the main screen's permission requests are no screens)
        awaitUi(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }
}
