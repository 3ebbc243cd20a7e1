/*
 * Shows the top-level personal-info screen. The model arrives through fragment arguments, and row
 * labels from a string-array resource drive the shared personal adapter. Taps on rows 6 to 10 open
 * a sub-screen, each built with the same model. onCreate must restore the model first, and
 * setRecyclerViewUI must fill the per-row arrays before they are handed to the adapter.
 */
package com.gartevia.cms.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.widget.DividerLinearItemDecoration;

import java.util.Arrays;
import java.util.List;

public class PersonalInfoFragment extends BaseBackFragment {
    private static final String TAG = PersonalInfoFragment.class.getSimpleName();
    private Toolbar toolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    // 一个String对象就是一个item
    private List<String> item;
    private PersonalRecyclerViewAdapter adapter;
    private PersonalInfoModel personalInfoModel;
    //item是否有note(提示)
    private boolean[] noteVisible;
    //item是否有组
    private boolean[] groupVisible;
    //标记item的样式
    private int[] type;

    /**
     * Stores the model under its class's simple name, the key onCreate reads back.
     */
    public static PersonalInfoFragment newInstance(PersonalInfoModel personalInfoModel) {

        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), personalInfoModel);
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the model stays null and is passed as null to the adapter and to every
        // sub-screen.
        if (bundle != null) {
            personalInfoModel = (PersonalInfoModel) bundle.getSerializable(PersonalInfoModel.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        // Both personal fragments build this adapter with their own class name as the second
        // argument.
        adapter = new PersonalRecyclerViewAdapter(_mActivity, TAG);
        mRecyclerView.setAdapter(adapter);
        // Fills item and the three per-row arrays first, since setData receives them directly.
        setRecyclerViewUI();
        adapter.setData(item, noteVisible, groupVisible, type);
        adapter.setPersonalInfoModel(personalInfoModel);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // These positions match the rows that setRecyclerViewUI marks with style 1; taps
                // on rows 0 to 5 are ignored, as are any rows past 10.
                if (position == 6) {
                    start(PersonalInfoDetailsFragment.newInstance(personalInfoModel));
                } else if (position == 7) {
                    start(SubordinateFragment.newInstance(personalInfoModel));
                } else if (position == 8) {
                    start(LicenseFragment.newInstance(personalInfoModel));
                } else if (position == 9) {
                    start(BusinessPremiseFragment.newInstance(personalInfoModel));
                } else if (position == 10) {
                    start(EnvironmentFragment.newInstance(personalInfoModel));
                }
            }
        });
        toolbar_title.setText("个人信息");
        initToolbarNav(toolbar, false);
    }

    /**
     * Rows before index 6 get style 3 and a visible note, and rows from 6 on get style 1 and no
     * note. With eleven labels that gives five style-1 rows, positions 6 to 10, exactly the rows
     * the click listener opens.
     */
    private void setRecyclerViewUI() {
        String[] item_arr = getResources().getStringArray(R.array.personal_info_item);
        item = Arrays.asList(item_arr);
        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];
        for (int i = 0; i < item.size(); i++) {
            if (i >= 6) {
                type[i] = 1;
            } else {
                type[i] = 3;
            }
            if (i < 6) {
                noteVisible[i] = true;
            }
        }
        // Group flags sit on rows 3, 5 and 7, so the resource array needs at least eight labels or
        // this throws ArrayIndexOutOfBoundsException.
        groupVisible[3] = true;
        groupVisible[5] = true;
        groupVisible[7] = true;
    }
}
