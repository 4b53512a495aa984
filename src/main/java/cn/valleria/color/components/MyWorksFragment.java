/*
 * Lists the user's saved color works, newest first, in a RecyclerView backed by the shared works
 * list. loadWorks reads every row from the database into that list and then refreshes the adapter
 * and the empty-state label. EventBus messages keep the list current after another screen adds or
 * edits a work. Registration happens in onCreateView and unregistration in onDetach. The add menu
 * item first passes a limit check, then opens CreateWorkFragment on the root fragment.
 */
package cn.valleria.color.components;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.adapter.MyWorksAdapter;
import cn.valleria.color.event.MessageWrap;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.ColorWorks;
import cn.valleria.color.ui.ListDividerFactory;
import cn.valleria.color.utils.WorkLimitChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的配色作品
 */
public class MyWorksFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Saved in onCreateView because the keyboard-hiding code in onStart and onSupportInvisible
     * needs its window token.
     */
    private View rootView;

    /**
     * The adapter and loadWorks share this one list instance, so it must be changed in place,
     * never replaced, for notifyDataSetChanged to show the changes.
     */
    List<ColorWorks> works = new ArrayList<ColorWorks>();

    /**
     * Created in onCreateView before the first loadWorks, which calls notifyDataSetChanged on it.
     */
    MyWorksAdapter adapter;

    @BindView(R.id.rv_my_works_list)
    RecyclerView myWorkRecyclerView;

    @BindView(R.id.null_info)
    TextView nullInfo;

    /**
     * 从数据库加载配色作品，按创建时间倒序展示
     */
    public void loadWorks(){
        // loadWorks appends rows without clearing works, so a caller that reloads must clear the
        // list first, as the "fromAdd" handler does.
        SQLiteConstant constant = SQLiteConstant.COlOR_AND_COLOR_WORKS;
        // A new helper and database handle are opened on every load; both are closed once read.
        SQLiteDatabase db = new ColorDatabaseHelper2(getActivity(), constant.getMyDatabase(), null,
                SQLiteConstant.SQL_VERSION.getVersion()).getWritableDatabase();
        // Reads every column of every row in the works table; only the five columns read below are
        // used.
        Cursor cursor = db.rawQuery("select * from " + constant.getMyTable(), null);
        while (cursor.moveToNext()) {
            ColorWorks work = new ColorWorks();
            int colorId = cursor.getInt(cursor.getColumnIndex("colorId"));
            String colorsStr = cursor.getString(cursor.getColumnIndex("colorsStr"));
            String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
            Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            work.setColorId(colorId);
            work.setColorsStr(colorsStr);
            work.setKeyword(keyword);
            work.setUpdateTime(updateTime);
            work.setCreateTime(createTime);
            works.add(work);
        }
        cursor.close();
        db.close();
        // Sorts newest first by comparing o2 to o1: createTime 200 comes before 100.
        Collections.sort(works, new Comparator<ColorWorks>() {
            @Override
            public int compare(ColorWorks o1, ColorWorks o2) {
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });
        adapter.notifyDataSetChanged();
        // The empty-state label is shown only when no rows were loaded and hidden otherwise.
        if(works.size()<1){
            nullInfo.setVisibility(View.VISIBLE);
        }else{
            nullInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportInvisible() {
        // Hides the keyboard when this fragment stops being visible, using the root view's token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0); //强制隐藏键盘

        super.onSupportInvisible();
    }

    /**
     * 打开Fragment时设置标题
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_works, container, false);
        ButterKnife.bind(this, rootView);
        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("我的配色作品");
        toolbar.inflateMenu(R.menu.create_work_menu);
        // Registers with EventBus here and unregisters in onDetach; onGetMessage receives posts on
        // the main thread.
        EventBus.getDefault().register(this);

        toolbar.setOnMenuItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        myWorkRecyclerView.setLayoutManager(linearLayoutManager);
        // 添加分割线
        myWorkRecyclerView.addItemDecoration(ListDividerFactory.createDivider(getContext()));
        // The adapter gets this fragment along with the shared list.
        adapter = new MyWorksAdapter(getActivity(), works, this);
        myWorkRecyclerView.setAdapter(adapter);
        loadWorks();

        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message){
        // A new work was added elsewhere. The list is cleared and fully reloaded from the
        // database, so the sort order and the empty label are recomputed.
        if("fromAdd".equals(message.getMessage())){
            works.clear();
            loadWorks();
        }

        // An existing work was edited. The entry at the message's list index is replaced in memory
        // without a database read. The new object keeps the old colorId and createTime and takes
        // the colors string and keyword from the message. The index must be within works.
        if("fromUpdate".equals(message.getMessage())){
            ColorWorks updatedWork = new ColorWorks();
            updatedWork.setColorId(this.works.get(message.getListIndex()).getColorId());
            updatedWork.setColorsStr(message.getContent());
            updatedWork.setCreateTime(this.works.get(message.getListIndex()).getCreateTime());
            updatedWork.setKeyword(message.getKeyword());
            this.works.set(message.getListIndex(),updatedWork);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 跳转到新增配色作品
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the add item is handled; any other item falls through and returns false.
        if(item.getItemId() ==R.id.add_menu_item){

            WorkLimitChecker workLimitChecker = new WorkLimitChecker(getActivity(), this);

            // WorkLimitChecker decides whether another work may be created, given the key
            // "color_work" and the value 3. When it returns false, the click is consumed and
            // nothing opens.
            boolean isTimesMeet = workLimitChecker.checkLimit("color_work", 3);

            if(!isTimesMeet){
                return true;
            }
          // The create screen is started from the root fragment instead of from this one.
          getRootFragment().start(new CreateWorkFragment());
        }
        return false;
    }
}
