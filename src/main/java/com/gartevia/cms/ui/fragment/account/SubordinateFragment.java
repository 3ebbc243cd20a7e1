/*
 * Shows a list of affiliation fields for the model it is given. It uses the same row adapter as
 * the settings screen, with labels from the subordinate_item array, every row in type 3 with its
 * note shown, and the model handed to the adapter. It sets no click listener and does not
 * subscribe to EventBus, so the list does not change after it is built.
 */
package com.gartevia.cms.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.widget.DividerLinearItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * description：所属个人信息页面
 */

public class SubordinateFragment extends BaseBackFragment {
    private static final String TAG = SubordinateFragment.class.getSimpleName();

    private Toolbar toolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;

    private PersonalRecyclerViewAdapter adapter;
    private List<String> item;
    /**
     * Parallel per-row arrays sized to item, filled by setRecyclerViewUI before they are passed to
     * the adapter.
     */
    private boolean[] noteVisible;
    private boolean[] groupVisible;
    private int[] type;

    private PersonalInfoModel personalInfoModel;

    /**
     * Puts the model in the arguments under its class's simple name, the key onCreate uses to read
     * it.
     */
    public static SubordinateFragment newInstance(PersonalInfoModel personalInfoModel) {
        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), personalInfoModel);
        SubordinateFragment fragment = new SubordinateFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subordinate, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        // Uses the two-argument constructor with this class's TAG; unlike the settings screen, it
        // passes no preference flag.
        adapter = new PersonalRecyclerViewAdapter(_mActivity, TAG);
        mRecyclerView.setAdapter(adapter);
        // Must run before setData, which needs item and the arrays to exist already.
        setRecyclerViewUI();
        adapter.setData(item, noteVisible, groupVisible, type);

        // Supplies the values the rows display; this is null when the fragment was created without
        // arguments.
        adapter.setPersonalInfoModel(personalInfoModel);

        toolbar_title.setText("所属信息");
        initToolbarNav(toolbar, false);
    }

    private void setRecyclerViewUI() {
        item = Arrays.asList(getResources().getStringArray(R.array.subordinate_item));

        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];

        for (int i = 0; i < item.size(); i++) {
            noteVisible[i] = true;
            // groupVisible is never set here, so all of its entries stay at Java's default of
            // false.
            type[i] = 3;
        }
    }
}
