/*
 * Lists the counties that the city page stored in SelectCityActivity, together with the city's
 * name, and returns the tapped county as the chosen area. It is the last step of the domestic
 * path, so no row shows an arrow and every tap ends the choice.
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
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.model.local.location.LocalCounty;
import com.belvono.starcity.ui.common.city.SelectCityActivity;

import java.util.List;

/**
 * Counties of the city chosen before; a tap picks the city and county.
 */
public class CountyFragment extends Fragment {

    private SelectCityActivity cityActivity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        ListView countyListView = (ListView) rootView.findViewById(R.id.area_list);
        cityActivity = (SelectCityActivity) getActivity();

        List<LocalCounty> counties = cityActivity.getCountyList();
        // Without a stored list the page shows no rows.
        if (counties != null) {
            countyListView.setAdapter(new AreaAdapter<LocalCounty>(counties) {
                @Override
                String getName(LocalCounty county) {
                    return county.county;
                }

                @Override
                boolean hasMore(LocalCounty county) {
                    return false;
                }
            });
            countyListView.setOnItemClickListener(CountyItemClickListener.create(this, counties));
        }
        return rootView;
    }

    final void onCountyItemClick(List list, AdapterView<?> adapterView, View view, int position, long id) {
        LocalCounty county = (LocalCounty) list.get(position);
        // The city name comes from setCountyList, not from the county, so the coordinate holds
        // both names; selectArea sends it back to the requesting screen and closes the activity.
        cityActivity.selectArea(new LocalCoordinate(cityActivity.getCountyCity(), county.county,
                county.latitude, county.longitude));
    }
}
