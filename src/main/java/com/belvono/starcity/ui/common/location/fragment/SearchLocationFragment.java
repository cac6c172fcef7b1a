/*
 * Lets the user search points of interest by keyword and pick one as an address for a hosting
 * LocationActivity. Typing enables the search button. The button, or the keyboard's search key,
 * clears the list and asks the shared LocationManager for page 0, and scrolling near the end asks
 * for later pages. Each reply reaches onPoisFound, which maps every PoiItem to a
 * SearchAddressInfo; onSearchResult then replaces the list for page 0, marking its first item
 * chosen, or appends to it for later pages. The loading flag and searchGeneration, shared by both
 * sides, keep one page in flight and drop replies to superseded requests.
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
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.location.LocationActivity;
import com.belvono.starcity.ui.common.location.adapter.SearchAddressAdapter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.ui.KeyboardUtil;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import rx.Observable;

public class SearchLocationFragment extends ProgressDialogFragment
        implements TextWatcher, LocationManager.PoiPageCallback {

    /**
     * Kept across view recreation so the layout is inflated and bound once; later onCreateView
     * calls hand back this same view with its list and listeners intact.
     */
    private View rootView;
    /**
     * Shared instance taken in onCreate, so it is set before any search can run.
     */
    private LocationManager poiSearcher;
    private SearchAddressAdapter addressAdapter;
    private EndlessScrollListener scrollListener;
    /**
     * True while a page request is in flight. It blocks scroll-triggered loads until
     * onSearchResult or onSearchError clears it, or a new search or hiding discards the request.
     */
    private boolean loading;
    /** Bumped on every fresh search and on hiding, so replies to older requests are ignored. */
    private int searchGeneration;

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
        // Only the first call inflates, binds and installs listeners; repeating this would add a
        // second TextWatcher and scroll listener to the same views.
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

        // The keyboard is requested only when the fragment is visible at start; posting runs it on
        // a later turn of the main thread's queue rather than during onStart.
        if (this.isVisible()) {
            mSearchEditText.post(this::showKeyboard);
        }
    }

    final void showKeyboard() {
        KeyboardUtil.showKeyboard(mSearchEditText);
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mSearchRecyclerView.setLayoutManager(llm);
        mSearchRecyclerView.setHasFixedSize(true);

        addressAdapter = new SearchAddressAdapter(true);
        mSearchRecyclerView.setAdapter(addressAdapter);

        // EndlessScrollListener supplies the next page number; the loading check stops a further
        // request while one is still pending.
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
     * Passes the tapped row to the activity, then asks the activity to close the search.
     */
    private void onItemClick(View view, int position) {
        if (addressAdapter != null) {
            selectAddress(addressAdapter.getItem(position));
            hideSearch();
        }
    }

    private void initListeners() {
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Routes the keyboard's search key through the search button so both paths share onClick; any
     * other action returns false and is left to default handling.
     */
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
            case R.id.btn_search:
                addressAdapter.clearData();
                // A fresh search advances the generation so a reply still pending for the previous
                // keyword is ignored, and clears loading so that discarded request cannot block
                // page 0.
                searchGeneration++;
                loading = false;
                search(0);
                break;
        }
    }

    /**
     * Sends nothing when the trimmed keyword is empty, for example three spaces. Page 0 shows the
     * progress bar, which onPoisFound hides again.
     */
    private void search(int page) {
        String keyword = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            loading = true;
            if (page == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            // Captured at request time; for example a request made at generation 2 whose reply
            // arrives after the user searched again (generation 3) sees 2 != 3 and is dropped.
            final int generation = searchGeneration;
            poiSearcher.searchPoisByKeyword(keyword, page, (pois, resultPage) -> {
                if (generation == searchGeneration) {
                    onPoisFound(pois, resultPage);
                }
            });
        }
    }

    /**
     * The item is handed over only when the activity is a LocationActivity; otherwise nothing is
     * passed.
     */
    private void selectAddress(SearchAddressInfo address) {
        if (getActivity() != null && getActivity() instanceof LocationActivity) {
            ((LocationActivity) getActivity()).showSearchLocation(address);
        }
    }

    /**
     * Returns true when the hide request reached a LocationActivity and false when the fragment is
     * detached or hosted elsewhere, letting a caller tell whether back was handled.
     */
    public boolean hideSearch() {
        if (getActivity() != null && getActivity() instanceof LocationActivity) {
            ((LocationActivity) getActivity()).hideSearchFragment();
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
     * Enables the button and makes it opaque only for non-empty text; whitespace-only text enables
     * it, but search then sends no request.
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
     * The page tells which page this reply answers; page 0 hides the progress bar that search
     * showed. The list is mapped synchronously, and a mapping failure goes to onSearchError
     * instead of the list.
     */
    @Override
    public void onPoisFound(List<PoiItem> pois, int page) {
        if (page == 0) {
            mProgressBar.setVisibility(View.GONE);
        }

        Observable.from(pois)
                .map(SearchLocationFragment::toAddressInfo)
                .toList()
                .subscribe(items -> onSearchResult(page, items),
                        this::onSearchError);
    }

    /**
     * Joins province, city, snippet and business area in that order with no separator, skipping
     * empty parts and a city equal to the province. For example province "A", city "A", snippet
     * "S" gives "AS". The new item starts not chosen.
     */
    static SearchAddressInfo toAddressInfo(PoiItem poi) {
        StringBuilder sb = new StringBuilder();

        String province = poi.getProvinceName();
        if (!TextUtils.isEmpty(province)) {
            sb.append(province);
        }

        String city = poi.getCityName();
        if (!TextUtils.isEmpty(city) && !city.equals(province)) {
            sb.append(city);
        }

        String snippet = poi.getSnippet();
        if (!TextUtils.isEmpty(snippet)) {
            sb.append(snippet);
        }

        String businessArea = poi.getBusinessArea();
        if (!TextUtils.isEmpty(businessArea))
            sb.append(businessArea);

        return new SearchAddressInfo(poi.getTitle(), sb.toString(), false, poi.getLatLonPoint());
    }

    /**
     * Page 0 replaces the list and marks its first item chosen so exactly that row shows the
     * selection mark; later pages append without touching it. Clearing loading last lets the
     * scroll listener ask for the next page.
     */
    void onSearchResult(int page, List<SearchAddressInfo> items) {
        if (page == 0) {
            if (items != null && !items.isEmpty()) {
                SearchAddressInfo info = items.get(0);
                if (info != null)
                    info.setChoose(true);
            }

            addressAdapter.resetData(items);
        } else {
            addressAdapter.addData(items);
        }
        loading = false;
    }

    /**
     * Clearing loading lets a later scroll retry the page; the list is left unchanged.
     */
    void onSearchError(Throwable throwable) {
        loading = false;
        throwable.printStackTrace();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding ends the session: it advances the generation so pending replies are dropped,
        // clears loading, and empties the text and list. Clearing the text also greys out the
        // search button through afterTextChanged.
        if (hidden) {
            KeyboardUtil.hideKeyboard(mSearchEditText);
            searchGeneration++;
            loading = false;
            mSearchEditText.setText("");
            addressAdapter.clearData();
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
