/*
 * A base list fragment. It inflates a list with a top info text, binds each palette's title into a
 * row through a SimpleAdapter backed by dataList, and opens IdiomWebViewActivity for the tapped
 * palette. updateListViewWithIdiom refills dataList and keeps the palette list beside it, so a row
 * index selects the matching palette. Subclasses call onCreateView first and then use the getters
 * to replace the adapter or listeners, or to edit the rows.
 */
package cn.valleria.color.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.base.BaseFragment;
import cn.valleria.color.IdiomWebViewActivity;
import cn.valleria.color.R;
import cn.valleria.color.model.entity.Palette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IdiomListController extends BaseFragment {

    public static final String ITEM_TITLE = "ItemTitle";
    public static final String ITEM_TEXT = "ItemText";


    private ListView listView;
    private SimpleAdapter simpleAdapter;

    /**
     * This holds one map per row, keyed by ITEM_TITLE. The SimpleAdapter keeps this list object,
     * so it is cleared and refilled in place and never reassigned.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    private List<Palette> paletteItems;

    private TextView topInfoTextView;

    public List<Palette> getPaletteItems() {
        return paletteItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.idiom_list, container, false);

        this.listView = view.findViewById(R.id.idiom_list);
        this.topInfoTextView = view.findViewById(R.id.idiom_list_info_textView);

        // Only ITEM_TITLE is bound, into the row's content text view; ITEM_TEXT is not mapped
        // here.
        this.simpleAdapter = new SimpleAdapter(getActivity(), dataList,
                R.layout.idiom_list_item,
                new String[] { ITEM_TITLE },
                new int[] { R.id.bless_list_item_content_textView });

        this.listView.setAdapter(this.simpleAdapter);

        this.listView.setOnItemClickListener(
                new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // paletteItems is set only by updateListViewWithIdiom, so rows must be
                        // filled through that method for a tap to resolve to a palette.
                        Palette paletteItem = paletteItems.get(i);

                        Intent intent = new Intent(getActivity(), IdiomWebViewActivity.class);
                        String intentExtra = getResources().getString(R.string.intent_extra_idiom);
                        intent.putExtra(intentExtra, paletteItem);
                        startActivity(intent);
                    }
                }
        );

        return view;
    }

    /**
     * Both the stored reference and the list view change, so later calls to getSimpleAdapter and
     * updateListViewWithIdiom act on the new adapter.
     */
    public void setListViewAdapter(SimpleAdapter simpleAdapter) {
        this.simpleAdapter = simpleAdapter;
        this.listView.setAdapter(simpleAdapter);
    }

    /**
     * Must run after onCreateView, because it uses topInfoTextView and simpleAdapter. For example,
     * three palettes give three row maps and hide the info text, while an empty list clears the
     * rows and shows it.
     */
    public void updateListViewWithIdiom(List<Palette> paletteItems) {
        this.dataList.clear();

        for(int i = 0; i < paletteItems.size(); i++) {
            Palette paletteItem = paletteItems.get(i);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ITEM_TITLE, paletteItem.getTitle());
            dataList.add(map);
        }

        // The caller's list is kept by reference, so the palettes that taps resolve to are the
        // caller's list.
        this.paletteItems = paletteItems;
        this.topInfoTextView.setVisibility(this.paletteItems.size() == 0 ? View.VISIBLE : View.GONE);
        this.simpleAdapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return this.listView;
    }

    public TextView getTopInfoTextView() { return this.topInfoTextView; }

    public SimpleAdapter getSimpleAdapter() { return this.simpleAdapter; }

    public ArrayList<HashMap<String, String>> getDataList() { return this.dataList; }
}
