/*
 * Drives the app's Me tab and the user screens it leads to under Robolectric, against a CloudLogin
 * whose server the tests seed and inspect: they publish releases, read sent codes and record
 * camera alerts. Before each test, setUp registers an account and stores its token and name, so
 * every screen starts signed in; tearDown puts ARouter's logger back and closes the cloud. Screens
 * are built with Robolectric.buildActivity, reached through their data bindings and driven by
 * clicks, and asynchronous results are polled with await, which moves the main looper on while it
 * waits. Dialogs are found through the fragment manager by dialogView. Router navigation shows up
 * either as a started intent or, for paths served by other modules, as a lost-path warning
 * captured by lostPaths. Tests that open MainActivity destroy it at the end.
 */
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
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.login.LoginScreensTest;
import com.lanmenex.smartlife.login.RegisterOrForgetActivity;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.user.center.UserCenterActivity;
import com.lanmenex.smartlife.user.databinding.UserCenterActivityBinding;
import com.lanmenex.smartlife.user.databinding.UserMineFragmentBinding;
import com.lanmenex.smartlife.user.databinding.UserModifyPasswordActivityBinding;
import com.lanmenex.smartlife.user.databinding.UserSettingsActivityBinding;
import com.lanmenex.smartlife.user.feedback.FeedbackActivity;
import com.lanmenex.smartlife.user.message.UserCameraWarnPlayActivity;
import com.lanmenex.smartlife.user.message.UserMessageCenterActivity;
import com.lanmenex.smartlife.user.message.UserMessageCenterSettingsActivity;
import com.lanmenex.smartlife.user.message.fragment.UserCameraMessageFragment;
import com.lanmenex.smartlife.user.modify.UserModifyPasswordActivity;
import com.lanmenex.smartlife.user.modify.UserResetPasswordActivity;
import com.lanmenex.smartlife.user.settings.UserAccountDeleteActivity;
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillActivity;
import com.lanmenex.smartlife.user.voiceskill.alexa.AlexaAccountLinkActivity;
import com.lanmenex.smartlife.user.voiceskill.alexa.AlexaAccountLoginActivity;
import com.lanmenex.smartlife.user.voiceskill.alexa.AlexaAuthActivity;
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
    /**
     * The account every test signs in with; setUp registers it with the password "abc123", and
     * later tests log in with that pair again.
     */
    private static final String PHONE = "13900000014";
    /**
     * Shared by all tests: used for string lookups and, through shadowOf(app), as the queue of
     * activities the screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh in setUp and closed in tearDown, so accounts, codes and alerts never carry
     * from one test to the next; its db and server back the repositories the tests build.
     */
    private CloudLogin cloud;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Sets up the download library's content provider before any screen runs, so code that
        // relies on it finds it created.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        // register returns the new account's authorization; saving it makes the app's session that
        // account, and the name saved next is what the header and profile screens are expected to
        // show.
        AppDataRepository.saveTokenInfo(cloud.register(PHONE, "abc123"));
        AppDataRepository.saveUserName(PHONE);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // lostPaths swaps in a capturing logger; restoring the default here stops one test's list
        // from collecting warnings raised during later tests.
        ARouter.setLogger(new DefaultLogger());
        cloud.close();
    }

    @Test
    public void meTabShowsProfileVersionAndBadgeThenQrCodeAndDevSwitch() throws Exception {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the main screen can be destroyed at the end.
        org.robolectric.android.controller.ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        UserMineFragmentBinding b = meTab(started.get());
        // the profile comes from the cloud into Room and the header
        await(() -> PHONE.contentEquals(b.userHeaderContent.userAccountName.getText()));
        assertEquals(PHONE, b.userHeaderContent.userNickName.getText().toString());
        // The version row's detail is "V" followed by the running app's version name.
        assertEquals("V" + AppUtils.getAppVersionName(), b.userAppVersion.getDetailText());
        // A newly registered account has no unread messages, so the badge stays hidden but keeps
        // its space.
        assertEquals(View.INVISIBLE, b.ivNewMessage.getVisibility());

        // Both screens are opened directly with the extras they read, here the account name and,
        // for the profile, the nickname.
        Intent qr = new Intent(app, UserQrCodeActivity.class).putExtra("accountName", PHONE);
        Intent center = new Intent(app, UserCenterActivity.class).putExtra("nickName", PHONE).putExtra("accountName", PHONE);

        // my QR code
        UserQrCodeActivity qrScreen = Robolectric.buildActivity(UserQrCodeActivity.class, qr).setup().get();
        // Runs the work the QR screen posted, so its image has been set before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The code image holds a bitmap once that posted work has run.
        assertTrue(((android.widget.ImageView) qrScreen.findViewById(R.id.qt_code_img)).getDrawable() instanceof BitmapDrawable);

        // the hidden panel dev switch of the profile screen
        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class, center).setup().get();
        // findBinding looks at the given view and its parents until it meets a binding root, so
        // any view inside the layout leads to the screen's binding.
        UserCenterActivityBinding pb = DataBindingUtil.findBinding(profile.findViewById(R.id.rn_dev));
        assertEquals(PHONE, pb.userAccount.getDetailText());
        ((CompoundButton) pb.rnDev.getExtraView().getChildAt(0)).performClick();
        // Clicking the switch inside the row's extra view flips the stored "RN_DEV" flag to true.
        assertTrue(SPUtils.get().getBoolean("RN_DEV"));
        // the home tab observes app-wide singletons: a main screen left alive keeps its observers
        started.destroy();
    }

    /** The main screen's Me tab, selected and shown. */
    private static UserMineFragmentBinding meTab(MainActivity main) {
        // The home tab holds a tab bar with the same id: take the main screen's own.
        TabLayout tabs = DataBindingUtil.<MainActivityBinding>findBinding(main.findViewById(android.R.id.tabcontent)).tabLayout;
        // Index 2 is the Me tab; idling the looper lets the fragment transaction the selection
        // starts finish before the fragments are listed.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        UserMineFragment mine = null;
        // Keeps the last UserMineFragment the manager lists; the asserts below fail if none was
        // added or it is not shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserMineFragment) mine = (UserMineFragment) f;
        }
        assertNotNull(mine);
        assertTrue(mine.isVisible());
        // The binding is found from a view inside the fragment, the same walk up the parents as
        // for the profile screen.
        return DataBindingUtil.findBinding(mine.requireView().findViewById(R.id.user_app_version));
    }

    @Test
    public void versionRowOffersTheAppTheCloudReleasedWhenNewer() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        UserMineFragmentBinding b = meTab(main);
        // The address the upgrade button is expected to open, served under the cloud server's base
        // URL.
        String apk = cloud.server.baseUrl() + "apps/smartlife-9.0.0.apk";
        // The release's version code is one above the running app's, so the app must treat it as
        // newer; the notes text is what the dialog shows.
        cloud.server.publishApp(1, AppUtils.getAppVersionCode() + 1, "9.0.0", "Faster home tab", apk);
        // the version row asks the cloud; a newer release marks the row and offers the upgrade
        b.userAppVersion.performClick();
        // The check answers asynchronously; the dialog appears only after the cloud's reply is
        // handled.
        await(() -> dialogView(main) != null);
        assertEquals("Faster home tab", ((android.widget.TextView) dialogView(main).findViewById(android.R.id.message)).getText().toString());
        // A newer release also marks the version row with its red dot.
        assertTrue(b.userAppVersion.isRedDogVisible());
        // Empties the started queue so the next started activity is the one the upgrade button
        // sends.
        shadowOf(app).clearNextStartedActivities();
        dialogView(main).findViewById(com.lanmenex.smartlife.common.R.id.btn_upgrade).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        // The upgrade is handed to the system as a VIEW intent carrying the release's download
        // address.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
        // the release the app runs: no dialog, the mark goes
        cloud.server.publishApp(1, AppUtils.getAppVersionCode(), AppUtils.getAppVersionName(), "", apk);
        b.userAppVersion.performClick();
        await(() -> !b.userAppVersion.isRedDogVisible());
        assertTrue(dialogView(main) == null);
        started.destroy();
    }

    @Test
    public void meTabShortcutsAndSettingsPolicyPagesOpenTheirScreens() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        UserMineFragmentBinding b = meTab(started.get());
        await(() -> PHONE.contentEquals(b.userHeaderContent.userAccountName.getText()));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // each shortcut opens its screen
        View[] rows = {b.userSettings, b.userFamilyManager, b.userShared, b.userSkill, b.userOtaList, b.userMessageCenter, b.userFeedback};
        // Rows and screen names are paired by index; the queue was drained just above, so each
        // check sees only the start caused by its own row.
        String[] screens = {"UserSettingsActivity", "FamilyManagerActivity", "UserShareActivity", "ThirdPartVoiceSkillActivity",
                "DeviceOTAListActivity", "UserMessageCenterActivity", "FeedbackActivity"};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            await(() -> shadowOf(app).peekNextStartedActivity() != null); // the router's interceptor answers on its own thread
            // Only the simple class name is compared, since the screens live in different modules'
            // packages; the screen's name is the failure message.
            assertTrue(screens[i], shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
        }
        // The main screen is destroyed before the settings screen is tried on its own.
        started.destroy();
        // the agreement and privacy pages open in the app's web page with the policy address
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // The logout row is any view inside the settings layout, used only to reach its binding.
        UserSettingsActivityBinding sb = DataBindingUtil.findBinding(settings.findViewById(R.id.user_logout));
        sb.userAgreement.performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Both policy rows send the address in the "url" extra of the started intent.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").contains("/user_agreement/"));
        CloudLogin.routerToThisApp(); // past the router's one-second drop of the same path
        sb.privatePrivacy.performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").contains("/privacy_policy/"));
    }

    @Test
    public void profileRefusesAnEmptyNicknameThenRenamesAndChangesTheAvatar() throws Exception {
        // A repository over the cloud's Room database, so profile calls store what the cloud
        // returns there.
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        // Fetching the profile first gives the uid the Room checks below query and puts the user
        // row in Room.
        WCloudUser me = cloud.<WCloudUser>call(users::fetchUserProfile);
        Intent intent = new Intent(app, UserCenterActivity.class).putExtra("nickName", PHONE).putExtra("accountName", PHONE);
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        UserCenterActivityBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.rn_dev));
        // empty is refused on the screen (error -2, nothing sent); a name is sent and kept in Room
        rename(screen, b, "  ");
        // The toast uses a custom view, so its text is read from that view's text field.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.lanmenex.smartlife.common.R.id.tv_toast);
        // A name of only spaces shows the 20-character input hint instead of being sent.
        assertEquals(app.getString(R.string.common_input_20_hint), toast.getText().toString());
        rename(screen, b, "Alice");
        // After a valid name the stored user row in Room carries it, and the screen's detail text
        // follows.
        await(() -> "Alice".equals(cloud.db.userDao().queryUser(me.getUid()).getNickName()));
        await(() -> "Alice".equals(b.userNick.getDetailText()));
        // a picked picture is compressed and uploaded, the new icon kept in Room
        File picture = new File(app.getCacheDir(), "picked.png");
        // Writes an 8 by 8 PNG into the cache directory to serve as the picture the user picks.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        b.userHeader.performClick();
        // Tapping the avatar asks for content through startActivityForResult; the GET_CONTENT
        // action is checked below.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picked file's URI back to the screen as a successful pick result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The icon path stored for the user starts with /user/icon/ and the uid once the upload
        // has gone through.
        await(() -> cloud.db.userDao().queryUser(me.getUid()).getIcon().startsWith("/user/icon/" + me.getUid()));
    }

    /**
     * Opens the nickname dialog, types the name and confirms it; the screen must show the dialog
     * on the nickname row click, or dialogView returns null here.
     */
    private static void rename(UserCenterActivity screen, UserCenterActivityBinding b, String name) {
        b.userNick.performClick();
        // Idling lets the dialog fragment be added and its view created before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(screen);
        ((android.widget.EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // Runs what the confirm click posted, such as the toast for a refused name.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordWithTheOldOneFollowsTheRuleThenSignsOutToLogin() throws Exception {
        // The capturing logger is installed before the screen is built, so a lost /login/login
        // warning is not missed.
        List<String> lost = lostPaths();
        UserModifyPasswordActivity screen = Robolectric.buildActivity(UserModifyPasswordActivity.class).setup().get();
        UserModifyPasswordActivityBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.btn_finish));
        // the password rule: 6-16 letters and digits, both kinds
        b.oldPasswordEdit.setTextEx("abc123");
        // Digits only break the rule, so the finish button must stay disabled even though the two
        // new fields match.
        b.newPasswordEdit.setTextEx("123456");
        b.confirmNewPasswordEdit.setTextEx("123456");
        // Lets the screen's input handling settle before the button state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.btnFinish.isEnabled());
        // Letters and digits together pass, and the matching confirmation enables the button.
        b.newPasswordEdit.setTextEx("xyz789");
        b.confirmNewPasswordEdit.setTextEx("xyz789");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.btnFinish.isEnabled());
        b.btnFinish.performClick();
        // The login screen belongs to another module, so reaching it may show up as a lost path
        // rather than a started screen.
        await(() -> reached(lost, "/login/login"));
        // Logging in again with the new password is the check that the change reached the cloud.
        cloud.<com.lanmenex.smartlife.sdk.login.WCloudAuthorization>call(cb -> new UserRepository(new UserDataSourceImpl(), cloud.db).login(PHONE, "xyz789", cb));
    }

    @Test
    public void logOutAfterConfirmingGoesToLogin() throws Exception {
        // Installed before the screen so the router's warning for /login/login is captured.
        List<String> lost = lostPaths();
        UserSettingsActivity screen = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // confirm, the cloud signs the token out, the session is left for /login/login
        confirm(screen, R.id.user_logout);
        // The settings screen finishes once the logout has been confirmed and processed.
        await(screen::isFinishing);
        // the router's interceptor runs on its own thread and posts the start to the main looper
        await(() -> reached(lost, "/login/login"));
    }

    @Test
    public void settingsPagesSwitchAndSecurityLeadToTheCodeFlow() throws Exception {
        List<String> lost = lostPaths();
        UserSettingsActivity screen = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        UserSettingsActivityBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.user_logout));
        // home BLE auto-scan switch
        boolean scan = AppDataRepository.getMainScanBleSwitch();
        b.switchScanBle.setChecked(!scan);
        // The switch's change is stored at once, with no save step.
        assertEquals(!scan, AppDataRepository.getMainScanBleSwitch());
        // account security -> verify the account: a reset code is sent, then the code screen
        Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        UserResetPasswordActivity verify = Robolectric.buildActivity(UserResetPasswordActivity.class).setup().get();
        // The next button asks the cloud for a reset code and then routes to the code screen in
        // the login module.
        verify.findViewById(R.id.btn_next).performClick();
        await(() -> reached(lost, "/login/register_forget"));
        // The cloud's server has recorded a code sent to the account's phone.
        assertNotNull(cloud.server.lastCode(PHONE));
        // feedback tips carry the support mail, set apart by spaces
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The feedback screen's tips contain the support mail with a space on each side.
        assertTrue(((android.widget.TextView) feedback.findViewById(android.R.id.summary)).getText().toString().contains(" feedback@app.example and "));
    }

    @Test
    public void weChatAccountBindsAPhoneWithACodeAndThePageShowsIt() throws Exception {
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        // Signs in through WeChat with a code the server issues for an open id, and saves that
        // token, so the session is an account with no phone yet.
        AppDataRepository.saveTokenInfo(cloud.<WCloudAuthorization>call(cb -> users.loginByWeChat(cloud.server.weChatCode("openid-7"), cb)));
        // Puts the WeChat account's profile into Room so the security page has an account to show.
        cloud.<WCloudUser>call(users::fetchUserProfile);
        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        com.lanmenex.smartlife.common.widget.CommonListItemView account = security.findViewById(R.id.btn_account);
        // With no phone bound the account row offers to bind one.
        assertEquals(app.getString(R.string.to_bind_account), account.getDetailText());
        // bind -> the account and its code -> a password -> bound; the page shows the phone
        security.findViewById(R.id.ll_bind_account).performClick();
        // The bind row starts the login module's screen for a result; this waits for that request.
        await(() -> shadowOf(security).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(security).getNextStartedActivityForResult();
        // The request code lets the security page know the result belongs to the bind flow.
        assertEquals(UserAccountSecurityActivity.REQUEST_CODE_BIND, asked.requestCode);
        // The bind screen is built from the very intent the page sent, so it gets the extras that
        // page chose.
        RegisterOrForgetActivity bind = Robolectric.buildActivity(RegisterOrForgetActivity.class, asked.intent).setup().get();
        // The login tests' helpers fill in the account field, the code and the password.
        LoginScreensTest.accountEdit(bind).setTextEx("13900000018");
        bind.findViewById(com.lanmenex.smartlife.login.R.id.btn_next).performClick();
        // Waits until the server has sent a code to the new phone before it is read.
        await(() -> cloud.server.lastCode("13900000018") != null);
        LoginScreensTest.verify(bind, cloud.server.lastCode("13900000018"));
        LoginScreensTest.setPassword(bind, "abc123");
        await(bind::isFinishing);
        // Robolectric does not pass results between separately built activities, so the bind
        // screen's result is handed to the security page here.
        shadowOf(security).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // After the result the account row shows the bound phone.
        await(() -> "13900000018".equals(account.getDetailText()));
        // the phone now signs in to the same account with that password
        assertEquals(cloud.<WCloudUser>call(users::fetchUserProfile).getUid(),
                cloud.<WCloudAuthorization>call(cb -> users.login("13900000018", "abc123", cb)).getUid());
    }

    @Test
    public void languageIsSetAndTheAppRelaunched() throws Exception {
        // English -> 简体中文; the relaunch ends the process with System.exit, which this JVM refuses
        com.blankj.utilcode.util.Utils.init(app); // the relaunch starts from blankj's app, kept from the first test otherwise
        UserSettingsActivity screen = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // Before the switch the settings screen speaks English.
        assertEquals("Language", ((com.lanmenex.smartlife.common.widget.CommonListItemView) screen.findViewById(R.id.lang_choose)).getTitleText());
        screen.findViewById(R.id.lang_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = dialogView(screen).findViewById(android.R.id.list);
        // The language list fills asynchronously; at least two rows must be bound before the first
        // is tapped.
        await(() -> list.getChildCount() > 1);
        // Empties the started queue so the next started activity is the relaunch.
        shadowOf(app).clearNextStartedActivities();
        // A security manager that allows every permission but turns System.exit into an exception,
        // so the JVM keeps running when the relaunch ends the process.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The first row picks the Chinese language; the tap must reach the exit, which shows
            // up as the SecurityException.
            org.junit.Assert.assertThrows(SecurityException.class, () -> list.getChildAt(0).performClick());
        } finally {
            // Removed in finally so later tests run with no security manager, even if the tap does
            // not throw.
            System.setSecurityManager(null);
        }
        // The session's system settings now carry the Chinese language type.
        assertEquals(com.lanmenex.smartlife.sdk.WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN,
                com.lanmenex.smartlife.sdk.WCloudSessionManager.sharedInstance().getSystemSettings().languageType);
        // The application's resources use the Simplified Chinese locale as their first locale.
        assertEquals(java.util.Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        // The relaunch targets the package's launcher activity and clears the task, so the app
        // starts afresh.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), relaunch.getComponent());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the app started again: its first screen (the terms dialog of the splash) speaks the language picked
        androidx.fragment.app.FragmentActivity splash = Robolectric.buildActivity(
                Class.forName(relaunch.getComponent().getClassName()).asSubclass(androidx.fragment.app.FragmentActivity.class), relaunch).setup().get();
        // Runs the posted work that shows the splash screen's terms dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The agree button's text comes from the resources of the language picked.
        assertEquals("同意", ((android.widget.TextView) dialogView(splash).findViewById(com.lanmenex.smartlife.common.R.id.tv_agree)).getText().toString());
    }

    @Test
    public void deleteAccountGoesToTheCodeUnlessItStillOwnsAHomeWithMembers() throws Exception {
        // Installed before the screen so a lost /login/register_forget warning is captured.
        List<String> lost = lostPaths();
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(app), cloud.db);
        // Takes the first home the cloud lists for the signed-in account; its id is shared below.
        int houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        UserAccountDeleteActivity screen = Robolectric.buildActivity(UserAccountDeleteActivity.class).setup().get();
        // nothing shared yet: the check passes and the delete code is asked for
        confirm(screen, R.id.tv_delete_account);
        // The delete code screen lives in the login module, so reaching it can show up as a lost
        // path.
        await(() -> reached(lost, "/login/register_forget"));
        // a member in my home: refused with the "still owns data" dialog
        cloud.register("13900000016", "abc123");
        // Signs in as the main account again, so the share below is made by the home's owner.
        AppDataRepository.saveTokenInfo(cloud.<WCloudAuthorization>call(cb -> users.login(PHONE, "abc123", cb)));
        // Adds the second account as a member of the owner's home.
        CloudLogin.await(cb -> users.shareHouse(houseId, "13900000016", cb));
        // The same screen is confirmed again, now with a member in the home.
        confirm(screen, R.id.tv_delete_account);
        // the loading dialog (no title) shows while the check is under way
        await(() -> {
            // Polls until a dialog with a title is shown whose text is the "still owns data"
            // failure string.
            View dialog = dialogView(screen);
            android.widget.TextView title = dialog == null ? null : dialog.findViewById(android.R.id.title);
            return title != null && app.getString(R.string.user_delete_account_fail).contentEquals(title.getText());
        });
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void voiceAssistantsListTheSkillsAndLinkADomesticSpeakerWithACode() throws Exception {
        // the skills of the app's speaker config
        ThirdPartVoiceSkillActivity skills = Robolectric.buildActivity(ThirdPartVoiceSkillActivity.class).setup().get();
        // The skills come from the app's speaker config; the list is filled asynchronously.
        androidx.recyclerview.widget.RecyclerView list = skills.findViewById(R.id.list);
        // The config lists four skills, so four rows are awaited.
        await(() -> list.getChildCount() == 4);
        // each row loads its skill's own icon from the stand-in in place of the placeholder alike for all
        int placeholder = colour(android.graphics.BitmapFactory.decodeResource(app.getResources(), R.mipmap.ic_voice_skill_default));
        // Each of the four rows must show a non-empty icon whose colour differs from the
        // placeholder's, and all four colours must differ.
        await(() -> java.util.stream.IntStream.range(0, 4).map(i -> iconColour(list.getChildAt(i)))
                .filter(c -> c != 0 && c != placeholder).distinct().count() == 4);
        // a domestic speaker: its guide, then a code made by the cloud for this account
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first skill item is passed as the config, and the guide JSON supplies the title the
        // screen shows.
        Intent domestic = new Intent(app, DomesticVoiceActivity.class)
                .putExtra("configInfo", (android.os.Parcelable) adapter.getItem(0))
                .putExtra("guide", "{\"title\":\"Xiao Ai speaker\",\"app_name\":\"Mi Home\"}");
        DomesticVoiceActivity screen = Robolectric.buildActivity(DomesticVoiceActivity.class, domestic).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title comes from the guide's "title" field.
        assertEquals("Xiao Ai speaker", ((android.widget.TextView) screen.findViewById(android.R.id.title)).getText().toString());
        // The obtain button asks the cloud for a code and shows it in a dialog.
        screen.findViewById(R.id.btn_action_obtain).performClick();
        await(() -> dialogView(screen) != null && dialogView(screen).findViewById(R.id.txt_auth_code) != null);
        // The server's code kept for this user and the "xiaoai" kind is what the dialog must show.
        String code = cloud.server.speakerCode(AppDataRepository.getUserId(), "xiaoai");
        assertNotNull(code);
        assertEquals(code, ((android.widget.TextView) dialogView(screen).findViewById(R.id.txt_auth_code)).getText().toString());
    }

    @Test
    public void assistantAppFlipGetsACodeForTheSignedInAccount() throws Exception {
        // the assistant's app starts the flip screen; "activate" returns the server's code
        System.setProperty("smartlife.speaker.url", cloud.server.baseUrl());
        // The system property points speaker requests at the cloud's server; it is cleared in
        // finally so other tests use the default.
        try {
            // The extras the flip screen reads: client id, redirect address and scopes.
            Intent flip = new Intent(app, GoogleFlipAuthActivity.class).putExtra("CLIENT_ID", "assistant-client")
                    .putExtra("REDIRECT_URI", "https://assistant.invalid/cb").putExtra("SCOPE", new String[] {"all"});
            GoogleFlipAuthActivity screen = Robolectric.buildActivity(GoogleFlipAuthActivity.class, flip).setup().get();
            // "activate" asks the server for a code for the signed-in account and finishes the
            // screen.
            screen.findViewById(R.id.btn_active).performClick();
            await(screen::isFinishing);
            // The screen returns RESULT_OK with the code under "AUTHORIZATION_CODE".
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The code must equal the server's for this user and the given client id.
            assertEquals(cloud.server.speakerCode(AppDataRepository.getUserId(), "assistant-client"),
                    shadowOf(screen).getResultIntent().getStringExtra("AUTHORIZATION_CODE"));
        } finally {
            System.clearProperty("smartlife.speaker.url");
        }
    }

    @Test
    public void alexaIsLinkedThroughTheAssistantsLoginPage() throws Exception {
        // from the skills list to the Alexa screen: not linked yet, so "link" opens the assistant's login page
        System.setProperty("smartlife.speaker.url", cloud.server.baseUrl());
        // Puts the user's profile into Room before the Alexa screens run.
        cloud.<WCloudUser>call(new UserRepository(new UserDataSourceImpl(), cloud.db)::fetchUserProfile);
        try {
            ThirdPartVoiceSkillActivity skills = Robolectric.buildActivity(ThirdPartVoiceSkillActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView list = skills.findViewById(R.id.list);
            await(() -> list.getChildCount() == 4);
            shadowOf(app).clearNextStartedActivities();
            // The third row of the list is the Alexa skill; its tap starts the Alexa screen with
            // the intent reused for both Alexa screens.
            list.getChildAt(2).performClick();
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent config = shadowOf(app).getNextStartedActivity();
            AlexaAuthActivity screen = Robolectric.buildActivity(AlexaAuthActivity.class, config).setup().get();
            View link = screen.findViewById(R.id.btn_lwa);
            // The link button is shown once the screen knows the account is not linked yet.
            await(() -> link.getVisibility() == View.VISIBLE);
            link.performClick();
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent login = shadowOf(app).getNextStartedActivity();
            // the assistant's user consents; its page sends the browser back to the app's link address
            String back = cloud.server.assistantConsent(login.getStringExtra("url"));
            AlexaAccountLoginActivity page = Robolectric.buildActivity(AlexaAccountLoginActivity.class, login).setup().get();
            // The login page's web view is the first child of its content view.
            android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            shadowOf(app).clearNextStartedActivities();
            // The page's client must take over that address and not load it, starting the link
            // screen instead.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
            // The link screen is built from the intent the web client started.
            AlexaAccountLinkActivity linking = Robolectric.buildActivity(AlexaAccountLinkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // The link screen finishes once the server has stored the link.
            await(linking::isFinishing);
            // the server keeps the link: the Alexa screen now says linked
            AlexaAuthActivity again = Robolectric.buildActivity(AlexaAuthActivity.class, config).setup().get();
            // A fresh Alexa screen, built from the same config, shows the linked tips.
            await(() -> again.findViewById(R.id.linked_tips).getVisibility() == View.VISIBLE);
        } finally {
            System.clearProperty("smartlife.speaker.url");
        }
    }

    /** The colour near the top of a row's icon (0 while it shows none). */
    private static int iconColour(View row) {
        // The row's icon view holds a bitmap once its image has loaded, and something else before
        // that.
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) row.findViewById(android.R.id.icon)).getDrawable();
        // Returns 0 when the icon is not a bitmap; with ARGB pixels, 0 is fully transparent black.
        return icon instanceof BitmapDrawable ? colour(((BitmapDrawable) icon).getBitmap()) : 0;
    }

    /** The colour near the top of a picture: inside a skill's shape, above its name. */
    private static int colour(Bitmap b) {
        // Samples the middle column one sixth of the way down; for a 48 by 48 picture that is
        // pixel (24, 8).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 6);
    }

    /** Taps the view, then the confirm button of the dialog it opens. */
    private static void confirm(android.app.Activity screen, int id) {
        // The tapped view must open a DialogFragment with a confirm button, and the screen must be
        // a FragmentActivity, or the lines below fail.
        screen.findViewById(id).performClick();
        // Idling lets the dialog be added and its view be built before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        dialogView((androidx.fragment.app.FragmentActivity) screen).findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // Runs the work the confirm click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(androidx.fragment.app.FragmentActivity screen) {
        // Returns the view of the last added DialogFragment the screen's own fragment manager
        // lists, or null when none is added; dialogs held by child fragment managers are not seen.
        View view = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) view = f.getView();
        }
        return view;
    }

    @Test
    public void messageCentreListsNoticesAndCameraAlertsByDayTypeAndPageThenPlaysAClip() throws Exception {
        // Repositories over the cloud's Room database, used to seed homes, shares and sessions.
        UserRepository users = new UserRepository(new UserDataSourceImpl(), cloud.db);
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(app), cloud.db);
        int houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        // Binding two cameras in the home also produces two device-added notices.
        bindCamera(houseId, "cam-1", "Porch camera");
        bindCamera(houseId, "cam-2", "Baby camera");
        // another account invites me to its home
        cloud.register("13900000017", "abc123");
        // After the register the session is the new account, so this fetches that account's home.
        int theirs = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        // The other account shares its home with the main account; this is the invitation notice.
        CloudLogin.await(cb -> users.shareHouse(theirs, PHONE, cb));
        // Signs in as the main account again, so the message centre shows its messages.
        AppDataRepository.saveTokenInfo(cloud.<WCloudAuthorization>call(cb -> users.login(PHONE, "abc123", cb)));
        // the cameras report alerts: 21 + 1 today, 1 yesterday
        long today = com.lanmenex.smartlife.common.utils.DateUtils.dataToTimestamp(
                com.lanmenex.smartlife.common.utils.DateUtils.getCurrentData() + " 00:00:00");
        // 21 movement alerts one minute apart from midnight; with 20 a page the first page holds
        // 20, and the second holds the 21st and cam-2's alert, 22 in all.
        for (int i = 0; i < 21; i++) cloud.server.cameraAlert("cam-1", "movement_detect", today + 60 * i, cloud.server.baseUrl() + "clips/cam-1/" + i + ".mp4");
        // One hour after midnight, so today's list has 22 alerts.
        cloud.server.cameraAlert("cam-2", "voice_detect", today + 3600, cloud.server.baseUrl() + "clips/cam-2/today.mp4");
        // One hour before midnight, so it falls on yesterday and only appears after the day
        // changes.
        cloud.server.cameraAlert("cam-2", "cry_detect", today - 3600, cloud.server.baseUrl() + "clips/cam-2/yesterday.mp4");

        // notices of today: two devices added and the invitation; the type filter keeps the invitation
        UserMessageCenterActivity screen = Robolectric.buildActivity(UserMessageCenterActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView notices = screen.findViewById(R.id.rv_other_message_list);
        // Today's notices: two devices added and the invitation.
        await(() -> notices.getAdapter().getItemCount() == 3);
        screen.findViewById(R.id.tv_type).performClick();
        // The third type in the drop-down keeps only the invitation.
        pickFromPopup(2);
        await(() -> notices.getAdapter().getItemCount() == 1);
        // camera alerts of today, 20 a page, then the next page; one camera; another day
        screen.findViewById(R.id.btn_camera_message).performClick();
        // Runs the tab switch to the camera alerts.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView alerts = screen.findViewById(R.id.rv_camera_message_list);
        // The first page holds 20 alerts.
        await(() -> alerts.getAdapter().getItemCount() == 20);
        alerts.scrollToPosition(19);
        // Waits until the list cannot scroll further down, so a drag can ask for the next page.
        await(() -> !alerts.canScrollVertically(1));
        // The refresh layout directly wraps the list and handles the loading of more pages.
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) alerts.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // A drag from y 600 up to y 10 within 100 ms pulls up past the bottom and starts loading
        // the next page.
        refresh.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 600, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> alerts.getAdapter().getItemCount() == 22);
        // a tap on the filter waits until the loading footer is done
        await(() -> refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        // The device filter opens its own drop-down; its third row leaves one camera's alerts.
        screen.findViewById(R.id.tv_device).performClick();
        pickFromPopup(2);
        // Only one of today's alerts remains, so the picked camera is cam-2.
        await(() -> alerts.getAdapter().getItemCount() == 1);
        UserCameraMessageFragment cameras = null;
        // Keeps the last camera message fragment the screen's manager lists, to change its date
        // directly.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCameraMessageFragment) cameras = (UserCameraMessageFragment) f;
        }
        // The alert time is in seconds, so it is multiplied by 1000 for Date; "yyyy-MM-dd" split
        // on "-" gives year, month and day.
        String[] day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((today - 3600) * 1000)).split("-");
        // Yesterday for the camera already picked: only the cry alert fits.
        cameras.changeDate(day[0], day[1], day[2]);
        await(() -> "cry_detect".equals(((com.lanmenex.smartlife.common.entity.CameraWarnDetail)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) alerts.getAdapter()).getItem(0)).getType()));
        // the alert's clip plays in the player (/user/camera_warn_play, as the item's tap sends it); its sound button mutes it
        com.lanmenex.smartlife.common.entity.CameraWarnDetail alert = (com.lanmenex.smartlife.common.entity.CameraWarnDetail)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) alerts.getAdapter()).getItem(0);
        // The item carries the clip address the alert was recorded with.
        assertEquals(cloud.server.baseUrl() + "clips/cam-2/yesterday.mp4", alert.getVideoUrl());
        // The alert's type is shown with its readable text.
        assertEquals("Crying detected", alert.getContent());
        // The same extras the item's tap sends to the player.
        Intent play = new Intent(app, UserCameraWarnPlayActivity.class).putExtra("videoUrl", alert.getVideoUrl()).putExtra("deviceId", alert.getDeviceId());
        UserCameraWarnPlayActivity player = Robolectric.buildActivity(UserCameraWarnPlayActivity.class, play).setup().get();
        com.lanmenex.smartlife.common.widget.videoview.VideoView video = player.findViewById(R.id.video_view);
        // Playback starts as the screen opens.
        assertTrue(video.getVideoPlayer().getIsPlaying());
        // Reads the mute state first, so the toggle is checked whatever the start.
        boolean muted = video.getVideoPlayer().isMute();
        // The sound button's action flips the player's mute state.
        video.changeSoundTurn();
        assertEquals(!muted, video.getVideoPlayer().isMute());
    }

    /**
     * Binds a Wi-Fi camera into the given home through the device repository; await blocks until
     * the bind's callback has answered.
     */
    private void bindCamera(int houseId, String id, String name) {
        WCloudCreateDevice camera = new WCloudCreateDevice();
        camera.setDevice_id(id);
        camera.setDevice_name(name);
        camera.setHouse_id(houseId);
        // The product key the cloud uses to treat the device as a camera.
        camera.setProduct_key("wifi-camera");
        CloudLogin.<WCloudDevice>await(cb -> new DeviceRepository(new DeviceDataSourceImpl(app), cloud.db).bindDevice(camera, cb));
    }

    /** Taps the row at index of the drop-down list the screen just opened. */
    private static void pickFromPopup(int index) {
        // Lets the screen show its popup before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window's content is its row list.
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's list is laid out at a fixed 600 by 1200, so its rows exist as children
        // before one is tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 1200);
        // Index 2 is the third row; the caller's filter choice depends on it.
        rows.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushSwitchesAreKeptByTheCloud() throws Exception {
        // nothing stored shows both on (and is sent back); turning warnings off is kept
        UserMessageCenterSettingsActivity screen = Robolectric.buildActivity(UserMessageCenterSettingsActivity.class).setup().get();
        // With nothing stored the screen shows the warning switch on and sends that back; this
        // waits for the switch to turn on.
        await(pushSwitch(screen, R.id.warn_push)::isChecked);
        // Waits in real time so work off the main thread can post its results, then idles the
        // looper to run them.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning warnings off is sent to the cloud.
        pushSwitch(screen, R.id.warn_push).setChecked(false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh screen reads the switches from the cloud, so it shows only what was kept.
        UserMessageCenterSettingsActivity again = Robolectric.buildActivity(UserMessageCenterSettingsActivity.class).setup().get();
        // The notice switch stays on; the warning switch must show off.
        await(pushSwitch(again, R.id.notice_push)::isChecked);
        assertFalse(pushSwitch(again, R.id.warn_push).isChecked());
    }

    private static CompoundButton pushSwitch(android.app.Activity screen, int row) {
        // The switch is the row's custom detail view.
        return (CompoundButton) ((com.lanmenex.smartlife.common.widget.CommonListItemView) screen.findViewById(row)).getCustomDetailView();
    }

    private static List<String> lostPaths() {
        // A copy-on-write list, since the router may log from its own thread while the test reads
        // the list.
        List<String> lost = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Replaces ARouter's logger until tearDown puts the default back; only warnings are
        // captured.
        ARouter.setLogger(new DefaultLogger() {
            @Override public void warning(String tag, String message) {
                // For a warning such as "... path [/login/login] ...", the text after "path [" (6
                // characters) up to the next "]" gives "/login/login".
                int at = message.indexOf("path [");
                if (at >= 0) lost.add(message.substring(at + 6, message.indexOf(']', at)));
            }
        });
        return lost;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each moving the main looper on by 20 ms and sleeping 10 ms of real
        // time for other threads, so about 10 s of looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // frame callbacks (data-binding rebinds) run as the looper's clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checks the condition once more, so a condition never met fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    /** The router reported the path lost (its screen comes with another module) or started a screen. */
    private boolean reached(List<String> lost, String path) {
        // Either the router's lost-path warning for this path or any started activity counts,
        // whatever the started activity's target.
        return lost.contains(path) || shadowOf(app).peekNextStartedActivity() != null;
    }
}
