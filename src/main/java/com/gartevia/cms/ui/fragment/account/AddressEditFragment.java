/*
 * Lets the user create a new delivery address or edit an existing one, then posts it to the server
 * with the session token. newInstance packs the mode and the chosen list item into arguments, and
 * onCreate reads them back before the view is built. In edit mode the view first fetches the full
 * address record, fills the form from it and keeps it in returnDataBean. Tapping the region row
 * loads the province/city/district tree once, flattens it into three parallel name lists and opens
 * a three-column picker. Saving validates the form, copies the fields into returnDataBean and
 * submits it, popping the fragment on success.
 */
package com.gartevia.cms.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.CharacterPickerWindow;
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalAddressQueryDetailCallback;
import com.gartevia.cms.callback.PersonalAddressQueryListCallback;
import com.gartevia.cms.callback.PersonalAddressSaveCallback;
import com.gartevia.cms.model.account.AddressItem;
import com.gartevia.cms.model.account.AddressQueryAddrListModel;
import com.gartevia.cms.model.account.AddressQueryDetialModel;
import com.gartevia.cms.model.account.AddressSaveItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.SelfMessageFormatUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 个人设置 收货地址 编辑或添加
 */

public class AddressEditFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = AddressEditFragment.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView toolbar_title;
    //控件
    private EditText et_name;
    private EditText et_tel;
    private EditText et_postCode;
    private TextView tv_address_county;
    private TextView tv_address_city;
    private TextView tv_address_area;
    private EditText et_address_detail;
    private LinearLayout ll_settingDefaultAddress;
    private ToggleButton tb_checkBox;

    /**
     * Read from the arguments; chooses the title, whether the default-address toggle is visible,
     * and whether the detail request runs.
     */
    private boolean isAdd;//判断是否是新增地址
    /**
     * List item passed in by the caller; in edit mode its id drives the detail query and its
     * fields pre-fill the form, so it must not be null when isAdd is false.
     */
    private AddressItem.ReturnDataBean addressItem;//收货地址
    /**
     * Mirrors the toggle state and is only written into the save request in add mode.
     */
    private boolean isSettingDefaultAddress = false;//是否设置为默认地址

    /**
     * Region values sent to the server: the dmValue of the picked tree nodes, or the
     * province/city/district of the fetched record. They can differ from the displayed names in
     * the three TextViews.
     */
    private String address_county;
    private String address_city;
    private String address_area;

    /**
     * Parallel picker columns: firstList[i] is a province name, secondList[i][j] a city under it,
     * thirdList[i][j][k] a district under that city, so picker indexes map directly onto
     * addressReturnDataBean.
     */
    private List<String> firstList = new ArrayList<>();
    private List<List<String>> secondList = new ArrayList<>();
    private List<List<List<String>>> thirdList = new ArrayList<>();

    /**
     * Null until the region tree has loaded; onClick uses this to decide between fetching the tree
     * and opening the picker.
     */
    private List<AddressQueryAddrListModel.ReturnDataBean> addressReturnDataBean;//三级联动列表

    /**
     * Object that is filled and submitted on save; created empty in add mode, replaced by the
     * server record in edit mode.
     */
    private AddressQueryDetialModel.ReturnDataBean returnDataBean;//收货地址列表项的详情实体类
    private final static String ADDRESS_QUERY = "personal/address/queryByCmsDealerAddressId";
    private final static String ADDRESS_SAVE = "personal/address/saveAddress";
    private final static String ADDRESS_QUERY_LIST = "personal/address/queryByRdcCode";
    /**
     * Kept so the back key can close the picker instead of leaving the fragment.
     */
    private CharacterPickerWindow mOptions;


    /**
     * The fragment must be created here, because onCreate reads both keys from the arguments
     * without a null check.
     */
    public static AddressEditFragment newInstance(boolean isAdd, AddressItem.ReturnDataBean addressItem) {
        Bundle args = new Bundle();
        args.putBoolean("isAdd", isAdd);
        args.putSerializable("addressItem", addressItem);
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        isAdd = args.getBoolean("isAdd");
        // The cast requires the stored Serializable to be an AddressItem.ReturnDataBean or null.
        addressItem = (AddressItem.ReturnDataBean) args.getSerializable("addressItem");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_address_edit, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the widgets, sets the mode-dependent title and toolbar, wires listeners, and in edit
     * mode starts the detail fetch that later calls initData.
     */
    private void initView(View view) {
        //控件ID
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_tel = (EditText) view.findViewById(R.id.et_tel);
        et_postCode = (EditText) view.findViewById(R.id.et_postCode);
        tv_address_county = (TextView) view.findViewById(R.id.tv_address_county);
        tv_address_city = (TextView) view.findViewById(R.id.tv_address_city);
        tv_address_area = (TextView) view.findViewById(R.id.tv_address_area);
        et_address_detail = (EditText) view.findViewById(R.id.et_address_detail);
        ll_settingDefaultAddress = (LinearLayout) view.findViewById(R.id.ll_settingDefaultAddress);
        tb_checkBox = (ToggleButton) view.findViewById(R.id.tb_checkBox);

        //初始化标题
        if (isAdd) {
            // The default-address row is only shown when adding; an edited address keeps the flag
            // returned by the server.
            toolbar_title.setText(_mActivity.getResources().getString(R.string.shopping_cart_address_edit_title_add));
            ll_settingDefaultAddress.setVisibility(View.VISIBLE);
        } else {
            toolbar_title.setText(_mActivity.getResources().getString(R.string.shopping_cart_address_edit_title_edit));
            ll_settingDefaultAddress.setVisibility(View.GONE);
        }

        //初始化菜单栏
        mToolbar.inflateMenu(R.menu.shopping_cart_save);
        // The save menu item is handled in onMenuItemClick.
        mToolbar.setOnMenuItemClickListener(this);
        //左上角设置返回键
        initToolbarNav(mToolbar);

        //设置监听方法
        tb_checkBox.setOnCheckedChangeListener(this);
        view.findViewById(R.id.ll_address).setOnClickListener(this);

        //初始化数据
        if (!isAdd) {
            // Fields stay empty until the detail response arrives and initData fills them.
            response();//编辑地址
        } else {
            returnDataBean = new AddressQueryDetialModel.ReturnDataBean();//新增地址
        }
    }

    private void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before popping so it does not remain over the previous
                // screen.
                AddressEditFragment.this.hideSoftInput();
                pop();
            }
        });
    }

    /**
     * Called after a successful detail response: display names come from the passed list item,
     * while the region values and postcode come from the fetched record.
     */
    private void initData() {
        if (addressItem != null) {
            et_name.setText(CommonUtil.getString(addressItem.getReceiverName()));
            et_tel.setText(CommonUtil.getString(addressItem.getPhoneNo()));
            tv_address_county.setText(CommonUtil.getString(addressItem.getProvince()));
            tv_address_city.setText(CommonUtil.getString(addressItem.getCity()));
            tv_address_area.setText(CommonUtil.getString(addressItem.getDistrict()));
            et_address_detail.setText(CommonUtil.getString(addressItem.getAddressDetail()));
        }

        // Guards against the server returning no record, so onMenuItemClick still has an object to
        // fill.
        if (returnDataBean == null) {
            returnDataBean = new AddressQueryDetialModel.ReturnDataBean();
        } else {
            // Seeds the region values so a save without reopening the picker resubmits the stored
            // province, city and district.
            address_county = returnDataBean.getProvince();
            address_city = returnDataBean.getCity();
            address_area = returnDataBean.getDistrict();
            //初始化邮编
            et_postCode.setText(CommonUtil.getString(returnDataBean.getPostCode()));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.save_message) {//保存用户信息
            // Only null in edit mode while the detail request has not set it, and no save is
            // attempted then.
            if (returnDataBean == null) {
                ToastUtils.showShort(getString(R.string.errmsg));
                return false;
            }
            // isSave shows its own toast for the first field that fails, so this branch only adds
            // the submit path.
            if (isSave()) {
                String receiverName = et_name.getText().toString().trim();
                String phoneNo = et_tel.getText().toString().trim();
                String addressDetail = et_address_detail.getText().toString();

                returnDataBean.setReceiverName(receiverName);
                returnDataBean.setPhoneNo(phoneNo);
                // The toast appears only when all three region values are empty; if any one is
                // set, the save proceeds.
                if (TextUtils.isEmpty(address_county) && TextUtils.isEmpty(address_city) && TextUtils.isEmpty(address_area)) {
                    ToastUtils.showShort("请正确填写收货地址");
                } else {
                    // Writes the picker or server values, not the displayed names, into the
                    // request object.
                    returnDataBean.setProvince(address_county);
                    returnDataBean.setCity(address_city);
                    returnDataBean.setDistrict(address_area);
                    returnDataBean.setAddressDetail(addressDetail);

                    // In add mode the id is sent as an empty string and the flag is taken from the
                    // toggle, for example checked gives Y; edit mode keeps both from the fetched
                    // record.
                    if (isAdd) {
                        //设置数据
                        returnDataBean.setCmsDealerAddressId("");
                        //设置默认地址
                        if (isSettingDefaultAddress) {
                            returnDataBean.setDefultFlag("Y");
                        } else {
                            returnDataBean.setDefultFlag("N");
                        }
                    }

                    // Menu handler returns false whatever happens here; the request runs
                    // asynchronously.
                    responseSave();
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_address) {
            // The first tap fetches the tree and opens the picker from the response; later taps
            // reuse the cached tree.
            if (addressReturnDataBean != null) {
                openAddressPop(v);
            } else {
                response_address(v);
            }
        }
    }

    /**
     * A back press while the picker is showing only dismisses it and reports the event as
     * consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mOptions != null && mOptions.isShowing()) {
            mOptions.dismiss();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    private void setPickerData(CharacterPickerView mPickerView) {
        mPickerView.setPicker(firstList, secondList, thirdList);
    }

    /**
     * Each call builds a new picker window over the current lists, starting on the first entry of
     * every column.
     */
    private void openAddressPop(View v) {
        hideSoftInput();

        // Replacing mOptions keeps onBackPressedSupport pointed at the newest window.
        mOptions = new CharacterPickerWindow(_mActivity);
        setPickerData(mOptions.getPickerView());

        mOptions.setSelectOptions(0, 0, 0);
        // Runs when the selection changes: names for the labels come from the flattened lists,
        // values from the same positions in the tree. For example, indexes (1, 0, 2) show
        // firstList[1], secondList[1][0] and thirdList[1][0][2], and store the dmValue of those
        // same nodes.
        mOptions.setOnoptionsSelectListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int options1, int option2, int options3) {
                tv_address_county.setText(firstList.get(options1));
                tv_address_city.setText(secondList.get(options1).get(option2));
                tv_address_area.setText(thirdList.get(options1).get(option2).get(options3));

                // The tree paths repeat the list indexes, so the two structures must stay built in
                // the same order as response_address builds them.
                address_county = addressReturnDataBean.get(options1).getDmValue();
                address_city = addressReturnDataBean.get(options1).getChildren().get(option2).getDmValue();
                address_area = addressReturnDataBean.get(options1).getChildren().get(option2).getChildren().get(options3).getDmValue();
            }
        });

        // Anchored to the bottom of the window of the tapped row.
        mOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Only the latest state matters; it is read when the save request is built.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        isSettingDefaultAddress = b;
    }

    /**
     * 保存数据
     */
    private void responseSave() {
        // The postcode is read from the field at send time rather than from returnDataBean.
        String postCode = et_postCode.getText().toString().trim();
        // Shown before the request; every callback path hides it again.
        showProgressDialog(false);
        // Base URL and token come from the host activity, so this fragment only works inside
        // MainActivity. Tagging with this lets requests be looked up by fragment.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + ADDRESS_SAVE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("cmsDealerAddressId", returnDataBean.getCmsDealerAddressId())
                .addParams("receiverName", returnDataBean.getReceiverName())
                .addParams("phoneNo", returnDataBean.getPhoneNo())
                .addParams("postCode", postCode)
                .addParams("province", returnDataBean.getProvince())
                .addParams("city", returnDataBean.getCity())
                .addParams("district", returnDataBean.getDistrict())
                .addParams("addressDetail", returnDataBean.getAddressDetail())
                .addParams("defultFlag", returnDataBean.getDefultFlag())
                .tag(this)
                .build()
                .execute(new PersonalAddressSaveCallback() {
                    // Network or parse failure: the user gets an error message and the exception
                    // is reported to Bugly with a scene tag.
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Fragment.getString throws when the fragment is detached, so the fallback
                        // reads the string through the activity instead.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        Context ctx = getContext();
                        CrashReport.setUserSceneTag(ctx, 133764);                   //上报后的Crash会显示该标签
                        CrashReport.postCatchedException(e);                        // bugly会将这个throwable上报
                    }

                    // Branches on the server code: 0x00200 shows a success toast and closes the
                    // screen, 0x00100 shows the message and opens login, and any other code only
                    // shows the message.
                    @Override
                    public void onResponse(AddressSaveItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        // A null exCode would throw here; the code assumes the server always sends
                        // one.
                        if (exCode.equals("0x00200")) {
                            ToastUtils.showShort("提交成功");
                            pop();
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            //登录
                            AddressEditFragment.this.start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Validates in a fixed order and stops at the first failure, so only one toast is shown: name,
     * phone, postcode, then region labels, then detail.
     */
    private boolean isSave() {
        hideSoftInput();
        //获取数据，进行数据校验
        String receiverName = et_name.getText().toString().trim();
        String phoneNo = et_tel.getText().toString().trim();
        String postCode = et_postCode.getText().toString().trim();

        // These locals shadow the fields and check the displayed labels, which in edit mode come
        // from the list item rather than the picker values.
        String address_county = tv_address_county.getText().toString().trim();
        String address_city = tv_address_city.getText().toString().trim();
        String address_area = tv_address_area.getText().toString().trim();

        String addressDetail = et_address_detail.getText().toString();

        if (SelfMessageFormatUtil.isAddressName(_mActivity, receiverName)
                && SelfMessageFormatUtil.isAddressTel(_mActivity, phoneNo)
                && SelfMessageFormatUtil.isPostCode(_mActivity, postCode)
                && isAddress(address_county, address_city, address_area)
                && isAddress_details(addressDetail)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 验证地址
     */
    private boolean isAddress(String address_county, String address_city, String address_area) {
        // Checks province, then city, then district, and reports the first empty one. For example,
        // province and city set with no district produce only the district-empty toast.
        if (!TextUtils.isEmpty(address_county)) {
            if (!TextUtils.isEmpty(address_city)) {
                if (!TextUtils.isEmpty(address_area)) {
                    return true;
                } else {
                    ToastUtils.showShort(this.getResources().getString(R.string.shopping_cart_address_edit_address_area_empty));//区/县地址不能为空
                    return false;
                }
            } else {
                ToastUtils.showShort(this.getResources().getString(R.string.shopping_cart_address_edit_address_city_empty));//市地址不能为空
                return false;
            }
        } else {
            ToastUtils.showShort(this.getResources().getString(R.string.shopping_cart_address_edit_address_county_empty));//省地址不能为空
            return false;
        }
    }

    /**
     * 验证详细地址
     */
    private boolean isAddress_details(String address_details) {
        // The detail is not trimmed, so spaces count: four characters fail, while five spaces pass
        // the length rule.
        if (!TextUtils.isEmpty(address_details)) {
            if (address_details.length() >= 5) {
                return true;
            } else {
                ToastUtils.showShort(this.getResources().getString(R.string.shopping_cart_address_edit_address_detail_length));//详细地址长度不能少于5个字符
                return false;
            }
        } else {
            ToastUtils.showShort(this.getResources().getString(R.string.shopping_cart_address_edit_address_detail_empty));//详细地址不能为空
            return false;
        }
    }

    //编辑
    private void response() {
        // Edit-mode load of the full record by the id taken from the list item.
        showProgressDialog(false);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ADDRESS_QUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("cmsDealerAddressId", addressItem.getCmsDealerAddressId())
                .tag(this)
                .build()
                .execute(new PersonalAddressQueryDetailCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        Context ctx = getContext();
                        CrashReport.setUserSceneTag(ctx, 133764);                   //上报后的Crash会显示该标签
                        CrashReport.postCatchedException(e);                        // bugly会将这个throwable上报
                    }

                    @Override
                    public void onResponse(AddressQueryDetialModel response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        // Only the success code replaces returnDataBean and fills the form; on any
                        // other code it stays null and saving shows the error toast.
                        if (exCode.equals("0x00200")) {
                            returnDataBean = response.getReturnData();
                            //初始化数据
                            AddressEditFragment.this.initData();
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            //登录
                            AddressEditFragment.this.start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }


    //地址三级联动
    private void response_address(View view) {
        // Loads the whole region tree with the token only; the flattened lists are built from the
        // response before the picker opens.
        showProgressDialog(false);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ADDRESS_QUERY_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new PersonalAddressQueryListCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        Context ctx = getContext();
                        CrashReport.setUserSceneTag(ctx, 133764);                   //上报后的Crash会显示该标签
                        CrashReport.postCatchedException(e);                        // bugly会将这个throwable上报
                    }

                    @Override
                    public void onResponse(AddressQueryAddrListModel response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {

                            // Cached even when empty, so later taps skip this request and open the
                            // picker directly.
                            addressReturnDataBean = response.getReturnData();

                            // The picker opens only when the tree has at least one province;
                            // otherwise the tap has no visible result.
                            if ((response.getReturnData() != null) && (response.getReturnData().size() > 0)) {
                                for (int i = 0; i < response.getReturnData().size(); i++) {
                                    //省
                                    firstList.add(response.getReturnData().get(i).getDmName());

                                    //市
                                    List<String> cityList = new ArrayList<>();
                                    //区县
                                    List<List<String>> areaLists = new ArrayList<>();
                                    // A missing child list yields empty city and district entries,
                                    // which keeps the three lists at the same length as the
                                    // province list.
                                    if (response.getReturnData().get(i).getChildren() != null) {
                                        for (int j = 0; j < response.getReturnData().get(i).getChildren().size(); j++) {
                                            cityList.add(response.getReturnData().get(i).getChildren().get(j).getDmName());

                                            // Built per city and added even when empty, so
                                            // thirdList[i][j] exists for every city j.
                                            List<String> areaList = new ArrayList<>();
                                            if (response.getReturnData().get(i).getChildren().get(j).getChildren() != null) {
                                                for (int k = 0; k < response.getReturnData().get(i).getChildren().get(j).getChildren().size(); k++) {
                                                    areaList.add(response.getReturnData().get(i).getChildren().get(j).getChildren().get(k).getDmName());
                                                }
                                            }
                                            areaLists.add(areaList);
                                        }
                                    }
                                    // Added once per province, after its inner loop, keeping index
                                    // i aligned across all three lists and the tree.
                                    secondList.add(cityList);
                                    thirdList.add(areaLists);
                                }

                                // Opens at the originally tapped view once the lists are ready.
                                openAddressPop(view);
                            }

                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            //登录
                            AddressEditFragment.this.start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }


}
