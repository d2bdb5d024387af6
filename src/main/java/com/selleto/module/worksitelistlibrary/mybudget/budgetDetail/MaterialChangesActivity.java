/*
 * Lets the user pick a replacement material for one budget entry. It loads a five-column brand
 * filter and a paged list of products of one goods type from the server. Tapping a product opens a
 * popup, and submitting that popup posts the change. The brand grid and the product list each
 * share their backing list with their adapter, so responses change typeList or list and then
 * notify. The first load, brand taps and the scroll listener all go through getEnvelopeDetail,
 * which uses page, BrandId and isLoadData as shared state to page results and to drop and reissue
 * replies made stale by a brand tap.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.addPop.AddBudgetPopup;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.bean.MaterialInfoRespons;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.bean.MaterialTypeRespons;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Describe:预估预算明细-材料变更
 */
public class MaterialChangesActivity extends BaseActivity {
    RecyclerView MaterialList;
    RecyclerView typeGridView;
    MaterialListAdapter materialListAdapter;
    TypeAdapter typeAdapter;
    /**
     * Brand filter entries. Index 0 is the fixed all-brands entry added in initTypeView, and
     * server brands are appended after it. TypeAdapter holds this same list object.
     */
    List<MaterialTypeRespons.DatasBean> typeList = new ArrayList<>();
    /**
     * Brand sent with each list request, kept as a string. The value "0" matches the Id of the
     * all-brands entry, so the first load is unfiltered.
     */
    private String BrandId = "0";
    private int GoodsTypeId;
    private int BudgetID;
    private String GoodsTypeName;
    /**
     * Zero-based page index sent as Code. A brand tap resets it to 0, and only a successful reply
     * advances it, so 0 means the next reply replaces the rows instead of appending.
     */
    private int page = 0;
    private int pageSize = 15;
    /**
     * True while a list request is in flight. getEnvelopeDetail returns at once while it is set,
     * so at most one list request runs at a time.
     */
    private boolean isLoadData;
    TextView tv_empty;
    /**
     * Rows of the product list. MaterialListAdapter holds this same object, so clearing or
     * appending here changes what it shows once it is notified.
     */
    private List<MaterialInfoRespons.MaterialInfo> list = new ArrayList<>();
    /**
     * Material being changed, read from the intent and 0 when absent. It is sent with the
     * attribute request and, when not 0, with the submission.
     */
    private int materialId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_material_changes;
    }

    @Override
    public void initVariable() {
        // The lookups below search the layout from getLayoutResId, so it must already be set.
        // Missing int extras default to 0, and a missing GoodsTypeName makes the title show the
        // text null.
        MaterialList = (RecyclerView) findViewById(R.id.MaterialList);
        typeGridView = (RecyclerView) findViewById(R.id.typeGridView);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        BudgetID = getIntent().getIntExtra("budgetId", 0);
        GoodsTypeId = getIntent().getIntExtra("GoodsTypeId", 0);
        materialId = getIntent().getIntExtra("materialId", 0);
        GoodsTypeName = getIntent().getStringExtra("GoodsTypeName");
    }

    @Override
    public void initView() {
        MaterialList.setLayoutManager(new LinearLayoutManager(this));
        // Loads the next page when scrolling stops with the last row fully visible, but only if
        // the latest scroll step was downward. For example, with 15 rows, stopping with position
        // 14 fully visible after a dy > 0 step requests the page now held in page. A list short
        // enough to need no scrolling gives no downward step, so it requests no further page.
        MaterialList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        if (isSlidingToLast)
                            getEnvelopeDetail();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps only the direction of the latest step. A step back up, or a dy of 0,
                // clears the flag.
                if (dy > 0)
                    isSlidingToLast = true;
                else
                    isSlidingToLast = false;
            }
        });
        initTypeView();
    }

    private void initTypeView() {
        // Five brand cells per row. The all-brands entry is added checked, which matches
        // TypeAdapter.currentPosition of 0 and the initial BrandId.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        typeList.add(new MaterialTypeRespons.DatasBean(0, "全部", true));
        typeAdapter = new TypeAdapter(typeList);
        typeGridView.setLayoutManager(gridLayoutManager);
        typeGridView.setAdapter(typeAdapter);
    }

    @Override
    public void initData() {
        // The two requests start together and do not depend on each other, so the product list
        // loads unfiltered while brands are still arriving.
        getTypeListData();
        getEnvelopeDetail();
    }


    /**
     * Sets the back button and the title with the total only while page is still 0, which during a
     * reply means the first page, because getEnvelopeDetail calls this before advancing page. For
     * example, a Total of 12 shows GoodsTypeName followed by (12个品类).
     */
    protected void initTitle(int total) {
        if (page == 0) {
            mTopBar.setLeftBtn(0, new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    MaterialChangesActivity.this.onBackPressed();
                }
            });
            mTopBar.setText(GoodsTypeName + "(" + total + "个品类)");
        }
    }

    /**
     * 获取品类下的产品
     */
    private void getEnvelopeDetail() {
        // Returning here keeps loads from overlapping. A call dropped this way after a brand tap
        // is made up in onFinish.
        if (isLoadData) {
            return;
        }
        isLoadData = true;
        // Snapshot of the filter and page this request was built from. The live fields are
        // compared with it when the reply arrives.
        final String requestBrandId = BrandId;
        final int requestPage = page;
        if (page == 0)
            showLoadingDialog();
        RequestParams params = new RequestParams(API.GetBudgetMaterialList);
        params.addParameter("GoodsTypeId", GoodsTypeId);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("BudgetId", BudgetID);
        params.addParameter("Code", page);
        params.addParameter("PageSize", pageSize);
        params.addParameter("BrandId", BrandId);
        XHttp.get(params, MaterialInfoRespons.class, new RequestCallBack<MaterialInfoRespons>() {
            @Override
            public void onSuccess(MaterialInfoRespons result) {
                isLoadData = false;
                // Drops a reply made stale by a brand tap: either BrandId changed, or the same
                // brand was tapped again so page went back to 0 while this was a later page. For
                // example, if page 2 is loading and the user taps the checked brand, page becomes
                // 0 and the page 2 rows are discarded instead of appended.
                if (!requestBrandId.equals(BrandId) || (page == 0 && requestPage != 0))
                    return;
                if (result.status == 1) {
                    if (result != null) {
                        // A first page replaces the rows, and later pages append.
                        if (page == 0)
                            list.clear();
                        list.addAll(result.datas);
                        refreshList();
                        initTitle(result.Total);
                    }
                    // page advances after every status 1 reply, however many rows came back, so
                    // the next scroll to the bottom asks for the following page.
                    page++;
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                isLoadData = false;
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                // isLoadData must be cleared before the reissue below; otherwise getEnvelopeDetail
                // would return at once and the tapped brand would never load.
                isLoadData = false;
                hindLoadingDialog();
                // A brand tapped while this request ran was not loaded then, so it is loaded now.
                if (!requestBrandId.equals(BrandId) || (page == 0 && requestPage != 0))
                    getEnvelopeDetail();
            }
        }, API.GetBudgetMaterialList);
    }

    /**
     * 获取品类品牌
     */
    private void getTypeListData() {
        // Brands of this goods type for the filter grid. The rows are appended after the
        // all-brands entry, so their grid positions start at 1.
        RequestParams params = new RequestParams(API.GetMaterialBrand);
        params.addParameter("GoodsTypeId", GoodsTypeId);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("BudgetId", BudgetID);
        XHttp.get(params, MaterialTypeRespons.class, new RequestCallBack<MaterialTypeRespons>() {
            @Override
            public void onSuccess(MaterialTypeRespons result) {
                if (result.status == 1) {
                    if (result != null) {
                        typeList.addAll(result.datas);
                        typeAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GetMaterialBrand);
    }


    /**
     * Grid of brand filters. It keeps one entry checked by moving the mark from currentPosition to
     * the tapped cell, and a tap reloads the product list from page 0 for that brand.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<MaterialTypeRespons.DatasBean> mRoleDatas = new ArrayList<>();
        /**
         * Index of the checked brand. It starts at 0, the all-brands entry.
         */
        private int currentPosition;

        public TypeAdapter(List<MaterialTypeRespons.DatasBean> mRoleDatas) {
            this.mRoleDatas = mRoleDatas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Names longer than four characters get text size 9 instead of 11; a five-character
            // name shows at 9.
            if (mRoleDatas.get(position).Name.length() > 4)
                holder.tv_type.setTextSize(9);
            else
                holder.tv_type.setTextSize(11);
            holder.tv_type.setText(mRoleDatas.get(position).Name);
            // isChecked is shown through the text view's selected state, set both ways so recycled
            // holders don't keep an old state.
            if (mRoleDatas.get(position).isChecked)
                holder.tv_type.setSelected(true);
            else
                holder.tv_type.setSelected(false);
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous cell is unchecked before the new one is checked, so tapping the
                    // checked cell leaves it checked.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    // page must be 0 and BrandId updated before the load, so the request replaces
                    // the rows with the new brand's first page. If a load is running, the call
                    // below returns at once and onFinish reissues it.
                    page = 0;
                    // The brand Id is stored as a string, so the all-brands entry gives "0".
                    BrandId = mRoleDatas.get(position).Id + "";
                    getEnvelopeDetail();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRoleDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * Shows the empty text when there are no rows. The adapter is created on the first non-empty
     * result and afterwards only notified, since it reads list directly.
     */
    private void refreshList() {
        if (list.isEmpty()) {
            showListEmpty();
        } else {
            hideListEmpty();
            if (materialListAdapter == null) {
                materialListAdapter = new MaterialListAdapter(list);
                MaterialList.setAdapter(materialListAdapter);
            } else {
                materialListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        MaterialList.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        MaterialList.setVisibility(View.VISIBLE);
    }


    /**
     * Product rows over the activity's list. Tapping a row requests that product's attributes
     * before the change popup opens.
     */
    class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ViewHolder> {
        private List<MaterialInfoRespons.MaterialInfo> materialInfos = new ArrayList<>();
        private int currentPosition;

        public MaterialListAdapter(List<MaterialInfoRespons.MaterialInfo> materialInfos) {
            this.materialInfos = materialInfos;
        }

        public void replaceData(List<MaterialInfoRespons.MaterialInfo> materialInfos) {
            this.materialInfos.clear();
            this.materialInfos = null;
            this.materialInfos = materialInfos;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.material_change_list_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tvMaterialName.setText(materialInfos.get(position).BrandModelName);
            holder.tvMaterialStyle.setText(materialInfos.get(position).StandardName);
            holder.tvMaterialType.setText(materialInfos.get(position).ProductName);
            // The image is loaded into the row's icon from the product's ImgUrl through the shared
            // image tool.
            ImageLoaderTools.loadIcon(materialInfos.get(position).ImgUrl, holder.ivMaterialImg);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the tapped row's brand model id is passed on; the popup contents come
                    // from the attribute request.
                    getBudgetPopupInfo(materialInfos.get(position).BrandModelId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return materialInfos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivMaterialImg;
            TextView tvMaterialName, tvMaterialStyle, tvMaterialType;

            public ViewHolder(View itemView) {
                super(itemView);
                ivMaterialImg = (ImageView) itemView.findViewById(R.id.ivMaterialImg);
                tvMaterialName = (TextView) itemView.findViewById(R.id.tvMaterialName);
                tvMaterialStyle = (TextView) itemView.findViewById(R.id.tvMaterialStyle);
                tvMaterialType = (TextView) itemView.findViewById(R.id.tvMaterialType);
            }
        }
    }

    private void showMessage(String msg) {
        // Toasts through ToastUtil with the base activity's context. The attribute request uses
        // this, while the other requests use showToast.
        ToastUtil.showMessage(context, msg);
    }


    /**
     * 获取选择品牌-品牌标准
     */
    public void getBudgetPopupInfo(final int brandModelid) {

        // The dialog stays up until onFinish. On status 1 the attribute data goes to the popup; on
        // any other status the server message is shown and no popup opens.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GetBudgetMaterialAttribute);
        params.addParameter("brandModelid", brandModelid);
        params.addParameter("budgetId", BudgetID);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("materialId", materialId);
        XHttp.get(params, BudgetResultBean.class, new RequestCallBack<BudgetResultBean>() {
            @Override
            public void onSuccess(BudgetResultBean result) {
                if (result.status != 1)
                    showMessage(result.msg);
                else
                    showAddBudgetPopup(brandModelid, result.getDatas());
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GetBudgetMaterialAttribute);
    }

    /**
     * 选择品牌之后弹出添加窗口 in MaterialChangesActivity*/
    public void showAddBudgetPopup(final int brandModelid, BudgetScanBean addBudgetBean) {
        // A new popup is built and shown for every tapped row, then given the attribute data.
        AddBudgetPopup addBudgetPopup = new AddBudgetPopup(MaterialChangesActivity.this);
        addBudgetPopup.showPopupWindow();
        addBudgetPopup.setBudgetResponse(addBudgetBean, 0, false);
        addBudgetPopup.setAddBudgetListener(new AddBudgetPopup.AddBudgetListener() {
            @Override
            public void onSubmit(int brandid, int brandModelStandardId, int num) {
                // The brand id and count the popup reports are not used. The post carries the
                // tapped brand model id captured above, the standard id chosen in the popup, and
                // this activity's materialId.
                addBudget(brandModelid, brandModelStandardId, materialId);
            }
        });
    }

    /**
     * 变更材料的话
     */
    public void addBudget(int brandModelid, int brandModelStandardId, int materialId) {
        // Posts the replacement with the dialog shown until onFinish. On status 1 the activity
        // sets RESULT_OK with a bundle holding a result key and finishes; on any other status it
        // stays open and shows the server message.
        showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.AddBudgetMaterial);
        // This parameter shadows the field, and the popup callback passes the field's value. A
        // value of 0 leaves materialId out of the post entirely.
        if (materialId != 0)
            requestParams.addParameter("materialId", materialId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("brandModelid", brandModelid);
        requestParams.addParameter("brandModelStandardId", brandModelStandardId);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    showToast("操作成功");
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "");
                    resultIntent.putExtras(bundle);
                    // The result is set before finish so that it is delivered along with RESULT_OK
                    // when the activity closes.
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }
}
