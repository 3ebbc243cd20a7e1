package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;

import org.junit.Test;

/** Area C: the home tab (banner, policies, tiles, best sellers, scan, surveys) and the cart badge. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsBannerAndPolicies() {
        MainActivity main = loginToMain();
        RecyclerView rv = homeList(main);
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        View row = row(rv, 2);
        assertEquals("雅肤满赠", text(row, R.id.tv_describe));
    }

    private static RecyclerView homeList(MainActivity main) {
        waitUntil(() -> find(main, NewHomeFragment.class) != null);
        return find(main, NewHomeFragment.class).getView().findViewById(R.id.mRecyclerView);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible fragment of a type, also among child fragments (the tabs sit in MainFragment). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        return (T) find(a.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f.isVisible()) {
                if (type.isInstance(f)) {
                    return f;
                }
                Fragment c = find(f.getChildFragmentManager().getFragments(), type);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}
