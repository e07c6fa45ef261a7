/*
 * Runs the sdk's account flows against a CloudServer started for each test on a clock the test
 * controls. setUp starts the server, points the sdk at its address through the smartlife.cloud.url
 * system property, configures the session singleton and installs a token-refresh listener.
 * tearDown stops the server and clears the property. Every sdk call is asynchronous, so call wraps
 * it in a Reply and blocks until either callback fires. Registration needs the verification code
 * the server generated, which server.lastCode reads back.
 */
package com.lanmenex.smartlife.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.login.WCloudBaseAuthProvider;
import com.lanmenex.smartlife.sdk.login.WCloudPhoneAuthProvider;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.register.WCloudBaseRegisterProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import cloud.CloudServer;

/** The account jobs through the sdk's own managers, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String PHONE = "13800000001";
    private final MovableClock clock = new MovableClock();
    private CloudServer server;
    /**
     * Set only by the refresh listener; the expiry test reads it to see which authorization the
     * refresh produced.
     */
    private WCloudAuthorization refreshed;

    @Before
    public void setUp() {
        // The server reads time from this clock, so moving the clock later ages the tokens it has
        // already issued.
        server = new CloudServer(0, clock);
        server.start();
        // Must come after start, because baseUrl is read from the running server, and before any
        // sdk request.
        System.setProperty("smartlife.cloud.url", server.baseUrl());
        // The matching secret; wrongSignatureIsRefused reconfigures with another one, so the
        // server rejects the request's signature.
        configure("test-app-secret");
        WCloudSessionManager.sharedInstance().setTokenRefreshListener(new WCloudTokenRefreshListener() {
            @Override
            public void refreshToken(WCloudAuthorization authorization) {
                // Keeps the authorization the sdk hands over after a refresh.
                refreshed = authorization;
            }

            @Override
            public int getErrorCode() {
                return 20202;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("smartlife.cloud.url");
    }

    private void configure(String appSecret) {
        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.appId = "test-app-id";
        settings.appKey = "test-app-key";
        settings.appSecret = appSecret;
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.CN;
        settings.languageType = WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_EN;
        settings.defaultNetworkTimeout = 10;
        settings.context = RuntimeEnvironment.getApplication();
        WCloudSessionManager.sharedInstance().configSystemSetting(settings);
    }

    private WCloudAuthorization register(String password) {
        WCloudRegisterManager manager = new WCloudRegisterManager();
        WCloudBaseRegisterProvider provider = new WCloudBaseRegisterProvider();
        // Order matters: request a code, read the code the server generated for PHONE, verify it,
        // then register with that same code and the password.
        call(cb -> manager.fetchRegisterCode(1, PHONE, "86", provider, cb));
        String code = server.lastCode(PHONE);
        call(cb -> manager.authCodeVerify4Register(code, PHONE, cb));
        // The cast is needed because the lambda does not pin call's type parameter.
        return (WCloudAuthorization) call(cb -> manager.registerNewer(1, code, PHONE, password, provider, cb)).value;
    }

    private Reply<WCloudAuthorization> login(String account, String password) {
        return call(cb -> WCloudLoginManager.initialize().login(new WCloudPhoneAuthProvider(account, password, null), cb));
    }

    @Test
    public void registerThenLogInWithPasswordThenWithCode() {
        assertNotNull(register("secret1").getAccessToken());

        WCloudAuthorization byPassword = login(PHONE, "secret1").value;
        assertEquals(PHONE, byPassword.getUserName());
        assertEquals(byPassword, WCloudSessionManager.sharedInstance().getAuthorization());

        WCloudBaseAuthProvider provider = new WCloudBaseAuthProvider();
        call(cb -> provider.sendLoginAuthCode(1, PHONE, "+86", cb));
        String code = server.lastCode(PHONE);
        // The type witness fixes T so value needs no cast; both logins must land on the same user
        // id.
        WCloudAuthorization byCode = AccountTest.<WCloudAuthorization>call(cb -> provider.authCodeLogin(code, 1, PHONE, cb)).value;
        assertEquals(byPassword.getUid(), byCode.getUid());
    }

    @Test
    public void emptyAccountAndWrongPasswordAreRefused() {
        register("secret1");
        assertEquals(20001, login("", "secret1").error.getErrorCode());
        assertEquals(20302, login(PHONE, "wrong").error.getErrorCode());
        // 13800000009 was never registered, unlike PHONE.
        assertEquals(20301, login("13800000009", "secret1").error.getErrorCode());
    }

    @Test
    public void wrongSignatureIsRefused() {
        configure("not-the-secret");
        assertEquals(20102, login(PHONE, "secret1").error.getErrorCode());
    }

    @Test
    public void expiredTokenIsRefreshedThroughTheClientsRefreshPath() {
        register("secret1");
        WCloudAuthorization first = login(PHONE, "secret1").value;
        // Eight days later the profile fetch below must go through the refresh path: it succeeds,
        // the listener has seen a new token, and the session holds that token.
        clock.move(Duration.ofDays(8));

        WCloudUser user = AccountTest.<WCloudUser>call(cb -> new WCloudBaseAuthProvider().fetchUserProfile(cb)).value;

        assertEquals(PHONE, user.getAccountName());
        assertNotNull(refreshed);
        assertNotEquals(first.getAccessToken(), refreshed.getAccessToken());
        assertEquals(refreshed, WCloudSessionManager.sharedInstance().getAuthorization());
    }

    /**
     * Hands the request a fresh Reply as its listener and waits up to 20 s for a callback. A
     * timeout fails the test; otherwise the reply carries value on success or error on failure.
     */
    static <T> Reply<T> call(Consumer<AuthProviderListener<T>> request) {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        try {
            if (!reply.done.await(20, TimeUnit.SECONDS)) throw new AssertionError("no answer");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return reply;
    }

    static class Reply<T> implements AuthProviderListener<T> {
        /**
         * One count, so the first callback releases the waiting call; countDown before await
         * returns makes the field the callback wrote visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        WCloudHTTPError error;

        @Override
        public void httpSuccessCallback(T object) {
            value = object;
            done.countDown();
        }

        @Override
        public void httpFailureCallback(WCloudHTTPError e) {
            error = e;
            done.countDown();
        }
    }

    static class MovableClock extends Clock {
        /**
         * Starts at a fixed instant so every run computes the same token times; only move changes
         * it.
         */
        private Instant now = Instant.parse("2026-01-01T00:00:00Z");

        void move(Duration by) {
            now = now.plus(by);
        }

        @Override
        public Instant instant() {
            return now;
        }

        @Override
        public java.time.ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(java.time.ZoneId zone) {
            // Always UTC: the requested zone is ignored.
            return this;
        }
    }
}
