/* Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentationx 1.0.2, not served),
 * with the one member of fragmentationx-swipeback's SwipeBackFragment the app uses
 * (attachToSwipeBack), written from the app's calls. All stack calls (start, startWithPop, pop,
 * popTo, getPreFragment) work on the one activity-level stack that SupportActivity.loadRootFragment
 * began, also when called from a child fragment (e.g. a tab page): the root is added without a back
 * stack entry and every started fragment is added over the hidden previous one with one entry, so
 * stack position n (n >= 1) is back stack entry n - 1. onSupportVisible/onSupportInvisible follow
 * resumed && !hidden && user-visible hint && parent visible. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private boolean resumed;
    private boolean supportVisible;
    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnabled = true;

    @Override
    public void onAttach(@NonNull Context context) {
        _mActivity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        swipeBackLayout = null;
        super.onDestroyView();
    }

    /**
     * Called when this fragment comes on top of the stack, or its tab page is shown.
     */
    public void onSupportVisible() {
    }

    /**
     * Called when this fragment is covered, popped or paused, or its tab page is left.
     */
    public void onSupportInvisible() {
    }

    /**
     * Back press on this visible fragment; true means handled, false lets the stack pop.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    @SuppressWarnings("deprecation")
    private void updateSupportVisible() {
        boolean visible = resumed && !isHidden() && getUserVisibleHint() && isParentVisible();
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // A parent shown or hidden (e.g. the tab host covered by a started fragment) takes its
        // children along.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).supportVisible;
        }
        return parent == null || (parent.isResumed() && !parent.isHidden());
    }

    /**
     * Children first (the visible ones, latest first), then this fragment.
     */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment child = children.get(i);
                if (child instanceof SupportFragment && ((SupportFragment) child).supportVisible
                        && ((SupportFragment) child).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        return onBackPressedSupport();
    }

    /**
     * Pushes the fragment on top of the stack; the current top is hidden.
     */
    public void start(SupportFragment toFragment) {
        Fragment stackFragment = stackFragmentOf(this);
        FragmentManager fm = stackFragment.getParentFragmentManager();
        List<SupportFragment> stack = stackOf(fm, stackFragment.getId());
        SupportFragment top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        push(fm, stackFragment.getId(), toFragment, top);
    }

    /**
     * Pops the top of the stack and pushes the fragment in its place.
     */
    public void startWithPop(SupportFragment toFragment) {
        Fragment stackFragment = stackFragmentOf(this);
        FragmentManager fm = stackFragment.getParentFragmentManager();
        int containerId = stackFragment.getId();
        List<SupportFragment> stack = stackOf(fm, containerId);
        if (stack.size() > 1 && fm.getBackStackEntryCount() > 0) {
            SupportFragment below = stack.get(stack.size() - 2);
            if (popStack(fm)) {
                push(fm, containerId, toFragment, below);
            }
        } else {
            // Only the root is there: the new fragment becomes the root.
            FragmentTransaction ft = fm.beginTransaction();
            if (!stack.isEmpty()) {
                ft.remove(stack.get(0));
            }
            ft.add(containerId, toFragment, toFragment.getClass().getName());
            commit(fm, ft);
        }
    }

    /**
     * Pops the top of the stack; the root is never popped.
     */
    public void pop() {
        popStack(stackFragmentOf(this).getParentFragmentManager());
    }

    /**
     * Pops every fragment above the latest one of that class, and that one too if
     * includeTargetFragment; the root stays.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        Fragment stackFragment = stackFragmentOf(this);
        FragmentManager fm = stackFragment.getParentFragmentManager();
        List<SupportFragment> stack = stackOf(fm, stackFragment.getId());
        int keep = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == targetFragmentClass) {
                keep = includeTargetFragment ? i - 1 : i;
                break;
            }
        }
        // Stack positions 0..keep stay, so back stack entries from index keep on go.
        if (keep < 0 || keep >= fm.getBackStackEntryCount()) {
            return;
        }
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException("popTo after onSaveInstanceState"));
            return;
        }
        fm.popBackStack(fm.getBackStackEntryAt(keep).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The fragment just below this one in its stack, or null.
     */
    public SupportFragment getPreFragment() {
        if (!isAdded()) {
            return null;
        }
        List<SupportFragment> stack = stackOf(getParentFragmentManager(), getId());
        int index = stack.indexOf(this);
        return index > 0 ? stack.get(index - 1) : null;
    }

    /**
     * Wraps the content view so that a drag from the left edge pops this fragment.
     */
    public View attachToSwipeBack(View view) {
        swipeBackLayout = new SwipeBackLayout(view.getContext(), this, view);
        swipeBackLayout.setSwipeEnabled(swipeBackEnabled);
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeEnabled(enable);
        }
    }

    private static Fragment stackFragmentOf(Fragment fragment) {
        Fragment f = fragment;
        while (f.getParentFragment() != null) {
            f = f.getParentFragment();
        }
        return f;
    }

    private static List<SupportFragment> stackOf(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() == containerId) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }

    private void push(FragmentManager fm, int containerId, SupportFragment toFragment, SupportFragment hideFragment) {
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (_mActivity instanceof SupportActivity) {
            FragmentAnimator animator = ((SupportActivity) _mActivity).getFragmentAnimator();
            if (animator != null) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(),
                        animator.getPopEnter(), animator.getPopExit());
            }
        }
        ft.add(containerId, toFragment, tag);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException("Fragment transaction after onSaveInstanceState"));
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    static boolean popStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException("pop after onSaveInstanceState"));
            return false;
        }
        fm.popBackStack();
        return true;
    }
}
