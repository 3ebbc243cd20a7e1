/*
 * Connects IpChangeActivity's annotated fields to views in its layout and sends clicks on both
 * buttons to onViewClicked. unbind undoes all of this. Each lookup uses Butter Knife's
 * required-view helpers, which throw when an id is missing or the view has the wrong type, and
 * name the field in the message. The button views are also kept in private fields so unbind can
 * detach their listeners after the activity's fields are nulled.
 */
package com.gartevia.cms.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevia.cms.R;

public class IpChangeActivity_ViewBinding implements Unbinder {
  private IpChangeActivity target;

  private View btnSetIpView;

  private View btnResetTestIpView;

  public IpChangeActivity_ViewBinding(IpChangeActivity target) {
    // Looks views up in the activity's decor view, so it must run after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public IpChangeActivity_ViewBinding(final IpChangeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tvIpContent = Utils.findRequiredViewAsType(source, R.id.tvIpContent, "field 'tvIpContent'", TextView.class);
    target.etIp = Utils.findRequiredViewAsType(source, R.id.etIp, "field 'etIp'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSetIp, "field 'btnSetIp' and method 'onViewClicked'");
    target.btnSetIp = Utils.castView(view, R.id.btnSetIp, "field 'btnSetIp'", Button.class);
    btnSetIpView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. This comes on top of
    // the PreventClicksUtil check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This reuses the same local view variable for the second button. The button's own reference
    // is kept in btnResetTestIpView.
    view = Utils.findRequiredView(source, R.id.btnResetTestIp, "field 'btnResetTestIp' and method 'onViewClicked'");
    target.btnResetTestIp = Utils.castView(view, R.id.btnResetTestIp, "field 'btnResetTestIp'", Button.class);
    btnResetTestIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IpChangeActivity target = this.target;
    // unbind can run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.tvIpContent = null;
    target.etIp = null;
    target.etPort = null;
    target.btnSetIp = null;
    target.btnResetTestIp = null;

    // Clearing the listeners stops the buttons from holding a reference to the activity after
    // unbind.
    btnSetIpView.setOnClickListener(null);
    btnSetIpView = null;
    btnResetTestIpView.setOnClickListener(null);
    btnResetTestIpView = null;
  }
}
