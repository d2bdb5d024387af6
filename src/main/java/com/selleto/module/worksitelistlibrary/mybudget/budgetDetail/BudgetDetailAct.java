/*
 * Shows and edits one budget. It reads the budget id from the launching intent and asks the
 * presenter for that budget. The contract's view callbacks then fill the header texts, a row of
 * room radio buttons and a swipeable list of material lines. Checking a room stores its id in
 * roomId and requests that room's materials, which replace the list. Scanning, changing or
 * deleting a material goes through other screens or presenter calls, and an OK result triggers a
 * scan lookup or a reload of the current room. BrandList mirrors the rows shown, so swipe-menu
 * positions can be mapped back to materials.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.addPop.AddBudgetPopup;
import com.selleto.module.worksitelistlibrary.mybudget.standDetail.StandDetailAct;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class BudgetDetailAct extends BaseActivity implements BudgetDetailContract.View {
    public static final String BUDGETId = "budgetId";//预算Id
    public static final String ROOMID = "roomId";//房间Id

    /**
     * Request codes tell results apart in onActivityResult; the two scanner codes are handled the
     * same way there.
     */
    public static final int REQUEST_SCANNER = 1001;//扫描二维码
    public static final int REQUEST_CHANGE_SCANNER = 1002;//重新扫描二维码
    public static final int REQUEST_CHANGE_MATERIAL = 1003;//更换材料


    private BudgetDetailPresent mPresent;

    /**
     * Starts at 0 and is set to the first room's id by change(); it is sent with add requests and
     * used when reloading after a material change.
     */
    private int roomId = 0;//支持根据层id修改选择材料
    private int BudgetID;//预算Id
    /**
     * Holds the material id of the quantity box last tapped, not a list position, with -1 meaning
     * none; convert compares it with each rebound row's material id.
     */
    private int clickEditIndex=-1;//点中的数量框

    SwipeMenuRecyclerView mListView;
    private MyAdapter myAdapter;

    TextView tvListName, tvApartmentName, tvInputTotalPrice, tvInputSetPrice, tvInputDifferencePrice;

    ImageView ivLianxiren;

    HorizontalScrollView hsvChoice;

    RadioGroup rgRoom;
    Button btnCreate, btnCommit, btnChangeRecord;

    private String phoneNum;

    /**
     * Both lists are filled by showBudgetInfo. BrandList is also replaced by showSelectBudgetInfo
     * and shrunk by adapterNotify, and the swipe menu indexes into it by adapter position, so it
     * has to stay in step with the adapter's data.
     */
    private List<BudgetInfoBean.RoomListBean> RoomList;
    private List<BudgetInfoBean.BrandListBean> BrandList;

    private int materialId;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_budget_detail;
    }

    @Override
    public void initVariable() {
        // A missing extra yields 0, which is then used as the budget id for every request.
        BudgetID = getIntent().getIntExtra(BUDGETId, 0);
        mPresent = new BudgetDetailPresent(this);
    }

    @Override
    public void initView() {
        initTitle();
        tvListName = (TextView) findViewById(R.id.tv_list_name);
        tvApartmentName = (TextView) findView(R.id.tv_Apartment_name);
        ivLianxiren = (ImageView) findView(R.id.iv_lianxiren);
        tvInputTotalPrice = (TextView) findView(R.id.tv_input_total_price);
        tvInputSetPrice = (TextView) findView(R.id.tv_input_set_price);
        tvInputDifferencePrice = (TextView) findView(R.id.tv_input_difference_price);
        hsvChoice = (HorizontalScrollView) findViewById(R.id.hsv_choice);
        mListView = (SwipeMenuRecyclerView) findView(R.id.mListView);
        btnCommit = (Button) findView(R.id.btn_commit);
        btnCreate = (Button) findView(R.id.btn_create);
        btnChangeRecord = (Button) findView(R.id.btn_change_record);

        btnChangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BudgetDetailAct.this, BudgetChangeAct.class);
                // The change-record screen receives the budget id under the key "BudgetId", unlike
                // the "budgetId" key used for the material change screen.
                intent.putExtra("BudgetId", BudgetID);
                startActivity(intent);
            }
        });

        rgRoom = (RadioGroup) findViewById(R.id.rg_room);

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresent.confirmBudget(BudgetID);
            }
        });

        ivLianxiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; before showBudgetInfo has run, phoneNum is null and the concatenation
                // yields "tel:null".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }
        });


        //初始化 adapter
        myAdapter = new MyAdapter();
        //设置布局管理器
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // 设置 菜单监听器
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_72);
            }
        };

        mListView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听。
        mListView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                // Menu item 0 opens the material change screen for a result, and item 1 asks the
                // presenter to delete. The adapter position is passed so that adapterNotify can
                // later remove the same index from BrandList.
                int menuPosition = menuBridge.getPosition();
                //右侧菜单
                if (direction == -1) {
                    //如果点击的是更换材料
                    if (menuPosition == 0) {
                        Intent intent = new Intent();
                        intent.setClass(BudgetDetailAct.this, MaterialChangesActivity.class);
                        intent.putExtra("GoodsTypeId", BrandList.get(menuBridge.getAdapterPosition()).getGoodsTypeId());
                        intent.putExtra("materialId", BrandList.get(menuBridge.getAdapterPosition()).getMaterialId());
                        intent.putExtra("GoodsTypeName", BrandList.get(menuBridge.getAdapterPosition()).getGoodsTypeName());
                        intent.putExtra("budgetId", BudgetID);
                        startActivityForResult(intent, REQUEST_CHANGE_MATERIAL);
                    } else if (menuPosition == 1) {
                        mPresent.delBudgetMaterial(BrandList.get(menuBridge.getAdapterPosition()).getMaterialId(), adapterPosition);
                    }
                }
            }
        });
        mListView.addItemDecoration(new RecycleViewDivider(
                BudgetDetailAct.this, LinearLayoutManager.VERTICAL, 32, Color.parseColor("#f2f2f2")));
        mListView.setAdapter(myAdapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("编辑预算");
        // Starts the scanner for a result; onActivityResult reads the scanned text from the
        // "result" extra.
        mTopBar.addRightBtn(R.mipmap.icon_saoyisao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BudgetDetailAct.this, BudgetScanAct.class);
                startActivityForResult(intent, REQUEST_SCANNER);
            }
        });
    }

    @Override
    public void initData() {
        // Fetches the budget for the id taken from the intent, passing 0 as the second argument.
        mPresent.getDatasHttp(BudgetID, 0);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showBudgetInfo(BudgetInfoBean budgetInfoBean) {
        // Kept so the contact icon can dial this number later.
        phoneNum = budgetInfoBean.getBudgetaryTel();
        //赋值楼盘名
        tvListName.setText("楼盘名:" + budgetInfoBean.getListingsName());
        //赋值栋号房号
        tvApartmentName.setText("栋号房号:" + budgetInfoBean.getRoom());

        tvInputTotalPrice.setText("￥" + budgetInfoBean.getSubtotal());

        tvInputSetPrice.setText("￥" + budgetInfoBean.getStandardPrice());
        tvInputDifferencePrice.setText("￥" + budgetInfoBean.getPricedifference());

        RoomList = budgetInfoBean.getRoomList();
        BrandList = budgetInfoBean.getBrandList();

        btnCreate.setText("创建:" + budgetInfoBean.getCreateDate());
        // Must run after RoomList is assigned, because change() reads RoomList.get(0); an empty
        // room list throws IndexOutOfBoundsException there.
        change();

        // Hands the adapter the same list BrandList now refers to, so later removals from
        // BrandList line up with adapter positions.
        myAdapter.replaceData(budgetInfoBean.getBrandList());
    }

    @Override
    public void showSelectBudgetInfo(List<BudgetInfoBean.BrandListBean> brandListBeenList) {
        // A null result leaves the current rows and BrandList unchanged.
        if (brandListBeenList != null) {
            BrandList = brandListBeenList;
            myAdapter.replaceData(brandListBeenList);
        }
    }

    @Override
    public void showAddBudgetPopup(final int brandModelid, BudgetScanBean addBudgetBean) {
        AddBudgetPopup addBudgetPopup = new AddBudgetPopup(this);
        addBudgetPopup.showPopupWindow();
        // The popup is configured after it is shown, using the scan data and the currently
        // selected roomId. On submit, the brand model id captured from this call is combined with
        // the popup's brand, standard and count in addBudget.
        addBudgetPopup.setBudgetResponse(addBudgetBean, roomId, true);
        addBudgetPopup.setAddBudgetListener(new AddBudgetPopup.AddBudgetListener() {
            @Override
            public void onSubmit(int brandid, int brandModelStandardId, int num) {
                mPresent.addBudget(brandModelid, brandModelStandardId, num, roomId, brandid);
            }
        });
    }

    @Override
    public void adapterNotify(int position) {
        // The row is removed from BrandList first and the shortened list is then pushed to the
        // adapter, so position must be an index into BrandList.
        BrandList.remove(position);
        myAdapter.replaceData(BrandList);
    }

    @Override
    public void canNotShowBudgetPopup(String GoodsTypeName) {
        EJAlertDialog.buildAlert(this, "预算中无" + GoodsTypeName + "类型材料，请联系预算员新增" + GoodsTypeName + "材料类型后，再选择此材料",
                "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Rebuilds the room selector. It clears the group and selects the first room, then inflates
     * one RadioButton per room whose view id is the room id. Checking a button stores its room and
     * requests that room's data, and the group listener scrolls the checked button toward the
     * middle of the screen.
     */
    public void change() {
        rgRoom.removeAllViews();
        roomId = RoomList.get(0).getRoomId();
        for (final BudgetInfoBean.RoomListBean roomListBean : RoomList) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_edit_budget_room, null);
            // indexOf returns the first equal element, so only the button for the first list entry
            // starts checked.
            if (RoomList.indexOf(roomListBean) == 0) {
                // The button is checked before its listener is attached and before it joins the
                // group, so this initial selection does not call getRoomInfo.
                rb.setChecked(true);
            }
            // Using the room id as the view id lets the group listener find the button again with
            // findViewById(checkedId).
            rb.setId(roomListBean.getRoomId());
            rb.setText(roomListBean.getRoomName());
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        roomId = roomListBean.getRoomId();
                        mPresent.getRoomInfo(BudgetID, roomListBean.getRoomId());
                    }
                }
            });
            Drawable drawable1 = getResources().getDrawable(R.drawable.selector_list_item);
            // setCompoundDrawables needs bounds on the drawable, so they are set to its minimum
            // size.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            rb.setCompoundDrawables(drawable1, null, null, null);
            rgRoom.addView(rb);
        }
        Display d = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        // Half the display width in pixels, the target horizontal position for the checked button.
        final int screenHalf = d.getWidth() / 2;
        rgRoom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int scrollX = hsvChoice.getScrollX();
                RadioButton rb = (RadioButton) findViewById(checkedId);
                int left = rb.getLeft();
                int leftScreen = left - scrollX;
                // Scrolls so the button's left edge lands at the screen's middle. For example,
                // left 900, scrollX 300 and screenHalf 540 give leftScreen 600 and a scroll of 60
                // pixels to the right.
                hsvChoice.smoothScrollBy(leftScreen - screenHalf, 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are acted on; cancelled screens leave the data as it is.
        if (resultCode == Activity.RESULT_OK) {
            //如果是从二维码页面过来
            if (requestCode == REQUEST_SCANNER) {
                mPresent.getScanInfo(data.getStringExtra("result"), BudgetID);
            } else if (requestCode == REQUEST_CHANGE_SCANNER) {
                mPresent.getScanInfo(data.getStringExtra("result"), BudgetID);
            } else if (requestCode == REQUEST_CHANGE_MATERIAL) {
                // After a material change, reloads the room that is currently selected rather than
                // the whole budget.
                mPresent.getRoomInfo(BudgetID, roomId);
            }
        }
    }

    /**
     * Binds each BrandListBean to one item_budget_layout row, wiring row, cart-icon and
     * quantity-box interactions for that item.
     */
    public class MyAdapter extends BaseQuickAdapter<BudgetInfoBean.BrandListBean, BaseViewHolder> {


        public MyAdapter() {
            super(R.layout.item_budget_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, final BudgetInfoBean.BrandListBean item) {
            // A row with a brand model id above 0 opens its standard detail; otherwise it opens
            // the material change screen for a result, the same screen the swipe menu uses.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断有无品牌型号
                    if (item.getBrandModelId() > 0) {
                        Intent intent = new Intent(BudgetDetailAct.this, StandDetailAct.class);
                        intent.putExtra("EXTRA_PRODUCT_ID", item.getMaterialId());
                        intent.putExtra("BudgetId", BudgetID);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("BrandModelId", item.getBrandModelId());
                        startActivity(intent);
                    } else {//如果无品牌型号 ,更换材料
                        Intent intent = new Intent();
                        intent.setClass(BudgetDetailAct.this, MaterialChangesActivity.class);
                        intent.putExtra("GoodsTypeId", item.getGoodsTypeId());
                        intent.putExtra("materialId", item.getMaterialId());
                        intent.putExtra("GoodsTypeName", item.getGoodsTypeName());
                        intent.putExtra("budgetId", BudgetID);
                        startActivityForResult(intent, REQUEST_CHANGE_MATERIAL);
                    }
                }
            });

            holder.setText(R.id.tv_cl_name, item.getProductName() + item.getGoodsTypeName());//材料名称
            holder.setText(R.id.tv_style, item.getStandardName());//规格、花型名称
            holder.setText(R.id.tv_price, item.getUnitprice() + item.getUnit() + "  x  " + item.getNum());//单价 x 数量
            holder.setText(R.id.tv_specifications, item.getBrandModelName());//品牌型号

            // The cast makes the product double arithmetic. For example, num 3 and unit price 12.5
            // give "37.5元", and a whole result still prints with ".0".
            double totalPrice = (double) item.getNum() * item.getUnitprice();
            holder.setText(R.id.tv_total_price, totalPrice + "元");//小计

            holder.setText(R.id.tv_Object_name, item.getTitle());//部位
            ImageLoaderTools.loadIcon(item.getImgUrl(), (ImageView) holder.getView(R.id.BudgetImg));//图片

            //购物车跳转
            ImageView IvShopingCar = (ImageView) holder.getView(R.id.IvShopingCar);
            // The cart icon opens the same material change screen for a result, with the same
            // extras as the row click.
            IvShopingCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(BudgetDetailAct.this, MaterialChangesActivity.class);
                    intent.putExtra("GoodsTypeId", item.getGoodsTypeId());
                    intent.putExtra("materialId", item.getMaterialId());
                    intent.putExtra("GoodsTypeName", item.getGoodsTypeName());
                    intent.putExtra("budgetId", BudgetID);
                    startActivityForResult(intent, REQUEST_CHANGE_MATERIAL);
                }
            });

            //数量增减控件
            AmountView amountView = (AmountView) holder.getView(R.id.amountView);
            amountView.setEditEnabled(true);
            // Passes the material id, so the edit-click callback reports a material id back into
            // clickEditIndex.
            amountView.setItemPosition(item.getMaterialId());//记住当前位置下标
            amountView.setNum(item.getNum());//获取包材数量
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // A quantity change only updates the bean in memory; no presenter request is
                    // made here.
                    item.setNum(num);
                }
            });
            amountView.setOnEditTextClickListener(new AmountView.OnEditTextClickListener() {
                @Override
                public void onEditTextClick(int position) {
                    clickEditIndex=position;
                }
            });

            //重新编辑获取焦点
            if (clickEditIndex!=-1){
                // After a rebind, focus is restored to the quantity box whose material id matches
                // the one last tapped.
                if (clickEditIndex==item.getMaterialId()){
                    amountView.setEditTextFocus();
                }
            }
        }
    }
}
