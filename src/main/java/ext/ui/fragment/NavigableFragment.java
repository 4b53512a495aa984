package ext.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base between Fragmentation's SupportFragment and BaseFragment: the host activity under
 * the names subclasses use, and onVisible each time the fragment is shown.
 */
public class NavigableFragment extends SupportFragment {

    protected FragmentActivity hostActivity;
    protected FragmentActivity activity;
    protected FragmentActivity context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read after super.onAttach, which sets _mActivity. All three fields hold the same
        // activity and are null before attach.
        this.hostActivity = _mActivity;
        this.activity = _mActivity;
        this.context = _mActivity;
    }

    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs after Fragmentation's own handling, on every show, not only the first.
        onVisible();
    }

    /**
     * Called each time this fragment comes on top of the stack or its page is shown.
     */
    public void onVisible() {
    }
}
