/*
 * Lists overseas countries parsed with Gson from the country_geo.json asset. A tap either posts
 * the country name (explore-match mode) or stores the name in SelectCityActivity and opens the map
 * page, which reads it back to load the map and to name the returned coordinate. The asset is read
 * again each time the view is created.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.model.local.location.LocalCountry;
import com.belvono.starcity.ui.common.city.SelectCityActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Countries read from the bundled asset. In explore-match mode a tap picks the country; otherwise
 * the place is then chosen on the country's map.
 */
public class CountryFragment extends Fragment {

    private SelectCityActivity cityActivity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        ListView countryListView = (ListView) rootView.findViewById(R.id.area_list);
        cityActivity = (SelectCityActivity) getActivity();

        // If opening or reading the asset throws an IOException, it is logged and the page shows
        // no rows.
        try {
            InputStreamReader reader = new InputStreamReader(
                    MyApplication.getInstance().getAssets().open("country_geo.json"), "UTF-8");
            List<LocalCountry> countries = new Gson().fromJson(reader,
                    new TypeToken<List<LocalCountry>>(){}.getType());
            reader.close();
            // Gson gives null for an empty asset; the list then gets no adapter.
            if (countries != null) {
                countryListView.setAdapter(new AreaAdapter<LocalCountry>(countries) {
                    @Override
                    String getName(LocalCountry country) {
                        return country.country;
                    }

                    @Override
                    boolean hasMore(LocalCountry country) {
                        // Every country leads to its map page unless in explore-match mode, where
                        // the tap ends the choice.
                        return !cityActivity.mIsExploreMatch;
                    }
                });
                countryListView.setOnItemClickListener(CountryItemClickListener.create(this, countries));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    final void onCountryItemClick(List list, AdapterView<?> adapterView, View view, int position, long id) {
        LocalCountry country = (LocalCountry) list.get(position);
        if (cityActivity.mIsExploreMatch) {
            cityActivity.setMatchAreaName(country.country);
        } else {
            // Set before the jump so CountryMapFragment finds the name when its view is created.
            cityActivity.setCountry(country.country);
            cityActivity.jump("country_map", this);
        }
    }
}
