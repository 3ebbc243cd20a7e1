/*
 * Search screen that places an input box and a search icon on the toolbar. It loads past search
 * terms, stored as a JSON list oldest first, and shows the ten newest as tappable tags. Submitting
 * a term from the icon, the keyboard's search or done action, or the Enter key adds a new term to
 * the history and saves it. It then refreshes the tags and replaces this screen with a result
 * screen chosen by preClassName. Tapping a tag only fills the box, and the clear button wipes the
 * history both in memory and in storage. The fragment is registered with EventBus while its view
 * exists.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.noober.background.drawable.DrawableCreator;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseAddProductFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面
 */

public class SearchFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Preference file and key under which the whole history is stored as one JSON string.
     */
    private static final String PERSONAL_FILE = "personal_file";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String TAG = SearchFragment.class.getSimpleName();//标签

    private String preClassName;
    private Toolbar mToolbar;
    private EditText et_search;//搜索框view
    private ImageView imgSearch;//搜索图片
    private TextView tv_clear;//清除搜索历史按钮
    private TagFlowLayout flowlayout;
    /**
     * The TagAdapter keeps this exact list instance. Later updates clear and refill it instead of
     * reassigning it, so that notifyDataChanged shows the new contents.
     */
    private List<String> recentList = new ArrayList<>();//最近搜索
    private String search;
    /**
     * Full history in insertion order, oldest first. It is the list that is serialized to
     * preferences.
     */
    List<String> data = new ArrayList<String>();
    private String history;//历史搜索

    /**
     * Price is used only when forwarding a search to PromotionToChooseAddProductFragment.
     */
    private static final String ARG_PRICE = "price";//加入购物车价格
    private String price;


    /**
     * This overload stores no price, so onCreate reads null for it.
     */
    public static SearchFragment newInstance(String pre) {
        Bundle args = new Bundle();
        args.putString("className", pre);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }



    public static SearchFragment newInstance(String pre, String price) {
        Bundle args = new Bundle();
        args.putString("className", pre);
        args.putString(ARG_PRICE, price);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            preClassName = bundle.getString("className");
            price = bundle.getString(ARG_PRICE);
            Logger.getLogger(TAG).e("preClassName="+preClassName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        // Loaded before any views are built. A missing or empty value leaves data as the empty
        // list it starts as.
        history = SharedPreferencesUtil.readStringFromSharedPreferences(_mActivity, SEARCH_HISTORY, PERSONAL_FILE);
        if (!TextUtils.isEmpty(history)) {
            // TypeToken carries the generic List<String> type so that Gson builds a list of
            // strings instead of raw objects.
            data = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());
        }

        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        flowlayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);
        //往Toolbar上添加自定义控件
        addViewsToToolbar(mToolbar, _mActivity);
        recentList = getRecentlySearchList(data);
        // Each tag inflates flowlayout_item and shows one term from recentList at its position.
        flowlayout.setAdapter(new TagAdapter<String>(recentList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.flowlayout_item, parent, false);
                TextView tv = (TextView) inflate.findViewById(R.id.tv_flowlayout_item);
                tv.setText(o);
                return inflate;
            }
        });

        // imgSearch and et_search exist only because addViewsToToolbar created them above; moving
        // this block earlier would touch null fields.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();//点击后进行搜索
            }
        });

        //点击搜索历史
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Copies the tapped term into the box and puts the cursor after its last
                // character; it does not start a search.
                if (et_search != null) {
                    et_search.setText(recentList.get(position));
                    et_search.setSelection(recentList.get(position).length());
                }
                return true;
            }
        });

        mToolbar.inflateMenu(R.menu.menu_common);
        mToolbar.setOnMenuItemClickListener(this);
        tv_clear.setOnClickListener(this);

        // Opens the soft keyboard on the search box as soon as the screen is built.
        showSoftInput(et_search);//自动弹出
        et_search.setOnEditorActionListener(this);//软键盘搜索

        initToolbarNav(mToolbar, false);
    }


    /**
     * Toolbar上添加EditText和imageview
     *
     * @param toolbar
     * @param mActivity
     */
    private void addViewsToToolbar(Toolbar toolbar, SupportActivity mActivity) {
        // The row is a horizontal LinearLayout with a 6 dp rounded green background. The EditText
        // takes all remaining width through weight 1, and the icon is a square of side viewHeight.
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        Drawable drawable = new DrawableCreator.Builder()//圆角纯色背景
                .setCornersRadius(SizeUtils.dp2px(6f))
                .setSolidColor(getResources().getColor(R.color.color_search_green))
                .build();
        linearLayout.setBackground(drawable);

        et_search = new EditText(mActivity);
        et_search.setHint("搜索");
        et_search.setHintTextColor(Color.WHITE);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setTextColor(Color.WHITE);

        et_search.setFocusable(true);//设置focusable属性
        et_search.setFocusableInTouchMode(true);//设置focusableintouchmode属性

        et_search.setSingleLine();
        et_search.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        et_search.setBackground(null);
        // Sizes are in pixels, derived from the action bar height with integer maths. With a 168
        // px bar the text is 168*3/10 = 50 px and viewHeight is 168*3/5 = 100 px.
        et_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getActionBarSize(mActivity) * 3 / 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        et_search.setLayoutParams(layoutParams);
        et_search.setPadding(15, 0, 0, 0);

        //imageview布局
        viewHeight = CommonUtil.getActionBarSize(mActivity) * 3 / 5;
        imgSearch = new ImageView(mActivity);
        imgSearch.setScaleType(ImageView.ScaleType.FIT_XY);
        imgSearch.setPadding(10, 10, 10, 10);

        LinearLayout.LayoutParams imgViewLayoutParams = new LinearLayout.LayoutParams(viewHeight, viewHeight);
        Glide.with(_mActivity).load(R.mipmap.pic_search_white).into(imgSearch);
        imgSearch.setLayoutParams(imgViewLayoutParams);
        linearLayout.addView(et_search);
        linearLayout.addView(imgSearch);

        // The row is exactly viewHeight tall, so the icon square fills its full height.
        Toolbar.LayoutParams linearParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, viewHeight);

        toolbar.addView(linearLayout, linearParams);
    }

    /**
     * Stays 0 until addViewsToToolbar sets it; the declaration below the method does not affect
     * when it is set.
     */
    private int viewHeight = 0;//抽取出Toolbar上view高度的公共属性,Toolbar上view高度的公共属性

    /**
     * Returns a new list of at most ten terms, newest first. It reverses the given list in place,
     * copies its first ten entries and reverses it back. With twelve terms a1 to a12, it returns
     * a12 down to a3 and leaves the input in its original order. A null input is returned as is.
     */
    private List<String> getRecentlySearchList(List<String> list) {
        if (list == null) {
            return list;
        }
        //历史搜索栏目：用1个容器储存搜索栏目，按照时间顺序排列，最多可显示10个搜索条目（若超过10个则删除多余栏目）
        Collections.reverse(list);

        List<String> recentList = new ArrayList<String>();

        // The i <= 9 bound stops the copy after ten entries, indexes 0 to 9.
        for (int i = 0; i < list.size() && i <= 9; i++) {
            recentList.add(list.get(i));
        }

        // Restores oldest-first order, because data is the list that gets serialized and trimmed
        // from index 0.
        Collections.reverse(list);
        return recentList;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            final PopupMenu popupMenu = new PopupMenu(_mActivity, mToolbar, Gravity.END);//第三个参数设置显示的位置
            popupMenu.inflate(R.menu.menu_common_pop);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.action_home) {
                        // The keyboard is hidden before leaving, in both the home branch and the
                        // cart branch.
                        hideSoftInput();
                        EventBus.getDefault().post(new TabSelectedEvent(0));
                        start(MainFragment.newInstance(), 2);

                    } else if (id == R.id.action_cart) {
                        hideSoftInput();
                        EventBus.getDefault().post(new TabSelectedEvent(2));
                        //去购物车切换到主fragment的第三个tab
                        //加个延迟点击效果
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                start(MainFragment.newInstance(), 2);
                            }
                        }, 300);

                    }
                    popupMenu.dismiss();
                    return true;
                }
            });
            popupMenu.show();
        }
        return true;
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // An empty string is written rather than an empty JSON array; initView treats it as no
        // history through TextUtils.isEmpty.
        if (v == tv_clear) {
            data.clear();
            recentList.clear();
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, SEARCH_HISTORY, "", PERSONAL_FILE);
            flowlayout.getAdapter().notifyDataChanged();//刷新标签
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search or done action, or a hardware Enter key-down. The event
        // can be null for keyboard actions, hence the null check. Returning true consumes the
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER ==
                event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

            searchAction();//点击进行搜索
            return true;
        }
        return false;
    }

    private void searchAction() {
        // The term is captured before the box is cleared below; the search field keeps it for the
        // navigation at the end.
        search = et_search.getText().toString();
        Log.e("=======", "" + search);
        if (search != null && !search.isEmpty()) {
            //历史搜索栏目：用1个数组容器储存搜索栏目，按照时间顺序排列，最多可显示10个搜索条目（若超过10个则删除多余栏目）
            boolean isNew = true;
            // Duplicates are found by exact, case-sensitive equals. A repeated term keeps its old
            // position and is not moved to newest.
            for (String str : data) {
                if (str.equals(search)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                // The saved JSON is written before the trimming below, so only the in-memory list
                // is cut back to 10.
                data.add(search);
                // 以JSON格式保存，读取时用Gson解析
                SharedPreferencesUtil.writeToSharedPreferences(_mActivity, SEARCH_HISTORY, new Gson().toJson(data), PERSONAL_FILE);
            }

            // Refills the same list the adapter holds, newest ten first, and then redraws the
            // tags.
            recentList.clear();
            recentList.addAll(getRecentlySearchList(data));
            flowlayout.getAdapter().notifyDataChanged();//刷新标签

            hideSoftInput();
            et_search.setText("");

            //历史搜索栏目：用1个容器储存搜索栏目，按照时间顺序排列，最多可显示10个搜索条目（若超过10个则删除多余栏目）
            if (data.size() > 10) {
                while (data.size() > 10) {
                    data.remove(0);
                }
            }

            // Chooses the next screen from the caller's simple class name. NewHomeFragment and
            // SearchResultFragment both open SearchResultFragment, and
            // PromotionToChooseAddProductFragment reopens itself with the term and the price.
            // startWithPop removes this screen from the stack as it starts the next one. Any other
            // caller name leads to no navigation.
            if (preClassName.equals(NewHomeFragment.class.getSimpleName())) {
                startWithPop(SearchResultFragment.newInstance(search));
            }else if (preClassName.equals(SearchResultFragment.class.getSimpleName())) {
                startWithPop(SearchResultFragment.newInstance(search));
            }else if(preClassName.equals(PromotionToChooseAddProductFragment.class.getSimpleName())){
                startWithPop(PromotionToChooseAddProductFragment.newInstance(search,price));

            }
        }
    }
}
