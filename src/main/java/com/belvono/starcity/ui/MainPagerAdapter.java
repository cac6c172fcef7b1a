/*
 * Supplies four tab fragments to a pager by position: 0 is planet, 1 wave, 2 message and 3 home.
 * getItem builds a new fragment on each call, and FragmentPagerAdapter calls it only when it has
 * no fragment for that position yet.
 */
package com.belvono.starcity.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvono.starcity.ui.tab.home.TabHomeFragment;
import com.belvono.starcity.ui.tab.message.MessageFragment;
import com.belvono.starcity.ui.tab.planet.ReactTabPlanetFragment;
import com.belvono.starcity.ui.tab.wave.TabWaveFragment;

class MainPagerAdapter extends FragmentPagerAdapter {

    MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Creates the fragment for the given tab position
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new ReactTabPlanetFragment();
                break;
            case 2:
                fragment = new MessageFragment();
                break;
            case 3:
                fragment = new TabHomeFragment();
                break;
            // Position 1 and any position outside 0 to 3 both end up on the wave tab.
            case 1:
            default:
                fragment = new TabWaveFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases above; if it is raised without a new case, the extra position shows
        // another wave tab.
        return 4;
    }
}
