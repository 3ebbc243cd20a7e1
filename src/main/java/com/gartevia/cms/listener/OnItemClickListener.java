/*
 * Single-method callback reporting a clicked position with its View and RecyclerView ViewHolder.
 */
package com.gartevia.cms.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(int position,View view, RecyclerView.ViewHolder holder);
}
