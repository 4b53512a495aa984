package ext.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base between Fragmentation's SupportFragment and BaseFragment: the host activity under
 * the names subclasses use, and the app's names for the stack and swipe-back calls.
 */
public class NavigableFragment extends SupportFragment {

    protected FragmentActivity hostActivity;
    protected FragmentActivity activity;
    protected FragmentActivity context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.hostActivity = _mActivity;
        this.activity = _mActivity;
        this.context = _mActivity;
    }

    /**
     * Wraps the content view so that a drag from the left edge closes the fragment.
     */
    protected View wrapView(View view) {
        return attachToSwipeBack(view);
    }

    protected View wrapContent(View view) {
        return attachToSwipeBack(view);
    }

    protected View wrapRootView(View view) {
        return attachToSwipeBack(view);
    }

    public void startFragment(SupportFragment fragment) {
        start(fragment);
    }

    public void navigateTo(SupportFragment fragment) {
        start(fragment);
    }

    public void closeFragment() {
        pop();
    }

    public void goBack() {
        pop();
    }

    public void navigateBack() {
        pop();
    }

    protected View wrapContentView(View view) {
        return attachToSwipeBack(view);
    }

    /**
     * The fragment itself carries the stack calls (start, pop, goBack).
     */
    public NavigableFragment getNavigator() {
        return this;
    }

    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onVisible();
    }

    /**
     * Called each time this fragment comes on top of the stack or its page is shown.
     */
    public void onVisible() {
    }

    public void setBackGestureEnabled(boolean enabled) {
        setSwipeBackEnable(enabled);
    }
}
