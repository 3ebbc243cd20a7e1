/*
 * Shows the settings list: labels come from the settings_item string array and go to the shared
 * row adapter along with per-row flags, the current image cache size and a boolean read from the
 * personal_file preferences. That boolean is read again each time the fragment is unhidden. Row
 * taps open the account screen, open a web page, clear the image cache and the stored search
 * history, or open the about screen. The logout button wipes personal_file, writes back the
 * account value taken from the host activity, and starts the login screen. Between view creation
 * and view destruction the fragment is subscribed to the default EventBus and redraws the list on
 * each IpeEvent.
 */
package com.gartevia.cms.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.IpeEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.activity.WebActivity;
import com.gartevia.cms.utils.GlideCacheUtil;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：设置页面
 */

public class SettingsFragment extends BaseBackFragment implements View.OnClickListener, OnItemClickListener {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    private static final String PERSONAL_FILE = "personal_file";
    private static final String ISURLCHOOSE_DX = "isUrlChooseDX";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String ACCOUNT = "account";

    private Toolbar toolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    private Button btn_logout;

    private PersonalRecyclerViewAdapter adapter;
    private List<String> item;
    /**
     * Parallel per-row arrays, each the same length as item, filled by setRecyclerViewUI and
     * handed to the adapter together.
     */
    private boolean[] noteVisible;
    private boolean[] groupVisible;
    private int[] type;

    /**
     * Taken from the arguments in onCreate and passed on to the account screen when row 0 is
     * tapped.
     */
    private PersonalInfoModel personalInfoModel;

    /**
     * Stores the model under its class's simple name, the same key onCreate reads it back with.
     */
    public static SettingsFragment newInstance(PersonalInfoModel personalInfoModel) {
        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), personalInfoModel);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            personalInfoModel = (PersonalInfoModel) getArguments().getSerializable(PersonalInfoModel.class.getSimpleName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //切换到前台
        boolean isUrlChooseDX = SharedPreferencesUtil.readBooleanFromSharedPreferencesDefaultFalse(_mActivity, ISURLCHOOSE_DX, PERSONAL_FILE);

        if (!hidden) {
            adapter.setIsUrlChooseDX(isUrlChooseDX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Paired with the unregister call in onDestroyView, so the subscription lasts only as long
        // as this view.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        btn_logout = (Button) view.findViewById(R.id.btn_logout);
        boolean isUrlChooseDX = SharedPreferencesUtil.readBooleanFromSharedPreferencesDefaultFalse(_mActivity, ISURLCHOOSE_DX, PERSONAL_FILE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        adapter = new PersonalRecyclerViewAdapter(_mActivity, SettingsFragment.class.getSimpleName(), isUrlChooseDX);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // This must run before setData, because it creates item and the flag arrays; without it
        // they would still be null.
        setRecyclerViewUI();
        adapter.setData(item, noteVisible, groupVisible, type);
        // Shows the current cache size in a row; the clear-cache tap recomputes it the same way.
        adapter.setCache(GlideCacheUtil.getInstance().getCacheSize(_mActivity));

        toolbar_title.setText("设置");
        btn_logout.setOnClickListener(this);

        initToolbarNav(toolbar, false);
    }

    private void setRecyclerViewUI() {
        item = Arrays.asList(getResources().getStringArray(R.array.settings_item));

        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];

        // Every row shows its note and uses row type 1. Only index 2 gets a group flag, so the
        // string array needs at least three entries, or this line throws.
        for (int i = 0; i < item.size(); i++) {
            noteVisible[i] = true;
            type[i] = 1;
        }
        groupVisible[2] = true;
    }

    @Override
    public void onClick(View view) {
        if (view == btn_logout) {
            // The whole file is cleared first and the account is written afterwards, so the
            // account value is put back in place after the wipe.
            SharedPreferencesUtil.clearSharedPre(_mActivity, PERSONAL_FILE);
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, ACCOUNT, ((MainActivity) _mActivity).getAccount(), PERSONAL_FILE);
            start(LoginFragment.newInstance());
        }
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // The positions follow the order of the settings_item array, so reordering that resource
        // changes which action each row runs.
        if (position == 0) {
            start(AccountAndSafeFragment.newInstance(personalInfoModel));
        } else if (position == 1) {
            WebActivity.launch("隐私政策", "https://www.company.example/tapp/cms/privacyPolicy.html");
        } else if (position == 2) {
            //清除缓存
            GlideCacheUtil.getInstance().clearImageAllCache(_mActivity);
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, SEARCH_HISTORY, "", PERSONAL_FILE);
            // Reads the size again right after clearing, so the row shows the new, smaller value.
            adapter.setCache(GlideCacheUtil.getInstance().getCacheSize(_mActivity));
        } else if (position == 3) {
            start(AboutUsFragment.newInstance());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(IpeEvent event) {
        // Redraws every row from the data the adapter already holds.
        adapter.notifyDataSetChanged();
    }
}
