/*
 * Finds or attaches a HolderFragment tagged TAG, on a fragment's child FragmentManager or an
 * activity's support FragmentManager. Both static entry points go through getOrCreateHolder, which
 * looks up by tag and adds one only when absent, so repeated calls on the same manager reuse one
 * instance.
 */
package fragmentholders;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.utils.result.HolderFragment;

public class FragmentHolders {

    public static final String TAG = "com.huantansheng.easyphotos";

    public final HolderFragment getOrCreateHolder(FragmentManager fragmentManager) {
        HolderFragment holderFragment = findHolder(fragmentManager);
        if (holderFragment == null) {
            holderFragment = new HolderFragment();
            // Added without a container, so it has no view; commitAllowingStateLoss lets the add
            // go through even after state is saved.
            fragmentManager.beginTransaction().add(holderFragment, TAG).commitAllowingStateLoss();
            // Runs the add at once so the next findHolder on this manager sees it rather than
            // adding a second holder.
            fragmentManager.executePendingTransactions();
        }
        return holderFragment;
    }

    public static HolderFragment getHolder(Fragment fragment) {
        FragmentHolders holders = new FragmentHolders();
        return holders.getOrCreateHolder(fragment.getChildFragmentManager());
    }

    public static HolderFragment getActivityHolder(FragmentActivity act) {
        FragmentHolders holders = new FragmentHolders();
        return holders.getOrCreateHolder(act.getSupportFragmentManager());
    }

    public final HolderFragment findHolder(FragmentManager fragmentManager) {
        // A different fragment type under the same tag makes this cast throw ClassCastException.
        return (HolderFragment) fragmentManager.findFragmentByTag(TAG);
    }
}
