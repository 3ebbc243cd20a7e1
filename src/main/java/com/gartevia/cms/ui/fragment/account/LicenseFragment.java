/*
 * Shows a fixed list of license rows, with labels from the license_item string array, together
 * with a PersonalInfoModel passed in through the fragment arguments. newInstance stores the model
 * under its class's simple name, and onCreate reads it back. initView builds the per-row arrays
 * and hands them and the model to PersonalRecyclerViewAdapter. That adapter is told by class name
 * which fragment it serves.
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
 * @Description:  营业执照
 */
public class LicenseFragment extends BaseBackFragment {
    private static final String TAG = LicenseFragment.class.getSimpleName();
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private PersonalRecyclerViewAdapter adapter;
    private TextView toolbar_title;

    /**
     * Holds the row labels; the three arrays below have the same length and are indexed in step
     * with it.
     */
    private List<String> item;//模块的名称


    private boolean[] noteVisible;//是否显示备注
    private boolean[] groupVisible;//是否显示
    private int[] type;//Item的条目


    private PersonalInfoModel personalInfoModel;


    /**
     * Stores the model under the same key that onCreate reads.
     */
    public static LicenseFragment newInstance(PersonalInfoModel personalInfoModel) {
        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), personalInfoModel);
        LicenseFragment fragment = new LicenseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the model stays null, and the adapter receives null.
        if (bundle != null) {
            personalInfoModel = (PersonalInfoModel)bundle.getSerializable(PersonalInfoModel.class.getSimpleName());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置recyclerview item之间的分割线
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(
                _mActivity, 0, 1, Color.rgb(220, 220, 220)));

        adapter = new PersonalRecyclerViewAdapter(_mActivity, LicenseFragment.class.getSimpleName());
        mRecyclerView.setAdapter(adapter);

        //设置recyclerview的视图
        setRecyclerViewUI();
        // setRecyclerViewUI must run first, since it fills the arrays this call passes.
        adapter.setData(item, noteVisible, groupVisible, type);
        adapter.setPersonalInfoModel(personalInfoModel);

        toolbar_title.setText("营业执照");
        //初始化返回键
        initToolbarNav(toolbar, false);
    }

    //设置recyclerview的视图
    private void setRecyclerViewUI() {
        item = Arrays.asList(getResources().getStringArray(R.array.license_item));
        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];
        // Every row shows its note. The last row gets type 4 and the rest get type 3, so with
        // eight labels rows 0 to 6 are type 3 and row 7 is type 4.
        for (int i = 0; i < item.size(); i++) {
            noteVisible[i] = true;
            if (i == item.size() - 1) {
                type[i] = 4;
            } else {
                type[i] = 3;
            }
        }
        // Only rows 3 and 6 have groupVisible set. The array needs at least seven entries, or
        // these writes throw ArrayIndexOutOfBoundsException.
        groupVisible[3] = true;
        groupVisible[6] = true;
    }
}
