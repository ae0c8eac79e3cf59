/*
 * Shows one fragment of a fixed list at a time inside a single container view. The constructor
 * adds every fragment to containerId in a hidden state and then selects index 0. After that,
 * selectTab only toggles visibility and records selectedIndex, which getCurrentFragment reads
 * back.
 */
package app.tabs;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int selectedIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments){
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }

    private void attachFragments() {
        for(Fragment fragment : fragments){
            // Each fragment gets its own committed transaction. commit runs asynchronously, so the
            // add and hide take effect later on the main thread.
            fragmentManager.beginTransaction().add(this.containerId, fragment).hide(fragment).commit();
        }

        selectTab(0);
    }

    public Fragment getCurrentFragment() {
        return this.fragments.get(this.selectedIndex);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void selectTab(int index) {
        for(int i = 0; i < this.fragments.size(); ++i) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            Fragment fragment = this.fragments.get(i);
            // Only the fragment at index is shown. An index outside 0..size-1 leaves every
            // fragment hidden.
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }

            transaction.commit();
        }

        this.selectedIndex = index;
    }
}
