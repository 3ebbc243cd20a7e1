package com.gartevia.cms.base;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.gartevia.cms.R;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.ui.fragment.MainFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens started on top of the main screen: a back arrow in the toolbar pops them.
 */
public class BaseBackFragment extends BaseFragment {

    private int mProgressCount;

    /**
     * The navigation icon pops this fragment; isMenu also adds the home/cart menu.
     */
    protected void initToolbarNav(Toolbar toolbar, boolean isMenu) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        if (isMenu) {
            initToolbarMenu(toolbar);
        }
    }

    /**
     * The overflow item opens a popup that goes back to the home tab or the cart tab.
     */
    protected void initToolbarMenu(final Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_common);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final PopupMenu popupMenu = new PopupMenu(_mActivity, toolbar, Gravity.END);
                popupMenu.inflate(R.menu.menu_common_pop);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int tab = menuItem.getItemId() == R.id.action_cart ? MainFragment.THIRD : MainFragment.FIRST;
                        EventBus.getDefault().post(new TabSelectedEvent(tab));
                        start(MainFragment.newInstance(), SINGLETASK);
                        popupMenu.dismiss();
                        return true;
                    }
                });
                popupMenu.show();
                return true;
            }
        });
    }

    /**
     * Counted form for overlapping requests: the dialog shows with the first and closes with the
     * last.
     */
    public void showProgressDialogWithCount() {
        if (mProgressCount++ == 0) {
            showProgressDialog();
        }
    }

    public void hideProgressDialogWithCount() {
        if (mProgressCount > 0 && --mProgressCount == 0) {
            hideProgressDialog();
        }
    }
}
