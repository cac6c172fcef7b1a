package com.belvono.starcity.ui.common.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.belvono.starcity.R;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.model.local.location.LocalCity;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.model.local.location.LocalCounty;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.city.fragment.CityFragment;
import com.belvono.starcity.ui.common.city.fragment.CountryFragment;
import com.belvono.starcity.ui.common.city.fragment.CountryMapFragment;
import com.belvono.starcity.ui.common.city.fragment.CountyFragment;
import com.belvono.starcity.ui.common.city.fragment.ProvinceFragment;
import com.belvono.starcity.util.router.StarRouter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Picks an area step by step: province, then city, then county, or an overseas country and a
 * place on its map. A birth or living place goes back to the requesting screen as LocalCoordinate
 * JSON under the area type key; in explore-match mode only the area name is posted.
 */
public class SelectCityActivity extends MyBaseActivity {

    public boolean mIsExploreMatch;

    private String areaType;
    private Class requestClass;

    private List<LocalCity> cityList;
    private String countyCity;
    private List<LocalCounty> countyList;
    private String country;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        changeTitle("选择地区");

        Intent intent = getIntent();
        mIsExploreMatch = intent.getBooleanExtra("type_match", false);
        areaType = intent.getStringExtra("area_type");
        requestClass = (Class) intent.getSerializableExtra("area_request_class");

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.area_container, new ProvinceFragment(), "province")
                    .commit();
        }
    }

    /**
     * Shows the page of the tag ("city", "county", "country" or "country_map") over the page it
     * was chosen on; back goes to that page again.
     */
    public void jump(String tag, Fragment from) {
        Fragment to;
        switch (tag) {
            case "city":
                to = new CityFragment();
                break;
            case "county":
                to = new CountyFragment();
                break;
            case "country":
                to = new CountryFragment();
                break;
            case "country_map":
                to = new CountryMapFragment();
                break;
            default:
                return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        transaction.add(R.id.area_container, to, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void setCityList(List<LocalCity> cityList) {
        this.cityList = cityList;
    }

    public List<LocalCity> getCityList() {
        return cityList;
    }

    public void setCountyList(String city, List<LocalCounty> countyList) {
        this.countyCity = city;
        this.countyList = countyList;
    }

    public String getCountyCity() {
        return countyCity;
    }

    public List<LocalCounty> getCountyList() {
        return countyList;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Explore-match mode: hands the area name to the filter screens and closes.
     */
    public void setMatchAreaName(String name) {
        EventBus.getDefault().post(new OnCitySelectEvent(name));
        finish();
    }

    /**
     * Birth or living place: returns it to the screen that asked and closes.
     */
    public void selectArea(LocalCoordinate coordinate) {
        if (requestClass != null && areaType != null) {
            startActivity(StarRouter.openSelectAreaResultWithClearTop(this, requestClass, areaType,
                    new Gson().toJson(coordinate)));
        }
        finish();
    }
}
