/*
 * Manages the app's display language. It maps SDK language-type values to Locales, stores the
 * chosen value under APP_LANG_KEY, and applies it to a Context's resources. When nothing is
 * stored, getAppLanguage and getCurrentLangMode derive a value from the system locale through
 * isSameLanguage and fall back to English. getLocaleByLanguage falls back to the system locale or
 * Locale.US. createLangList and mAllLanguages list the same thirteen languages and must be kept in
 * step.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppLanguageUtils {

    /**
     * One selectable language: a native display name, a summary from resources, the Locale to
     * apply, and the SDK language type whose value is stored.
     */
    public static class LangModel {
        private String name;
        private String summary;
        private Locale locale;
        private WCloudSystemSettings.WCloudLanguageType languageType;

        public LangModel(String name, String summary, Locale locale, WCloudSystemSettings.WCloudLanguageType languageType) {
            this.name = name;
            this.summary = summary;
            this.locale = locale;
            this.languageType = languageType;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public Locale getLocale() {
            return locale;
        }

        public WCloudSystemSettings.WCloudLanguageType getLanguageType() {
            return languageType;
        }
    }

    public static final String APP_LANG_KEY = "app_language_pref_key";

    public static List<LangModel> createLangList() {
        List<LangModel> langModelList = new ArrayList<>();
        // The array needs at least 13 entries in the same order as the models below; otherwise the
        // index lookups throw ArrayIndexOutOfBoundsException.
        String[] language = SmartLifeApplication.getMainApplication().getResources().getStringArray(R.array.language_category);
        langModelList.add(new LangModel("简体中文", language[0], Locale.SIMPLIFIED_CHINESE, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN));
        // Index 1 is the fallback that getCurrentLangMode returns, so English must stay in this
        // position.
        langModelList.add(new LangModel("English", language[1], Locale.US, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_EN));
        langModelList.add(new LangModel("繁體中文", language[2], new Locale("zh", "TW"), WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_TW));
        langModelList.add(new LangModel("Español", language[3], new Locale("es", "ES"), WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_ES));
        langModelList.add(new LangModel("Italiano", language[4], Locale.ITALY, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_IT));
        langModelList.add(new LangModel("Deutsch", language[5], Locale.GERMANY, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_DE));
        langModelList.add(new LangModel("Français", language[6], Locale.FRANCE, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_FR));
        langModelList.add(new LangModel("Pусский", language[7], new Locale("ru", "RU"), WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_RU));
        langModelList.add(new LangModel("Português", language[8], new Locale("pt", "PT"), WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_PT));
        langModelList.add(new LangModel("Tiếng Việt", language[9], new Locale("vi", "VN"), WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_VN));
        langModelList.add(new LangModel("한국어", language[10], Locale.KOREA, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_KR));
        langModelList.add(new LangModel("日本語", language[11], Locale.JAPAN, WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_JP));
        langModelList.add(new LangModel("Türkçe", language[12], new Locale("tr", "TR"), WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_TR));
        return langModelList;
    }

    /**
     * Keyed by the language-type value string, the same string stored under APP_LANG_KEY;
     * isSupportLanguage is a key lookup here.
     */
    public static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(13) {
        {
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_EN.getValue(), Locale.US);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN.getValue(), Locale.SIMPLIFIED_CHINESE);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_TW.getValue(), new Locale("zh", "TW",""));
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_ES.getValue(), new Locale("es", "ES",""));
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_IT.getValue(), Locale.ITALY);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_DE.getValue(), Locale.GERMANY);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_FR.getValue(), Locale.FRANCE);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_RU.getValue(), new Locale("ru", "RU",""));
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_PT.getValue(), new Locale("pt", "PT",""));
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_VN.getValue(), new Locale("vi", "VN",""));
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_KR.getValue(), Locale.KOREA);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_JP.getValue(), Locale.JAPAN);
            put(WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_TR.getValue(), new Locale("tr", "TR",""));
        }
    };

    /**
     * 应用切换语言
     */
    public static void changeAppLanguage(Context context, String language) {
        // The value is stored before it is applied, even when unsupported; getLocaleByLanguage
        // then chooses the Locale actually used.
        SPUtils.get().putString(APP_LANG_KEY, language);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // Only this context's resources are updated. Other contexts keep their configuration until
        // they are updated the same way.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    public static String getSupportLanguage(String language) {
        // Unsupported values, including null and empty, map to the CN value.
        String supportLanguage = WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN.getValue();
        if (isSupportLanguage(language)) {
            supportLanguage = language;
        }
        return supportLanguage;
    }

    public static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);
        }
        // For an unsupported value, the system locale itself is returned when its language matches
        // any entry, comparing language only. System fr_CA gives fr_CA, while system nl_NL gives
        // Locale.US.
        Locale sysLocale = getSysLocale();
        Set<String> keys = mAllLanguages.keySet();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            if (TextUtils.equals(mAllLanguages.get(key).getLanguage(), sysLocale.getLanguage())) return sysLocale;
        }
        return Locale.US;
    }

    /***
     * 获取 String 类型 应用内预存的语言标识
     * 如果找不到默认英语标识
     */
    public static String getAppLanguage() {
        // A stored value is returned as is, even when it is not a key of mAllLanguages.
        String language = SPUtils.get().getString(APP_LANG_KEY, "");
        if (TextUtils.isEmpty(language)) {
            Locale sysLocale = getSysLocale();
            // A system match found here is returned but not stored. Iteration follows HashMap
            // order, which is unspecified.
            for (Iterator it = mAllLanguages.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                if (mAllLanguages.get(key) == null) continue;
                if (isSameLanguage(sysLocale, mAllLanguages.get(key))) {
                    language = key;
                    break;
                }
            }
        }
        // Only the English fallback is persisted.
        if (TextUtils.isEmpty(language)) {
            language = WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_EN.getValue();
            SPUtils.get().putString(APP_LANG_KEY, language);
        }
        return language;
    }

    /**
     * 获取当前的区域对象
     */
    public static LangModel getCurrentLangMode() {
        String language = SPUtils.get().getString(APP_LANG_KEY, "");
        List<LangModel> langModels = createLangList();
        if (TextUtils.isEmpty(language)) {
            Locale sysLocale = getSysLocale();
            // Unlike getAppLanguage, this matches in list order and persists the match.
            for (LangModel model : langModels) {
                if (isSameLanguage(sysLocale, model.locale)) {
                    language = model.getLanguageType().getValue();
                    SPUtils.get().putString(APP_LANG_KEY, language);
                    return model;
                }
            }
        }
        // A stored value that names no list entry falls through to English, which then overwrites
        // the stored value.
        for (LangModel model : langModels) {
            if (TextUtils.equals(model.getLanguageType().getValue(), language)) {
                return model;
            }
        }
        language = langModels.get(1).getLanguageType().getValue();
        SPUtils.get().putString(APP_LANG_KEY, language);
        return langModels.get(1);
    }

    /**
     * For Chinese on both sides, a system script that is set decides: a script containing "Hans"
     * matches the CN entry, any other script the non-CN entry. Without a script, countries are
     * compared. All other languages need both
     * language and country to match.
     */
    private static boolean isSameLanguage(Locale sysLocale, Locale maLocale) {
        if (TextUtils.equals(sysLocale.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage())
                && TextUtils.equals(maLocale.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            // System zh-Hant-TW against the CN entry: "Hant" lacks "Hans" (false) while the
            // entry's country is CN (true), so false. Against the zh_TW entry both sides are
            // false, so true. Without a script, zh_HK matches neither entry.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && !TextUtils.isEmpty(sysLocale.getScript())) {
                return sysLocale.getScript().contains("Hans")
                        == TextUtils.equals(maLocale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry());
            } else {
                return TextUtils.equals(sysLocale.getCountry(), maLocale.getCountry());
            }
        }
        // System de_AT matches no entry because Locale.GERMANY is de_DE, so getAppLanguage falls
        // back to English, not German.
        return TextUtils.equals(sysLocale.getLanguage(), maLocale.getLanguage())
                && TextUtils.equals(sysLocale.getCountry(), maLocale.getCountry());
    }

    public static Locale getSysLocale() {
        Locale locale;
        // From API 24 the first entry of the user's locale list is used; before that, the default
        // Locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }
}
