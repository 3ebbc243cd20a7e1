/*
 * Two overloads separate clicks that give only round and pos from clicks that also give childPos.
 */
package com.gartevia.cms.listener;

public interface OnItemParentClickListener {
    /**
     * 只有父Item的事件监听
     */
    void onItemParentClick(int round,int pos);

    /**
     * 有子Item的事件监听
     */
    void onItemParentClick(int round,int pos, int childPos);
}
