/*
 * Shows an editable list of goods taken from one allowance of a
 * PreferentialPoliciesQueryItem.ReturnDataBean, and keeps the chosen total within that allowance.
 * onCreate uses the type argument to pick the allow list or the trial list, copies it into data
 * and sets the cap. initView binds data to the adapter, whose delete, add, subtract and count
 * callbacks change quantities; increases are checked first by isSetPrice, and setPrice recomputes
 * the total after each change. On back, the edited list is written into the bean's matching list
 * and the bean is posted on EventBus before the fragment pops.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartPreferentialPoliciesBrowseDetailsRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.CommonUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreferentialPoliciesBrowseDetailsFragment extends BaseBackFragment implements View.OnClickListener {

    private static final String TAG = PreferentialPoliciesBrowseDetailsFragment.class.getSimpleName();
    private static final String ARG_TYPE = "type";
    private static final String ARG_GOODS_RETURNBEAN= "returnDataBean";

    /**
     * TYPE_GOODS selects the allowance and the allow list, and TYPE_SAMPLE selects the order trial
     * and the trial list. Any other value leaves the title empty, the list empty and the cap at
     * zero.
     */
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_SAMPLE = 2;

    private LinearLayout ll_back;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView toolbar_title, tv_allPrice, tv_orderPrice;

    private ShoppingCartPreferentialPoliciesBrowseDetailsRecyclerViewAdapter adapter;

    /**
     * Working copy of the selected list. The adapter shows it and every edit changes it, but it
     * reaches returnDataBean only when back is pressed.
     */
    private List<GoodsListBean> data = new ArrayList<>();
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;
    private int type;
    /**
     * bd_allPrice is the cap read from the bean. bd_orderPrice is the sum of price times quantity
     * over data, rebuilt by setPrice.
     */
    private BigDecimal bd_allPrice = new BigDecimal("0"), bd_orderPrice = new BigDecimal("0");

    /**
     * The bean is stored in the arguments as a Serializable, so it and its lists must be
     * serializable.
     */
    public static PreferentialPoliciesBrowseDetailsFragment newInstance(int type, PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putSerializable(ARG_GOODS_RETURNBEAN, returnDataBean);

        PreferentialPoliciesBrowseDetailsFragment fragment = new PreferentialPoliciesBrowseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(ARG_TYPE);
            returnDataBean = (PreferentialPoliciesQueryItem.ReturnDataBean) bundle.getSerializable(ARG_GOODS_RETURNBEAN);
            if (returnDataBean != null) {
                if (type == TYPE_GOODS) {
                    bd_allPrice = BigDecimal.valueOf(returnDataBean.getAllowance()); //获取赠品总额度
                    if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<GoodsListBean>>() {
                        }.getType();
                        // Serializing the bean's list to JSON and parsing it back as GoodsListBean
                        // gives data new objects. Quantity edits therefore do not reach the bean's
                        // own list until setGoodsListToPreferentialPolicies runs.
                        List<GoodsListBean> dataList = gson.fromJson(gson.toJson(returnDataBean.getAllowList()), listType);
                        data.addAll(dataList);
                    }
                } else if (type == TYPE_SAMPLE) {
                    bd_allPrice = BigDecimal.valueOf(returnDataBean.getOrderTrial()); //获取样品总额度
                    if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<GoodsListBean>>() {
                        }.getType();
                        // Uses the same JSON round trip as the goods branch, here for the trial
                        // list.
                        List<GoodsListBean> dataList = gson.fromJson(gson.toJson(returnDataBean.getTrialList()), listType);
                        data.addAll(dataList);
                    }
                }
            } else {
                // Without a bean the cap is zero, so isSetPrice refuses any increase whose price
                // is positive.
                bd_allPrice = new BigDecimal("0");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_preferential_policies_browse_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        tv_orderPrice = (TextView) view.findViewById(R.id.tv_orderPrice);
        tv_allPrice = (TextView) view.findViewById(R.id.tv_allPrice);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);

        // Index 0 of the string array titles the goods view and index 1 titles the sample view.
        String[] array = getResources().getStringArray(R.array.shopping_preferential_item);
        String title = "";
        if (type == TYPE_GOODS) {
            title = array[0];
        } else if (type == TYPE_SAMPLE) {
            title = array[1];
        }
        toolbar_title.setText(title);

        initToolbarNav(mToolbar, false);

        // Swipe-to-refresh is turned off because the list comes only from the fragment arguments.
        mRefreshLayout.setEnabled(false);

        ll_back.setOnClickListener(this);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(lm);

        adapter = new ShoppingCartPreferentialPoliciesBrowseDetailsRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(data);
        adapter.setOnItemParentClickListener(new OnItemParentClickListener() {
            @Override
            public void onItemParentClick(int position, int id) {
                if (id == R.id.tv_delete) {
                    // Removing an item can only lower the total, so no cap check is needed;
                    // setPrice recomputes the total.
                    data.remove(position);
                    adapter.setData(data);
                    setPrice();
                } else if (id == R.id.btn_sub) {
                    data.get(position).setItemQty(data.get(position).getItemQty() - 1);
                    adapter.setData(data);
                    setPrice();
                } else if (id == R.id.btn_add) {
                    int count = 1;
                    // One more unit is added only if it still fits: the cap minus the current
                    // total minus the item price must not be negative.
                    if (isSetPrice(data.get(position).getItemPrice(), count)) {
                        data.get(position).setItemQty(data.get(position).getItemQty() + 1);
                        adapter.setData(data);
                        setPrice();
                    }
                }
            }

            @Override
            public void onItemParentClick(int i, int i1, int i2) {

            }
        });
        adapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
            @Override
            public void onShoppingCartGoodsCountChanged(int i, int i1) {

            }

            @Override
            public void onShoppingCartGoodsCountChanged(int position, int id, int count) {
                int difference;

                // A count below 1 is refused with a toast, and the quantity stays as it was.
                if (count > 0) {
                    // Only an increase is checked against the cap. For example, a quantity of 3
                    // changed to 5 checks two more units, while 5 changed to 3 is applied at once
                    // because it lowers the total.
                    difference = count - data.get(position).getItemQty();
                    if (difference > 0) {
                        //取差值修改总价格，判断是否超出总金额
                        if (isSetPrice(data.get(position).getItemPrice(), difference)) {
                            data.get(position).setItemQty(count);
                            adapter.setData(data);
                            setPrice();
                        }
                    } else {
                        data.get(position).setItemQty(count);
                        adapter.setData(data);
                        setPrice();
                    }
                } else {
                    ToastUtils.showShort("购买数量不能少于1");
                }
            }
        });

        // Computes the starting total from the copied list and fills both price fields before any
        // edit.
        setPrice();
    }

    private void setTextPrice() {
        // Both amounts are formatted from their BigDecimal values through
        // CommonUtil.getSymbolFormatPrice.
        String allPrice = CommonUtil.getSymbolFormatPrice(bd_allPrice.doubleValue());
        tv_allPrice.setText(allPrice);

        String orderPrice = CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue());
        tv_orderPrice.setText(orderPrice);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_back) {
            // The edited list is written into the bean before the event is posted, so the receiver
            // of RefreshEvent gets the bean with the changes, and only then does the fragment pop.
            setGoodsListToPreferentialPolicies();
            EventBus.getDefault().post(new RefreshEvent(PreferentialPoliciesFragment.class.getSimpleName(), returnDataBean));
            pop();
        }
    }

    private void setPrice() {
        // The total is rebuilt from zero on each call rather than adjusted, so it matches data
        // after any edit. BigDecimal.valueOf(double) works from the double's decimal string, so a
        // price of 9.9 times a quantity of 3 adds exactly 29.7.
        bd_orderPrice = new BigDecimal("0");
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                BigDecimal bigDecimal = BigDecimal.valueOf(data.get(i).getItemPrice()).multiply(new BigDecimal(data.get(i).getItemQty()));
                bd_orderPrice = bd_orderPrice.add(bigDecimal);
            }
        }
        setTextPrice();
    }

    private boolean isSetPrice(double price, int num) {
        boolean isSetPrice = false;
        // Remaining equals the cap minus the current total minus price times num. For example, a
        // cap of 100, a total of 80, a price of 15 and a num of 2 gives −10, so the change is
        // refused with a toast. A result of exactly zero is accepted.
        double residual_price = bd_allPrice.subtract(bd_orderPrice).subtract(BigDecimal.valueOf(price).multiply(new BigDecimal(num))).doubleValue();
        if (residual_price >= 0) {
            isSetPrice = true;
        } else {
            ToastUtils.showShort("添加数额过多，超出总额度范围");
            return false;
        }
        return isSetPrice;
    }

    private void setGoodsListToPreferentialPolicies() {
        // Without a bean nothing is written back, although the event is still posted.
        if (returnDataBean != null) {
            if (type == TYPE_GOODS) {
                // An existing list is cleared and refilled with data's objects. When the bean has
                // no list, data itself is set on the bean.
                if (returnDataBean.getAllowList() != null) {
                    returnDataBean.getAllowList().clear();
                    returnDataBean.getAllowList().addAll(data);
                } else {
                    returnDataBean.setAllowList(data);
                }
            } else if (type == TYPE_SAMPLE) {
                if (returnDataBean.getTrialList() != null) {
                    returnDataBean.getTrialList().clear();
                    returnDataBean.getTrialList().addAll(data);
                } else {
                    returnDataBean.setTrialList(data);
                }
            }
        }
    }
}
