/*
 * An expandable row showing one customer's name, a report-count label and a list of report entries
 * split from a comma-separated field of a BgdDTO. initViews binds the child views from mView, so
 * showData must run after it or those fields are still null. showData fills the header, sets a
 * header tap that shows or hides the list, and builds an adapter whose row taps send that row's
 * string to the registered OnViewClickListener.
 */
package com.gartevia.cms.ui.fragment.tf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevia.cms.R;
import com.gartevia.cms.ui.activity.model.BgdDTO;
import com.gartevia.cms.utils.RecycleViewDivider;
import com.gartevia.cms.widget.BaseCustomerView;

import java.util.Arrays;
import java.util.List;

public class UserReportView extends BaseCustomerView {

    private ConstraintLayout clFirstLevel;
    private TextView tvUser, tvReportNum;
    private ImageView ivArrow;
    private RecyclerView rv;
    /**
     * Optional; while null, tapping a report row does nothing.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public UserReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public UserReportView(Context context) {
        super(context);
    }

    public UserReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        clFirstLevel = mView.findViewById(R.id.clFirstLevel);
        tvUser = mView.findViewById(R.id.tvUser);
        tvReportNum = mView.findViewById(R.id.tvReportNum);
        ivArrow = mView.findViewById(R.id.ivArrow);
        rv = mView.findViewById(R.id.rv);
    }

    /**
     * Each call replaces the header click handler and the list adapter, so the view can be reused
     * for another DTO.
     */
    public void showData(final BgdDTO dto) {
        tvUser.setText(dto.getCustName());
        // Tapping the header expands or collapses the report list
        clFirstLevel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow follows the list state: right arrow when collapsed, down arrow when
                // expanded.
                if (rv.getVisibility() == View.VISIBLE) {
                    ivArrow.setImageResource(R.mipmap.ic_right_gray_arrow);
                    rv.setVisibility(View.GONE);
                } else {
                    ivArrow.setImageResource(R.mipmap.ic_down_gray_arrow);
                    rv.setVisibility(View.VISIBLE);
                }
            }
        });

        // The count comes from getRownum, not from the number of entries split below, so the two
        // can differ.
        tvReportNum.setText("皮肤测试报告：" + dto.getRownum() + "份");
        // For "A1,B2" this gives two rows, "A1" and "B2"; an empty string still yields one empty
        // row.
        List<String> list = Arrays.asList(dto.getCmsUserCode().split(","));
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.custom_report_list, list) {

            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                // The layout position is 0-based, so the third row is labelled "报告3：".
                helper.setText(R.id.tvReportTitle, "报告" + (helper.getLayoutPosition() + 1) + "：");
                helper.setText(R.id.tvReport, item);
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own split string is passed on as the report id.
                        if (onViewClickListener != null)
                            onViewClickListener.onViewSelected(item);
                    }
                });

            }
        });

        RecycleViewDivider divider = new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.cmb_white));
        // A new divider is built on every showData call, so this check stops repeated calls from
        // stacking dividers.
        if (rv.getItemDecorationCount() == 0)
            rv.addItemDecoration(divider);

    }

    @Override
    public int getViewId() {
        // The layout must contain every id looked up in initViews.
        return R.layout.custom_user_report;
    }

    public interface OnViewClickListener {
        void onViewSelected(String reportId);
    }
}
