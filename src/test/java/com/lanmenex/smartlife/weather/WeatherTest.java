/*
 * Runs WeatherDetailActivity and WeatherRepository against a local WeatherServer, whose address
 * reaches the app through the system property "smartlife.weather.url". The "weather" SPUtils store
 * is cleared before each test so that no cached answer carries over. The first test routes to the
 * detail screen and checks the text built from the coordinates it asked for. The second counts
 * server requests: the same or a nearby place within two hours is served from the cache, while an
 * older answer or a different place is fetched again.
 */
package com.lanmenex.smartlife.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.weather.WeatherRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import weather.WeatherServer;

/** The weather detail screen against the weather stand-in, and the repository's cache window. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void setUp() {
        // Port 0 lets the system pick a free port; baseUrl reports the one actually bound.
        server = new WeatherServer(0).start();
        // Must be set before the repository or screen makes its first request.
        System.setProperty("smartlife.weather.url", server.baseUrl());
        com.blankj.utilcode.util.SPUtils.getInstance("weather").clear();
    }

    @After
    public void tearDown() {
        // Cleared so that later tests don't reach the stopped server.
        System.clearProperty("smartlife.weather.url");
        server.stop();
    }

    @Test
    public void detailScreenShowsTheWeatherOfTheLocationAsked() throws InterruptedException {
        ARouter.getInstance().build("/weather/detail").withDouble("lng", 116.4).withDouble("lat", 39.9)
                .withString("city", "Beijing").navigation(app);
        Intent next = null;
        // Up to 500 rounds: idle runs any navigation posted to the main thread, and the loop
        // sleeps only while no activity has started yet.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        WeatherDetailActivity screen = Robolectric.buildActivity(WeatherDetailActivity.class, next).setup().get();
        TextView temp = screen.findViewById(R.id.weather_temp);
        // The answer arrives on another thread and is posted back, so each round sleeps, then
        // idles the looper, until the temperature shows.
        for (int i = 0; i < 500 && temp.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 30 - 39.9 * 0.6 = 6 degrees; the location line names the coordinates asked.
        assertEquals("6", temp.getText().toString());
        TextView locate = screen.findViewById(R.id.weather_locate);
        // The area name uses the whole degrees, 39 and 116; the second line prints the coordinates
        // to two decimals with N and E.
        assertEquals("Area 39,116\n39.90N 116.40E", locate.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.weather_temp_desc)).getText().length() > 0);
    }

    @Test
    public void answerOlderThanTheCacheWindowIsFetchedAgainNewerIsNot() throws InterruptedException {
        WeatherRepository repo = WeatherRepository.getInstance(new WeatherDataSourceImpl());
        // 30 - 55.0 * 0.6 = -3; this first fetch is the only request so far.
        assertEquals("-3", fetch(repo, 121.5, 55.0).getNow().getTmp());
        assertEquals(1, server.requests);
        fetch(repo, 121.5, 55.0);
        // Moving 0.01 degree in each direction still counts as the same place, so the count stays
        // at 1.
        fetch(repo, 121.51, 55.01); // a short walk away: still the cached answer
        assertEquals(1, server.requests);

        // Backdating saveTimes by two hours and one second makes the stored answer older than the
        // window, so the next fetch of the same place goes to the server.
        com.blankj.utilcode.util.SPUtils.getInstance("weather")
                .put("saveTimes", System.currentTimeMillis() - 2 * 60 * 60 * 1000 - 1000);
        fetch(repo, 121.5, 55.0);
        assertEquals(2, server.requests);
        // 30 - 20.0 * 0.6 = 18; a different place is never served from the cache.
        assertEquals("18", fetch(repo, 10.0, 20.0).getNow().getTmp()); // another place
        assertEquals(3, server.requests);
    }

    private static WCloudWeatherInfo.HeWeather6Bean fetch(WeatherRepository repo, double lng, double lat) throws InterruptedException {
        List<ViewState<WCloudWeatherInfo.HeWeather6Bean>> states = new ArrayList<>();
        repo.requsetWeatherNow(lng, lat, states::add);
        // The callback may run on another thread; waits up to about 5 s for the first state.
        for (int i = 0; i < 500 && states.isEmpty(); i++) Thread.sleep(10);
        List<WCloudWeatherInfo.HeWeather6Bean> data = new ArrayList<>();
        // onSuccess hands over data only for a success state; for an error, data stays empty and
        // get(0) throws.
        states.get(0).onSuccess(data::add);
        return data.get(0);
    }
}
