/*
 * Builds the rows of a personal-centre list for a RecyclerView. Each row's layout comes from a
 * parallel array of type codes, its title from a list of strings, and its note, for some rows,
 * from fields of a PersonalInfoModel or PerformanceTargetModel. The owning screen passes its own
 * simple class name, and binding compares that name with fragment class names to decide which
 * model field fills each fixed position. Until setData runs, the title list is empty, so the
 * still-null flag and type arrays are never indexed. The model and cache setters may be called in
 * any order, and each one triggers a full rebind. Row taps go out through an OnItemClickListener
 * using the position stored as the view's tag, and portrait taps go out through an
 * AddGoodsClickListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;
import com.gartevia.cms.R;
import com.gartevia.cms.app.YQRLAppConfig;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.PerformanceTargetModel;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.BusinessPremiseFragment;
import com.gartevia.cms.ui.fragment.account.EnvironmentFragment;
import com.gartevia.cms.ui.fragment.account.LicenseFragment;
import com.gartevia.cms.ui.fragment.account.PersonalInfoDetailsFragment;
import com.gartevia.cms.ui.fragment.account.PersonalInfoFragment;
import com.gartevia.cms.ui.fragment.account.SettingsFragment;
import com.gartevia.cms.ui.fragment.account.SubordinateFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.GlideCircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 个人中心共用适配器
 *
 */

