/*
 * Hosts a plain ListView backed by a SimpleAdapter that shows each map's "ItemTitle" value in
 * item_title_id. empty_text_id is shown whenever the list has no rows. The getters return the list
 * and the empty view only after onCreateView has run; before that they return null.
 */
package cn.valleria.color.palette;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.base.BaseFragment;

import cn.valleria.color.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleListFragment extends BaseFragment {
    private ListView listView;
    private SimpleAdapter adapter;
    private TextView emptyView;
    /**
     * Rows for the adapter, each map keyed by "ItemTitle".
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();

    public TextView getEmptyView() {
        return emptyView;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_simple, container, false);
        listView = view.findViewById(R.id.simple_list_view);
        emptyView = view.findViewById(R.id.empty_text_id);

        // adapter
        adapter = new SimpleAdapter(getActivity(), items,
                R.layout.simple_list_item, new String[]{"ItemTitle"},
                new int[]{R.id.item_title_id});
        listView.setAdapter(adapter);

        listView.setDivider(null);
        listView.setDividerHeight(0);
        // ListView shows emptyView in place of itself while the adapter reports no items.
        listView.setEmptyView(emptyView);
        return view;
    }

}
