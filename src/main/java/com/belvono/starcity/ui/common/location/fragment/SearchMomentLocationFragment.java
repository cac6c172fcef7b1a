/*
 * Keyword search over points of interest for choosing a moment's location, reporting the pick to a
 * hosting MomentLocationActivity. Text entry toggles the search button. A search clears the list
 * and asks the shared LocationManager for page 0 with this fragment as the callback, and scrolling
 * near the end asks for more pages. onPoisFound maps each PoiItem to a MomentLocation, and
 * onSearchResult replaces or extends the adapter's list. The loading flag and requestedPage,
 * shared by the request and reply sides, allow one page at a time and drop replies for any page
 * other than the last one asked for.
 */
package com.belvono.starcity.ui.common.location.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.location.MomentLocationActivity;
import com.belvono.starcity.ui.common.location.adapter.MomentAdapter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.ui.KeyboardUtil;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import rx.Observable;

public class SearchMomentLocationFragment extends ProgressDialogFragment
        implements TextWatcher, LocationManager.PoiPageCallback {

    private View rootView;
    private LocationManager poiSearcher;
    private MomentAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Set when a page is requested and cleared by onSearchResult or onSearchError; while set,
     * scroll-triggered loads are skipped.
     */
    private boolean loading;
    /**
     * The page most recently requested. A result for any other page belongs to an earlier request.
     */
    private int requestedPage;

    @BindView(R.id.progressBar) CircularProgressBar mProgressBar;
    @BindView(R.id.btn_search) TextView mSearchButton;
    @BindView(R.id.edit_search) EditText mSearchEditText;
    @BindView(R.id.search_recycler_view) RecyclerView mSearchRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        poiSearcher = LocationManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation, binding and listener setup happen only once; later calls reuse rootView so
        // listeners are not added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_location, container, false);
            ButterKnife.bind(this, rootView);

            initListeners();
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The keyboard is requested on every start, visible or not, on a later turn of the main
        // thread's queue.
        mSearchEditText.post(this::showKeyboard);
    }

    final void showKeyboard() {
        KeyboardUtil.showKeyboard(mSearchEditText);
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mSearchRecyclerView.setLayoutManager(llm);
        mSearchRecyclerView.setHasFixedSize(true);

        adapter = new MomentAdapter();
        mSearchRecyclerView.setAdapter(adapter);

        // The loading check stops a second page request while one is pending.
        scrollListener = new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!loading)
                    search(page);
            }
        };
        mSearchRecyclerView.addOnScrollListener(scrollListener);

        mSearchRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                this::onItemClick));
    }

    /**
     * Hands the tapped location to the activity, then asks it to close the search.
     */
    void onItemClick(View view, int position) {
        if (adapter != null) {
            selectLocation(adapter.getItem(position));
            hideSearch();
        }
    }

    private void initListeners() {
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mSearchButton.callOnClick();
            return true;
        }
        return false;
    }

    @OnClick({R.id.btn_back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                hideSearch();
                break;
            // A fresh search clears the list and requests page 0, which sets requestedPage to 0,
            // so a late reply for a later page of the previous keyword is dropped.
            case R.id.btn_search:
                adapter.clearData();
                search(0);
                break;
        }
    }

    /**
     * An empty trimmed keyword sends nothing. Otherwise requestedPage records the page for
     * onSearchResult to match, and this fragment receives the reply through onPoisFound.
     */
    private void search(int page) {
        String keyword = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            loading = true;
            requestedPage = page;
            if (page == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            poiSearcher.searchPoisByKeyword(keyword, page, this);
        }
    }

    /**
     * The location is passed on only when the activity is a MomentLocationActivity.
     */
    private void selectLocation(MomentLocation location) {
        if (getActivity() != null && getActivity() instanceof MomentLocationActivity) {
            ((MomentLocationActivity) getActivity()).showSearchLocation(location);
        }
    }

    /**
     * Returns true only when the hide request reached a MomentLocationActivity.
     */
    public boolean hideSearch() {
        if (getActivity() != null && getActivity() instanceof MomentLocationActivity) {
            ((MomentLocationActivity) getActivity()).hideSearchFragment();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Greys out and disables the search button while the field is empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            mSearchButton.setAlpha(0.5f);
            mSearchButton.setEnabled(false);
        } else {
            mSearchButton.setAlpha(1.0f);
            mSearchButton.setEnabled(true);
        }
    }

    /**
     * Page 0 hides the progress bar even when onSearchResult later discards the reply for not
     * matching requestedPage.
     */
    @Override
    public void onPoisFound(List<PoiItem> pois, int page) {
        if (page == 0) {
            mProgressBar.setVisibility(View.GONE);
        }

        Observable.from(pois)
                .map(SearchMomentLocationFragment::toMomentLocation)
                .toList()
                .subscribe(items -> onSearchResult(page, items),
                        this::onSearchError);
    }

    /**
     * Joins province, then the city if it differs, then the ad name only when the snippet does not
     * already start with it, then the snippet, with no separators. For example "P", "C", ad name
     * "D" and snippet "D Road 5" give "PCD Road 5", while snippet "Road 5" gives "PCDRoad 5". With
     * an empty snippet the ad name is left out. The unfiltered city is passed separately.
     */
    static MomentLocation toMomentLocation(PoiItem poi) {
        StringBuilder sb = new StringBuilder();

        String province = poi.getProvinceName();
        if (!TextUtils.isEmpty(province)) {
            sb.append(province);
        }

        String city = poi.getCityName();
        if (!TextUtils.isEmpty(city) && !city.equals(province)) {
            sb.append(city);
        }

        String cityAd = poi.getAdName();
        String snippet = poi.getSnippet();
        if (!TextUtils.isEmpty(snippet)) {
            if (!TextUtils.isEmpty(cityAd) && !snippet.startsWith(cityAd)) {
                sb.append(cityAd);
            }
            sb.append(snippet);
        }

        return new MomentLocation(poi.getTitle(), city, sb.toString(), poi.getLatLonPoint());
    }

    /**
     * A reply for a page other than requestedPage is ignored; for example page 1 arriving after a
     * new search set requestedPage to 0 leaves the list and loading untouched.
     */
    void onSearchResult(int page, List<MomentLocation> items) {
        if (page != requestedPage) {
            return;
        }
        if (page == 0) {
            adapter.resetData(items);
        } else {
            adapter.addData(items);
        }
        loading = false;
    }

    /**
     * Clears loading so a later scroll can retry; the list is kept.
     */
    void onSearchError(Throwable throwable) {
        loading = false;
        throwable.printStackTrace();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding closes the keyboard, clears the text (which greys out the button through
        // afterTextChanged), empties the list and hides the progress bar; loading and
        // requestedPage keep their values.
        if (hidden) {
            KeyboardUtil.hideKeyboard(mSearchEditText);
            mSearchEditText.setText("");
            adapter.clearData();
            mProgressBar.setVisibility(View.GONE);
        } else {
            // When shown again the keyboard is requested on a later turn of the main thread's
            // queue.
            mSearchEditText.post(this::focusSearchInput);
        }
    }

    final void focusSearchInput() {
        KeyboardUtil.showKeyboard(mSearchEditText);
    }
}
