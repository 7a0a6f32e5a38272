/*
 * Shows a searchable, alphabetically indexed list of countries with their numbers and returns the
 * chosen one to the caller. onCreate must run initView before setListener and getCountryList,
 * because both use the views, adapter and helper objects that initView creates. getCountryList
 * parses string-array items into CountryEntry objects in mAllCountryList, which stays the full
 * sorted list. The search box gives the adapter either that list or a filtered list from
 * CountrySearch. A tap looks up the row in whichever list is shown, returns its name and number as
 * intent extras, and finishes the activity.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivo.ebandservic.CountryCodeTools.CharacterParser;
import com.evvivo.ebandservic.CountryCodeTools.CountryAdapter;
import com.evvivo.ebandservic.CountryCodeTools.CountryEntry;
import com.evvivo.ebandservic.CountryCodeTools.CountrySearch;
import com.evvivo.ebandservic.CountryCodeTools.PinyinComparator;
import com.evvivo.ebandservic.CountryCodeTools.SideBar;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryActivity extends BaseActivity {
    String                 TAG                    = "CountryActivity";
    private SideBar        sideBar;
    private TextView       dialog;
    EditText               country_edt_search;
    ListView               country_lv_countryList;
    ImageView              country_iv_clearText;
    CountryAdapter         adapter;
    CountrySearch          countrySearch;
    /**
     * Full, unfiltered list, filled once by getCountryList and kept sorted with pinyinComparator;
     * search results are built from it and never replace it.
     */
    List<CountryEntry>     mAllCountryList;
    PinyinComparator       pinyinComparator;
    private CharacterParser characterParserUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coogame_country);
        StatusBarUtils.setStatusBarTranslucent(this);
        initView();
        setListener();
        getCountryList();
    }

    private void initView() {
        country_edt_search = findViewById(R.id.country_et_search);
        country_lv_countryList = findViewById(R.id.country_lv_list);
        country_iv_clearText = findViewById(R.id.country_iv_cleartext);
        dialog = findViewById(R.id.country_dialog);
        sideBar = findViewById(R.id.country_sidebar);
        sideBar.setTextView(dialog);

        mAllCountryList = new ArrayList<CountryEntry>();
        pinyinComparator = new PinyinComparator();
        countrySearch = new CountrySearch();
        characterParserUtil = new CharacterParser();

        // mAllCountryList is still empty here, so the adapter starts with no rows; getCountryList
        // fills the list and pushes it to the adapter with updateData.
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter = new CountryAdapter(this, mAllCountryList);
        country_lv_countryList.setAdapter(adapter);
    }

    private void setListener() {
        // 清空搜索栏
        country_iv_clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                country_edt_search.setText("");
                // Restores the full sorted list no matter what the search had shown.
                Collections.sort(mAllCountryList, pinyinComparator);
                adapter.updateData(mAllCountryList);
            }
        });

        // 搜索栏监听
        country_edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etContent = country_edt_search.getText().toString();
                // The clear icon shows only while there is text to clear.
                if (etContent.equals("")) {
                    country_iv_clearText.setVisibility(View.INVISIBLE);
                } else {
                    country_iv_clearText.setVisibility(View.VISIBLE);
                }
                // Any non-empty text, even one character, runs a fresh search over the full list,
                // so a longer query never narrows an earlier result; empty text restores the full
                // list.
                if (etContent.length() > 0) {
                    ArrayList<CountryEntry> searchList = (ArrayList<CountryEntry>) countrySearch.search(etContent,
                            mAllCountryList);
                    adapter.updateData(searchList);
                } else {
                    adapter.updateData(mAllCountryList);
                }
                // Shows the new list from its first row instead of keeping the old scroll offset.
                country_lv_countryList.setSelection(0); // 滑到第一项
            }
        });

        // 字母栏监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched sidebar label is used;
                // getPositionForSection returns -1 when no row has that letter, and the list then
                // stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    country_lv_countryList.setSelection(position);
                }
            }
        });

        // 列表项监听
        country_lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter currently shows, so the same search is
                // repeated on the current text to rebuild that list; with empty text the full list
                // is the one shown.
                String targetSearch = country_edt_search.getText().toString();
                String countryName;
                String countryNumber;
                if (targetSearch.length() > 0) {
                    ArrayList<CountryEntry> searchList = (ArrayList<CountryEntry>) countrySearch.search(targetSearch,
                            mAllCountryList);
                    countryName = searchList.get(position).name;
                    countryNumber = searchList.get(position).number;
                } else {
                    countryName = mAllCountryList.get(position).name;
                    countryNumber = mAllCountryList.get(position).number;
                }
                Intent intent = new Intent();
                intent.setClass(CountryActivity.this, GetVerificationCodeActivity.class);
                intent.putExtra("countryName", countryName);
                intent.putExtra("countryNumber", countryNumber);
                // The caller gets result code 0 with the name and number under the "countryName"
                // and "countryNumber" extras.
                setResult(0, intent);
                Log.e(TAG, "countryName: + " + countryName + "countryNumber: " + countryNumber);
                finish();
            }
        });
    }

    /**
     * 获得国家列表
     */
    private void getCountryList() {
        String[] originalList;
        // The Chinese array is picked only when the locale's country (region) code is exactly CN;
        // every other region, including an empty one, gets the English array.
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {
            originalList = getResources().getStringArray(R.array.country_code_list_ch);
        } else {
            originalList = getResources().getStringArray(R.array.country_code_list_en);
        }
        for (String item : originalList) {
            // Each item needs a '*' with text after it: "Name*123" splits into name and number,
            // anything after a second '*' is ignored, and "Name" or "Name*" yields one element, so
            // nameAndNumber[1] throws ArrayIndexOutOfBoundsException.
            String[] nameAndNumber = item.split("\\*");

            String name = nameAndNumber[0];
            String number = nameAndNumber[1];
            // The converted pinyin is stored on the entry and is the first source tried for the
            // sort letter.
            String pinyin = characterParserUtil.convert(name);
            CountryEntry countryEntry = new CountryEntry(name, number, pinyin);

            String sortLetter = countrySearch.getFirstLetter(pinyin);
            // 若获取不到字母，就使用原名
            if (sortLetter == null) {
                sortLetter = countrySearch.getFirstLetter(name);
            }
            countryEntry.sortLetter = sortLetter;

            mAllCountryList.add(countryEntry);
        }
        // Sorting happens once, after all entries are added, and the adapter then gets the full
        // list.
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter.updateData(mAllCountryList);
    }
}
