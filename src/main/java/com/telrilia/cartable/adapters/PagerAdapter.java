/*
 * Supplies the two tab pages: position 0 gets a new actuFragment and position 1 a new
 * schoolsFragment. The page count comes from the constructor, so it must not exceed 2, because any
 * other position returns null.
 */
package com.telrilia.cartable.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrilia.cartable.fragments.actuFragment;
import com.telrilia.cartable.fragments.schoolsFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new actuFragment();
            case 1:
                return new schoolsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
