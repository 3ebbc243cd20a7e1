/*
 * Shows a bottom-sheet list of payment channels in which the user can pick exactly one. The
 * current choice lives in selectedIndex, which the adapter compares against each row's position to
 * draw a checked or unchecked icon. A row tap updates that index and redraws the list. The list
 * and the confirm listener are read once in onCreate, so setList and setOnClickListener must be
 * called before the popup is first shown.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.gartevia.cms.R;
import com.gartevia.cms.widget.data.PaymentChannel;

import java.util.ArrayList;
import java.util.List;

public class SelectPaymentPopup extends BottomPopupView {
    private static final String TAG = SelectPaymentPopup.class.getSimpleName();
    private Context _mActivity;
    private List<PaymentChannel> list = new ArrayList<>();
    private BaseQuickAdapter adapter;

    /**
     * 默认选中的项目
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * 下标
     */
    private int selectedIndex = DEFAULT_INDEX;

    /**
     * Unlike the View method, this stores the listener for the confirm button instead of attaching
     * it to the popup itself.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener = null;

    public SelectPaymentPopup(Context context) {
        super(context);
        this._mActivity = context;
    }

    public List<PaymentChannel> getList() {
        return list;
    }

    public void setList(List<PaymentChannel> list) {
        this.list = list;

        // Keeps the index in range after a list swap. For example, index 3 with two items (3 > 1)
        // becomes 0. An empty list also gives 0, since 0 > -1.
        if (selectedIndex > list.size() - 1) {
            selectedIndex = 0;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Unlike setList, no range check is done here; an out-of-range index simply leaves no row
     * checked.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_payment_selection;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        try {
            View view = getPopupImplView();
            RecyclerView rv = view.findViewById(R.id.rv);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The listener is captured here, so a later setOnClickListener call never reaches the
            // button.
            view.findViewById(R.id.btn_sure).setOnClickListener(onClickListener);

            rv.setLayoutManager(new LinearLayoutManager(_mActivity));
            rv.addItemDecoration(new DividerLinearItemDecoration(_mActivity,
                    LinearLayoutManager.HORIZONTAL, 1, Color.rgb(220, 220, 220)));

            // The adapter keeps the list reference held at this moment.
            adapter = new BaseQuickAdapter<PaymentChannel, BaseViewHolder>(R.layout.layout_payment_item, list) {
                @Override
                protected void convert(BaseViewHolder helper, PaymentChannel item) {
                    ImageView imageView = helper.itemView.findViewById(R.id.ivCheck);
                    // A row is checked only when its position equals selectedIndex.
                    if (helper.getLayoutPosition() == selectedIndex) {
                        imageView.setImageResource(R.mipmap.icon_payment_checked);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_payment_unchecked);
                    }

                    TextView tvContent = helper.itemView.findViewById(R.id.tvPaymentName);
                    tvContent.setText(item.getPayName());
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedIndex = position;
                    // Rebinding every row clears the old check and draws the new one.
                    adapter.notifyDataSetChanged();
                }
            });
            rv.setAdapter(adapter);
        } catch (Exception e) {
            // Any setup failure is printed and swallowed, leaving the popup partly built.
            e.printStackTrace();
        }
    }

    public static SelectPaymentPopup createPopup(Context context) {
        // asCustom returns the same popup it is given, so the cast holds. Passing false keeps the
        // sheet from shifting when the keyboard opens.
        SelectPaymentPopup popup = (SelectPaymentPopup) new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .asCustom(new SelectPaymentPopup(context));
        return popup;
    }

}
