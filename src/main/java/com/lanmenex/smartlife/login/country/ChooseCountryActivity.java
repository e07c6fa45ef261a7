/*
 * Shows the country list from the view model and returns the tapped country to the caller. The
 * full list is kept in one adapter as section entries, each a country plus its group header. A
 * letter bar scrolls that list to the first row of a group. A search box builds a second, flat
 * list from the same entries and swaps which list is visible. Both adapters use the same row code,
 * and a tap on any row's name ends the screen with the country in the result.
 */
package com.lanmenex.smartlife.login.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.data.entity.SectionEntity;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginListActivityBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家/地区 (也用于选择手机区号): 热门在前, 其余按拼音首字母分组, 右侧字母条定位, 顶部搜索.
 * 额外参数 countrycode: 当前所选; 结果 Intent "data" → Bundle "country_region" (Country).
 */
public class ChooseCountryActivity extends BaseMvvmActivity<ChooseCountryViewModel, LoginListActivityBinding> {

    /**
     * Code of the country the caller has chosen, used only to highlight its row; it may be null.
     */
    private String mCountryCode;
    private final CountryAdapter mAdapter = new CountryAdapter();
    /**
     * Holds search hits, which have no headers, so its rows never show a group title.
     */
    private final CountryAdapter mSearchAdapter = new CountryAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_list_activity;
    }

    @Override
    public void initView() {
        mCountryCode = getIntent().getStringExtra("countrycode");
        mDataBinding.rlvCountry.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rlvCountry.setAdapter(mAdapter);
        mDataBinding.searchRlv.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.searchRlv.setAdapter(mSearchAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.slideBar.setOnTouchLetterChangeListener(letter -> {
            if (letter == null) return;
            // Scrolls to the first entry whose header equals the touched letter and puts it at the
            // top; a letter with no group does nothing.
            for (int i = 0; i < mAdapter.items.size(); i++) {
                if (TextUtils.equals(letter, mAdapter.items.get(i).header)) {
                    ((LinearLayoutManager) mDataBinding.rlvCountry.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
        mDataBinding.searchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. Surrounding spaces are trimmed, so a query of only spaces
                // counts as empty.
                search(s.toString().trim());
            }
        });
    }

    @Override
    public void initData() {
        mViewModel.loadCountries(this, false);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCountries().observe(this, list -> {
            // Replaces and redraws the whole list. Search reads these same entries, so it finds
            // nothing before they load.
            mAdapter.items = list;
            mAdapter.notifyDataSetChanged();
        });
    }

    private void search(String text) {
        boolean searching = !TextUtils.isEmpty(text);
        List<SectionEntity<Country>> found = new ArrayList<>();
        if (searching) {
            // Names and pinyin are compared in lower case, so "CHI" and "chi" match alike; the
            // phone code is compared with the key as typed.
            String key = text.toLowerCase(Locale.ROOT);
            for (SectionEntity<Country> item : mAdapter.items) {
                // 热门国家在列表中出现两次, 只取分组中的一项
                if (TextUtils.equals(item.header, getString(R.string.popular_city))) continue;
                Country country = item.t;
                String name = country.getI18NName(country.getLocale());
                if ((name != null && name.toLowerCase(Locale.ROOT).contains(key))
                        || country.getPinyin().toLowerCase(Locale.ROOT).contains(key)
                        || country.getPhoneCode().contains(key)) {
                    // Hits get a null header so that the search list shows no group titles.
                    found.add(new SectionEntity<>(country, null));
                }
            }
        }
        mSearchAdapter.items = found;
        mSearchAdapter.notifyDataSetChanged();
        // While searching, the grouped list and letter bar are hidden and the results shown; an
        // empty query switches back.
        mDataBinding.groupSlide.setVisibility(searching ? View.GONE : View.VISIBLE);
        mDataBinding.groupSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        // The no-result view appears only for a non-empty query with no hits.
        mDataBinding.searchEmpty.setVisibility(searching && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void choose(Country country) {
        // Wraps the country in a Bundle inside the "data" extra, the shape the login screen reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("country_region", country);
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", bundle));
        finish();
    }

    /**
     * 一行一个国家 (名称 + 区号), 分组的第一行上方显示分组标题.
     */
    private class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<SectionEntity<Country>> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 12 dp in pixels. The header gets half of it vertically and the name gets the full
            // amount.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView header = new TextView(parent.getContext());
            header.setPadding(padding, padding / 2, padding, padding / 2);
            header.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_A1ACB2));
            TextView name = new TextView(parent.getContext());
            name.setPadding(padding, padding, padding, padding);
            row.addView(header);
            row.addView(name);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SectionEntity<Country> item = items.get(position);
            Country country = item.t;
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView header = (TextView) row.getChildAt(0);
            TextView name = (TextView) row.getChildAt(1);
            // A header shows only on the first row of its group. For headers A, A, B it shows at
            // positions 0 and 2, and it never shows for a null header.
            boolean first = item.header != null && (position == 0 || !TextUtils.equals(item.header, items.get(position - 1).header));
            header.setVisibility(first ? View.VISIBLE : View.GONE);
            header.setText(item.header);
            name.setText(country.getI18NName(country.getLocale()) + "  " + country.getPhoneCode());
            // Highlights the row whose country code matches the one the caller passed.
            boolean current = TextUtils.equals(mCountryCode, country.getCountryCode());
            name.setTextColor(ContextCompat.getColor(name.getContext(), current ? R.color.colorAccent : R.color.color_333333));
            name.setOnClickListener(v -> choose(country));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
