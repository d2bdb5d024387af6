/*
 * Shows a worksite header: name and description, owner name and start-day count, a start date, and
 * a horizontal row of related people. setWorksiteInfo stores a WorksiteBean and fills the texts;
 * the SMS and call buttons later read the owner phone from that stored bean. setmList hands the
 * people to PersonAdapter. Tapping a person opens one reused popup whose SMS, call and home-page
 * buttons act on the index saved in selectPerson. Calls and messages go out through system
 * intents, and the home page opens ShareWebViewActivity with a URL built from the person's id.
 */
package com.selleto.view.worksiteheaderlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class WorksitePersonInfoView extends LinearLayout {

    TextView tvWorksiteNane, tvWorksiteDesc, tvUserName, tvStartDayNum,tvStartDate;

    RecyclerView rv_person;
    ImageButton ibSendSMS, ibCall;
    LinearLayout llyWorksiteInfo;
    /**
     * Index of the last tapped person. The popup's listeners are created once and read this field,
     * so they always act on the latest tap.
     */
    private int selectPerson;
    /**
     * The same reference given to the adapter; getRelatedPerson bounds-checks taps against it.
     */
    private List<PersonBean> mList;
    private PersonAdapter personAdapter;
    /**
     * Created on the first tap in showContactPopup and reused afterwards.
     */
    private PopupWindow contactPopup;
    /**
     * Null until setWorksiteInfo runs; getOwnerTel checks for that.
     */
    private WorksiteBean worksiteInfo;

    public WorksitePersonInfoView(Context context) {
        // The layout must be inflated before initView looks up its children. initRecyclerView must
        // come after initView, because rv_person is only assigned there.
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.whl_header_craft_step, this);
        initView();
        initRecyclerView();
    }

    public WorksitePersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.whl_header_craft_step, this);
        initView();
        initRecyclerView();
    }

    public void setmList(List<PersonBean> mList) {
        // A null list gives the adapter zero items, and a later popup action shows the no-person
        // toast.
        this.mList = mList;
        personAdapter.setList(mList);
    }

    public void showStartDateView(boolean isShow){
        // GONE, unlike INVISIBLE, also frees the label's space in the layout.
        if(isShow){
            tvStartDate.setVisibility(View.VISIBLE);
        }else{
            tvStartDate.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // People are laid out in one horizontally scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_person.setLayoutManager(linearLayoutManager);

        rv_person.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {// We know the user is scrolling because it's a touch move event.
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work.
                return false;
            }
        });

        personAdapter = new PersonAdapter(getContext());
        rv_person.setAdapter(personAdapter);
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The popup is anchored to the tapped item view.
                showContactPopup(view, position);

            }
        });
    }


    private void initView() {
        tvWorksiteNane = (TextView) findViewById(R.id.tv_worksite_nane);
        tvWorksiteDesc = (TextView) findViewById(R.id.tv_worksite_desc);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvStartDayNum = (TextView) findViewById(R.id.tv_start_dayNum);
        ibSendSMS = (ImageButton) findViewById(R.id.ib_sendSMS);
        ibCall = (ImageButton) findViewById(R.id.ib_call);
        rv_person = (RecyclerView) findViewById(R.id.rv_person);

        llyWorksiteInfo = (LinearLayout) findViewById(R.id.lly_worksite_info);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);

        // The SMS button texts the owner, using the format string built in getOwnerTel.
        ibSendSMS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getOwnerTel(false);
            }
        });
        // The call button phones the owner.
        ibCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getOwnerTel(true);
            }
        });

    }

    /**
     * workSite must not be null, since its fields are read at once. Java string concatenation
     * turns null fields into "null". For example, houseType "A", area "90" and styleName "B" give
     * the description "(A90   B)".
     */
    public void setWorksiteInfo(WorksiteBean workSite) {
        this.worksiteInfo = workSite;
        showWorkSiteInfo(workSite.JJName, "(" + workSite.houseType + workSite.area + "   " + workSite.styleName + ")");
        showOwnerInfo(workSite.ownerName, workSite.startDays);
        showStartDate(workSite.strDate);
    }


    private void showWorkSiteInfo(String workSiteName, String strDesc) {
        tvWorksiteNane.setText(workSiteName);
        tvWorksiteDesc.setText(strDesc);
    }

    private void showOwnerInfo(String userName, String startDayNum) {
        tvUserName.setText(userName);
        tvStartDayNum.setText(startDayNum);
    }

    private void showStartDate(String startDate){
        // A null strDate shows the label followed by "null".
        tvStartDate.setText("开工日期："+startDate);
    }

    private void getOwnerTel(boolean isPhone) {
        // Both the call and the SMS paths stop here with a toast when no worksite has been set or
        // its owner phone is empty.
        if (worksiteInfo == null || StringUtils.isEmpty(worksiteInfo.ownerTel)) {
            showMessage("没有业主的联系方式");
            return;
        }


        if (isPhone) {
            call(worksiteInfo.ownerTel);
        } else {
            // The whl_msg_check format receives three values: the owner name, then ZUname joined
            // with the current user's role and real name, then JJName.
            String content = String.format(getContext().getString(R.string.whl_msg_check), worksiteInfo.ownerName, worksiteInfo.ZUname + UserHelper.getUser().roleName + UserHelper.getUser().trueName, worksiteInfo.JJName);
            sendMsg(worksiteInfo.ownerTel, content);
        }

    }


    private void call(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        getContext().startActivity(intent);
    }

    private void sendMsg(String phoneNumber, String msg) {
        // An smsto: URI with ACTION_SENDTO targets messaging apps, and the "sms_body" extra
        // pre-fills the text. An empty msg gives an empty draft.
        Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // FLAG_ACTIVITY_NEW_TASK allows this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", msg);
        getContext().startActivity(intent);
    }

    private void showContactPopup(View anchor, int position) {
        // The position is recorded before the popup is shown, because the reused listeners read
        // selectPerson rather than a captured value.
        this.selectPerson = position;
        if (contactPopup == null) {
            View view = View.inflate(getContext(), R.layout.whl_popup_contact, null);
            contactPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside-touchable, focusable and a background drawable together let a tap outside
            // the popup dismiss it.
            contactPopup.setOutsideTouchable(true);
            contactPopup.setFocusable(true);
            contactPopup.setBackgroundDrawable(new BitmapDrawable());

            view.findViewById(R.id.pop_sms).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 0 sends an SMS, 1 dials and 2 opens the home page; each button
                    // dismisses the popup afterwards.
                    getRelatedPerson(selectPerson, 0);
                    contactPopup.dismiss();
                }
            });

            view.findViewById(R.id.pop_callphone).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(selectPerson, 1);
                    contactPopup.dismiss();
                }
            });

            view.findViewById(R.id.pop_home_pager).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(selectPerson, 2);
                    contactPopup.dismiss();
                }
            });
        }
        // The x offset is 40 dp converted to pixels (120 px at density 3). The y offset of -150 is
        // raw pixels, lifting the popup above the anchor's bottom edge.
        contactPopup.showAsDropDown(anchor, DensityUtil.dip2px(40), -150);
    }

    private void getRelatedPerson(int position, int what) {
        // An empty list or a position outside mList shows a toast.
        if (RuleUtils.isEmptyList(mList) || position < 0 || position >= mList.size()) {
            showMessage("没有相关人员信息");
            return;
        }
        PersonBean personBean = mList.get(position);
        if (personBean == null) {
            showMessage("没有相关人员信息");
            return;
        }

        // Any code other than 0, 1 or 2 does nothing. Case 2 also returns early on an empty tel,
        // with the general toast.
        switch (what) {
            case 0:
                if (StringUtils.isEmpty(personBean.tel)) {
                    showMessage("此用户未录入联系方式");
                    return;
                }
                sendMsg(personBean.tel, "");
                break;
            case 1:
                if (StringUtils.isEmpty(personBean.tel)) {
                    showMessage("此用户未录入联系方式");
                    return;
                }
                call(personBean.tel);
                break;
            case 2:
                if (StringUtils.isEmpty(personBean.tel)) {
                    showMessage("没有相关人员信息");
                    return;
                }
                showUserCenter(personBean);
                break;
        }
    }

    private void showUserCenter(PersonBean personBean) {
        // The person's id is formatted into API.WEB_URL_USER_CENTER_OLD, and the resulting URL is
        // passed under the "extraInfo" key.
        String url = String.format(API.WEB_URL_USER_CENTER_OLD, personBean.id);
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", webViewBundle);
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Launcher.openActivity(((Activity) getContext()), ShareWebViewActivity.class, bundle);
    }

    private void showMessage(String message) {
        ToastUtil.showMessage(getContext(), message);
    }

    /**
     * As a static nested class it holds no reference to the outer view, so its context comes in
     * through the constructor.
     */
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {

        Context context;
        /**
         * Null until setList runs; getItemCount then reports 0.
         */
        List<PersonBean> persons;
        /**
         * Each PersonAdapter instance keeps its own listener.
         */
        OnItemClickListener onItemClickListener;

        public void setList(List<PersonBean> persons) {
            this.persons = persons;
            // Rebinds every row, because the whole list reference is replaced.
            notifyDataSetChanged();
        }

        public PersonAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The view is inflated with no parent, so its layout params are set by hand:
            // wrap-content width, match-parent height.
            View view = View.inflate(context, R.layout.whl_item_person, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PersonBean bean = persons.get(position);
            // The avatar loads with the library's user-icon options.
            ImageLoaderTools.displayImage(bean.icon, holder.roundIvUserIcon, ImageLoaderTools.getUserIconImageOptions());
            holder.tvUserName.setText(bean.name);
            holder.tvUserRole.setText(bean.roleName);
        }

        @Override
        public int getItemCount() {
            return persons == null ? 0 : persons.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundIvUserIcon;
            TextView tvUserName;
            TextView tvUserRole;

            ViewHolder(View view) {
                super(view);
                roundIvUserIcon = view.findViewById(R.id.roundIv_user_icon);
                tvUserName = view.findViewById(R.id.tv_user_name);
                tvUserRole = view.findViewById(R.id.tv_user_role);
                // Each holder installs one listener and reports getAdapterPosition at click time,
                // so the position stays current after list changes. Taps are ignored while no
                // listener is set.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });
            }
        }

        interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

}
