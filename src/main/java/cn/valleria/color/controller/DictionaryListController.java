/*
 * Loads palette groups from the JSON asset data/groups.json, shows their names in a plain list,
 * and opens BlessItemListActivity with the tapped group. super.onCreateView must run first so that
 * getListView returns the inflated list. The inherited adapter and click listener are then
 * replaced with ones built from the groups. The groups array is shared between loading and the
 * click handler, which reads it by list position.
 */
package cn.valleria.color.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.asset.AssetLoader;
import cn.valleria.color.BlessItemListActivity;
import cn.valleria.color.R;
import cn.valleria.color.model.base.PaletteGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DictionaryListController extends IdiomListController {

    private PaletteGroup[] groups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        final ListView groupListView = getListView();

        try {
            // If reading or parsing throws IOException, groups stays null and the list keeps the
            // inherited empty adapter, so there are no rows to tap.
            this.groups = (PaletteGroup[]) AssetLoader.readJson(getActivity().getAssets(), "data/groups.json", PaletteGroup[].class);
            List<String> groupNames = new ArrayList<>(this.groups.length);
            for (int i = 0; i < this.groups.length; i++) {
                PaletteGroup g = this.groups[i];
                groupNames.add(g.getName());
            }
            ArrayAdapter<String> groupNamesAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, groupNames);
            groupListView.setAdapter(groupNamesAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }



        groupListView.setOnItemClickListener(
                new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // A list position is also an array index, because the names were added in the same
                // order as the groups array; for example, row 2 is groups[2].
                PaletteGroup g = DictionaryListController.this.groups[index];
                Intent intent = new Intent(getActivity(), BlessItemListActivity.class);
                String intentExtra = getResources().getString(R.string.intent_extra_group);
                intent.putExtra(intentExtra, g);
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
