/*
 * Robolectric tests that drive the login screens against an in-process CloudLogin server: password
 * login, code login, registration, password reset, country and server choice, the WeChat callback,
 * and a signed-in reset and account deletion. Robolectric records the intents a screen starts but
 * never opens them, so each test clicks a view, reads the started intent with awaitStarted, and
 * builds that activity itself. When a screen finishes, handBack delivers its result to the screen
 * below. Cloud replies arrive on io threads and are posted to the main looper, so every check that
 * waits on the network goes through await.
 */
package com.lanmenex.smartlife.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.widget.SeparateEditText;
import com.lanmenex.smartlife.login.country.ChooseCountryActivity;
import com.lanmenex.smartlife.login.fragment.PasswordFragment;
import com.lanmenex.smartlife.login.fragment.VerCodeFragment;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.robolectric.shadows.ShadowActivity;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The login screens against the cloud stand-in: password, code, register, reset, country, server, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Recreated for each test, so accounts registered and codes sent in one test are never seen by
     * another; its server field exposes the codes a user would receive.
     */
    private CloudLogin cloud;

    @Before
    public void setUp() {
        // The stored preferences are cleared along with the fresh server, so a token or user name
        // saved by an earlier test cannot make a screen start already signed in.
        cloud = new CloudLogin();
        SPUtils.get().clear();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Closed after every test, including a failed one, so the next test's CloudLogin starts
        // from nothing.
        cloud.close();
    }

    @Test
    public void passwordLoginRefusesEmptyAndBadPasswordsThenOpensTheMainScreen() {
        cloud.register("13800000001", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // An empty password is refused without any network call: the toast is present as soon as
        // loginWith has idled the looper, with no await needed.
        loginWith(login, "13800000001", "");
        assertEquals(login.getString(R.string.login_account_password_empty), toast());
        // This password is refused with the password-format tip, again without waiting, so the
        // screen rejects it itself before the account is ever sent.
        loginWith(login, "13800000001", "123456");
        assertEquals(login.getString(R.string.login_password_set_tips), toast());
        // A well-formed but wrong password reaches the cloud. Its refusal comes back on an io
        // thread, so the toast is polled for instead of read at once.
        loginWith(login, "13800000001", "abc124");
        String wrong = login.getString(com.lanmenex.smartlife.common.R.string.error_code_20302);
        await(() -> wrong.equals(toast()));

        // Only the correct password starts MainActivity and leaves a saved authorization and user
        // name behind.
        loginWith(login, "13800000001", "abc123");
        Intent next = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppDataRepository.getLoggedInAuthorization());
        assertEquals("13800000001", AppDataRepository.getUserName());
    }

    @Test
    public void registerWithACodeReturnsTheAccountAndARegisteredOneGetsTheDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register button starts RegisterOrForgetActivity; open builds it from that intent,
        // after checking the intent names that class.
        RegisterOrForgetActivity register = open(login, R.id.btn_register, RegisterOrForgetActivity.class);
        sendCodeAndVerify(register, "13800000002");
        setPassword(register, "abc123");
        // The finished register screen returns the account under "name", and the login screen
        // fills its account field from it, as the next assertion checks.
        assertEquals("13800000002", handBack(login, register, 95));
        assertEquals("13800000002", accountEdit(login).getTextEx());
        loginWith(login, "13800000002", "abc123");
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());

        // A second registration of the same account uses new screens, so nothing from the first
        // pass is still on screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterOrForgetActivity twice = open(again, R.id.btn_register, RegisterOrForgetActivity.class);
        accountEdit(twice).setTextEx("13800000002");
        twice.findViewById(R.id.btn_next).performClick();
        // A one-element array lets the lambda passed to await store the dialog it finds, which is
        // then used once the wait ends.
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> (dialog[0] = dialog(twice)) != null);
        // The confirm button lives in the fragment's dialog window, not in the activity's views,
        // hence requireDialog.
        dialog[0].requireDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // Confirming also finishes the screen with the existing account, so the login screen is
        // handed the same name as after a fresh registration.
        assertEquals("13800000002", handBack(again, twice, 95));
    }

    @Test
    public void codeLoginOpensTheMainScreen() {
        cloud.register("13800000003", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The code-login screen opens MainActivity itself once the code is accepted; awaitStarted
        // reads app-wide starts, so the screen passed only supplies the application.
        RegisterOrForgetActivity codeLogin = open(login, R.id.iv_autocode_login, RegisterOrForgetActivity.class);
        sendCodeAndVerify(codeLogin, "13800000003");
        assertEquals(MainActivity.class.getName(), awaitStarted(codeLogin).getComponent().getClassName());
        assertEquals("13800000003", AppDataRepository.getUserName());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        cloud.register("13800000004", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterOrForgetActivity reset = open(login, R.id.btn_forget_password, RegisterOrForgetActivity.class);
        sendCodeAndVerify(reset, "13800000004");
        setPassword(reset, "xyz789");
        // After the reset the old password is refused and the new one signs in, which shows the
        // server stored the new password.
        assertEquals("13800000004", handBack(login, reset, 95));
        loginWith(login, "13800000004", "abc123");
        String wrong = login.getString(com.lanmenex.smartlife.common.R.string.error_code_20302);
        await(() -> wrong.equals(toast()));
        loginWith(login, "13800000004", "xyz789");
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void countryChoiceSwitchesTheRegionAndDiallingCodeChoiceOnlyTheCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ChooseCountryActivity countries = open(login, R.id.ll_country_region, ChooseCountryActivity.class);
        // The search text must match exactly one country, otherwise pick fails its count assertion
        // before anything is clicked.
        Country germany = pick(countries, "germ");
        assertEquals("276", germany.getCountryCode());
        // The return value is not needed here: the effects are checked on the login screen's views
        // and in the session settings.
        handBack(login, countries, 96);
        assertEquals("Germany", login.<TextView>findViewById(R.id.tv_country_region).getText().toString());
        assertEquals("+49", login.<TextView>findViewById(R.id.btn_country).getText().toString());
        // Choosing a country on the login screen changes the service location and the stored
        // server location as well as the two labels.
        assertEquals(WCloudSystemSettings.ServiceLocation.EU, settings().serviceLocation);
        assertEquals(3, AppDataRepository.getServerLocation());

        RegisterOrForgetActivity register = open(login, R.id.btn_register, RegisterOrForgetActivity.class);
        // The register screen's code button opens the same country list, but the result only
        // changes its dialling code: the region label and the service location stay as set above.
        ChooseCountryActivity codes = open(register, R.id.btn_country, ChooseCountryActivity.class);
        pick(codes, "ind");
        handBack(register, codes, 97);
        assertEquals("+91", register.<TextView>findViewById(R.id.btn_country).getText().toString());
        assertEquals("Germany", register.<TextView>findViewById(R.id.tv_country_region).getText().toString());
        assertEquals(WCloudSystemSettings.ServiceLocation.EU, settings().serviceLocation);
    }

    @Test
    public void serverChoiceSwitchesTheServicesThatStillAnswerHere() {
        cloud.register("13800000005", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ChooseServerActivity servers = open(login, R.id.iv_logo, ChooseServerActivity.class);
        RecyclerView list = servers.findViewById(R.id.rv_server);
        // Robolectric performs no layout here, so the list is measured and laid out by hand;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 1 is tapped and then saved; the screen finishes at once, with no network reply
        // to wait for.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        servers.findViewById(R.id.tv_save).performClick();
        assertTrue(servers.isFinishing());
        assertEquals(WCloudSystemSettings.ServiceLocation.US, settings().serviceLocation);
        assertEquals(2, AppDataRepository.getServerLocation());

        // Signing in after the switch must not reset the stored server location, which is checked
        // again after the main screen opens.
        loginWith(login, "13800000005", "abc123");
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(2, AppDataRepository.getServerLocation());
    }

    @Test
    public void weChatLoginTakesTheCodeFromTheSdkCallback() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tap sends the authorization request; nothing answers it here, so the test builds the
        // answer itself below.
        login.findViewById(R.id.iv_wechat_login).performClick();
        // The WeChat app (not on this machine) authorises and starts the callback with its code.
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code comes from the server for the given open id, so exchanging it signs in as the
        // account the final assertion names.
        resp.code = cloud.server.weChatCode("openid-1");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        // The extras are those the SDK's entry activity reads from an incoming response; the last
        // one is computed from the same content, version and package passed above, so all four
        // must agree.
        Intent delivered = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, wechat));
        // WXEntryActivity handles the response while it is created and finishes; the login screen,
        // still open, then starts MainActivity.
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();
        assertTrue(callback.isFinishing());
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals("wx_openid-1", AppDataRepository.getUserName());
    }

    @Test
    public void signedInPasswordResetAndAccountDeletionEndAtTheLoginScreen() {
        // The token is saved directly, so the signed-in screens below run without going through
        // the login screen.
        signedIn("13800000006");
        // The user screen (reset password while signed in) sends the code, then opens the code page.
        CloudLogin.<Object>await(cb -> new UserRepository(new UserDataSourceImpl(), cloud.db).sendResetCode(1, "13800000006", "", cb));
        RegisterOrForgetActivity reset = Robolectric.buildActivity(RegisterOrForgetActivity.class, new Intent()
                .putExtra("type", WCloudUser.AuthCode_Type.ResetPWD.getValue()).putExtra("resetPwd", true)).setup().get();
        verify(reset, cloud.server.lastCode("13800000006"));
        setPassword(reset, "xyz789");
        // The reset screen ends by starting the login screen; that intent is used to build it, so
        // it opens as the app would open it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted(reset)).setup().get();
        loginWith(login, "13800000006", "xyz789");
        awaitStarted(login);

        // Deleting the account sends its code on opening; the code deletes it.
        String before = cloud.server.lastCode("13800000006");
        RegisterOrForgetActivity delete = Robolectric.buildActivity(RegisterOrForgetActivity.class, new Intent()
                .putExtra("type", WCloudUser.AuthCode_Type.DeleteAccount.getValue())).setup().get();
        await(() -> !before.equals(cloud.server.lastCode("13800000006")));
        verify(delete, cloud.server.lastCode("13800000006"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, awaitStarted(delete)).setup().get();
        loginWith(again, "13800000006", "xyz789");
        // The deleted account is now refused with a different error string from the wrong-password
        // one used above.
        String gone = again.getString(com.lanmenex.smartlife.common.R.string.error_code_20301);
        await(() -> gone.equals(toast()));
    }

    /**
     * register returns the token info, which is saved as the signed-in session together with the
     * account as user name.
     */
    private void signedIn(String account) {
        AppDataRepository.saveTokenInfo(cloud.register(account, "abc123"));
        AppDataRepository.saveUserName(account);
    }

    private static void loginWith(LoginActivity login, String account, String password) {
        accountEdit(login).setTextEx(account);
        login.<SmartEditText>findViewById(R.id.password_edit).setTextEx(password);
        login.findViewById(R.id.btn_login).performClick();
        // Idling runs the click handler and anything it posted to the main looper; replies from io
        // threads still need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view that navigates for a result and builds the screen the router started. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        Intent next = awaitStarted(from);
        // A click that routes to another screen fails here instead of when the wrong activity is
        // used later.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** A finished screen's result handed back to the screen that asked for it; the "name" it carries. */
    private static String handBack(Activity to, Activity finished, int requestCode) {
        // Finishing can follow a network reply, so it is awaited before the result is read from
        // the shadow.
        await(finished::isFinishing);
        ShadowActivity done = shadowOf(finished);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        Intent data = done.getResultIntent();
        // The request code is passed straight to the receiving screen's onActivityResult, so it
        // has to be the one that screen expects for this kind of result.
        shadowOf(to).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return data.getStringExtra("name");
    }

    /** Account page: send a code; code page: type what the "SMS" carried and go on. */
    private void sendCodeAndVerify(RegisterOrForgetActivity screen, String account) {
        accountEdit(screen).setTextEx(account);
        screen.findViewById(R.id.btn_next).performClick();
        // Sending the code swaps the container's fragment to the code page only after the server
        // answers.
        await(() -> page(screen) instanceof VerCodeFragment);
        // The code is read from the server, not typed by hand, so the test does not depend on how
        // codes are made.
        verify(screen, cloud.server.lastCode(account));
    }

    public static void verify(RegisterOrForgetActivity screen, String code) {
        // The code page clears its field when it resumes: type once it has. The page left may still
        // be sliding out (its views too), so look inside the current page.
        await(() -> page(screen) instanceof VerCodeFragment && page(screen).isResumed());
        // The current page's own view is searched, not the activity, because the outgoing page may
        // still hold views with the same ids.
        View page = page(screen).requireView();
        page.<SeparateEditText>findViewById(R.id.code_edit).setText(code);
        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setPassword(RegisterOrForgetActivity screen, String password) {
        await(() -> page(screen) instanceof PasswordFragment && page(screen).isResumed());
        View page = page(screen).requireView();
        page.<SmartEditText>findViewById(R.id.password_edit).setTextEx(password);
        // No looper idle follows the click; callers await the outcome, which usually needs a
        // network reply.
        page.findViewById(R.id.btn_finish).performClick();
    }

    /** Searches the country list and picks the one match; returns what the screen hands back. */
    private static Country pick(ChooseCountryActivity screen, String search) {
        RecyclerView all = screen.findViewById(R.id.rlv_country);
        // The full list fills asynchronously, and searching before it has items would find
        // nothing.
        await(() -> all.getAdapter().getItemCount() > 0);
        screen.<SmartEditText>findViewById(R.id.search_title).setTextEx(search);
        RecyclerView found = screen.findViewById(R.id.search_rlv);
        // Exactly one row must match the search text.
        assertEquals(1, found.getAdapter().getItemCount());
        found.measure(0, 0);
        // The search list is laid out by hand, as with the server list, so its view holders exist.
        found.layout(0, 0, 1000, 2000);
        ((ViewGroup) found.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick();
        // The result is read before the test hands it back, which lets the caller check the
        // country before the calling screen sees it.
        Bundle data = shadowOf(screen).getResultIntent().getBundleExtra("data");
        return (Country) data.getSerializable("country_region");
    }

    private static Fragment page(RegisterOrForgetActivity screen) {
        // The fragment currently in the container, or null before the first page is added.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static DialogFragment dialog(AppCompatActivity screen) {
        // Returns the first DialogFragment in the manager's list, or null when none is attached
        // yet, which await treats as "not yet".
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        return null;
    }

    private static WCloudSystemSettings settings() {
        // The settings come from the running application's session manager, which is where a
        // country or server choice has to show up.
        return SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
    }

    /** Text of the last toast (blankj's ToastUtils shows it in its own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view falls back to the shadow's recorded text; with one, the
        // text is read from its message view.
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The account field of the included account box (bound by tag, it has no id of its own). */
    public static SmartEditText accountEdit(Activity screen) {
        // The account field is the second child of the row holding btn_country, so this works on
        // any screen that includes that account box.
        return (SmartEditText) ((ViewGroup) screen.findViewById(R.id.btn_country).getParent()).getChildAt(1);
    }

    /** Network answers arrive on io threads and are posted to the main looper. */
    static void await(BooleanSupplier done) {
        // At most 1000 rounds of idling plus a 10 ms sleep, roughly ten seconds of waiting; the
        // condition is checked after each idle.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The last toast goes into the failure message because that is usually where the screen
        // explains why it did not go on.
        throw new AssertionError("timed out (last toast: " + toast() + ")");
    }

    static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so consecutive calls each return
        // a different start, and the lambda stores the one found.
        await(() -> (next[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
