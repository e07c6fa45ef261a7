/*
 * Holds one country or region entry that Gson fills from JSON using the keys in the
 * @SerializedName annotations. Each entry carries names in many languages, a country code, a phone
 * code and a server type. It also carries a locale, a pinyin string and an index label, which only
 * their setters write in this class. getI18NName picks one of the name fields from a locale's
 * language code. equals and hashCode both look only at chineseName, so two entries with the same
 * Chinese name count as the same country in hash-based collections.
 */
package com.lanmenex.smartlife.login.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

/**
 * Every field is a String or a Locale, and both are Serializable, so Java serialization of an
 * instance carries all of its state.
 */
public class Country implements Serializable {

    @SerializedName("english_name")
    private String englishName;

    @SerializedName("chinese_name")
    private String chineseName;

    public String getChineseTwName() {
        return chineseTwName;
    }

    public void setChineseTwName(String chineseTwName) {
        this.chineseTwName = chineseTwName;
    }

    /**
     * getI18NName returns this value for every Chinese locale whose country is not CN. For
     * example, zh_TW, zh_HK and a plain zh with an empty country all land here.
     */
    @SerializedName("chinese_tw_name")
    private String chineseTwName;

    @SerializedName("french_name")
    private String frenchName;                   // 法语

    public String getFrenchName() {
        return frenchName;
    }

    public void setFrenchName(String frenchName) {
        this.frenchName = frenchName;
    }

    @SerializedName("german_name")
    private String germanName;                   // 德语

    public String getGermanName() {
        return germanName;
    }

    public void setGermanName(String germanName) {
        this.germanName = germanName;
    }

    @SerializedName("italy_name")
    private String italyName;                    // 意大利语

    public String getItalyName() {
        return italyName;
    }

    public void setItalyName(String italyName) {
        this.italyName = italyName;
    }

    @SerializedName("spanish_name")
    private String spanishName;                  // 西班牙语

    public String getSpanishName() {
        return spanishName;
    }

    public void setSpanishName(String spanishName) {
        this.spanishName = spanishName;
    }


    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("phone_code")
    private String phoneCode;

    @SerializedName("server_type")
    private String serverType;

    @SerializedName("russian_name")
    private String russianName;

    @SerializedName("korean_name")
    private String koreanName;

    @SerializedName("portuguese_name")
    private String portugueseName;

    @SerializedName("vietnamese_name")
    private String vietnameseName;

    @SerializedName("japanese_name")
    private String japaneseName;

    @SerializedName("turkish_name")
    private String turkishName;

    @SerializedName("arabic_name")
    private String arabicName;

    private Locale mLocale;
    private String pinyin;

    private String indexLabel;

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getRussianName() {
        return russianName;
    }

    public void setRussianName(String russianName) {
        this.russianName = russianName;
    }

    public String getKoreanName() {
        return koreanName;
    }

    public void setKoreanName(String koreanName) {
        this.koreanName = koreanName;
    }

    public String getPortugueseName() {
        return portugueseName;
    }

    public void setPortugueseName(String portugueseName) {
        this.portugueseName = portugueseName;
    }

    public String getVietnameseName() {
        return vietnameseName;
    }

    public void setVietnameseName(String vietnameseName) {
        this.vietnameseName = vietnameseName;
    }

    public String getJapaneseName() {
        return japaneseName;
    }

    public void setJapaneseName(String japaneseName) {
        this.japaneseName = japaneseName;
    }

    public String getTurkishName() {
        return turkishName;
    }

    public void setTurkishName(String turkishName) {
        this.turkishName = turkishName;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIndexLabel() {
        return indexLabel;
    }

    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Country country = (Country) obj;
        return chineseName.equals(country.chineseName);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, which keeps the equals/hashCode contract. A null
        // chineseName hashes to 31, because Objects.hash wraps it in a one-element array: 31 * 1 +
        // 0.
        return Objects.hash(chineseName);
    }

    /**
     * Compares only locale.getLanguage() against fixed language codes, in order, and returns the
     * first matching name field. The locale must be non-null. The result is null if the matching
     * field never came from the JSON; there is no fallback to English in that case.
     */
    public String getI18NName(Locale locale) {
        // chinese
        String country = "";
        // Locale.SIMPLIFIED_CHINESE has language "zh" and country "CN". So zh_CN gives
        // chineseName, and any other Chinese locale falls to chineseTwName.
        if (TextUtils.equals(locale.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            if (TextUtils.equals(locale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry())) {
                country = chineseName;
            } else {
                country = chineseTwName;
            }
        } else if (TextUtils.equals(locale.getLanguage(), Locale.FRANCE.getLanguage())) {
            country = frenchName;
        } else if (TextUtils.equals(locale.getLanguage(), Locale.GERMANY.getLanguage())) {
            country = germanName;
        } else if (TextUtils.equals(locale.getLanguage(), Locale.ITALY.getLanguage())) {
            country = italyName;
        } else if (TextUtils.equals(locale.getLanguage(), Locale.UK.getLanguage())) {
            country = englishName;
        } else if (TextUtils.equals(locale.getLanguage(), new Locale("es").getLanguage())) {
            country = spanishName;
        } else if (TextUtils.equals(locale.getLanguage(), Locale.KOREA.getLanguage())) {
            country = koreanName;
        } else if (TextUtils.equals(locale.getLanguage(), new Locale("ru").getLanguage())) {
            country = russianName;
        } else if (TextUtils.equals(locale.getLanguage(), new Locale("pt").getLanguage())) {
            country = portugueseName;
        } else if (TextUtils.equals(locale.getLanguage(), new Locale("vi").getLanguage())) {
            country = vietnameseName;
        } else if (TextUtils.equals(locale.getLanguage(), new Locale("ar").getLanguage())) {
            country = arabicName;
        } else if (TextUtils.equals(locale.getLanguage(), Locale.JAPAN.getLanguage())) {
            country = japaneseName;
        } else if (TextUtils.equals(locale.getLanguage(), new Locale("tr").getLanguage())) {
            country = turkishName;
        } else {
            country = englishName;
        }
        return country;
    }
}
