/*
 * Supplies the explore pager's pages from parallel arrays of titles, fragment classes and optional
 * argument bundles, one fragment per position. Each fragment is made by reflection on its first
 * request and kept in a position-keyed cache, so later requests for that position get the same
 * instance.
 */
package com.belvono.starcity.ui.tab.explore.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.belvono.starcity.ui.base.ProgressDialogFragment;

public class ExplorePagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps position to fragment and is filled lazily by getItem.
     */
    private SparseArray<ProgressDialogFragment> fragmentCache;
    private String[] titles;
    private Class[] fragmentClasses;
    private Bundle[] arguments;

    public ExplorePagerAdapter(FragmentManager fm, String[] titles,
                               Class[] fragments) {
        super(fm);
        this.titles = titles;
        fragmentClasses = fragments;
        fragmentCache = new SparseArray<>();
    }

    public ExplorePagerAdapter(FragmentManager fm, String[] titles,
                               Class[] fragments,
                               Bundle[] arguments) {
        super(fm);
        this.titles = titles;
        fragmentClasses = fragments;
        this.arguments = arguments;
        fragmentCache = new SparseArray<>();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Positions past the end of titles get an empty title. For example, three classes with two
        // titles leave page 2 unnamed.
        return pos < titles.length ? titles[pos] : "";
    }

    @Override
    public Fragment getItem(int position) {
        ProgressDialogFragment fragment = null;
        try {
            if (fragmentCache.get(position) == null) {
                // The class needs a public no-argument constructor, because getConstructor finds
                // only public ones. Any reflective failure lands in the catch below.
                fragment = (ProgressDialogFragment) Class.forName(fragmentClasses[position].getName()).getConstructor().newInstance();
                // Arguments are optional per page: a short or absent array, or a null entry,
                // leaves the fragment without any.
                if (arguments != null && arguments.length > position && arguments[position] != null) {
                    fragment.setArguments(arguments[position]);
                }
                fragmentCache.put(position, fragment);
            } else {
                fragment = fragmentCache.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

}
