/*
 * Lists the cities that the province page stored in SelectCityActivity and turns a tap into one of
 * three outcomes: in explore-match mode the city name is posted, a city with no counties is
 * returned as the chosen area with its coordinates, and any other city opens the county page.
 * Counties are handed over through the activity, which the county page reads when it builds its
 * view.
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

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.location.LocalCity;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.ui.common.city.SelectCityActivity;

import java.util.List;

/**
 * Cities of the province chosen before. A city with counties opens its county page; one without
 * is the chosen area.
 */
public class CityFragment extends Fragment {

    private SelectCityActivity cityActivity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        ListView cityListView = (ListView) rootView.findViewById(R.id.area_list);
        cityActivity = (SelectCityActivity) getActivity();

        final List<LocalCity> cities = cityActivity.getCityList();
        // With no stored list the page stays empty and taps do nothing.
        if (cities != null) {
            cityListView.setAdapter(new AreaAdapter<LocalCity>(cities) {
                @Override
                String getName(LocalCity city) {
                    return city.city;
                }

                @Override
                boolean hasMore(LocalCity city) {
                    // Arrow only where a tap opens the county page, matching onCityItemClick.
                    return !city.isOnlyCity() && !cityActivity.mIsExploreMatch;
                }
            });
            cityListView.setOnItemClickListener(CityItemClickListener.create(this, cities));
        }
        return rootView;
    }

    final void onCityItemClick(List list, AdapterView<?> adapterView, View view, int position, long id) {
        LocalCity city = (LocalCity) list.get(position);
        if (cityActivity.mIsExploreMatch) {
            cityActivity.setMatchAreaName(city.city);
        } else if (city.isOnlyCity()) {
            cityActivity.selectArea(new LocalCoordinate(city.city, city.latitude, city.longitude));
        } else {
            // Stored before the jump because the county page reads the list and the city name in
            // its onCreateView.
            cityActivity.setCountyList(city.city, city.countyList);
            cityActivity.jump("county", this);
        }
    }
}
