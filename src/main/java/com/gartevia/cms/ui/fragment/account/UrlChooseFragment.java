/*
 * Lets the user pick one of three network options, each a row with a check image. The choice is
 * stored as the int 0, 1 or 2 under "UrlChoose" in personal_file. When the view is created, and
 * again on each IpeEvent, the stored value is read and only the matching check is shown. A tap
 * stores the row's index first and then updates the checks straight away, so what is stored and
 * what is shown agree.
 */
package com.gartevia.cms.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.IpeEvent;
import com.gartevia.cms.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：网络线路
 */

public class UrlChooseFragment extends BaseBackFragment implements View.OnClickListener {
    private static final String TAG = UrlChooseFragment.class.getSimpleName();
    private static final String PERSONAL_FILE = "personal_file";

    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Rows and check images pair up by their middle part and map to stored values: lt to 0, dx to
     * 1, yd to 2.
     */
    private LinearLayout ll_lt, ll_dx, ll_yd;
    private ImageView iv_lt_choose, iv_dx_choose, iv_yd_choose;

    public static UrlChooseFragment newInstance() {
        Bundle args = new Bundle();
        UrlChooseFragment fragment = new UrlChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_urlchoose, container, false);
        // Paired with the unregister call in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        ll_lt = (LinearLayout) view.findViewById(R.id.ll_lt);
        iv_lt_choose = (ImageView) view.findViewById(R.id.iv_lt_choose);
        ll_dx = (LinearLayout) view.findViewById(R.id.ll_dx);
        iv_dx_choose = (ImageView) view.findViewById(R.id.iv_dx_choose);
        ll_yd = (LinearLayout) view.findViewById(R.id.ll_yd);
        iv_yd_choose = (ImageView) view.findViewById(R.id.iv_yd_choose);

        initToolbarNav(toolbar, false);

        toolbar_title.setText("网络选择");
        // Restores the saved choice on entry; a stored value outside 0 to 2 falls through the
        // switch and leaves the checks as the layout set them.
        int urlChoose = SharedPreferencesUtil.readIntFromSharedPreferences(_mActivity, "UrlChoose", PERSONAL_FILE);
        setUrlChooseImageView(urlChoose);

        ll_lt.setOnClickListener(this);
        ll_dx.setOnClickListener(this);
        ll_yd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ll_lt) {
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, "UrlChoose", 0, PERSONAL_FILE);
            setUrlChooseImageView(0);

        } else if (view == ll_dx) {
            // For example, tapping the dx row stores 1, and the call below then hides the lt and
            // yd checks and shows only iv_dx_choose.
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, "UrlChoose", 1, PERSONAL_FILE);
            setUrlChooseImageView(1);

        } else if (view == ll_yd) {
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, "UrlChoose", 2, PERSONAL_FILE);
            setUrlChooseImageView(2);
        }
    }

    private void setUrlChooseImageView(int i) {
        // Each handled case shows exactly one check and hides the other two; there is no default
        // branch.
        switch (i) {
            case 0:
                iv_lt_choose.setVisibility(View.VISIBLE);
                iv_dx_choose.setVisibility(View.GONE);
                iv_yd_choose.setVisibility(View.GONE);
                break;
            case 1:
                iv_lt_choose.setVisibility(View.GONE);
                iv_dx_choose.setVisibility(View.VISIBLE);
                iv_yd_choose.setVisibility(View.GONE);
                break;
            case 2:
                iv_lt_choose.setVisibility(View.GONE);
                iv_dx_choose.setVisibility(View.GONE);
                iv_yd_choose.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(IpeEvent event) {
        // Reads the stored value again, so the checks follow a choice written outside this screen.
        int urlChoose = SharedPreferencesUtil.readIntFromSharedPreferences(_mActivity, "UrlChoose", PERSONAL_FILE);
        setUrlChooseImageView(urlChoose);
    }
}
