package com.gartevia.cms.utils;

import com.gartevia.cms.model.order.GoodsTypeItemQueryItem;
import com.gartevia.cms.model.order.GoodsTypeQueryItem;

import java.util.List;

/**
 * Builds the rows of the three category levels from the category tree. Row 0 of each level is
 * "all" (empty id); row i + 1 is entry i of the level. Parent indexes are tree indexes (row - 1),
 * so -1 means "all" was picked above and the level holds only its "all" row.
 */
public class GoodsTypeUtil {

    public static void getFirstList(List<GoodsTypeQueryItem.ReturnDataBean> tree, List<GoodsTypeItemQueryItem> rows,
                                    String allName, int selected) {
        fill(tree, rows, allName, selected);
    }

    public static void getSecondList(List<GoodsTypeQueryItem.ReturnDataBean> tree, List<GoodsTypeItemQueryItem> rows,
                                     String allName, int firstIndex, int selected) {
        fill(firstIndex >= 0 ? tree.get(firstIndex).getChildren() : null, rows, allName, selected);
    }

    public static void getThirdList(List<GoodsTypeQueryItem.ReturnDataBean> tree, List<GoodsTypeItemQueryItem> rows,
                                    String allName, int firstIndex, int secondIndex, int selected) {
        List<GoodsTypeQueryItem.ReturnDataBean> level = null;
        if (firstIndex >= 0 && secondIndex >= 0) {
            level = tree.get(firstIndex).getChildren().get(secondIndex).getChildren();
        }
        fill(level, rows, allName, selected);
    }

    private static void fill(List<GoodsTypeQueryItem.ReturnDataBean> level, List<GoodsTypeItemQueryItem> rows,
                             String allName, int selected) {
        rows.clear();
        rows.add(row("", allName, selected == 0));
        if (level != null) {
            for (int i = 0; i < level.size(); i++) {
                rows.add(row(level.get(i).getId(), level.get(i).getName(), selected == i + 1));
            }
        }
    }

    private static GoodsTypeItemQueryItem row(String id, String name, boolean choose) {
        GoodsTypeItemQueryItem item = new GoodsTypeItemQueryItem();
        item.setId(id);
        item.setName(name);
        item.setChoose(choose);
        return item;
    }
}
