/*
 * Shows a detail screen for one personal-info model. The model arrives through fragment arguments,
 * and a fixed list of row labels from a string-array resource drives a RecyclerView through the
 * shared personal adapter. The model's comma-separated important-needs text becomes tags in a flow
 * layout. onCreate must run before onCreateView because initView reads the model restored there,
 * and setRecyclerViewUI must fill the row arrays before they are handed to the adapter.
 */
package com.gartevia.cms.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class PersonalInfoDetailsFragment extends BaseBackFragment {
    private static final String TAG = PersonalInfoDetailsFragment.class.getSimpleName();
    private Toolbar toolbar;
    private TextView toolbar_title;
    private TagFlowLayout flowlayout;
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
     * The argument key is the model class's simple name, the same key onCreate reads back, so both
     * must change together.
     */
    public static PersonalInfoDetailsFragment newInstance(PersonalInfoModel personalInfoModel) {

        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), personalInfoModel);
        PersonalInfoDetailsFragment fragment = new PersonalInfoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the model stays null, so this fragment must be created through
        // newInstance with a non-null model, because initView reads its return data.
        if (bundle != null) {
            personalInfoModel = (PersonalInfoModel) bundle.getSerializable(PersonalInfoModel.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        flowlayout = view.findViewById(R.id.flowlayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        adapter = new PersonalRecyclerViewAdapter(_mActivity, TAG);
        mRecyclerView.setAdapter(adapter);
        // Fills item and the three per-row arrays; calling setData before this would hand the
        // adapter nulls.
        setRecyclerViewUI();
        adapter.setData(item, noteVisible, groupVisible, type);
        adapter.setPersonalInfoModel(personalInfoModel);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {

            }
        });
        // A null or empty needs string shows no tags at all.
        if (!TextUtils.isEmpty(personalInfoModel.getReturnData().getImportantNeeds())) {
            String importantNeeds = personalInfoModel.getReturnData().getImportantNeeds();
            // Splitting drops trailing empty pieces and does not trim: "a, b" gives tags "a" and "
            // b", while "," gives an empty array, which the length check below skips.
            String[] importantNeedsZ = importantNeeds.split(",");
            if (importantNeedsZ.length > 0) {
                List<String> needs = Arrays.asList(importantNeedsZ);
                // Each tag is inflated from its own item layout and shows one piece of the split
                // text unchanged.
                flowlayout.setAdapter(new TagAdapter<String>(needs) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View itemView = LayoutInflater.from(_mActivity).inflate(R.layout.flowlayout_item, parent, false);
                        TextView tv = (TextView) itemView.findViewById(R.id.tv_flowlayout_item);
                        tv.setText(s);
                        return itemView;
                    }
                });
            }
        }
        toolbar_title.setText("详细信息");
        initToolbarNav(toolbar, false);
    }

    /**
     * Builds the row model: labels come from the resource array, the first three rows are flagged
     * to show a note, every row gets style 3, and only row 2 is flagged in groupVisible. With five
     * labels, noteVisible is [true, true, true, false, false].
     */
    private void setRecyclerViewUI() {
        String[] item_arr = getResources().getStringArray(R.array.personal_info_detials_item);
        item = Arrays.asList(item_arr);
        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];
        for (int i = 0; i < item.size(); i++) {
            if (i < 3) {
                noteVisible[i] = true;
            }
            type[i] = 3;
        }
        // The resource array needs at least three labels, or this index throws
        // ArrayIndexOutOfBoundsException.
        groupVisible[2] = true;
    }
}
