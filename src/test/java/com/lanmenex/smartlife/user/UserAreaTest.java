package com.lanmenex.smartlife.user;

import com.lanmenex.smartlife.main.databinding.MainActivityBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.user.center.UserCenterActivity;
import com.lanmenex.smartlife.user.databinding.UserCenterActivityBinding;
import com.lanmenex.smartlife.user.databinding.UserMineFragmentBinding;
import com.lanmenex.smartlife.user.databinding.UserModifyPasswordActivityBinding;
import com.lanmenex.smartlife.user.databinding.UserSettingsActivityBinding;
import com.lanmenex.smartlife.user.feedback.FeedbackActivity;
import com.lanmenex.smartlife.user.message.UserMessageCenterSettingsActivity;
import com.lanmenex.smartlife.user.modify.UserModifyPasswordActivity;
import com.lanmenex.smartlife.user.modify.UserResetPasswordActivity;
import com.lanmenex.smartlife.user.settings.UserAccountDeleteActivity;
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillActivity;
import com.lanmenex.smartlife.user.voiceskill.domestic.DomesticVoiceActivity;
import com.lanmenex.smartlife.user.voiceskill.google.GoogleFlipAuthActivity;
import com.lanmenex.smartlife.user.settings.UserAccountSecurityActivity;
import com.lanmenex.smartlife.user.mine.UserMineFragment;
import com.lanmenex.smartlife.user.qrcode.UserQrCodeActivity;
import com.lanmenex.smartlife.user.settings.UserSettingsActivity;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The Me tab and its screens, from the main screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {
    private static final String PHONE = "13900000014";
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudLogin cloud;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        AppDataRepository.saveTokenInfo(cloud.register(PHONE, "abc123"));
        AppDataRepository.saveUserName(PHONE);
        forgetLastPath();
        // ARouter keeps the Application of the first test in this JVM for context-less navigations
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** ARouterInterceptor drops a path navigated to again within a second: forget the last one. */
    private static void forgetLastPath() throws ReflectiveOperationException {
        Field list = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        list.setAccessible(true);
        for (Object interceptor : (List<?>) list.get(null)) {
            try {
                Field last = interceptor.getClass().getDeclaredField("mLastRouterPath");
                last.setAccessible(true);
                last.set(interceptor, "");
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        ARouter.setLogger(new DefaultLogger());
        cloud.close();
    }

    @Test
    public void meTabShowsProfileVersionAndBadgeThenQrCodeAndDevSwitch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab holds a tab bar with the same id: take the main screen's own.
        TabLayout tabs = DataBindingUtil.<MainActivityBinding>findBinding(main.findViewById(android.R.id.tabcontent)).tabLayout;
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        UserMineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserMineFragment) mine = (UserMineFragment) f;
        }
        assertNotNull(mine);
        assertTrue(mine.isVisible());
        UserMineFragmentBinding b = DataBindingUtil.findBinding(mine.requireView().findViewById(R.id.user_app_version));
        // U1: the profile comes from the cloud into Room and the header
        await(() -> PHONE.contentEquals(b.userHeaderContent.userAccountName.getText()));
        assertEquals(PHONE, b.userHeaderContent.userNickName.getText().toString());
        assertEquals("V" + AppUtils.getAppVersionName(), b.userAppVersion.getDetailText());
        assertEquals(View.INVISIBLE, b.ivNewMessage.getVisibility());

        Intent qr = new Intent(app, UserQrCodeActivity.class).putExtra("accountName", PHONE);
        Intent center = new Intent(app, UserCenterActivity.class).putExtra("nickName", PHONE).putExtra("accountName", PHONE);

        // U6: my QR code
        UserQrCodeActivity qrScreen = Robolectric.buildActivity(UserQrCodeActivity.class, qr).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.ImageView) qrScreen.findViewById(R.id.qt_code_img)).getDrawable() instanceof BitmapDrawable);

        // U5: the hidden panel dev switch of the profile screen
        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class, center).setup().get();
        UserCenterActivityBinding pb = DataBindingUtil.findBinding(profile.findViewById(R.id.rn_dev));
        assertEquals(PHONE, pb.userAccount.getDetailText());
        ((CompoundButton) pb.rnDev.getExtraView().getChildAt(0)).performClick();
        assertTrue(SPUtils.get().getBoolean("RN_DEV"));
    }

    @Test
    public void profileRefusesAnEmptyNicknameThenRenamesAndChangesTheAvatar() throws Exception {
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        WCloudUser me = cloud.<WCloudUser>call(users::fetchUserProfile);
        Intent intent = new Intent(app, UserCenterActivity.class).putExtra("nickName", PHONE).putExtra("accountName", PHONE);
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        UserCenterActivityBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.rn_dev));
        // U3: empty is refused on the screen (error -2, nothing sent); a name is sent and kept in Room
        rename(screen, b, "  ");
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.lanmenex.smartlife.common.R.id.tv_toast);
        assertEquals(app.getString(R.string.common_input_20_hint), toast.getText().toString());
        rename(screen, b, "Alice");
        await(() -> "Alice".equals(cloud.db.userDao().queryUser(me.getUid()).getNickName()));
        await(() -> "Alice".equals(b.userNick.getDetailText()));
        // U4: a picked picture is compressed and uploaded, the new icon kept in Room
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        b.userHeader.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> cloud.db.userDao().queryUser(me.getUid()).getIcon().startsWith("/user/icon/" + me.getUid()));
    }

    private static void rename(UserCenterActivity screen, UserCenterActivityBinding b, String name) {
        b.userNick.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(screen);
        ((android.widget.EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordWithTheOldOneFollowsTheRuleThenSignsOutToLogin() throws Exception {
        List<String> lost = lostPaths();
        UserModifyPasswordActivity screen = Robolectric.buildActivity(UserModifyPasswordActivity.class).setup().get();
        UserModifyPasswordActivityBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.btn_finish));
        // U13 rule: 6-16 letters and digits, both kinds
        b.oldPasswordEdit.setTextEx("abc123");
        b.newPasswordEdit.setTextEx("123456");
        b.confirmNewPasswordEdit.setTextEx("123456");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.btnFinish.isEnabled());
        b.newPasswordEdit.setTextEx("xyz789");
        b.confirmNewPasswordEdit.setTextEx("xyz789");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.btnFinish.isEnabled());
        b.btnFinish.performClick();
        await(() -> reached(lost, "/login/login"));
        cloud.<com.lanmenex.smartlife.sdk.login.WCloudAuthorization>call(cb -> new UserRepository(new UserDataSourceImpl(), cloud.db).login(PHONE, "xyz789", cb));
    }

    @Test
    public void logOutAfterConfirmingGoesToLogin() throws Exception {
        List<String> lost = lostPaths();
        UserSettingsActivity screen = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // U10: confirm, the cloud signs the token out, the session is left for /login/login
        confirm(screen, R.id.user_logout);
        await(screen::isFinishing);
        assertTrue(reached(lost, "/login/login"));
    }

    @Test
    public void settingsPagesSwitchAndSecurityLeadToTheCodeFlow() throws Exception {
        List<String> lost = lostPaths();
        UserSettingsActivity screen = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        UserSettingsActivityBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.user_logout));
        // U9: home BLE auto-scan switch
        boolean scan = AppDataRepository.getMainScanBleSwitch();
        b.switchScanBle.setChecked(!scan);
        assertEquals(!scan, AppDataRepository.getMainScanBleSwitch());
        // U11/U12: account security -> verify the account: a reset code is sent, then the code screen
        Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        UserResetPasswordActivity verify = Robolectric.buildActivity(UserResetPasswordActivity.class).setup().get();
        verify.findViewById(R.id.btn_next).performClick();
        await(() -> reached(lost, "/login/register_forget"));
        assertNotNull(cloud.server.lastCode(PHONE));
        // U27: feedback tips carry the support mail
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertTrue(((android.widget.TextView) feedback.findViewById(android.R.id.summary)).getText().toString().contains("@"));
    }

    @Test
    public void deleteAccountGoesToTheCodeUnlessItStillOwnsAHomeWithMembers() throws Exception {
        List<String> lost = lostPaths();
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(app), cloud.db);
        int houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        UserAccountDeleteActivity screen = Robolectric.buildActivity(UserAccountDeleteActivity.class).setup().get();
        // U14: nothing shared yet: the check passes and the delete code is asked for
        confirm(screen, R.id.tv_delete_account);
        await(() -> reached(lost, "/login/register_forget"));
        // a member in my home: refused with the "still owns data" dialog
        cloud.register("13900000016", "abc123");
        AppDataRepository.saveTokenInfo(cloud.<WCloudAuthorization>call(cb -> users.login(PHONE, "abc123", cb)));
        CloudLogin.await(cb -> users.shareHouse(houseId, "13900000016", cb));
        confirm(screen, R.id.tv_delete_account);
        await(() -> dialogView(screen) != null && app.getString(R.string.user_delete_account_fail)
                .contentEquals(((android.widget.TextView) dialogView(screen).findViewById(android.R.id.title)).getText()));
    }

    @Test
    public void voiceAssistantsListTheSkillsAndLinkADomesticSpeakerWithACode() throws Exception {
        // U23: the skills of the app's speaker config
        ThirdPartVoiceSkillActivity skills = Robolectric.buildActivity(ThirdPartVoiceSkillActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = skills.findViewById(R.id.list);
        await(() -> list.getChildCount() == 4);
        // U24: a domestic speaker: its guide, then a code made by the cloud for this account
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        Intent domestic = new Intent(app, DomesticVoiceActivity.class)
                .putExtra("configInfo", (android.os.Parcelable) adapter.getItem(0))
                .putExtra("guide", "{\"title\":\"Xiao Ai speaker\",\"app_name\":\"Mi Home\"}");
        DomesticVoiceActivity screen = Robolectric.buildActivity(DomesticVoiceActivity.class, domestic).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Xiao Ai speaker", ((android.widget.TextView) screen.findViewById(android.R.id.title)).getText().toString());
        screen.findViewById(R.id.btn_action_obtain).performClick();
        await(() -> dialogView(screen) != null);
        String code = cloud.server.speakerCode(AppDataRepository.getUserId(), "xiaoai");
        assertNotNull(code);
        assertEquals(code, ((android.widget.TextView) dialogView(screen).findViewById(R.id.txt_auth_code)).getText().toString());
    }

    @Test
    public void assistantAppFlipGetsACodeForTheSignedInAccount() throws Exception {
        // U26: the assistant's app starts the flip screen; "activate" returns the server's code
        System.setProperty("smartlife.speaker.url", cloud.server.baseUrl());
        try {
            Intent flip = new Intent(app, GoogleFlipAuthActivity.class).putExtra("CLIENT_ID", "assistant-client")
                    .putExtra("REDIRECT_URI", "https://assistant.invalid/cb").putExtra("SCOPE", new String[] {"all"});
            GoogleFlipAuthActivity screen = Robolectric.buildActivity(GoogleFlipAuthActivity.class, flip).setup().get();
            screen.findViewById(R.id.btn_active).performClick();
            await(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(cloud.server.speakerCode(AppDataRepository.getUserId(), "assistant-client"),
                    shadowOf(screen).getResultIntent().getStringExtra("AUTHORIZATION_CODE"));
        } finally {
            System.clearProperty("smartlife.speaker.url");
        }
    }

    /** Taps the view, then the confirm button of the dialog it opens. */
    private static void confirm(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView((androidx.fragment.app.FragmentActivity) screen).findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(androidx.fragment.app.FragmentActivity screen) {
        View view = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) view = f.getView();
        }
        return view;
    }

    @Test
    public void pushSwitchesAreKeptByTheCloud() throws Exception {
        // U18: nothing stored shows both on (and is sent back); turning warnings off is kept
        UserMessageCenterSettingsActivity screen = Robolectric.buildActivity(UserMessageCenterSettingsActivity.class).setup().get();
        await(pushSwitch(screen, R.id.warn_push)::isChecked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        pushSwitch(screen, R.id.warn_push).setChecked(false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        UserMessageCenterSettingsActivity again = Robolectric.buildActivity(UserMessageCenterSettingsActivity.class).setup().get();
        await(pushSwitch(again, R.id.notice_push)::isChecked);
        assertFalse(pushSwitch(again, R.id.warn_push).isChecked());
    }

    private static CompoundButton pushSwitch(android.app.Activity screen, int row) {
        return (CompoundButton) ((com.lanmenex.smartlife.common.widget.CommonListItemView) screen.findViewById(row)).getCustomDetailView();
    }

    private static List<String> lostPaths() {
        List<String> lost = new java.util.concurrent.CopyOnWriteArrayList<>();
        ARouter.setLogger(new DefaultLogger() {
            @Override public void warning(String tag, String message) {
                int at = message.indexOf("path [");
                if (at >= 0) lost.add(message.substring(at + 6, message.indexOf(']', at)));
            }
        });
        return lost;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // frame callbacks (data-binding rebinds) run as the looper's clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The router reported the path lost (its screen comes with another module) or started a screen. */
    private boolean reached(List<String> lost, String path) {
        return lost.contains(path) || shadowOf(app).peekNextStartedActivity() != null;
    }
}
