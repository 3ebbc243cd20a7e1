/*
 * Shows the business-premises section of a PersonalInfoModel as a list, with rows taken from the
 * business_premise_item string array. The model arrives through the fragment arguments, is read in
 * onCreate, and is handed to a PersonalRecyclerViewAdapter. Parallel per-row arrays, built before
 * the adapter's data is set, control how each row is displayed.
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
 * 经营场所
 */
public class BusinessPremiseFragment extends BaseBackFragment {
    private final static String TAG = BusinessPremiseFragment.class.getSimpleName();
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Read from the arguments in onCreate, which runs before onCreateView, so it is already set
     * when initView passes it to the adapter. It stays null if no arguments were supplied.
     */
    private PersonalInfoModel personalInfoModel;
    private RecyclerView mRecyclerView;
    private PersonalRecyclerViewAdapter adapter;
    private List<String> item;
    private boolean[] noteVisible;//是否显示右侧Note拍照标志
    private boolean[] groupVisible;
    private int[] type;//类型 是文字 RecyclerView


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            personalInfoModel = (PersonalInfoModel) bundle.getSerializable(PersonalInfoModel.class.getSimpleName());
    }

    /**
     * Stores the model under the class's simple name, the same key onCreate reads back.
     */
    public static BusinessPremiseFragment newInstance(PersonalInfoModel personalInfoModel) {
        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), personalInfoModel);
        BusinessPremiseFragment fragment = new BusinessPremiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_premise, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        adapter = new PersonalRecyclerViewAdapter(_mActivity, TAG);
        mRecyclerView.setAdapter(adapter);

        // The per-row arrays must be built here, because the adapter reads them in setData and
        // they are null before this call.
        setRecyclerViewUI();
        adapter.setData(item, noteVisible, groupVisible, type);
        adapter.setPersonalInfoModel(personalInfoModel);

        toolbar_title.setText("营业场所");
        initToolbarNav(toolbar, false);
    }

    /**
     * 设置RecyclerView UI
     */
    private void setRecyclerViewUI() {
        // Sizes all three arrays to the string array, so row i of each array describes item i.
        item = Arrays.asList(getResources().getStringArray(R.array.business_premise_item));
        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];
        // Every row shows its note; row 5 gets type 5, and every other row gets type 3.
        for (int i = 0; i < item.size(); i++) {
            noteVisible[i] = true;
            if (i == 5)
                type[i] = 5;
            else type[i] = 3;
        }
        // Sets the group flag on five fixed rows, so the string array needs at least 11 entries or
        // these writes throw ArrayIndexOutOfBoundsException.
        groupVisible[4] = true;
        groupVisible[5] = true;
        groupVisible[8] = true;
        groupVisible[9] = true;
        groupVisible[10] = true;
    }
}
