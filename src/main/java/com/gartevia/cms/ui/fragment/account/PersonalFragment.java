/*
 * Builds the personal center: a fixed list of rows from the personal_item string array, each with
 * note, group and type flags, shown by PersonalRecyclerViewAdapter. Whenever the fragment becomes
 * visible, it requests the personal info and the performance statistics. Each successful reply is
 * kept in a field and pushed into the adapter. Row taps post StartBrotherEvent on EventBus to open
 * other screens or open a dialog that calls a service number, and the adapter's add-goods callback
 * opens a dialog to choose the image source. The fragment listens on EventBus from initView until
 * onDestroyView and updates the stored portrait URL on PortraitEvent.
 */
package com.gartevia.cms.ui.fragment.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalRecyclerViewAdapter;
import com.gartevia.cms.base.BaseLazyMainFragment;
import com.gartevia.cms.callback.PerformanceTargetCallback;
import com.gartevia.cms.callback.PersonalInfoCallback;
import com.gartevia.cms.event.PortraitEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.PerformanceTargetModel;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends BaseLazyMainFragment {

    /**
     * 返回Fragment实例
     */
    public static PersonalFragment newInstance() {
        // No arguments are needed; the empty Bundle only gives the fragment a non-null arguments
        // object.
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private static final String TAG = PersonalFragment.class.getSimpleName();
    /**
     * Preference file and key of the stored portrait value read in initView.
     */
    private static final String PERSONAL_FILE = "personal_file";
    private static final String PORTRAIT = "portrait";
    /**
     * Paths appended to the activity's base URL for the two requests made on show.
     */
    private static final String PERSONALINFO = "personal/queryPersonalInfo";
    private static final String PERFORMANCETARGET = "personal/performance/performanceStatistics";
    private String portrait;
    private RecyclerView mRecyclerView;
    private TextView toolbar_title;
    private List<String> item;
    /**
     * Per-row arrays built in setRecyclerViewUI with the same length as item; index i describes
     * row i in the adapter.
     */
    private boolean[] noteVisible;
    private boolean[] groupVisible;
    private PersonalRecyclerViewAdapter adapter;
    /**
     * Null until getPersonalInfo succeeds; row 0 opens only once it is set, and PortraitEvent is
     * ignored before then.
     */
    private PersonalInfoModel personalInfoModel;
    private int[] type;
    /**
     * Null until getPerformanceTarget succeeds.
     */
    private PerformanceTargetModel performanceTargetModel;

    /**
     * All view setup happens in onCreateView, so this lazy hook has nothing to do.
     */
    @Override
    protected void initLazyView( Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        portrait = SharedPreferencesUtil.readStringFromSharedPreferences(_mActivity,PORTRAIT,PERSONAL_FILE);
        item=  Arrays.asList(getResources().getStringArray(R.array.personal_item));
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        // On first creation both models are still null; the request callbacks pass them in later
        // through the adapter's setters.
        adapter = new PersonalRecyclerViewAdapter(_mActivity, MainFragment.class.getSimpleName(),personalInfoModel,performanceTargetModel);
        mRecyclerView.setAdapter(adapter);
        // Must run before setData, because it creates the three flag arrays that setData receives.
        setRecyclerViewUI();
        adapter.setData(item,noteVisible,groupVisible,type);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // Row positions map to actions: 0 personal info (only once loaded), 1 performance
                // query, 2 addresses, 3 OrderModelFragment, 4 favorites, 5 the call dialog, 6
                // settings. Any other position does nothing. Screens are opened by posting
                // StartBrotherEvent, not by starting them here.
                if(position == 1){
                    EventBus.getDefault().post(new StartBrotherEvent(PerformanceQueryFragment.newInstance()));
                }else if (position == 2){
                    EventBus.getDefault().post(new StartBrotherEvent(AddressFragment.newInstance()));
                }else if (position == 3){
                    EventBus.getDefault().post(new StartBrotherEvent(OrderModelFragment.newInstance()));
                }else if (position==4){
                    EventBus.getDefault().post(new StartBrotherEvent(FavoriteFragment.newInstance()));
                }else if (position == 5 ){
                    dialog();
                }else if (position ==0){
                    if (personalInfoModel != null){
                        EventBus.getDefault().post(new StartBrotherEvent(PersonalInfoFragment.newInstance(personalInfoModel)));
                    }
                } else if (position == 6){
                    EventBus.getDefault().post(new StartBrotherEvent(SettingsFragment.newInstance(personalInfoModel)));
                }
            }
        });
        // Any add-goods tap opens the image source chooser; the position is not used.
        adapter.addGoodsClickListener(new AddGoodsClickListener() {
            @Override
            public void addGoodsClick(int position, View v) {
                showDialog();
            }
        });
        // Title text is set directly rather than from resources.
        toolbar_title.setText("个人中心");
    }

    private void getPersonalInfo() {
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + PERSONALINFO)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new PersonalInfoCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            // Guarded because getString throws once the fragment is detached; the
                            // crash report below still runs.
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(),133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(PersonalInfoModel model, int id) {
                        // Only 0x00200 stores the reply. 0x00100 shows the message and posts
                        // LoginFragment, 0x00500 only shows the message, and any other code is
                        // ignored.
                        String exCode = model.getExCode();
                        if (exCode.equals("0x00200")){
                            // Kept in the field as well, since row 0, settings and onPortraitEvent
                            // read it from here.
                            personalInfoModel = model;
                            adapter.setPersonalInfoModel(personalInfoModel);
                        }else if (exCode.equals("0x00100")){
                            ToastUtils.showShort(model.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        }else if (exCode.equals("0x00500")){
                            ToastUtils.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Same request and code handling as getPersonalInfo, but for the performance statistics handed
     * to the adapter.
     */
    private void getPerformanceTarget(){
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + PERFORMANCETARGET)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new PerformanceTargetCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(),133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(PerformanceTargetModel model, int id) {
                        String exCode = model.getExCode();
                        if (exCode.equals("0x00200")){
                            // Stored and pushed to the adapter only on 0x00200; a failed request
                            // leaves the previous value in place.
                            performanceTargetModel = model;
                            adapter.setPerformanceTargetModel(performanceTargetModel);
                        }else if (exCode.equals("0x00100")){
                            ToastUtils.showShort(model.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        }else if (exCode.equals("0x00500")){
                            ToastUtils.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Rebuilds item and sizes the three arrays to it. With seven entries, type becomes
     * [6,2,1,1,1,1,1], noteVisible is true at 0,1,2,5,6, groupVisible is true at 1,2,5,6, and
     * every other slot stays false. The string array needs at least seven entries, or the fixed
     * indexes below throw ArrayIndexOutOfBoundsException.
     */
    private void setRecyclerViewUI() {
        item=  Arrays.asList(getResources().getStringArray(R.array.personal_item));
        noteVisible = new boolean[item.size()];
        groupVisible = new boolean[item.size()];
        type = new int[item.size()];
        for (int i=0;i<item.size();i++){
            // Only the first two rows get a type of their own; every later row gets 1.
            if (i==0){
                type[i] = 6;
            }else if (i==1){
                type[i] = 2;
            }else {
                type[i] = 1;
            }
        }

        noteVisible[0] = true;
        noteVisible[1] = true;
        noteVisible[2] = true;
        noteVisible[5] = true;
        noteVisible[6] = true;

        groupVisible[1] = true;
        groupVisible[2] = true;

        groupVisible[5] = true;
        groupVisible[6] = true;

    }

    /**
     * Before personal info has loaded there is no model to write into, so the new path is dropped.
     * Otherwise it becomes the zoomed photo URL and the whole list is redrawn so the change shows.
     */
    @Subscribe
    public void onPortraitEvent(PortraitEvent event){
        Logger.getLogger(TAG).e("eventPath=" +event.getPath());
        if (personalInfoModel == null) {
            return;
        }
        personalInfoModel.getReturnData().setUserPhotoZoomUrl(event.getPath());
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives every StartBrotherEvent, including those this fragment posts, and takes no action
     * on them.
     */
    @Subscribe
    public void startBrother(StartBrotherEvent event) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on every show, so both data sets are refetched each time. The two requests are
        // independent, and their replies can arrive in either order.
        if (!hidden){
            getPerformanceTarget();
            getPersonalInfo();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView; because onCreateView registers again when the view
        // is rebuilt, the two calls stay balanced.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Confirmation dialog opened from row 5 before calling the service number.
     */
    private void dialog(){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(_mActivity);
        View v = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder,null);
        mDialog.setView(v);

        final AlertDialog dialog = mDialog.create();
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button btn_cancel = (Button)v.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button)v.findViewById(R.id.btn_sure);
        tv_content.setText("呼叫 400-123-4567");
        btn_cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without a further user step and needs the CALL_PHONE
                // permission granted at run time; without it startActivity throws
                // SecurityException.
                Intent intent=new  Intent(Intent.ACTION_CALL, Uri.parse("tel:400-123-4567"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Image source chooser, reached in this class only from the adapter's add-goods callback.
     */
    public void showDialog(){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(_mActivity);
        View v = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_choose,null);
        mDialog.setView(v);

        final AlertDialog dialog = mDialog.create();
        Button btn_cancel = (Button)v.findViewById(R.id.btn_cancel);
        // Go by the view ids: the view with id btn_album starts the album and the view with id
        // btn_capture starts capture, whatever the variable names say.
        Button btn_takePhoto = (Button)v.findViewById(R.id.btn_album);
        Button btn_alumb =(Button)v.findViewById(R.id.btn_capture);
        btn_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the dialog first and then hands off to MainActivity.
                dialog.dismiss();
                ((MainActivity) _mActivity).startAlbum();
            }
        });
        btn_alumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) _mActivity).startCapture();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
