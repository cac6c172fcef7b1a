/*
 * Supplies the pages of a tabbed pager from parallel arrays of titles, fragment classes and
 * optional argument bundles indexed by position. getItem creates each page's fragment by
 * reflection the first time and caches it in a SparseArray keyed by position. Later calls for that
 * position return the cached instance. The page count follows fragmentNames alone, so the title
 * and argument arrays may be shorter.
 */
package com.belvono.starcity.ui.tab.explore.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.belvono.starcity.ui.base.MyBaseFragment;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private Class[] fragmentNames;
    /**
     * Holds one created fragment per position for the adapter's lifetime, so a page rebuilt after
     * being destroyed reuses the same instance.
     */
    private SparseArray<MyBaseFragment> fragmentSparseArray;
    private Bundle[] fragmentArguments;

    public TabFragmentAdapter(FragmentManager fm, String[] titles, Class[] fragmentNames) {
        super(fm);
        this.titles = titles;
        this.fragmentNames = fragmentNames;
        this.fragmentSparseArray = new SparseArray<>();
    }

    public TabFragmentAdapter(FragmentManager fm, String[] titles, Class[] fragmentNames, Bundle[] fragmentArguments) {
        super(fm);
        this.titles = titles;
        this.fragmentNames = fragmentNames;
        this.fragmentArguments = fragmentArguments;
        this.fragmentSparseArray = new SparseArray<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of titles gets an empty title; with three classes and two
        // titles, the third tab shows "".
        return position < titles.length ? titles[position] : "";
    }

    @Override
    public Fragment getItem(int position) {
        MyBaseFragment frag = null;
        try {
            if (fragmentSparseArray.get(position) == null) {
                // Each class needs a public no-argument constructor that builds a MyBaseFragment.
                // A missing constructor, a failed construction or a wrong type is caught below,
                // and getItem then returns null for that position.
                frag = (MyBaseFragment) Class.forName(fragmentNames[position].getName()).getConstructor().newInstance();
                // Arguments are optional per page: a null array, a shorter array or a null entry
                // leaves that fragment without arguments.
                if (fragmentArguments != null && fragmentArguments.length > position) {
                    if (fragmentArguments[position] != null) {
                        frag.setArguments(fragmentArguments[position]);
                    }
                }
                fragmentSparseArray.put(position, frag);
            } else {
                frag = fragmentSparseArray.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frag;
    }

    @Override
    public int getCount() {
        // Each class in fragmentNames is one page, so titles and fragmentArguments must not be
        // used to size the pager.
        return fragmentNames.length;
    }

}
