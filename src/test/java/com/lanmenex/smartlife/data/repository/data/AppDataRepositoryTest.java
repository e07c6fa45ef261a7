/*
 * Checks that a login saved through AppDataRepository is what a cold start restores. After the
 * save, the SDK session is emptied and SPUtils is initialised again, as at launch. The restored
 * authorization is then used to fetch the house list. Removing the two saved keys leaves no
 * logged-in authorization.
 */
package com.lanmenex.smartlife.data.repository.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session kept in SPUtils: what a restart starts from, and what logout removes. */
@RunWith(RobolectricTestRunner.class)
public class AppDataRepositoryTest {
    /**
     * A new CloudLogin per instance; tearDown closes it after the test.
     */
    private final CloudLogin cloud = new CloudLogin();

    @After
    public void tearDown() throws ReflectiveOperationException {
        cloud.close();
    }

    @Test
    public void loggedInAuthorizationSurvivesARestartUntilLogout() {
        WCloudAuthorization login = cloud.register("13800000002", "secret2");
        AppDataRepository.saveTokenInfo(login);

        // A restart: the sdk session is empty and is configured from the saved authorization.
        WCloudSessionManager.sharedInstance().configAuthorization(null);
        SPUtils.get().init(cloud.app);
        WCloudAuthorization saved = AppDataRepository.getLoggedInAuthorization();
        assertEquals(login.getAccessToken(), saved.getAccessToken());
        assertEquals(login.getUid(), AppDataRepository.getUserId());
        WCloudSessionManager.sharedInstance().configAuthorization(saved);
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        // A freshly registered account has exactly one house, so size 1 shows the restored token
        // is accepted.
        assertEquals(1, CloudLogin.await(houses::fetchHouseList).size());

        // remove returns SPUtils, so both keys go in one chain.
        SPUtils.get().remove("topic_id").remove("auth");
        assertNull(AppDataRepository.getLoggedInAuthorization());
    }
}
