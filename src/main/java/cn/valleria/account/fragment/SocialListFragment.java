/*
 * Shows the linked social accounts as plain text rows. A SocialViewModel scoped to this fragment
 * publishes a SocialModel, and each publication rebuilds the list from scratch. The static addRow
 * helper is also used by TrustingDevicesFragment.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import cn.valleria.account.model.social.SocialAccount;
import cn.valleria.account.model.social.SocialViewModel;
import cn.valleria.color.R;

/**
 * The social accounts linked to the signed-in account, one row each.
 */
public class SocialListFragment extends BaseFragment {

    /**
     * Inflating with attachToRoot false and then calling addView gives the row the list's layout
     * params. It also returns the TextView itself, so the caller can still style it or add a
     * listener.
     */
    static TextView addRow(LinearLayout list, String text) {
        TextView row = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.account_list_row, list, false);
        row.setText(text);
        list.addView(row);
        return row;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_list, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("第三方账号");
        final LinearLayout list = view.findViewById(R.id.account_list_container);
        SocialViewModel model = new ViewModelProvider(this).get(SocialViewModel.class);
        model.getSocialLiveData().observe(getViewLifecycleOwner(), socialModel -> {
            // Clearing first stops a later publication, such as one after refresh, from adding
            // rows below the old ones.
            list.removeAllViews();
            for (SocialAccount account : socialModel.getAccountList()) {
                addRow(list, account.getSocialType() + "  " + account.getSocialName());
            }
            // The placeholder appears only when the loop added nothing. One account with type A
            // and name B gives the single row "A  B" and no placeholder.
            if (list.getChildCount() == 0) {
                addRow(list, "未绑定第三方账号");
            }
        });
        // The observer is registered before refresh is called, so the refreshed model reaches it.
        model.refresh();
        return attachToSwipeBack(view);
    }
}
