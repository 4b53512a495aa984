/*
 * Supplies fragments to a tab ViewPager from parallel lists of titles and fragment classes. The
 * page count comes from titles, so fragmentClasses needs at least as many entries. Each page is
 * instantiated, given its tab title when it is a BaseFragment, and kept in a position-keyed cache
 * until it is destroyed.
 */
package cn.valleria.kkcore.view;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private List<Class> fragmentClasses;
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public TabFragmentAdapter(FragmentManager fm, List<String> titles, List<Class> fragmentClasses) {
        super(fm);
        this.titles = titles;
        this.fragmentClasses = fragmentClasses;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        Fragment fragment = null;
        try {
            // Each class needs a public no-argument constructor; if reflection throws, the
            // exception is dropped and null is returned.
            fragment = (Fragment) fragmentClasses.get(position).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment already in the FragmentManager and calls getItem only
        // when none exists.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setToolbarTitle(titles.get(position));
        }
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
}
