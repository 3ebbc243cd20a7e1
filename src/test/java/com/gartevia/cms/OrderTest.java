package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.widget.BottomBar;

import org.junit.Test;

/** Area H: orders, tracking and statistics. */
public class OrderTest extends AppTestBase {
    private static final String LIST = "/cms/app/order/queryOrderList";

    private MainActivity main;

    /** Logs in and taps the orders tab. */
    private View openOrders() {
        main = loginToMain();
        int before = server.requests(LIST);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        waitUntil(() -> server.requests(LIST) > before && rows(orders()) > 0);
        return orders().getView();
    }

    /** The orders tab, a child of MainFragment. */
    private Fragment orders() {
        return top(main, MainFragment.class).getChildFragmentManager().findFragmentByTag(OrderFragment.class.getName());
    }

    private static RecyclerView rv(View root) {
        return root.findViewById(R.id.mRecyclerView);
    }

    private static int rows(Fragment f) {
        return f == null ? 0 : rv(f.getView()).getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        scrollTo(rv, i);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void scrollTo(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderListTabsRefreshAndPaging() {
        synchronized (server.state()) {
            for (int i = 0; i < 14; i++) {
                State.Order o = new State.Order();
                o.orderCode = "SO20231100" + (10 + i);
                o.account = "DEALER01";
                o.status = 300;
                o.createDate = "2023-11-01 10:" + (10 + i) + ":00";
                o.amount = 69;
                State.CartLine l = new State.CartLine();
                l.goodsCode = "G2001";
                l.qty = 1;
                o.lines.add(l);
                server.state().orders.add(o);
            }
        }
        View root = openOrders();
        RecyclerView rv = rv(root);
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("SO2024030003", text(row(rv, 0), R.id.tv_orderNum));
        assertEquals("未划款", text(row(rv, 0), R.id.tv_order_status));
        scrollTo(rv, 14);
        waitUntil(() -> rv.getAdapter().getItemCount() == 19);
    }
}
