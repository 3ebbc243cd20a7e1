package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.AddressEditFragment;
import com.gartevia.cms.ui.fragment.account.AddressFragment;
import com.gartevia.cms.ui.fragment.account.FavoriteFragment;
import com.gartevia.cms.ui.fragment.account.OrderModelFragment;
import com.gartevia.cms.ui.fragment.account.OrderMouldBrowseDetailFragment;
import com.gartevia.cms.ui.fragment.account.PersonalFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

/** Area I: the personal centre. */
public class PersonalTest extends AppTestBase {

    private static final String APP = "/cms/app/";

    private MainActivity main;

    /** Logs in and opens the personal tab; waits for the dealer's info. */
    private View personal() {
        main = loginToMain();
        MainFragment mf = (MainFragment) top(main, MainFragment.class);
        ((android.view.ViewGroup) mf.getView().findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        View v = mf.getChildFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView();
        waitUntil(() -> "华东经销商".equals(text(row(v, 0), R.id.tv_note)));
        return v;
    }

    private static View row(View screen, int i) {
        RecyclerView rv = screen.findViewById(R.id.mRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static int rows(View screen) {
        row(screen, 0);
        return ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The visible top screen of the activity. */
    private Fragment screen() {
        Fragment last = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                last = f;
            }
        }
        return last;
    }

    private View open(View personal, int row) {
        tap(row(personal, row));
        return screen().getView();
    }

    private static void menu(View screen, int id) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Dialog shownDialog(int button) {
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(button) != null);
        return latestDialog();
    }

    private static ImageView portrait(View personal) {
        return row(personal, 0).findViewById(R.id.iv_portrait);
    }

    private State.Dealer dealer() {
        return server.state().dealer("DEALER01");
    }

    private String badge() throws Exception {
        MainFragment mf = (MainFragment) top(main, MainFragment.class);
        View tab = ((android.view.ViewGroup) mf.getView().findViewById(R.id.bottomBar)).getChildAt(2);
        Field f = tab.getClass().getDeclaredField("mTvCorner");
        f.setAccessible(true);
        TextView corner = (TextView) f.get(tab);
        return corner.getVisibility() == View.VISIBLE ? corner.getText().toString() : "";
    }

    private void paidOrder(LocalDate day, String code, int qty) {
        State.Order o = new State.Order();
        o.orderCode = server.state().nextId();
        o.account = "DEALER01";
        o.status = 400;
        o.createDate = day + " 10:00:00";
        State.CartLine l = new State.CartLine();
        l.goodsCode = code;
        l.qty = qty;
        o.lines.add(l);
        o.amount = qty * server.state().goods(code).price;
        server.state().orders.add(o);
    }

    @Test
    public void personalCentreShowsDealerAndPerformance() {
        paidOrder(LocalDate.now(), "G1001", 2);
        View v = personal();
        waitUntil(() -> "¥256.00".equals(text(row(v, 1), R.id.tv_item_month)));
        assertEquals("¥256.00", text(row(v, 1), R.id.tv_item_quarter));
        assertEquals(1, server.requests(APP + "personal/performance/performanceStatistics"));
    }

    @Test
    public void avatarFromAlbumAndCameraShowsPortrait() throws Exception {
        View v = personal();
        tap(portrait(v));
        click(shownDialog(R.id.btn_album), R.id.btn_album);
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        File portrait = new File(com.gartevia.cms.app.YQRLAppConfig.getDefaultAbsoluteFileDir()
                + com.gartevia.cms.adapter.PersonalRecyclerViewAdapter.TMP_PATH);
        assertEquals(image.length(), portrait.length());
        waitUntil(() -> portrait(v).getDrawable() instanceof GlideBitmapDrawable);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(portrait(v));
        click(shownDialog(R.id.btn_capture), R.id.btn_capture);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertTrue(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().endsWith("clip_temp.jpg"));
        portrait(v).setImageDrawable(null);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(() -> portrait(v).getDrawable() instanceof GlideBitmapDrawable);
    }
}
