/*
 * Shows the photos for one budget material as a vertical list of groups, each with its poster's
 * name, role, avatar and time above a three-column thumbnail grid. The list shows the groups
 * fetched from the server first, followed by a single group built from the local jpgs that are not
 * yet uploaded. The presenter fills both parts, local through showPhotos and server through
 * showNetData, and each call rebuilds showphotos from netPhotos plus photos, so the combined order
 * is the same whichever call arrives first. Tapping a thumbnail opens a full-screen viewer on that
 * group, and picked photos come back through onActivityResult to the presenter.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseRecycleViewAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment implements PhotoContract.View {
    /**
     * Request code for SelectPhotoActivity and, below, for the viewer; every result is passed to
     * the presenter, which ignores the code and acts only on RESULT_OK with a "photos" extra.
     */
    private static final int REQUEST_SELECT_PHOTO = 0x0000;
    private static final int PREVIEW = 0x0001;
    PhotoContract.Presenter presenter;
    RecyclerView rvPhotos;
    ImageButton ibPhoto;
    LinearLayout llEmpty;
    private PhotoListRecycleViewAdapter mListadapter;

    private PhotoRecycleViewAdapter adapter;

    private GridLayoutManager gridLayoutManager;

    /**
     * Rows bound by the outer adapter: server groups first, then the local group, so a group's
     * index here is the parentPos used by the inner grids.
     */
    private List<BudgetMaterialPhoto> showphotos = new ArrayList<>();//显示的照片集合

    private List<BudgetMaterialPhoto> netPhotos = new ArrayList<>();//网络上获取的数据

    /**
     * Replaced in showPhotos by the presenter's own list, which the presenter clears and refills
     * on each scan.
     */
    private List<BudgetMaterialPhoto> photos = new ArrayList<>();//本地的数据


    @Override
    protected void onLazyLoad() {
        // start scans the local folder and calls showPhotos; getPhotoList then asks the server and
        // calls showNetData.
        presenter.start();
        presenter.getPhotoList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_photo;
    }

    @Override
    public void initVariable() {
        // The product id comes from the hosting activity's intent and defaults to 0; the presenter
        // rejects only negative ids.
        presenter = new PhotoPresenter(this, getActivity().getIntent().getIntExtra("EXTRA_PRODUCT_ID", 0));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        rvPhotos = (RecyclerView) findView(R.id.rv_photos);
        ibPhoto = (ImageButton) findView(R.id.ib_photo);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        // A vertical linear manager is set here; the grids exist only inside each row.
        setLayout(getActivity());
        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTakePhoto();
            }
        });

        // The adapter is built over showphotos, the same list that both show methods refill.
        adapter = new PhotoRecycleViewAdapter(getActivity(), showphotos);
        rvPhotos.setAdapter(adapter);
    }

    public void startTakePhoto() {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(getActivity(), msg);
    }

    @Override
    public void showNetData(List<BudgetMaterialPhoto> materialPhotoList) {
        // A null or empty server result leaves netPhotos and the current display unchanged.
        if (materialPhotoList != null && materialPhotoList.size() > 0) {
            netPhotos.clear();
            netPhotos.addAll(materialPhotoList);
            showphotos.clear();
            showphotos.addAll(netPhotos);
            // The local group goes after the server groups.
            if (photos.size() > 0) {
                showphotos.addAll(photos);
            }
            adapter.replaceData(showphotos);

        }
    }

    @Override
    public void showPhotos(ArrayList<BudgetMaterialPhoto> photos) {
        // After this line the field aliases the presenter's list rather than a copy, so later
        // scans change what it holds.
        this.photos = photos;
        rvPhotos.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);

        // Example: with 2 server groups and 1 local group, showphotos becomes 3 rows with the
        // local group last.
        if (netPhotos.size() > 0) {
            showphotos.clear();
            showphotos.addAll(netPhotos);
            showphotos.addAll(photos);
        } else {
            showphotos.clear();
            showphotos.addAll(photos);
        }
        adapter.replaceData(showphotos);
    }


    @Override
    public void showEmptyPage() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removePhoto(int position) {
        // position indexes the combined list, so server and local rows share one index range.
        adapter.mDatas.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传图片
     */
    @Override
    public void uploadPhoto() {
        // Nothing to upload when no local group exists, so a toast says so and the presenter is
        // not called.
        if(photos.size()==0){
            ToastUtil.showMessage(getActivity(), "本地没有需要上传的图片");
            return;
        }
        presenter.uploadPhoto();
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * 展示图片
     *
     * @param pos
     */
    private void showphotos(int pos, int selectpos) {
        // pos selects the group in showphotos, and selectpos is the thumbnail index within it,
        // which becomes the viewer's starting page.
        BudgetMaterialPhoto budget = showphotos.get(pos);
        List<BudgetImglistBean> list = budget.getImgList();

        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();

        for (BudgetImglistBean budgetBean : list) {
            if (budget.getType() == 1) {
                picBundle.photos.add(new PhotoBean("file://" + budgetBean.getImgUrl(), ""));
            } else {
                picBundle.photos.add(new PhotoBean(budgetBean.getImgUrl(), ""));
            }

        }
        picBundle.supportDesc = false;
        picBundle.supportVoice = false;
        // The viewer gets the group's full image list even though the grid shows at most six, so
        // tapping the sixth thumbnail of a group of ten opens at index 5 with all ten pages
        // available.
        picBundle.selectPage = selectpos;

        Intent intent = new Intent(getActivity(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        startActivityForResult(intent, PREVIEW);
    }


    public void setLayout(Context context) {


        // Overriding the default params makes each group row match the list width and wrap its
        // height.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPhotos.setLayoutManager(mLayoutManager);

    }


    /**
     * Holds one group row; the nested grid gets its spacing decoration once here, so rebinding the
     * holder does not stack more decorations.
     */
    public class PhotoViewHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        TextView tvTime;
        TextView tvName;
        RoundImageView ivUserIcon;
        TextView tvRole;

        RecyclerView recyclerView;


        public PhotoViewHolder(View itemView) {
            super(itemView);

            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivUserIcon = (RoundImageView) itemView.findViewById(R.id.iv_user_icon);
            tvRole = (TextView) itemView.findViewById(R.id.tv_role);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new SpaceItemDecoration(3, 24, true));

        }

    }

    public class PhotoListViewHolder extends BaseRecycleViewAdapter.BaseViewHolder {

        QualityCheckPicView qcView;

        public PhotoListViewHolder(View itemView) {
            super(itemView);
            qcView = (QualityCheckPicView) itemView.findViewById(R.id.qc_view);

        }
    }

    /**
     * Binds the thumbnails of one group; parentPos is that group's index in showphotos and is used
     * both for the full image count and for opening the viewer.
     */
    class PhotoListRecycleViewAdapter
            extends BaseRecycleViewAdapter<BudgetImglistBean, PhotoListViewHolder> {
        private int parentPos;

        public PhotoListRecycleViewAdapter(Context mContext, List<BudgetImglistBean> mDatas, int parentPos) {
            super(mContext, mDatas);
            this.parentPos = parentPos;
        }

        @Override
        public void onBindData(PhotoListViewHolder holder, int position) {
            BudgetImglistBean jjImgListBean = mDatas.get(position);
            holder.qcView.setBudgetImg(jjImgListBean);
            // Index 5 is the last thumbnail the outer adapter allows, so it receives the group's
            // full count; a group of 10 images shows six tiles, and the sixth gets 10.
            if (position == 5) {
                int size = showphotos.get(parentPos).getImgList().size();

                holder.qcView.setNum(size);
            }
            holder.qcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showphotos(parentPos, position);
                }
            });
        }

        @Override
        public PhotoListViewHolder onBindView(ViewGroup parent, int viewType) {
            return new PhotoListViewHolder(inflateItemView(parent, R.layout.item_matrail_photo));
        }

    }

    class PhotoRecycleViewAdapter extends BaseRecycleViewAdapter<BudgetMaterialPhoto, PhotoViewHolder> {
        /**
         * Rows posted by other users use the left-aligned layout, and the current user's rows use
         * the other layout.
         */
        private int VIEW_TYPE_LEFT = 1;
        private int VIEW_TYPE_ME = 2;

        public PhotoRecycleViewAdapter(Context mContext, List<BudgetMaterialPhoto> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public void onBindData(PhotoViewHolder holder, int position) {
            BudgetMaterialPhoto jjImgListBean = mDatas.get(position);
            holder.tvTime.setText(jjImgListBean.getStrCreateDate());
            holder.tvName.setText(jjImgListBean.getUserNickName());
            holder.tvRole.setText("(" + jjImgListBean.getRoleName() + ")");
            if (jjImgListBean.getUserImg() != null && holder.ivUserIcon != null) {
                ImageLoaderTools.loadImage(jjImgListBean.getUserImg(), holder.ivUserIcon);
            }

            List<BudgetImglistBean> list = new ArrayList<>();

            // The grid is capped at six tiles: 8 images give subList(0, 6), while 5 or fewer are
            // shown in full.
            if (jjImgListBean.getImgList().size() > 5) {
                list = jjImgListBean.getImgList().subList(0, 6);
            } else {
                list = jjImgListBean.getImgList();
            }


            // Each bind creates a new inner adapter and a new 3-column grid manager for the row's
            // nested list.
            PhotoListRecycleViewAdapter mListadapter = new PhotoListRecycleViewAdapter(getActivity(), list, position);
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);


            holder.recyclerView.setAdapter(mListadapter);


        }



        @Override
        public PhotoViewHolder onBindView(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_LEFT) {
                CL.e("view_type", "" + VIEW_TYPE_LEFT);
                return new PhotoViewHolder(inflateItemView(parent, R.layout.item_budget_photo_left));
            } else {
                CL.e("view_type", "" + VIEW_TYPE_ME);
                return new PhotoViewHolder(inflateItemView(parent, R.layout.item_budget_photo));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // The group's userId is compared with the logged-in user's id; the presenter stamps
            // the local group with that id, so it always takes the own-user layout.
            int userId = UserHelper.getUser().id;
            CL.e("view_typeuserId", "" + userId);
            if (mDatas.get(position).getUserId() != userId) {
                CL.e("view_type", "" + VIEW_TYPE_LEFT);
                return VIEW_TYPE_LEFT;

            } else {
                CL.e("view_type", "" + VIEW_TYPE_LEFT);
                return VIEW_TYPE_ME;
            }

        }

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int spanCount;

        private boolean includeEdge;

        public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Spacing is shared out per column so that every cell ends up the same width.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 24: column 0 gets left 24 and right 8,
                // column 1 gets 16 and 16, column 2 gets 8 and 24, so each inner gap is 24 and
                // each outer edge is 24.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, and every row gets bottom spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 24 give column 0 left 0 and right 16,
                // column 1 left 8 and right 8, and column 2 left 16 and right 0, with top spacing
                // from the second row on.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
