/* Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentationx 1.0.2, not served),
 * written from the app's calls. It holds one fragment stack on the androidx FragmentManager in the
 * container given to loadRootFragment: the root is added without a back stack entry, and each
 * SupportFragment.start adds one fragment (tagged with its class name) and one back stack entry.
 * A back press goes to the visible fragments first, then pops the stack, then leaves the activity. */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator fragmentAnimator;

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            SupportFragment top = getTopFragment();
            if (top != null && top.dispatchBackPressed()) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                SupportFragment.popStack(fm);
                return;
            }
            // Only the root is left: the activity's own back handling runs.
            setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        if (Fragmentation.getDefault().isDebug()) {
            final FragmentManager fm = getSupportFragmentManager();
            fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    StringBuilder stack = new StringBuilder();
                    for (Fragment f : fm.getFragments()) {
                        if (f instanceof SupportFragment) {
                            stack.append(f.getClass().getSimpleName()).append(f.isHidden() ? " " : "* ");
                        }
                    }
                    Log.d("Fragmentation", "stack: " + stack);
                }
            });
        }
    }

    /**
     * The transition animations used by every start and pop; called once in onCreate.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /**
     * Puts the root of the stack into the container.
     */
    public void loadRootFragment(@IdRes int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName());
        SupportFragment.commit(fm, ft);
    }

    /**
     * The stack fragment of that class (the latest one if there are several), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? (T) f : null;
    }

    /**
     * The fragment on top of the stack, or null before the root is loaded.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }
}
