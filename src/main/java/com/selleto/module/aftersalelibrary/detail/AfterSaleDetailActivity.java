/*
 * Shows one after-sale record: the worksite header, the owner's description and pictures, the
 * appointment time, the assigned after-sales person, the assessment, and the after-sales photos or
 * video. The record id comes from the launching intent. initVariable resolves the viewer's role
 * and builds the presenter, initView binds the views and click handlers, and initData asks the
 * presenter to load the record; each show method of the contract then fills one block. Most show
 * methods branch on whether the viewer is an owner and hide the call, assign or add controls to
 * match. A person picked on the assignment screen comes back through onActivityResult and is
 * passed to the presenter.
 */
package com.selleto.module.aftersalelibrary.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.common.view.SquareImageView;
import com.selleto.lib.common.view.SquareLayout;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.assign.AssignASPersonActivity;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class AfterSaleDetailActivity extends BaseActivity implements AfterSaleDetailContract.View {
    /**
     * Intent key for the record id. Callers must put a positive int here, or the screen shows an
     * error toast and finishes.
     */
    public static final String EXTRA_AFTER_SALE_ID = "EXTRA_AFTER_SALE_ID";

    /**
     * Request code that onActivityResult checks for the assignment result; it equals the 0 the
     * assign button passes to Launcher.openActivity.
     */
    private static final int ASSIGN_PERSON = 0;
    private ImageView ivHouses;
    private TextView tvJJName;
    private TextView tvHouseAddress;
    private ImageView ivCallOwner;
    private TextView tvOwnerSay;
    private TextView tvOwnerNotShoot;
    private LinearLayout llyOwnerPics;
    private SquareImageView ivOwnerPic1;
    private SquareImageView ivOwnerPic2;
    private SquareImageView ivOwnerPic3;
    private SquareImageView ivOwnerPic4;
    private TextView tvOwnerPicNum;
    private TextView tvTime;
    private ImageView ivAfterSaleMan;
    private TextView tvAfterSaleName;
    private TextView tvAfterSalesManScore;
    private TextView tvToAssessAfterSalesMan;
    private ImageView ivToContactAfterSalesMan;
    private TextView tvToAssign;
    private View tvAfNotShoot;
    private LinearLayout llySalePic;
    private ImageView ivSaleVideoPlay;
    private SquareImageView ivSalePic1;
    private SquareImageView ivSalePic2;
    private SquareImageView ivSalePic3;
    private SquareImageView ivSalePic4;
    private TextView tvSalePicNum;
    private TextView tvNotAssess;
    private TextView tvToAssess;
    private TextView tvAssessIntro;
    private NoScrollListView lvAssess;
    /**
     * Created in initVariable. The click handlers and initData call it, so it must be set before
     * either of them runs.
     */
    private AfterSaleDetailContract.Presenter presenter;
    /**
     * The viewer's role, resolved once in initVariable. Every show method except showOrderTime
     * compares it with Role.OWNER to choose between the owner layout and the staff layout.
     */
    private Role currentRole;
    private SquareLayout rlyOwnerPic4;

    private SquareLayout rlySalesPic1;
    private SquareLayout rlySalesPic4;
    private LinearLayout llySalesInfo;
    private LinearLayout lly_assess;
    private LinearLayout llyNotAssess;

    @Override
    public int getLayoutResId() {
        return R.layout.as_activity_after_sale_detail;
    }

    /**
     * Uses the owner user's duty when an owner user is present and the regular user's duty
     * otherwise, maps it to a Role, then reads the record id and builds the presenter with it.
     */
    @Override
    public void initVariable() {
        //获取当前登陆人的职务
        currentRole =
                Role.getRole(OwnerUserHelper.getUser() == null ? UserHelper.getUser().userDuty : OwnerUserHelper.getUser()
                        .UserDuty);
        final int photosFolderId = getIntent().getIntExtra(EXTRA_AFTER_SALE_ID, 0);
        // Zero is the getIntExtra default, so this check rejects both a missing extra and a
        // non-positive id.
        if (photosFolderId <= 0) {
            ToastUtil.showMessage(this, "参数错误");
            finish();
        }
        presenter = new AfterSaleDetailPresenter(this, photosFolderId);
    }

    @Override
    public void initView() {
        initTitle();
        ivHouses = (ImageView) findView(R.id.iv_houses);
        tvJJName = (TextView) findView(R.id.tv_jjname);
        tvHouseAddress = (TextView) findView(R.id.tv_houses_address);
        ivCallOwner = (ImageView) findView(R.id.iv_call_owner);
        tvOwnerSay = (TextView) findView(R.id.tv_owner_say);
        tvOwnerNotShoot = (TextView) findView(R.id.tv_owner_not_shoot);
        llyOwnerPics = (LinearLayout) findView(R.id.lly_owner_pics);
        ivOwnerPic1 = (SquareImageView) findView(R.id.iv_owner_pic_1);
        ivOwnerPic2 = (SquareImageView) findView(R.id.iv_owner_pic_2);
        ivOwnerPic3 = (SquareImageView) findView(R.id.iv_owner_pic_3);
        ivOwnerPic4 = (SquareImageView) findView(R.id.iv_owner_pic_4);
        rlyOwnerPic4 = (SquareLayout) findView(R.id.rly_owner_pic_4);
        tvOwnerPicNum = (TextView) findView(R.id.tv_owner_pic_num);
        tvTime = (TextView) findView(R.id.tv_time);
        ivAfterSaleMan = (ImageView) findView(R.id.iv_after_salesman);
        tvAfterSaleName = (TextView) findView(R.id.tv_after_sale_name);
        tvAfterSalesManScore = (TextView) findView(R.id.tv_after_sales_man_score);
        tvToAssessAfterSalesMan = (TextView) findView(R.id.tv_to_assess_after_sales_man);
        ivToContactAfterSalesMan = (ImageView) findView(R.id.iv_to_contact_after_sales_man);
        tvToAssign = (TextView) findView(R.id.tv_assign);
        tvAfNotShoot = findView(R.id.tv_af_not_shoot);
        llySalePic = (LinearLayout) findView(R.id.lly_sale_pic);
        rlySalesPic1 = (SquareLayout) findView(R.id.rly_sale_pic_1);
        ivSaleVideoPlay = (ImageView) findView(R.id.iv_sale_ideo_play);
        ivSalePic1 = (SquareImageView) findView(R.id.iv_sale_pic_1);
        ivSalePic2 = (SquareImageView) findView(R.id.iv_sale_pic_2);
        ivSalePic3 = (SquareImageView) findView(R.id.iv_sale_pic_3);
        ivSalePic4 = (SquareImageView) findView(R.id.iv_sale_pic_4);
        rlySalesPic4 = (SquareLayout) findView(R.id.rly_sale_pic_4);
        tvSalePicNum = (TextView) findView(R.id.tv_sale_pic_num);
        tvNotAssess = (TextView) findView(R.id.tv_not_assess);
        llyNotAssess = (LinearLayout) findView(R.id.ly_not_assess);
        lly_assess = (LinearLayout) findView(R.id.lly_assess);
        tvToAssess = (TextView) findView(R.id.tv_to_assess);
        tvAssessIntro = (TextView) findView(R.id.tv_assess_intro);
        lvAssess = (NoScrollListView) findView(R.id.lv_assess);

        //打电话
        ivToContactAfterSalesMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call action goes to the presenter; the activity itself keeps no phone number
                // for the after-sales person.
                presenter.callAfterSaleMan();

            }
        });
        //评论
        tvToAssessAfterSalesMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //指派
        tvToAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the assignment screen; the chosen person comes back in onActivityResult
                // under the EXTRA_RESULT_USER key.
                Launcher.openActivity(AfterSaleDetailActivity.this, AssignASPersonActivity.class, null, 0);
            }
        });
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("售后详情");
    }

    @Override
    public void initData() {
        // Starts the load. The screen is filled only through the contract's show methods, not
        // directly here.
        presenter.getDetail();
    }


    /**
     * The header reads name-room (owner), e.g. "Garden", "1203" and "Owner" become "Garden-1203
     * (Owner)". Non-owners get a dial button; yezhuTel is final so that the click listener can
     * read it later.
     */
    @Override
    public void showWorksiteInfo(String jjImag, String jjName, String roomNumber, String yezhuName, String address, final String yezhuTel) {
        ImageLoaderTools.loadImage(jjImag, ivHouses);
        tvJJName.setText(jjName + "-" + roomNumber + " (" + yezhuName + ")");
        tvHouseAddress.setText(address);

        //设置电话的显示与否
        if (currentRole == Role.OWNER) {
            //业主角色下不显示这个
            ivCallOwner.setVisibility(View.GONE);
        } else {
            ivCallOwner.setVisibility(View.VISIBLE);
            //电话点击事件
            ivCallOwner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty number shows a toast instead of opening the dialer with nothing to
                    // dial.
                    if (StringUtils.isEmpty(yezhuTel)) {
                        showToast("没有业主的联系方式");
                        return;
                    }
                    Launcher.openDial(AfterSaleDetailActivity.this, yezhuTel);
                }
            });
        }
    }

    /**
     * Up to four thumbnails fill the slots in list order. Slots past the end of the list go
     * INVISIBLE rather than GONE, so they keep their space in the row. The total count label
     * appears only beyond four, e.g. six images show the first four plus "6".
     */
    @Override
    public void showOwnerPics(String yezhuSay, List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> yezhuImg) {
        if (StringUtils.isEmpty(yezhuSay)) {
            tvOwnerSay.setText("业主未添加描述");
        } else {
            tvOwnerSay.setText(yezhuSay);
        }
        // With no images, an owner sees slot 1 holding the add-picture placeholder and the other
        // slots hidden, while everyone else sees the not-shot label.
        if (RuleUtils.isEmptyList(yezhuImg)) {
            if (currentRole == Role.OWNER) {
                //业主身份显示业主照片，，开放添加按钮
                tvOwnerNotShoot.setVisibility(View.GONE);
                llyOwnerPics.setVisibility(View.VISIBLE);
                ivOwnerPic1.setVisibility(View.VISIBLE);
                ivOwnerPic2.setVisibility(View.INVISIBLE);
                ivOwnerPic3.setVisibility(View.INVISIBLE);
                rlyOwnerPic4.setVisibility(View.INVISIBLE);
                ivOwnerPic1.setImageResource(R.mipmap.defalt_add_pic);
            } else {
                //其他身份一律显示未拍摄
                tvOwnerNotShoot.setVisibility(View.VISIBLE);
                llyOwnerPics.setVisibility(View.GONE);
            }

        } else {
            // All slots are made visible first and the size checks below hide the extra ones, so
            // the state left by an earlier call, such as the owner's empty layout, is undone.
            tvOwnerNotShoot.setVisibility(View.GONE);
            llyOwnerPics.setVisibility(View.VISIBLE);
            ivOwnerPic2.setVisibility(View.VISIBLE);
            ivOwnerPic3.setVisibility(View.VISIBLE);
            rlyOwnerPic4.setVisibility(View.VISIBLE);
            ivOwnerPic1.setVisibility(View.VISIBLE);
            ImageLoaderTools.loadImage(yezhuImg.get(0).imgUrl, ivOwnerPic1);

            if (yezhuImg.size() > 1) {
                ivOwnerPic2.setVisibility(View.VISIBLE);
                ImageLoaderTools.loadImage(yezhuImg.get(1).imgUrl, ivOwnerPic2);
            } else {
                ivOwnerPic2.setVisibility(View.INVISIBLE);
            }
            if (yezhuImg.size() > 2) {
                ivOwnerPic3.setVisibility(View.VISIBLE);
                ImageLoaderTools.loadImage(yezhuImg.get(2).imgUrl, ivOwnerPic3);

            } else {
                ivOwnerPic3.setVisibility(View.INVISIBLE);

            }
            if (yezhuImg.size() > 3) {
                rlyOwnerPic4.setVisibility(View.VISIBLE);
                ImageLoaderTools.loadImage(yezhuImg.get(3).imgUrl, ivOwnerPic4);

            } else {
                rlyOwnerPic4.setVisibility(View.INVISIBLE);
            }
            if (yezhuImg.size() > 4) {
                tvOwnerPicNum.setVisibility(View.VISIBLE);
                tvOwnerPicNum.setText(yezhuImg.size() + "");
            } else {
                tvOwnerPicNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrderTime(String yezhuAddDate) {
        tvTime.setText("预约时间：" + yezhuAddDate);
    }

    /**
     * afUserId 0 means nobody is assigned. Owners always see the name line and never the assign
     * button, and they get the contact and assess buttons only once someone is assigned. Staff
     * never get those two buttons, and while nobody is assigned they see the assign button in
     * place of a name. The score prints the float as is, e.g. 4.5 gives "4.5" followed by the
     * points suffix. The avatar loads in every case.
     */
    @Override
    public void showAfterSaleManInfo(int afUserId, String afUserImg, String afName, float afAverageScore) {
        ImageLoaderTools.loadImage(afUserImg, ivAfterSaleMan);

        if (currentRole == Role.OWNER) {
            tvAfterSaleName.setVisibility(View.VISIBLE);
            tvToAssign.setVisibility(View.GONE);
            //业主身份
            if (afUserId == 0) {
                tvAfterSaleName.setText("未指派");
                tvAfterSalesManScore.setText("0分");
                tvToAssessAfterSalesMan.setVisibility(View.GONE);

                ivToContactAfterSalesMan.setVisibility(View.GONE);
            } else {
                tvAfterSaleName.setText(afName);
                tvAfterSalesManScore.setText(afAverageScore + "分");
                tvToAssessAfterSalesMan.setVisibility(View.VISIBLE);


                ivToContactAfterSalesMan.setVisibility(View.VISIBLE);
            }
        } else {
            tvToAssessAfterSalesMan.setVisibility(View.GONE);

            ivToContactAfterSalesMan.setVisibility(View.GONE);

            //当前人为非业主身份
            if (afUserId == 0) {
                tvAfterSaleName.setVisibility(View.GONE);
                tvToAssign.setVisibility(View.VISIBLE);
                tvAfterSalesManScore.setText("0分");
            } else {
                tvAfterSaleName.setVisibility(View.VISIBLE);
                tvToAssign.setVisibility(View.GONE);
                tvAfterSaleName.setText(afName);
                tvAfterSalesManScore.setText(afAverageScore + "分");
            }
        }

    }

    /**
     * The record counts as not assessed only when both the content and the creation date are
     * empty; owners then get the assess area and others get the not-assessed label. Otherwise the
     * content becomes the intro text and AssessList feeds the list, which gets a new adapter on
     * each call.
     */
    @Override
    public void showAssessInfo(AfterSaleDetailResponse.AfterSale.AssessInfoBean assessInfo) {
        //评论区域
        if (StringUtils.isEmpty(assessInfo.AssessCon) && StringUtils.isEmpty(assessInfo.CreateDate)) {
            if (currentRole == Role.OWNER) {
                //业主身份，，，、业主可以进行评论
                llyNotAssess.setVisibility(View.VISIBLE);
                lly_assess.setVisibility(View.VISIBLE);
                tvNotAssess.setVisibility(View.GONE);
            } else {
                //其他身份，无法进行评论
                llyNotAssess.setVisibility(View.GONE);
                tvNotAssess.setVisibility(View.VISIBLE);
                lly_assess.setVisibility(View.GONE);
            }
        } else {
            tvAssessIntro.setText(assessInfo.AssessCon);
            AssessAdapter adapter = new AssessAdapter(AfterSaleDetailActivity.this, assessInfo.AssessList);
            lvAssess.setAdapter(adapter);
        }
    }

    /**
     * imgList must not be null, because its size is read before any other check. When a video
     * exists, slot 1 holds its thumbnail and the images shift to slots 2-4; without a video the
     * images start in slot 1. As a result, the count label shows above three images when there is
     * a video and above four when there is none.
     */
    @Override
    public void showAfterSalePics(final String videoUrl, List<AfterSaleDetailResponse.AfterSale.AfImgBean> imgList) {
        //设置售后照片
        if (StringUtils.isEmpty(videoUrl) && imgList.size() == 0) {
            if (currentRole == Role.OWNER) {
                //业主身份
                tvAfNotShoot.setVisibility(View.VISIBLE);
                llySalePic.setVisibility(View.GONE);
            } else {
                //其他身份
                tvAfNotShoot.setVisibility(View.GONE);
                llySalePic.setVisibility(View.VISIBLE);
                ivSaleVideoPlay.setVisibility(View.GONE);
                ivSalePic2.setVisibility(View.INVISIBLE);
                ivSalePic3.setVisibility(View.INVISIBLE);
                rlySalesPic4.setVisibility(View.INVISIBLE);
                ivSalePic1.setImageResource(R.mipmap.defalt_add_pic);
            }

        } else {
            tvAfNotShoot.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(videoUrl)) {
                //有视频
                ivSaleVideoPlay.setVisibility(View.VISIBLE);

                // 在后台线程生成视频缩略图，再回到主线程显示
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        // createVideoThumbnail returns null when the video can't be decoded, which
                        // is why the posted runnable checks the bitmap before setting it.
                        final Bitmap videoThumbnail =
                                ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != ivSalePic1 && null != videoThumbnail) {
                                    ivSalePic1.setImageBitmap(videoThumbnail);
                                }
                            }
                        });
                    }
                });

                //图片需要后移
                if (imgList.size() == 0) {
                    // With a video but no images, slots 2-4 are hidden and only the thumbnail in
                    // slot 1 stays.
                    ivSalePic2.setVisibility(View.INVISIBLE);
                    ivSalePic3.setVisibility(View.INVISIBLE);
                    rlySalesPic4.setVisibility(View.INVISIBLE);
                } else {
                    // Image 0 goes to slot 2, image 1 to slot 3 and image 2 to slot 4. For
                    // example, a video plus five images shows three images and the label "5".
                    ImageLoaderTools.loadImage(imgList.get(0).imgUrl, ivSalePic2);
                    if (imgList.size() > 1) {
                        ivSalePic3.setVisibility(View.VISIBLE);

                        ImageLoaderTools.loadImage(imgList.get(1).imgUrl, ivSalePic3);
                    } else {
                        ivSalePic3.setVisibility(View.INVISIBLE);
                    }
                    if (imgList.size() > 2) {
                        ivSalePic4.setVisibility(View.VISIBLE);

                        ImageLoaderTools.loadImage(imgList.get(2).imgUrl, ivSalePic4);
                    } else {
                        ivSalePic4.setVisibility(View.INVISIBLE);

                    }
                    if (imgList.size() > 3) {
                        tvSalePicNum.setVisibility(View.VISIBLE);

                        tvSalePicNum.setText(imgList.size() + "");
                    } else {
                        tvSalePicNum.setVisibility(View.GONE);

                    }
                }

            } else {
                ivSaleVideoPlay.setVisibility(View.GONE);
                //无视频
                if (imgList.size() == 0) {
                    ivSalePic2.setVisibility(View.INVISIBLE);
                    ivSalePic3.setVisibility(View.INVISIBLE);
                    rlySalesPic4.setVisibility(View.INVISIBLE);
                } else {
                    // Without a video the images fill slots 1-4 directly, and the label shows only
                    // beyond four, e.g. five images show four of them plus "5".
                    ImageLoaderTools.loadImage(imgList.get(0).imgUrl, ivSalePic1);
                    if (imgList.size() > 1) {
                        ivSalePic2.setVisibility(View.VISIBLE);

                        ImageLoaderTools.loadImage(imgList.get(1).imgUrl, ivSalePic2);
                    } else {
                        ivSalePic2.setVisibility(View.INVISIBLE);
                    }
                    if (imgList.size() > 2) {
                        ivSalePic3.setVisibility(View.VISIBLE);

                        ImageLoaderTools.loadImage(imgList.get(2).imgUrl, ivSalePic3);
                    } else {
                        ivSalePic3.setVisibility(View.INVISIBLE);

                    }
                    if (imgList.size() > 3) {
                        rlySalesPic4.setVisibility(View.VISIBLE);
                        ImageLoaderTools.loadImage(imgList.get(3).imgUrl, ivSalePic4);
                    } else {
                        rlySalesPic4.setVisibility(View.INVISIBLE);
                    }
                    if (imgList.size() > 4) {
                        tvSalePicNum.setVisibility(View.VISIBLE);

                        tvSalePicNum.setText(imgList.size() + "");
                    } else {
                        tvSalePicNum.setVisibility(View.GONE);

                    }
                }
            }
        }
    }

    /**
     * Binds one assessment row: the assessor's name, a star rating and the score text.
     */
    static class AssessAdapter extends CommonAdapter<AfterSaleDetailResponse.AfterSale.AssessInfoBean.AssessListBean> {


        public AssessAdapter(Context context, List<AfterSaleDetailResponse.AfterSale.AssessInfoBean.AssessListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, AfterSaleDetailResponse.AfterSale.AssessInfoBean.AssessListBean item) {
            holder.setText(R.id.tv_assess_name, item.AssessName);

            RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_bar);
            // The bar shows half the score, e.g. a Score of 7 sets the rating to 3.5, while
            // tv_score prints the unhalved Score.
            ratingBar.setRating(item.Score / 2f);
            holder.setText(R.id.tv_score, item.Score + "");
        }

        @Override
        public int getLayoutId() {
            return R.layout.as_item_assess;
        }


    }

    /**
     * Cancelled or failed results return before data is read, so data is read only for RESULT_OK.
     * Only the first selected person is passed on; with two selected, only the first is assigned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        //指派的回调
        if (requestCode == ASSIGN_PERSON) {
            ArrayList<PersonListResponse.UserListBean> selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
            if (RuleUtils.isEmptyList(selectPerson)) {
                return;
            }
            presenter.assignAfterSaleMan(selectPerson.get(0).userId);
        }

    }
}
