/*
 * Shows an about screen: initView binds the toolbar, a version label and three tappable rows, and
 * this fragment is the click listener for all three rows. The version label and the version toast
 * both read the installed package's versionName through getVersion. Tapping the website row hands
 * a view intent for a fixed address to the system, the version row shows a short toast, and the
 * declaration row pushes DeclarationFragment onto the fragment stack. showDialog builds a separate
 * two-button reminder dialog from its own layout.
 */
package com.gartevia.cms.ui.fragment.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;

public class AboutUsFragment extends BaseBackFragment implements View.OnClickListener {

    private static final String TAG = AboutUsFragment.class.getSimpleName();
    private RelativeLayout rl_website;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private TextView tv_note;
    private RelativeLayout rl_declaration;
    private RelativeLayout rl_version;
    private static final String url = "http://www.company.example/";

    /**
     * Passes an empty argument bundle, because the screen needs no input.
     */
    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run before any click arrives, since onClick compares the clicked view by reference
     * against the fields assigned here.
     */
    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        rl_website = (RelativeLayout) view.findViewById(R.id.rl_website);
        rl_declaration = (RelativeLayout)view.findViewById(R.id.rl_declaration) ;
        rl_version = (RelativeLayout)view.findViewById(R.id.rl_version);
        tv_note.setText(getVersion());
        rl_version.setOnClickListener(this);
        rl_declaration.setOnClickListener(this);
        rl_website.setOnClickListener(this);
        toolbar_title.setText("关于示例公司");
        initToolbarNav(toolbar, false);
    }

    /**
     * Looks up this app's own package with flags 0, so only basic package info is loaded; any
     * exception is caught and a fixed fallback text is returned in place of a version string.
     */
    public String getVersion() {
        try {
            PackageManager manager = _mActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(_mActivity.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "获取版本失败";
        }
    }

    @Override
    public void onClick(View v) {

        // The checks are separate ifs rather than else-ifs, but a view can equal at most one of
        // these fields, so only one branch runs per tap.
        if (v == rl_website) {
            // ACTION_VIEW with an http URI lets the system pick an app to open the page; if no app
            // can handle it, startActivity throws.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            _mActivity.startActivity(intent);
        }
        if (v == rl_version) {
            ToastUtils.showShort("当前版本" + getVersion());
        }
        if (v == rl_declaration) {
            start(DeclarationFragment.newInstance());
        }
    }

    /**
     * Both buttons only dismiss the dialog and report no choice back to the caller.
     */
    public void showDialog(String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View dialog_item = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(dialog_item);
        // The dialog is created before the buttons are wired because their listeners capture it as
        // a final local in order to dismiss it.
        final AlertDialog dialog = builder.create();
        TextView tvContent = (TextView) dialog_item.findViewById(R.id.tv_content);
        Button btnCancel = (Button) dialog_item.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) dialog_item.findViewById(R.id.btn_sure);


        tvContent.setText(text);
        btnCancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        btnSure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
