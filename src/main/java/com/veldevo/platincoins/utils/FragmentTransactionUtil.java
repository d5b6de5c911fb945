/*
 * Builds and commits single fragment transactions on a given FragmentManager, and looks fragments
 * up by container id or tag. When toStack is set, the transaction is added to the back stack under
 * the same tag, so the back button reverses it.
 */
package com.veldevo.platincoins.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentTransactionUtil {

    private FragmentTransactionUtil(){

    }

    public static void replaceFragment(int layoutId, Fragment fragment, FragmentManager fragmentManager, String tag,
                                       boolean toStack){
        if (toStack){
            // commit only schedules the transaction. After the host's state is saved, it throws
            // IllegalStateException.
            fragmentManager.beginTransaction().replace(layoutId, fragment, tag).addToBackStack(tag).commit();
        }
        else{
            fragmentManager.beginTransaction().replace(layoutId, fragment, tag).commit();
        }
    }

    public static void removeFragment(Fragment fragment, FragmentManager fragmentManager){
        fragmentManager.beginTransaction().remove(fragment).commit();
    }

    public static void addFragment(int layoutId, Fragment fragment, FragmentManager fragmentManager, String tag,
                                       boolean toStack){
        if (toStack){
            // Unlike replace, add leaves any fragments already in the container.
            fragmentManager.beginTransaction().add(layoutId, fragment, tag).addToBackStack(tag).commit();
        }
        else{
            fragmentManager.beginTransaction().add(layoutId, fragment, tag).commit();
        }
    }

    public static Fragment getFragmentById(FragmentManager fragmentManager, int id){
        return fragmentManager.findFragmentById(id);
    }

    public static Fragment getFragmentByTag(FragmentManager fragmentManager, String tag){
        return fragmentManager.findFragmentByTag(tag);
    }
}
