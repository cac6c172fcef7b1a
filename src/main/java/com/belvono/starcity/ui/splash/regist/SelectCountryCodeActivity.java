/*
 * Builds a list of every region libphonenumber supports, each row showing the region's Chinese
 * display name and its calling code. A tap hands the chosen code to the screen class named in the
 * intent extra, then the activity closes. Rows and the codes field are filled in the same loop, so
 * one list position indexes both.
 */
package com.belvono.starcity.ui.splash.regist;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.router.StarRouter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the countries with their calling codes; the chosen code ("+86") goes back to the screen
 * that asked (country_code_request_class).
 */
public class SelectCountryCodeActivity extends MyBaseActivity implements IntentKeys {

    @BindView(R.id.code_list)
    ListView mCodeList;

    /**
     * Calling codes in list order, parallel to the displayed rows; the click listener reads the
     * tapped code from here by position.
     */
    private final List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code);
        ButterKnife.bind(this);
        changeTitle("选择国家和地区");

        final Class requestClass = (Class) getIntent().getSerializableExtra(COUNTRY_CODE_REQUEST_CLASS);
        List<String> rows = new ArrayList<>();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String> regions = new ArrayList<>(util.getSupportedRegions());
        // Sorting is by two-letter region code, not by display name; moving CN to index 0
        // afterwards shifts every other region down by one.
        Collections.sort(regions);
        // China first, as most users sign up with a Chinese number.
        regions.remove("CN");
        regions.add(0, "CN");
        for (String region : regions) {
            // For example, the region "CN" gives "+86".
            String code = "+" + util.getCountryCodeForRegion(region);
            codes.add(code);
            rows.add(new Locale("", region).getDisplayCountry(Locale.CHINA) + "  " + code);
        }
        mCodeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        mCodeList.setOnItemClickListener((parent, view, position, id) -> {
            // Without a requesting class the screen just closes, and nothing receives the code.
            if (requestClass != null) {
                startActivity(StarRouter.openSelectCodeResultWithClearTop(this, requestClass, codes.get(position)));
            }
            finish();
        });
    }
}