public class PersonalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Used for the inflater and for Glide. On the remote-portrait path it is cast to MainActivity
     * to get the image base URL, so that path requires the context to be a MainActivity.
     */
    private Context context;
    private LayoutInflater mLayoutinflater;
    /**
     * Per-position switch for the note text. When it is false, the note is blanked whatever the
     * models hold. It is indexed by position, so it must be at least as long as the title list.
     */
    private boolean[] noteVisible;
    /**
     * Per-position switch that shows or hides the separator view (id view). Only layouts one and
     * three apply it.
     */
    private boolean[] groupVisible;
    private boolean isUrlChooseDX;
    /**
     * Per-position layout code, expected to be one to six, read by getItemViewType.
     */
    private int[] type;
    /**
     * Receives row taps from onClick. If it is null, taps are dropped.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Receives taps on the layout-six portrait through AddToCartListener. If it is null, those
     * taps are dropped.
     */
    private AddGoodsClickListener addGoodsClickListener;
    //标记fragment
    private String simpleName;
    private static final String PERSONAL_FILE = "personal_file";
    private static final String ISURLCHOOSE_DX = "isUrlChooseDX";
    //本地临时图片文件名
    public static final String TMP_PATH = "clip_temp.jpg";
    //个人中心第一种布局item（默认）
    private static final int TYPE_ONE = 1;
    //个人中心第二种布局item
    private static final int TYPE_TWO = 2;
    //个人中心第三种布局item
    private static final int TYPE_THREE = 3;
    // 个人中心第四种布局item
    private static final int TYPE_FOUR = 4;
    //个人中心第五种布局item
    private static final int TYPE_FIVE = 5;
    //个人中心第六种布局item
    private static final int TYPE_SIX = 6;
    /**
     * Row titles. setData copies the elements into this list, so later changes to the caller's
     * list are not seen until setData is called again.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Source of note text for layouts three to six and of the portrait path. While it or its
     * return data is null, those notes are blank and the portrait is the default image.
     */
    private PersonalInfoModel personalInfoModel;
    /**
     * Supplies the month and quarter amounts for layout-two rows on the main screen.
     */
    private PerformanceTargetModel performanceTargetModel;
    /**
     * Text shown as the position-two note on the settings screen. A null or empty value shows as
     * blank.
     */
    private String cache;

    /**
     * Both models start null, so layout-two rows show placeholder amounts and layout six shows the
     * default portrait until the setters supply data.
     */
    public PersonalRecyclerViewAdapter(Context mContext, String simpleName) {
        this.context = mContext;
        this.simpleName = simpleName;
        mLayoutinflater = LayoutInflater.from(mContext);
    }

    /**
     * Either model may be null here, because every bind checks them again before reading.
     */
    public PersonalRecyclerViewAdapter(Context mContext, String simpleName, PersonalInfoModel personalInfoModel, PerformanceTargetModel performanceTargetModel) {
        this.context = mContext;
        this.simpleName = simpleName;
        this.personalInfoModel = personalInfoModel;
        this.performanceTargetModel = performanceTargetModel;
        mLayoutinflater = LayoutInflater.from(mContext);
    }

    /**
     * Same as the two-argument form, but it also stores the isUrlChooseDX flag, which
     * setIsUrlChooseDX can replace later.
     */
    public PersonalRecyclerViewAdapter(Context mContext, String simpleName, boolean isUrlChooseDX) {
        this.context = mContext;
        this.simpleName = simpleName;
        this.isUrlChooseDX = isUrlChooseDX;
        mLayoutinflater = LayoutInflater.from(mContext);
    }

    /**
     * Maps a view type to one of six row layouts and the matching holder. The adapter itself
     * becomes each row's click listener, which is why onClick can read the position tag that
     * binding sets later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ONE) {
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_one, parent, false);
            // The listener is attached once, when the view is created, not on each bind. It
            // reports whatever position tag the latest bind stored.
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderOne(itemView);
        } else if (viewType == TYPE_TWO) {
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_two, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderTwo(itemView);
        } else if (viewType == TYPE_THREE) {
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_three, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderThree(itemView);
        } else if (viewType == TYPE_FOUR) {
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_four, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderFour(itemView);
        } else if (viewType == TYPE_FIVE) {
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_five, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderFive(itemView);
        } else if (viewType == TYPE_SIX) {
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_six, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderSix(itemView);
        } else {
            // An unknown view type falls back to layout one, matching the fallback in
            // getItemViewType.
            View itemView = mLayoutinflater.inflate(R.layout.personal_recyclerview_item_one, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new PersonalViewHolderOne(itemView);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Notes are tied to fixed
     * positions per screen, so the titles passed to setData must follow the position order tested
     * here for each screen.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonalViewHolderOne) {
            ((PersonalViewHolderOne) holder).tv_item_title.setText(list.get(position));
            // On the main screen, positions two and five get fixed texts and every other position
            // is blanked. On the settings screen only positions zero and two are written. Screens
            // other than these two leave the note as it is.
            if (noteVisible[position]) {
                if (simpleName.equals(MainFragment.class.getSimpleName())){
                    if (position == 2){
                        ((PersonalViewHolderOne) holder).tv_note.setText("修改收货地址");
                    } else if (position == 5){
                        ((PersonalViewHolderOne) holder).tv_note.setText("400-655-0603");
                    } else {
                        ((PersonalViewHolderOne) holder).tv_note.setText("");
                    }
                }else if (simpleName.equals(SettingsFragment.class.getSimpleName())){
                    if (position == 0){
                        ((PersonalViewHolderOne) holder).tv_note.setText("");
                    }
                    if (position == 2){
                        // TextUtils.isEmpty treats null and "" alike, so a cache that was never
                        // set shows as blank.
                        if (!TextUtils.isEmpty(cache)){
                            ((PersonalViewHolderOne) holder).tv_note.setText(cache);
                        } else {
                            ((PersonalViewHolderOne) holder).tv_note.setText("");
                        }
                    }
                }
            } else {
                ((PersonalViewHolderOne) holder).tv_note.setText("");
            }
            // The separator is shown only where the caller's groupVisible flag is set for this
            // position.
            if (groupVisible[position]) {
                ((PersonalViewHolderOne) holder).view.setVisibility(View.VISIBLE);
            } else {
                ((PersonalViewHolderOne) holder).view.setVisibility(View.GONE);
            }
        } else if (holder instanceof PersonalViewHolderTwo) {
            // Only the main screen writes the two amounts; on other screens these fields keep
            // their inflated or recycled text. The title list supplies the note for every screen.
            if (simpleName.equals(MainFragment.class.getSimpleName())){
                // The amounts wait for personalInfoModel even though their values come from
                // performanceTargetModel. With performance data loaded but no personal info, both
                // fields still show "¥——".
                if (personalInfoModel == null || personalInfoModel.getReturnData() == null){
                    ((PersonalViewHolderTwo) holder).tv_item_month.setText("¥——");
                    ((PersonalViewHolderTwo) holder).tv_item_quarter.setText("¥——");
                } else {
                    // Month and quarter are checked separately. Example: a loaded target with an
                    // empty month amount and a quarter amount of 5000 shows "¥——" for the month
                    // and the formatted 5000 for the quarter.
                    if (performanceTargetModel == null || performanceTargetModel.getReturnData() == null || TextUtils.isEmpty(performanceTargetModel.getReturnData().getMonthPerformanceAmt())){
                        ((PersonalViewHolderTwo) holder).tv_item_month.setText("¥——");
                    } else {
                        ((PersonalViewHolderTwo) holder).tv_item_month.setText(CommonUtil.getSymbolFormatPrice(performanceTargetModel.getReturnData().getMonthPerformanceAmt()));
                    }

                    // The quarter amount is handed to CommonUtil.getSymbolFormatPrice only when it
                    // is non-empty; otherwise the placeholder is kept.
                    if (performanceTargetModel == null || performanceTargetModel.getReturnData() == null || TextUtils.isEmpty(performanceTargetModel.getReturnData().getQuarterPerformanceAmt())){
                        ((PersonalViewHolderTwo) holder).tv_item_quarter.setText("¥——");
                    } else {
                        ((PersonalViewHolderTwo) holder).tv_item_quarter.setText(CommonUtil.getSymbolFormatPrice(performanceTargetModel.getReturnData().getQuarterPerformanceAmt()));
                    }
                }
            }
            ((PersonalViewHolderTwo) holder).tv_note.setText(list.get(position));
        } else if (holder instanceof PersonalViewHolderThree) {
            ((PersonalViewHolderThree) holder).tv_item_title.setText(list.get(position));
            // A layout-three note is filled only when its flag is on and personal data has loaded.
            // Each screen maps fixed positions to fields, and an empty field or an unmapped
            // position gives a blank note.
            if (noteVisible[position] && personalInfoModel != null && personalInfoModel.getReturnData() != null) {
                if (simpleName.equals(PersonalInfoFragment.class.getSimpleName())){
                    // On the personal info screen, positions zero to five show dealer name, sex,
                    // getSecurityNo, birth date, mobile number and email address, in that order.
                    if (position == 0 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getDealerName())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getDealerName());
                    } else if (position == 1 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getSex())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getSex());
                    } else if (position == 2 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getSecurityNo())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getSecurityNo());
                    } else if (position == 3 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getBirthDate())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getBirthDate());
                    } else if (position == 4 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getMobileNo())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getMobileNo());
                    } else if (position == 5 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getEmailAddress())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getEmailAddress());
                    } else {
                        ((PersonalViewHolderThree) holder).tv_note.setText("");
                    }
                }  else if (simpleName.equals(PersonalInfoDetailsFragment.class.getSimpleName())){
                    // On the details screen, positions zero to three show getJobSubType,
                    // getIncome, getMarryDate and getChidrenFlag.
                    if (position == 0 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getJobSubType())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getJobSubType());
                    } else if (position == 1 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getIncome())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getIncome());
                    } else if (position == 2 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getMarryDate())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getMarryDate());
                    } else if (position == 3 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getChidrenFlag())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getChidrenFlag());
                    } else {
                        ((PersonalViewHolderThree) holder).tv_note.setText("");
                    }
                } else if (simpleName.equals(SubordinateFragment.class.getSimpleName())){
                    // On the subordinate screen, only positions zero and one are mapped:
                    // getRdcName and getBranchName.
                    if (position == 0 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getRdcName())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getRdcName());
                    } else if (position == 1 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getBranchName())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getBranchName());
                    } else {
                        ((PersonalViewHolderThree) holder).tv_note.setText("");
                    }
                } else if (simpleName.equals(LicenseFragment.class.getSimpleName())){
                    // On the license screen, positions zero to six map in order to operator name,
                    // enterprise name, getRegistNo, getMakeUpForm, found date, getManagePlace and
                    // getValidEndDate.
                    if (position == 0 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getOperatorName())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getOperatorName());
                    } else if (position == 1 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getEnterpriseName())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getEnterpriseName());
                    } else if (position == 2 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getRegistNo())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getRegistNo());
                    } else if (position == 3 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getMakeUpForm())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getMakeUpForm());
                    } else if (position == 4 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getFoundDate())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getFoundDate());
                    } else if (position == 5 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getManagePlace())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getManagePlace());
                    } else if (position == 6 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getValidEndDate())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getValidEndDate());
                    } else {
                        ((PersonalViewHolderThree) holder).tv_note.setText("");
                    }
                } else if (simpleName.equals(BusinessPremiseFragment.class.getSimpleName())){
                    // On the business premise screen, position five has no mapping and gets a
                    // blank note. Positions six, seven, eight and thirteen skip the emptiness
                    // test: a business area of 120 shows as "120㎡", and a bed count of 3 shows as
                    // "3".
                    if (position == 0 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getShopFlag())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getShopFlag());
                    } else if (position == 1 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getBusinessCircleType())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getBusinessCircleType());
                    } else if (position == 2 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getInArea())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getInArea());
                    } else if (position == 3 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getAddrPosType())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getAddrPosType());
                    } else if (position == 4 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getShopAddress())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getShopAddress());
                    }
                    else if (position == 6){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getBusinessArea() + "㎡");
                    } else if (position == 7){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getBeautyBedNum() + "");
                    } else if (position == 8){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getExhibitionDeskNum() + "");
                    } else if (position == 9 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getShopOpenDate())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getShopOpenDate());
                    } else if (position == 10 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getBusinessStartTime())){
                        ((PersonalViewHolderThree) holder).tv_note.setText("早" + personalInfoModel.getReturnData().getBusinessStartTime() + "至" + personalInfoModel.getReturnData().getBusinesEndTime());
                    } else if (position == 11 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getShopType())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getShopType());
                    }
                    else if (position == 12 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getBusinessMode())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getBusinessMode());
                    } else if (position == 13){
                        ((PersonalViewHolderThree) holder).tv_note.setText(CommonUtil.getSymbolFormatPrice(personalInfoModel.getReturnData().getInvesmentAmt()));
                    }
                    else if (position == 14 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getHouseOwnerShip())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getHouseOwnerShip());
                    } else {
                        ((PersonalViewHolderThree) holder).tv_note.setText("");
                    }
                } else if (simpleName.equals(EnvironmentFragment.class.getSimpleName())){
                    // On the environment screen, position three concatenates the nearby-shop count
                    // with "" to turn it into text, so a count of 4 shows "4". The other positions
                    // require non-empty strings.
                    if (position == 0 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getCosmeticPrTp())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getCosmeticPrTp());
                    } else if (position == 1 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getCustType())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getCustType());
                    } else if (position == 2 && !TextUtils.isEmpty(personalInfoModel.getReturnData().getConsumeType())){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getConsumeType());
                    } else if (position == 3){
                        ((PersonalViewHolderThree) holder).tv_note.setText(personalInfoModel.getReturnData().getNearShopCnt() + "");
                    } else {
                        ((PersonalViewHolderThree) holder).tv_note.setText("");
                    }
                }
            } else {
                ((PersonalViewHolderThree) holder).tv_note.setText("");
            }
            // The separator rule is the same as for layout one.
            if (groupVisible[position]) {
                ((PersonalViewHolderThree) holder).view.setVisibility(View.VISIBLE);
            } else {
                ((PersonalViewHolderThree) holder).view.setVisibility(View.GONE);
            }
        } else if (holder instanceof PersonalViewHolderFour) {
            ((PersonalViewHolderFour) holder).tv_item_title.setText(list.get(position));
            // Layout four is filled only on the license screen. There, an empty manage area hides
            // the note with INVISIBLE, which keeps its space. The other branches only blank the
            // text and leave the visibility as it was.
            if (noteVisible[position] && personalInfoModel != null && personalInfoModel.getReturnData() != null) {
                if (simpleName.equals(LicenseFragment.class.getSimpleName())){
                    if (!TextUtils.isEmpty(personalInfoModel.getReturnData().getManageArea())){
                        ((PersonalViewHolderFour) holder).tv_note.setVisibility(View.VISIBLE);
                        ((PersonalViewHolderFour) holder).tv_note.setText(personalInfoModel.getReturnData().getManageArea());
                    } else {
                        ((PersonalViewHolderFour) holder).tv_note.setVisibility(View.INVISIBLE);
                        ((PersonalViewHolderFour) holder).tv_note.setText("");
                    }
                } else {
                    ((PersonalViewHolderFour) holder).tv_note.setText("");
                }
            } else {
                ((PersonalViewHolderFour) holder).tv_note.setText("");
            }
        } else if (holder instanceof PersonalViewHolderFive) {
            ((PersonalViewHolderFive) holder).tv_item_title.setText(String.valueOf(list.get(position)));
            // Layout five builds a three-line address on the business premise screen. Example:
            // province P, city C, district D and detail X give "PC\nD\nX". Only the province is
            // checked for emptiness. Each blank fallback writes two newlines, so the empty note
            // keeps the same line count as a filled one.
            if (noteVisible[position] && personalInfoModel != null && personalInfoModel.getReturnData() != null) {
                if (simpleName.equals(BusinessPremiseFragment.class.getSimpleName())){
                    if (!TextUtils.isEmpty(personalInfoModel.getReturnData().getShopProvince())){
                        ((PersonalViewHolderFive) holder).tv_note.setText(personalInfoModel.getReturnData().getShopProvince()
                                + personalInfoModel.getReturnData().getShopCity() + "\n"
                                + personalInfoModel.getReturnData().getShopDistrict() + "\n"
                                + personalInfoModel.getReturnData().getShopAddressDetail());
                    } else {
                        ((PersonalViewHolderFive) holder).tv_note.setText("" + "\n" + "" + "\n");
                    }
                } else {
                    ((PersonalViewHolderFive) holder).tv_note.setText("" + "\n" + "" + "\n");
                }
            } else {
                ((PersonalViewHolderFive) holder).tv_note.setText("" + "\n" + "" + "\n");
            }
        } else if (holder instanceof PersonalViewHolderSix){
            // Without personal data, the name is blanked and the bundled default image is loaded.
            // It is cropped to a circle by GlideCircleTransform.
            if (personalInfoModel == null || personalInfoModel.getReturnData() == null){
                ((PersonalViewHolderSix) holder).tv_note.setText("");
                Glide.with(context)
                        .load(R.mipmap.tx)
                        .placeholder(R.mipmap.tx)
                        .error(R.mipmap.tx)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                        .into(((PersonalViewHolderSix) holder).iv_portrait);
            } else {
                if (personalInfoModel != null && personalInfoModel.getReturnData() != null){
                    ((PersonalViewHolderSix) holder).tv_note.setText(CommonUtil.getString(personalInfoModel.getReturnData().getDealerName()));
                } else {
                    ((PersonalViewHolderSix) holder).tv_note.setText("");
                }
                // When the stored zoom URL equals the local temporary crop file's path, the image
                // is read from that file. A random signature changes Glide's cache key on every
                // bind, so the newly written file is decoded instead of a cached bitmap.
                if ((YQRLAppConfig.getDefaultAbsoluteFileDir() + TMP_PATH).equals(personalInfoModel.getReturnData().getUserPhotoZoomUrl())){
                    Glide.with(context)
                            .load(new File(YQRLAppConfig.getDefaultAbsoluteFileDir() + TMP_PATH))
                            .signature(new StringSignature(UUID.randomUUID().toString()))
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                            .into(((PersonalViewHolderSix) holder).iv_portrait);
                } else {
                    // Otherwise the stored relative path is appended to MainActivity's image base
                    // URL. The default image shows while loading and on failure.
                    Glide.with(context)
                            .load(((MainActivity)context).getImageUrl() + personalInfoModel.getReturnData().getUserPhotoZoomUrl())
                            .placeholder(R.mipmap.tx)
                            .error(R.mipmap.tx)
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                            .into(((PersonalViewHolderSix) holder).iv_portrait);
                }
            }
            ((PersonalViewHolderSix) holder).iv_portrait.setOnClickListener(new AddToCartListener(position));
        }
        // onClick reads this tag and casts it back to Integer. It is reset on every bind so a
        // recycled view reports its current position.
        holder.itemView.setTag(position);
    }

    /**
     * Indexes the type array by position, so the array must be at least as long as the title list.
     */
    @Override
    public int getItemViewType(int position) {
        // Any other code, including the zero of a default array, renders as layout one.
        if (type[position] == TYPE_ONE) {
            return TYPE_ONE;
        } else if (type[position] == TYPE_TWO) {
            return TYPE_TWO;
        } else if (type[position] == TYPE_THREE) {
            return TYPE_THREE;
        } else if (type[position] == TYPE_FOUR) {
            return TYPE_FOUR;
        } else if (type[position] == TYPE_FIVE){
            return TYPE_FIVE;
        } else if (type[position] == TYPE_SIX){
            return TYPE_SIX;
        }
        return TYPE_ONE;
    }

    /**
     * Only the title list sets the count. The three arrays from setData must therefore be at least
     * this long, or binding indexes past their ends.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids are simply positions, so they identify list slots rather than particular rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the titles but stores the three arrays by reference. Changing an array afterwards
     * alters what the next bind shows, even without a notify. notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setData(List<String> list, boolean[] noteVisible, boolean[] groupVisible, int[] type) {
        this.list.clear();
        this.list.addAll(list);
        this.noteVisible = noteVisible;
        this.groupVisible = groupVisible;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Replacing the model rebinds all rows, so notes and the portrait pick up the new data at
     * once. Passing null returns them to blank and default.
     */
    public void setPersonalInfoModel(PersonalInfoModel personalInfoModel) {
        this.personalInfoModel = personalInfoModel;
        notifyDataSetChanged();
    }

    /**
     * Triggers a full rebind so the main screen's layout-two amounts refresh. They still show
     * placeholders while personalInfoModel is null.
     */
    public void setPerformanceTargetModel(PerformanceTargetModel performanceTargetModel) {
        this.performanceTargetModel = performanceTargetModel;
        notifyDataSetChanged();
    }

    /**
     * Rebinds everything so the settings screen's position-two note shows the new text.
     */
    public void setCache(String cache) {
        this.cache = cache;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and rebinds all rows.
     */
    public void setIsUrlChooseDX(boolean isUrlChooseDX) {
        this.isUrlChooseDX = isUrlChooseDX;
        notifyDataSetChanged();
    }

    /**
     * Uses default arrays: all notes off, all separators hidden and all types zero, which renders
     * as layout one. Example: three titles give three plain layout-one rows with blank notes.
     */
    public void setData(List<String> list) {
        setData(list, new boolean[list.size()],new boolean[list.size()], new int[list.size()]);
    }

    /**
     * Keeps the caller's note and separator flags but gives every row type zero, so every row uses
     * layout one.
     */
    public void setData(List<String> list, boolean[] noteVisible, boolean[] groupVisible) {
        setData(list, noteVisible,groupVisible, new int[list.size()]);
    }

    /**
     * item点击事件
     */
    @Override
    public void onClick(View v) {
        // The position comes from the tag written at the end of onBindViewHolder. The third
        // argument passed on is always null.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    /**
     * item点击事件set方法
     *
     * @param mItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 个人中心item（样式一）
     */
    public class PersonalViewHolderOne extends RecyclerView.ViewHolder {

        private TextView tv_item_title, tv_note;
        private View view;

        /**
         * Looks up the separator, title and note views once per inflated row so that binds can
         * reuse them.
         */
        public PersonalViewHolderOne(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }

    }

    /**
     * 个人中心item（样式二）
     */
    public class PersonalViewHolderTwo extends RecyclerView.ViewHolder {

        private TextView tv_item_month, tv_item_quarter, iv_arrow, tv_note;

        private View view;

        /**
         * Holds the month and quarter amount fields and the note field that binding writes to.
         */
        public PersonalViewHolderTwo(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            tv_item_month = (TextView) itemView.findViewById(R.id.tv_item_month);
            tv_item_quarter = (TextView) itemView.findViewById(R.id.tv_item_quarter);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
            iv_arrow = (TextView) itemView.findViewById(R.id.iv_arrow);
        }

    }

    /**
     * 个人中心item（样式三）
     */
    public class PersonalViewHolderThree extends RecyclerView.ViewHolder {

        private View view;

        private TextView tv_item_title, tv_note;

        public PersonalViewHolderThree(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }

    }

    /**
     * 个人中心item（样式四）
     */
    public class PersonalViewHolderFour extends RecyclerView.ViewHolder {

        private TextView tv_item_title, tv_note;

        /**
         * Layout four has no separator view, which is why groupVisible is not applied to it.
         */
        public PersonalViewHolderFour(View itemView) {
            super(itemView);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }

    }

    /**
     * 个人中心item（样式五）
     */
    public class PersonalViewHolderFive extends RecyclerView.ViewHolder {

        private TextView tv_item_title, tv_note;

        /**
         * Layout five also has no separator. Its note field receives the three-line address.
         */
        public PersonalViewHolderFive(View itemView) {
            super(itemView);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }

    }

    /**
     * 个人中心item（样式六）
     */
    public class PersonalViewHolderSix extends RecyclerView.ViewHolder {

        private ImageView iv_portrait;
        private TextView tv_note;
        private View view;

        /**
         * iv_portrait receives a new AddToCartListener on every bind of a layout-six row.
         */
        public PersonalViewHolderSix(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            iv_portrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }

    }

    /**
     * Captures the position at bind time. Each layout-six bind installs a new instance, so the
     * captured position stays current.
     */
    private class AddToCartListener implements View.OnClickListener {
        private int position;

        public AddToCartListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read when the tap happens, so a listener registered after
            // binding still receives taps.
            if (addGoodsClickListener != null) {
                addGoodsClickListener.addGoodsClick(position, v);
            }
        }
    }

    /**
     * Stores the listener that AddToCartListener forwards portrait taps to. Passing null stops the
     * forwarding.
     */
    public void addGoodsClickListener(AddGoodsClickListener addGoodsClickListener) {
        this.addGoodsClickListener = addGoodsClickListener;
    }
}
