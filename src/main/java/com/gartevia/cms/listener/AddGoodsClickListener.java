/*
 * Single-method callback that receives a shop position and the clicked View.
 */
package com.gartevia.cms.listener;

import android.view.View;

public interface AddGoodsClickListener {
    void addGoodsClick(int shopPosition,View view);
}
