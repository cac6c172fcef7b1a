/*
 * Lets the user pick a horoscope from a list: tapping a row posts an OnHoroscopeSelectEvent on
 * EventBus and closes the screen, so the choice reaches subscribers instead of being returned
 * through an intent.
 */
package com.belvono.starcity.ui.transit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.event.OnHoroscopeSelectEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.transit.adapter.HoroscopeSelectAdapter;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.ui.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectHoroscopeActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setStatusBarTint(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_select_horoscope);
        // Binding must follow setContentView so mRecyclerView exists when initRecyclerView uses
        // it.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        HoroscopeSelectAdapter adapter = new HoroscopeSelectAdapter(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                HoroscopeClickListener.create(SelectHoroscopeActivity.this)));
    }

    final void onHoroscopeSelected(View view, int position) {
        // The posted index is the row position minus one: tapping row 3 posts 2, and row 0 posts
        // -1.
        EventBus.getDefault().post(new OnHoroscopeSelectEvent(position - 1));
        // Leaving through onBackPressed takes the same exit path as the back button.
        onBackPressed();
    }
}
