/*
 * Connects RegisterActivity's annotated fields to views in its layout, and sends clicks on the
 * register button to onViewClicked. unbind clears them again. Every view is looked up with Butter
 * Knife's required-view helpers, which throw when an id is missing or the type is wrong. Only the
 * register button gets a listener here; the checkbox and the two policy links get theirs in
 * initViews. The button view is kept in a private field so its listener can be removed later.
 */
package com.gartevia.cms.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevia.cms.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the activity's decor view, which has views only after the layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordRe = Utils.findRequiredViewAsType(source, R.id.etPasswordRe, "field 'etPasswordRe'", EditText.class);
    View view;
    // The button is found once as a plain View, then used both for the click listener and, after
    // castView checks its type, for the Button field.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound after the button. The order of lookups has no effect, because
    // each one searches the same source view independently.
    target.llZhengce = Utils.findRequiredViewAsType(source, R.id.llZhengce, "field 'llZhengce'", LinearLayout.class);
    target.cbZhengce = Utils.findRequiredViewAsType(source, R.id.cbZhengce, "field 'cbZhengce'", CheckBox.class);
    target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tvYinsi, "field 'tvYinsi'", TextView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tvXieyi, "field 'tvXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPasswordRe = null;
    target.btnRegister = null;
    target.llZhengce = null;
    target.cbZhengce = null;
    target.tvYinsi = null;
    target.tvXieyi = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbind.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
