/*
 * Shows a static screen with a titled toolbar and one fixed disclaimer paragraph.
 */
package com.gartevia.cms.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;

public class DeclarationFragment extends BaseBackFragment {
    private final static String TAG = DeclarationFragment.class.getSimpleName();
    private Toolbar toolbar;
    private TextView toolbar_title, tv;
    public static DeclarationFragment newInstance() {
        Bundle args = new Bundle();
        DeclarationFragment fragment = new DeclarationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_declaration, container, false);
        initView(view);
        return view;
    }

    /**
     * The title and disclaimer text are hard-coded here rather than read from resources.
     */
    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("示例公司在此声明, 您通过本软件次参加的商业活动,与Apple Inc 无关");
        toolbar_title.setText("特别声明");
        initToolbarNav(toolbar, false);
    }
}
