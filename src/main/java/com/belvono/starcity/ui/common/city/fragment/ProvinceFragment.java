/*
 * Shows the province level of the area picker by reading the bundled city_geo.json asset once,
 * parsing it with Gson into LocalProvince objects, and listing them through an inline adapter.
 * Taps go through ProvinceItemClickListener to onProvinceItemClick. That method hands the next
 * list to the host SelectCityActivity and jumps to the country, county or city page, or in
 * explore-match mode only sets the match area name.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.model.local.location.LocalProvince;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.city.SelectCityActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProvinceFragment extends ProgressDialogFragment {

    private View rootView;

    @BindView(R.id.area_list)
    ListView provinceList;

    private SelectCityActivity cityActivity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across calls, so a recreated view skips reinflating, rebinding
        // and rereading the asset.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        ButterKnife.bind(this, rootView);

        // This must run before loadProvinces, since the adapter's getView reads
        // cityActivity.mIsExploreMatch.
        if (getActivity() != null && (getActivity() instanceof SelectCityActivity)) {
            cityActivity = (SelectCityActivity) getActivity();
        }

        loadProvinces();

        return rootView;
    }

    private void loadProvinces() {
        final StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            // Reads the whole asset line by line into one string; dropping the line breaks does
            // not affect JSON parsing.
            bf = new BufferedReader(new InputStreamReader(MyApplication.getInstance().getAssets().open("city_geo.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic type at runtime, so Gson builds
            // LocalProvince objects rather than maps.
            final List<LocalProvince> provinces = gson.fromJson(stringBuilder.toString(), new TypeToken<List<LocalProvince>>(){}.getType());
            // A null or empty parse result leaves the list with no adapter or click listener, so
            // the page stays blank.
            if (provinces != null && provinces.size() > 0) {
                provinceList.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return provinces.size();
                    }

                    @Override
                    public LocalProvince getItem(int i) {
                        return provinces.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return 0;
                    }

                    @Override
                    public View getView(int i, View convertView, ViewGroup viewGroup) {
                        if (convertView == null) {
                            convertView = View.inflate(viewGroup.getContext(), R.layout.view_item_city_layout, null);
                        }
                        final LocalProvince province = getItem(i);
                        TextView provinceName = (TextView) convertView.findViewById(R.id.area_name);
                        ImageView more = (ImageView) convertView.findViewById(R.id.more);
                        provinceName.setText(province.province);
                        // In explore-match mode a single-city province is chosen directly on tap,
                        // so its arrow is hidden; other rows keep it because a tap opens a further
                        // page.
                        if (cityActivity.mIsExploreMatch && province.isSingleCity()) {
                            more.setVisibility(View.GONE);
                        } else {
                            more.setVisibility(View.VISIBLE);
                        }
                        return convertView;
                    }
                });

                provinceList.setOnItemClickListener(ProvinceItemClickListener.create(this, provinces));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Branch order matters: overseas is checked first, so a province flagged as both overseas and
     * single-city goes to the country page.
     */
    final void onProvinceItemClick(List list, AdapterView<?> adapterView, View view, int position, long id) {
        LocalProvince province = (LocalProvince) list.get(position);
        if (province.isOverseas()) {
            // jump to country page
            cityActivity.jump("country", this);
        } else if (province.isSingleCity()) {
            // In explore-match mode no page opens; the single city's name becomes the match area,
            // and a province without one is ignored.
            if (cityActivity.mIsExploreMatch) {
                if (province.getSingleCity() != null) {
                    cityActivity.setMatchAreaName(province.getSingleCity().city);
                }
            } else {
                // The county list is set on the activity before jump, so the county page finds it
                // when shown.
                cityActivity.setCountyList(province.getSingleCity().city, province.getSingleCity().countyList);
                cityActivity.jump("county", this);
            }
        } else {
            // jump to city page
            cityActivity.setCityList(province.cityList);
            cityActivity.jump("city", this);
        }
    }
}
