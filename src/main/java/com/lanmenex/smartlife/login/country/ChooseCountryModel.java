/*
 * Builds the country picker list from the bundled countries.json asset on an IO thread and
 * delivers it on the main thread. Countries under the "list" key get a pinyin of their localized
 * name, are sorted by it, and are tagged with its first letter upper-cased. Entries under
 * "hot_list" come first, under the popular-city label. When showTest is set or the app's channel
 * meta-data is "cn_tst", test and development server entries go to the head of the hot list.
 */
package com.lanmenex.smartlife.login.country;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.entity.SectionEntity;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.data.Country;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChooseCountryModel extends BaseModel{

    public ChooseCountryModel(Application application) {
        super(application);
    }

    public Observable<List<SectionEntity<Country>>> getCountries(Context context, boolean showTest) {
        // A single dummy item starts the chain, so the asset reading in map runs on subscription,
        // on the IO scheduler set below.
        return Observable.just(new Object())
                .map(o -> {
                    AssetManager manager = mApplication.getResources().getAssets();
                    List<SectionEntity<Country>> countries = new ArrayList<>();
                    // An IOException while opening or reading the asset is printed, and the list
                    // built so far, still empty at that point, is returned.
                    try {
                        InputStream open = manager.open("countries.json");
                        String jsonStr = ConvertUtils.inputStream2String(open, "utf-8");
                        Map<String, List<Country>> fromJson = GsonUtils.fromJson(jsonStr, new TypeToken<Map<String, List<Country>>>() {
                        }.getType());
                        Locale locale = mApplication.getResources().getConfiguration().locale;
                        // Without a "list" key the result is empty, hot countries included.
                        List<Country> list = fromJson.get("list");
                        if (list == null) {
                            return countries;
                        }

                        for (Country country : list) {
                            // Pinyin is taken from the name in the current locale, so the sort
                            // order and section letters follow the display language.
                            country.setPinyin(Pinyin.toPinyin(country.getI18NName(locale), ""));
                            country.setLocale(locale);
                        }

                        // Compares pinyin segments split on "_" one by one. If o1 runs out of
                        // segments first it sorts first, and the first differing segment decides.
                        // If every segment of o2 matches, the result is 1, never 0. For example
                        // "a_b" against "a_c" returns a negative value from the second segment.
                        Collections.sort(list, (o1, o2) -> {
                            String[] pinyin1 = o1.getPinyin().split("_");
                            String[] pinyin2 = o2.getPinyin().split("_");
                            for (int i = 0; i < pinyin2.length; i++) {
                                if (pinyin1.length <= i) return -1;
                                int flag = pinyin1[i].compareTo(pinyin2[i]);
                                if (flag != 0) return flag;
                            }
                            return 1;
                        });

                        List<Country> hotCountry = fromJson.get("hot_list");
                        String channel = MetaDataUtils.getMetaDataInApp("channel");
                        // Either flag adds both server entries, each with dial code +86, ahead of
                        // the hot list read from the asset: test at index 0 with server type
                        // CN_TEST, and development at index 1 with CN_DEV.
                        if (showTest || TextUtils.equals("cn_tst", channel)) {
                            Country country = new Country();
                            country.setChineseName("测试环境");
                            country.setChineseTwName("测试环境");
                            country.setEnglishName("TEST");
                            country.setFrenchName("TEST");
                            country.setGermanName("TEST");
                            country.setItalyName("TEST");
                            country.setSpanishName("TEST");
                            country.setVietnameseName("TEST");
                            country.setKoreanName("TEST");
                            country.setRussianName("TEST");
                            country.setPortugueseName("TEST");
                            country.setJapaneseName("测试环境");
                            country.setTurkishName("TEST");
                            country.setCountryCode("999");
                            country.setPhoneCode("+86");
                            country.setServerType("CN_TEST");
                            country.setLocale(locale);
                            hotCountry.add(0, country);

                            Country dev = new Country();
                            dev.setChineseName("开发环境");
                            dev.setChineseTwName("开发环境");
                            dev.setEnglishName("Dev");
                            dev.setFrenchName("Dev");
                            dev.setGermanName("Dev");
                            dev.setItalyName("Dev");
                            dev.setSpanishName("Dev");
                            dev.setVietnameseName("DEV");
                            dev.setKoreanName("DEV");
                            dev.setRussianName("DEV");
                            dev.setPortugueseName("DEV");
                            dev.setJapaneseName("开发环境");
                            dev.setTurkishName("DEV");
                            dev.setCountryCode("9999");
                            dev.setPhoneCode("+86");
                            dev.setServerType("CN_DEV");
                            country.setLocale(locale);
                            hotCountry.add(1, dev);
                        }


                        // Hot entries use the popular-city string both as their own index label
                        // and as the section header, and are added before the sorted list.
                        if (hotCountry != null) {
                            for (Country country : hotCountry) {
                                country.setIndexLabel(context.getString(R.string.popular_city));
                                country.setLocale(locale);
                                countries.add(new SectionEntity<>(country, context.getString(R.string.popular_city)));
                            }
                        }
                        char checkTag = '#';
                        for (Country country : list) {
                            // The section tag is the first pinyin character upper-cased, so pinyin
                            // starting with "z" goes under "Z".
                            char indexStr = country.getPinyin().toCharArray()[0];
                            String sectionTag = String.valueOf(indexStr).toUpperCase();
                            if (indexStr != checkTag) {
                                checkTag = indexStr;
                            }
                            country.setIndexLabel(sectionTag);
                            country.setLocale(locale);
                            countries.add(new SectionEntity<>(country, sectionTag));
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return countries;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
