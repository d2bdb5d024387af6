/*
 * Shows one node's capture items as a list, split into a "当日拍摄" group for TypeId 1 and a "其他拍摄"
 * group for all other items, each under its own header row. Each item lets the user take photos or
 * record videos, which are kept on the device until the user uploads them all at once. The
 * presenter built in initData loads the data and calls refreshData, which regroups the items and
 * binds them through MyAdapter. selectItem records which item's add button was tapped last, so
 * onActivityResult can attach the camera or recorder result to that item. upVideoList holds at
 * most one pending video per item; it is filled while rows bind and when check boxes change, and
 * uploadAllPic reads it. The presenter reports upload progress through refrshUploadProgress and
 * updateVideoProgress, which write it into the beans and redraw the list.
 */
package com.selleto.customer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.customer.R;
import com.selleto.customer.activity.ECChatPicActivity;
import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoImgListBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoItemBean;
import com.selleto.customer.bean.CelueDetailsNodeInfoVideoBean;
import com.selleto.customer.mvp.MyShotContrat;
import com.selleto.customer.mvp.MyShotPresenter;
import com.selleto.customer.view.CheckPicViewssss;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Serves as the presenter's view: the presenter calls refreshData, stopRefresh, loadLocalVideos,
 * removeVideo and the two progress callbacks, and the fragment calls the presenter to load, delete
 * and upload.
 */
public class MyShotFragment extends BaseFragment implements MyShotContrat.View {
    /**
     * Request code for VideoRecorderActivity. When it comes back with RESULT_OK, onActivityResult
     * reloads the local videos of the item that selectItem points to.
     */
    public static final int REQUEST_RECORD = 203;
    private String TAG = MyShotFragment.class.getSimpleName();
    /**
     * Output folder for the camera, reset each time an add-photo button is tapped.
     */
    private String path;
    /**
     * The item whose add-photo or add-video button was tapped last. It stays null until the first
     * tap, and getBeanPostionInAdapter and the camera branch of onActivityResult both read it.
     */
    private CeLueDetailsNodeInfoItemBean selectItem;
    PullToRefreshLayout refresh_view;
    PullableRecycleView myshot_rv;
    MyAdapter myAdapter;
    private EJAlertDialog ejAlertDialog;
    /**
     * Scratch lists for sortList, one per group. They are cleared at the start of every call, so
     * only the latest grouping is held in them.
     */
    private List<CeLueDetailsNodeInfoItemBean> one = new ArrayList();
    private List<CeLueDetailsNodeInfoItemBean> two = new ArrayList();

    MyShotPresenter myShotPresenter;

    /**
     * REQUESTCODE is the camera request. REQUEST_PREVIEW_ALL_PIC and REQUEST_SHOW are handled in
     * onActivityResult whatever the result code: the first reloads local data, the second reloads
     * from the network.
     */
    public static final int REQUESTCODE = 405;
    public static final int REQUEST_PREVIEW_ALL_PIC = 406;
    public static final int REQUEST_SHOW = 407;

    /**
     * Read from argument "ID" and defaults to 0. It names the video folder and is passed to the
     * presenter.
     */
    private int bundleId;
    private String jiedianID;

    /**
     * Folder for this user and bundle, ending in a separator, so an item ID can be appended
     * straight onto it.
     */
    private String videoPath;
    /**
     * Starts as the videoPath folder. toVideo points it at one item's recording path, and later
     * calls to getVideosFromLocal and getTuImg list that path.
     */
    File videosFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() returns null for a fragment created without arguments, and this line
        // would then throw, so callers must always supply the "ID" and "jiedian_ID" keys.
        bundleId = getArguments().getInt("ID", 0);
        jiedianID = getArguments().getString("jiedian_ID");
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myshot;
    }

    TextView myshot_tv;
    TextView upload_tv;

    /**
     * After refreshData this is the same list object as the date bean's Item. loadLocalVideos
     * indexes it by adapter position, which only works while both lists keep the same order.
     */
    private List<CeLueDetailsNodeInfoItemBean> mList = new ArrayList();

    @Override
    public void initVariable() {
        // Built as video base + "crm" + user id + bundleId, with separators. For user 7 and bundle
        // 12 that gives <video base>crm/7/12/.
        videoPath = FileConfig.getVideoBasePath() + "crm" + File.separator + UserHelper.getUser().id + File.separator + bundleId + File.separator;
        videosFile = new File(videoPath);
        // mkdirs also creates any missing parent folders. If it fails, listFiles later returns
        // null, and every listing in this class checks for that.
        if(!videosFile.exists()){
            videosFile.mkdirs();
        }
        // Makes the thumbnails for videos already on disk before any row binds, because rows show
        // each video's jpg.
        getTuImg();
        ALog.d("currentVideoPath:" + videoPath);

        if (videosFile.listFiles(videoFileFilter) == null) return;
    }

    /**
     * For each .mp4 in videosFile, writes a jpg snapshot beside it unless one is already there. A
     * FileNotFoundException for one file is printed, and the loop moves on to the next file.
     */
    private void getTuImg() {
        File[] arr = videosFile.listFiles(videoFileFilter);
        // listFiles returns null when the folder is missing or cannot be read; in that case there
        // is nothing to make.
        if (arr == null) return;
        for(File f : arr){
            try {
                if (!isThumbnailExist(f)) {
                    MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(),
                            f.getAbsolutePath().replace("mp4", "jpg"));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        myshot_tv = (TextView) findView(R.id.myshot_tv);
        upload_tv = (TextView) findView(R.id.upload_tv);
        refresh_view = (PullToRefreshLayout) findView(R.id.refresh_view);
        myshot_rv = (PullableRecycleView) findView(R.id.content_view);
        // Only pull-down refresh is used; onLoadMore below does nothing.
        myshot_rv.setCanPullUp(false);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The presenter answers with refreshData, whose stopRefresh call ends the pull
                // animation.
                myShotPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        myAdapter = new MyAdapter();
        myshot_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myshot_rv.setAdapter(myAdapter);
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no connection, the tap ends here and no dialog is shown.
                if (!NetUtils.isConnected(getActivity(), true)) return;
                // The same dialog object is reused for every tap, so the message and confirm
                // button are set again each time. This matters because setLongClickListener can
                // swap the field for its own delete dialog, whose confirm button would otherwise
                // delete.
                ejAlertDialog.setMessage("是否确定一键上传(将上传您选中的所有图片与视频,视频将会被覆盖)？");
                ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadAllPic();
                        ejAlertDialog.dismiss();
                    }
                });
                ejAlertDialog.show();
            }
        });
        // The dialog is created after the click listener is registered. That works because the
        // listener reads the field only when it is clicked.
        ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        // This button only closes the dialog; the confirm button is attached per tap above.
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // The upload button starts gray and cannot be clicked until refreshData or a new local
        // photo or video gives it something to send.
        changeUpLoadTvState(false);
        CL.e(TAG, "==请求网络==");
        // The presenter needs the ID and jiedianID before start(), because those values select
        // what it loads.
        myShotPresenter = new MyShotPresenter(this);
        myShotPresenter.setID(bundleId);
        myShotPresenter.setJiedianID(jiedianID);
        myShotPresenter.start();
    }


    @Override
    public void refreshData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {
        // The loading dialog and the pull animation end even when the answer is null.
        hindLoadingDialog();
        stopRefresh();
        // Cleared before rebinding, because convert puts the pending video of every row that has
        // one back in as it binds.
        upVideoList.clear();
        // On null, the old rows stay on screen, uploadCeLueDeatilsNodeInfoDateBean keeps its old
        // value, and the button state is not worked out again.
        if (ceLueDeatilsNodeInfoDateBean == null) return;
        // Kept for uploadAllPic. Because sortList reorders Item in place, this bean's Item, mList
        // and the list given to the adapter are the same list object.
        uploadCeLueDeatilsNodeInfoDateBean = ceLueDeatilsNodeInfoDateBean;
        String FineStr = ceLueDeatilsNodeInfoDateBean.Fine + "";
        String IntegralStr = ceLueDeatilsNodeInfoDateBean.Integral + "";
        String cmaaStr = getResources().getString(R.string.string_cmaa);
        // R.string.string_cmaa is filled with Fine first and Integral second, both already turned
        // into strings.
        String result = String.format(cmaaStr, FineStr, IntegralStr);
        myshot_tv.setText(result);
        ceLueDeatilsNodeInfoDateBean.Item = sortList(ceLueDeatilsNodeInfoDateBean.Item);
        mList = ceLueDeatilsNodeInfoDateBean.Item;
        myAdapter.replaceData(ceLueDeatilsNodeInfoDateBean.Item);
        // upVideoList is empty at this point, so the button depends on local photos. Rows with
        // local videos enable it again later, when convert binds them.
        changeUppLoadTvState();
    }


    // 按当日拍摄(TypeId == 1)与其他拍摄分组，每组前插入一个标题项(getType == -1)
    public List<CeLueDetailsNodeInfoItemBean> sortList(List<CeLueDetailsNodeInfoItemBean> Item) {
        one.clear();
        two.clear();
        // The header beans are new on every call and carry only TypeId and getType. Their Video
        // and ImgList are left unset, so their rows show no media.
        CeLueDetailsNodeInfoItemBean t1 = new CeLueDetailsNodeInfoItemBean();
        t1.TypeId = 1;
        t1.getType = -1;
        CeLueDetailsNodeInfoItemBean t2 = new CeLueDetailsNodeInfoItemBean();
        t2.TypeId = 0;
        t2.getType = -1;
        one.add(t1);
        two.add(t2);
        for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : Item) {
            if (ceLueDetailsNodeInfoItemBean.TypeId == 1) {
                one.add(ceLueDetailsNodeInfoItemBean);
            } else {
                two.add(ceLueDetailsNodeInfoItemBean);
            }
        }
        // A size of 1 means the group holds only its header, so the header is dropped and no empty
        // section is shown.
        if (one.size() == 1) {
            one.remove(t1);
        }
        if (two.size() == 1) {
            two.remove(t2);
        }
        // The caller's list is cleared and refilled rather than replaced, so anything else that
        // holds a reference to it sees the new order.
        Item.clear();
        Item.addAll(one);
        Item.addAll(two);
        return Item;
    }

    @Override
    public void stopRefresh() {
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void loadMoreData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {

    }

    /**
     * Blue and clickable when true, gray and not clickable when false; onClick of upload_tv only
     * runs while it is clickable.
     */
    private void changeUpLoadTvState(boolean upload) {
        if (upload) {
            upload_tv.setBackgroundResource(R.drawable.bg_circle_blue);
            upload_tv.setClickable(true);
        } else {
            upload_tv.setBackgroundResource(R.drawable.bg_circle_gray);
            upload_tv.setClickable(false);
        }
    }

    /**
     * The upload button is enabled when at least one photo is local (type 1) or at least one video
     * is pending. With no local photos and an empty upVideoList it turns gray.
     */
    private void changeUppLoadTvState() {
        if (!isContinuLocalImg() && upVideoList.size() <= 0) {
            changeUpLoadTvState(false);
        } else {
            changeUpLoadTvState(true);
        }
    }

    /**
     * Type 1 marks a photo taken on this device: onActivityResult gives new photos type 1, and
     * setLongClickListener refuses to delete photos of any other type because they are network
     * images. Items with a null or empty ImgList are skipped.
     */
    private boolean isContinuLocalImg() {
        for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : myAdapter.getData()) {
            if (RuleUtils.isEmptyList(ceLueDetailsNodeInfoItemBean.ImgList)) continue;
            for (CeLueDetailsNodeInfoImgListBean ce : ceLueDetailsNodeInfoItemBean.ImgList) {
                if (ce.type == 1)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void stopLoadMore() {
        // The finish text is fixed, since this screen never loads more.
        refresh_view.loadmoreFinish("加载成功");

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    /**
     * One row layout is used for both headers and items; convert shows tv_title or ly_content
     * depending on getType.
     */
    class MyAdapter extends BaseQuickAdapter<CeLueDetailsNodeInfoItemBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_documentarymaterialacceptance_new);
        }

        @Override
        protected void convert(BaseViewHolder holder, CeLueDetailsNodeInfoItemBean item) {
            // indexOf finds the item's index in the adapter data. It is passed to the check box
            // listener together with the holder.
            int pos = this.getData().indexOf(item);
            final CheckPicViewssss pv_add = (CheckPicViewssss) holder.getView(R.id.pv_add);
            final CheckPicViewssss pv_1 = (CheckPicViewssss) holder.getView(R.id.pv_1);
            final CheckPicViewssss pv_2 = (CheckPicViewssss) holder.getView(R.id.pv_2);
            final CheckPicViewssss pv_3 = (CheckPicViewssss) holder.getView(R.id.pv_3);
            final CheckPicViewssss pv_add_video = (CheckPicViewssss) holder.getView(R.id.pv_add_video);
            final CheckPicViewssss pv_video1 = (CheckPicViewssss) holder.getView(R.id.pv_1_video);
            final TextView item_time = (TextView) holder.getView(R.id.item_time);
            final TextView title = (TextView) holder.getView(R.id.title);
            final CheckPicViewssss pv1_video = holder.getView(R.id.pv_1_video);
            final CheckBox cbIsChecked1Video = holder.getView(R.id.cb_is_checked1_video);
            final ImageButton ibVideo1 = holder.getView(R.id.ib_video_1);
            final ProgressBar progressBar1 = holder.getView(R.id.progressBar1);
            final TextView progressBarTv1 = holder.getView(R.id.progressBar_tv1);
            final RelativeLayout pv1Rl = holder.getView(R.id.pv_1_rl);

            final CheckPicViewssss pv2_video = holder.getView(R.id.pv_2_video);
            final CheckBox cbIsChecked2Video = holder.getView(R.id.cb_is_checked2_video);
            final ImageButton ibVideo2 = holder.getView(R.id.ib_video_2);
            final ProgressBar progressBar2 = holder.getView(R.id.progressBar2);
            final TextView progressBarTv2 = holder.getView(R.id.progressBar_tv2);
            final RelativeLayout pv2Rl = holder.getView(R.id.pv_2_rl);

            final CheckPicViewssss pv3_video = holder.getView(R.id.pv_3_video);
            final CheckBox cbIsChecked3Video = holder.getView(R.id.cb_is_checked3_video);
            final ImageButton ibVideo3 = holder.getView(R.id.ib_video_3);
            final ProgressBar progressBar3 = holder.getView(R.id.progressBar3);
            final TextView progressBarTv3 = holder.getView(R.id.progressBar_tv3);
            final RelativeLayout pv3Rl = holder.getView(R.id.pv_3_rl);

            // StatusName is set for header rows as well, because it comes before the header check.
            item_time.setText(item.StatusName);
            if (item.getType == -1) {
                holder.setVisible(R.id.tv_title, true);
                holder.setGone(R.id.ly_content, false);
                if (item.TypeId == 1) {
                    holder.setText(R.id.tv_title, "当日拍摄");
                } else {
                    holder.setText(R.id.tv_title, "其他拍摄");
                }
            } else {
                holder.setGone(R.id.tv_title, false);
                holder.setVisible(R.id.ly_content, true);

                // With Fine 5 and Integral 10 the title reads Title + " (未拍摄罚款5元/张, 拍摄奖励积分10分)".
                // Html.fromHtml shows that suffix small and gray.
                String _title = " (未拍摄罚款" + item.Fine + "元/张, 拍摄奖励积分" + item.Integral + "分)";
                String _title1 = item.Title + "<font color='#b0b0b0'><small>" + _title + "</small></font>";
                title.setText(Html.fromHtml(_title1));

                pv_add.setImageResource(R.mipmap.cz_add_pic_normal);
                pv_add_video.setImageResource(R.mipmap.cz_add_pic_normal);
                List<CeLueDetailsNodeInfoImgListBean> imgListBeanList = item.ImgList;
                // At most three photos are shown. The third shows the full count only when there
                // are more than three, so five photos put 5 on pv_3, and three or fewer put 0.
                if (!RuleUtils.isEmptyList(imgListBeanList)) {
                    if (imgListBeanList.size() > 0) {
                        pv_1.setVisibility(View.VISIBLE);
                        pv_1.setStandardImg(imgListBeanList.get(0));
                        pv_1.setNum(0);
                        // The position captured here is the one that deleteLocalPic later uses to
                        // find the item in the adapter data.
                        setLongClickListener(pv_1, holder.getAdapterPosition(), imgListBeanList.get(0));
                        setClickLister(pv_1, item, 0);
                    } else {
                        pv_1.setVisibility(View.INVISIBLE);
                    }
                    if (imgListBeanList.size() > 1) {
                        pv_2.setVisibility(View.VISIBLE);
                        pv_2.setStandardImg(imgListBeanList.get(1));
                        pv_2.setNum(0);
                        setLongClickListener(pv_2, holder.getAdapterPosition(), imgListBeanList.get(1));
                        setClickLister(pv_2, item, 1);
                    } else {
                        pv_2.setVisibility(View.INVISIBLE);
                    }
                    if (imgListBeanList.size() > 2) {
                        pv_3.setVisibility(View.VISIBLE);
                        pv_3.setStandardImg(imgListBeanList.get(2));
                        if (item.ImgList.size() > 3) {
                            pv_3.setNum(imgListBeanList.size());
                        } else {
                            pv_3.setNum(0);
                        }
                        setLongClickListener(pv_3, holder.getAdapterPosition(), imgListBeanList.get(2));
                        setClickLister(pv_3, item, 2);
                    } else {
                        pv_3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    pv_1.setVisibility(View.INVISIBLE);
                    pv_2.setVisibility(View.INVISIBLE);
                    pv_3.setVisibility(View.INVISIBLE);
                }
            }


            // The cast needs Video to be an ArrayList or null; any other List type throws
            // ClassCastException. This part runs for header rows too, whose Video is null, so all
            // three video slots are hidden for them.
            ArrayList<CelueDetailsNodeInfoVideoBean> list = (ArrayList<CelueDetailsNodeInfoVideoBean>) item.Video;
            // A reused holder still carries the listeners of the row it showed before; they are
            // dropped so the checks set below do not change that row's pending video.
            cbIsChecked1Video.setOnCheckedChangeListener(null);
            cbIsChecked2Video.setOnCheckedChangeListener(null);
            cbIsChecked3Video.setOnCheckedChangeListener(null);
            if (list != null) {
                if (list.size() > 0) {
                    CelueDetailsNodeInfoVideoBean bean1 = list.get(0);
                    pv1Rl.setVisibility(View.VISIBLE);
                    pv_video1.setVisibility(View.VISIBLE);
                    pv_video1.setStandardImg(list.get(0));
                    pv_video1.setVideoTime(list.get(0).VideoDuration);
                    pv_video1.setNum(0);
                    // Type 0 is an uploaded video (startVideoPlayer labels it that way). Its
                    // thumbnail is disabled and it gets no check box, no progress and no
                    // long-press delete, and it is never added to upVideoList.
                    if (bean1.type == 0) {
                        cbIsChecked1Video.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                        progressBarTv1.setVisibility(View.GONE);
                        pv1_video.setEnabled(false);
                    } else {
                        cbIsChecked1Video.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // uploadStatus above 0 means an upload is running; progress 40 shows as
                        // "40%".
                        if (bean1.uploadStatus > 0) {
                            progressBar1.setVisibility(View.VISIBLE);
                            progressBarTv1.setVisibility(View.VISIBLE);
                            progressBarTv1.setText(bean1.uploadProgress + "%");
                        } else {
                            progressBar1.setVisibility(View.GONE);
                            progressBarTv1.setVisibility(View.GONE);
                        }
                        // The box is checked before its listener is set on the line below, so this
                        // check does not run setCheckBoxSelectLister.
                        cbIsChecked1Video.setChecked(true);
                        pv1_video.setEnabled(true);
                        setVideoLongClickListener(pv1_video, list.get(0));
                        setShowClickLister(pv1_video, list);
                        upVideoList.put("" + bean1.CeLueDetailsNodeInfoItemBeanID, bean1);
                        // upVideoList holds one video per item, keyed by the item ID, so binding
                        // this row replaces only this row's pending video.
                        changeUppLoadTvState();
                    }
                    // Play works for both uploaded and local videos, because startVideoPlayer only
                    // changes the title shown.
                    setPlayClickLister(ibVideo1, list.get(0));
                    setCheckBoxSelectLister(cbIsChecked1Video, list, pos, holder);
                } else {
                    pv1Rl.setVisibility(View.INVISIBLE);
                }


                if (list != null && list.size() > 1) {
                    CelueDetailsNodeInfoVideoBean bean2 = list.get(1);
                    pv2Rl.setVisibility(View.VISIBLE);
                    pv2_video.setVisibility(View.VISIBLE);
                    pv2_video.setStandardImg(list.get(1));
                    pv2_video.setVideoTime(list.get(1).VideoDuration);
                    pv2_video.setNum(0);
                    // Box 1 already has its listener here, so unchecking it runs that listener. It
                    // sets every bean's isChecked to false and leaves upVideoList unchanged. Box 2
                    // has no listener yet, so the check on the next line fires nothing.
                    cbIsChecked1Video.setChecked(false);
                    cbIsChecked2Video.setChecked(true);

                    if (bean2.uploadStatus > 0) {
                        progressBar2.setVisibility(View.VISIBLE);
                        progressBarTv2.setVisibility(View.VISIBLE);
                        progressBarTv2.setText(bean2.uploadProgress + "%");
                    } else {
                        progressBar2.setVisibility(View.GONE);
                        progressBarTv2.setVisibility(View.GONE);
                    }
                    setShowClickLister(pv2_video, list);
                    setPlayClickLister(ibVideo2, list.get(1));
                    setCheckBoxSelectLister(cbIsChecked2Video, list, pos, holder);
                    setVideoLongClickListener(pv2_video, list.get(1));
                    // Uses the same key as bean1, so the second video replaces the first as this
                    // row's pending video. With three local videos, the third one ends up checked
                    // and pending.
                    upVideoList.put("" + bean2.CeLueDetailsNodeInfoItemBeanID, bean2);
                    changeUppLoadTvState();
                } else {
                    pv2Rl.setVisibility(View.INVISIBLE);
                }


                if (list != null && list.size() > 2) {
                    CelueDetailsNodeInfoVideoBean bean3 = list.get(2);
                    pv3Rl.setVisibility(View.VISIBLE);
                    pv3_video.setVisibility(View.VISIBLE);
                    // Box 2's listener is attached by now, so unchecking it runs that listener,
                    // which resets isChecked on all beans in the same way as above.
                    cbIsChecked1Video.setChecked(false);
                    cbIsChecked2Video.setChecked(false);
                    cbIsChecked3Video.setChecked(true);
                    if (bean3.uploadStatus > 0) {
                        progressBar3.setVisibility(View.VISIBLE);
                        progressBarTv3.setVisibility(View.VISIBLE);
                        progressBarTv3.setText(bean3.uploadProgress + "%");
                    } else {
                        progressBar3.setVisibility(View.GONE);
                        progressBarTv3.setVisibility(View.GONE);
                    }
                    pv3_video.setStandardImg(list.get(2));
                    pv3_video.setVideoTime(list.get(2).VideoDuration);

                    setShowClickLister(pv3_video, list);
                    setPlayClickLister(ibVideo3, list.get(2));
                    setCheckBoxSelectLister(cbIsChecked3Video, list, pos, holder);
                    setVideoLongClickListener(pv3_video, list.get(2));
                    upVideoList.put("" + bean3.CeLueDetailsNodeInfoItemBeanID, bean3);
                    changeUppLoadTvState();
                } else {
                    pv3Rl.setVisibility(View.INVISIBLE);
                }
            } else {
                pv1Rl.setVisibility(View.INVISIBLE);
                pv2Rl.setVisibility(View.INVISIBLE);
                pv3Rl.setVisibility(View.INVISIBLE);
            }

            // Remembers the item and records to videoPath plus the item ID. For folder
            // .../crm/7/12/ and item 34 that is .../crm/7/12/34.
            pv_add_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem = item;
                    toVideo(videoPath + item.CeLueDetailsNodeInfoItemBeanID);
                }
            });
            // Remembers the item so the camera result can be attached to it; the result comes back
            // under REQUESTCODE.
            pv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem = item;
                    path = FileConfig.getQualityCheckBasePath() + "/img/myshot";
                    // option1 is the current time in milliseconds as a string, so each camera
                    // launch gets a different value.
                    String options = System.currentTimeMillis() + "";
                    Intent intent = new Intent(getContext(), CameraActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("option1", options);
                    intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
                    intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
                    startActivityForResult(intent, REQUESTCODE);
                }
            });
        }


        /**
         * Keeps the three boxes of one row as a single choice. Every bean's isChecked is reset,
         * then only the toggled one gets the new state. The checked video becomes the row's entry
         * in upVideoList. Unchecking a box does not remove the video from upVideoList.
         */
        private void setCheckBoxSelectLister(final CheckBox view, final List<CelueDetailsNodeInfoVideoBean> list, final int pos, final BaseViewHolder holder) {
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs on every toggle, including the ones caused by holder.setChecked on the
                    // other boxes. Unchecking a neighbour therefore runs its listener, which
                    // clears isChecked on all beans again.
                    for (CelueDetailsNodeInfoVideoBean bean : list) {
                        bean.isChecked = false;
                    }
                    // All three boxes use this one listener body, so it branches on the view's ID
                    // to pick index 0, 1 or 2.
                    int id = view.getId();
                    if (id == R.id.cb_is_checked1_video) {
                        list.get(0).isChecked = isChecked;
                        if (isChecked) {
                            upVideoList.put("" + list.get(0).CeLueDetailsNodeInfoItemBeanID, list.get(0));
                            holder.setChecked(R.id.cb_is_checked1_video, true);
                            holder.setChecked(R.id.cb_is_checked2_video, false);
                            holder.setChecked(R.id.cb_is_checked3_video, false);
                            changeUppLoadTvState();
                        } else {
                            changeUppLoadTvState();
                            holder.setChecked(R.id.cb_is_checked1_video, false);
                        }
                    } else if (id == R.id.cb_is_checked2_video) {
                        // Keeps box 2 from reading index 1 when the row has fewer than two videos;
                        // box 3 has the same guard for index 2.
                        if (list.size() > 1) {
                            list.get(1).isChecked = isChecked;
                            if (isChecked) {
                                upVideoList.put("" + list.get(1).CeLueDetailsNodeInfoItemBeanID, list.get(1));
                                holder.setChecked(R.id.cb_is_checked2_video, true);
                                holder.setChecked(R.id.cb_is_checked1_video, false);
                                holder.setChecked(R.id.cb_is_checked3_video, false);
                                changeUppLoadTvState();
                            } else {
                                changeUppLoadTvState();
                                holder.setChecked(R.id.cb_is_checked2_video, false);
                            }
                        }
                    } else if (id == R.id.cb_is_checked3_video) {
                        if (list.size() > 2) {
                            list.get(2).isChecked = isChecked;
                            if (isChecked) {
                                upVideoList.put("" + list.get(2).CeLueDetailsNodeInfoItemBeanID, list.get(2));
                                holder.setChecked(R.id.cb_is_checked3_video, true);
                                holder.setChecked(R.id.cb_is_checked2_video, false);
                                holder.setChecked(R.id.cb_is_checked1_video, false);
                                changeUppLoadTvState();
                            } else {
                                changeUppLoadTvState();
                                holder.setChecked(R.id.cb_is_checked3_video, false);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Plays exactly the bean captured at bind time, whatever the row shows later.
         */
        private void setPlayClickLister(final View view, final CelueDetailsNodeInfoVideoBean videoBean) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoPlayer(videoBean);
                }
            });
        }

        /**
         * Sets a click listener that does nothing. It replaces whatever click listener the reused
         * thumbnail had before.
         */
        private void setShowClickLister(final View view, final ArrayList<CelueDetailsNodeInfoVideoBean> videoBean) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Returning true uses up the long press, so no click follows it. The popup deletes only
         * this one bean.
         */
        private void setVideoLongClickListener(View view, final CelueDetailsNodeInfoVideoBean videoBean) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showOperationPopup(videoBean);
                    return true;
                }
            });
        }


        /**
         * Only local (type 1) photos can be deleted. A new dialog is built and stored in the
         * shared ejAlertDialog field, so the upload button later reuses this object and resets its
         * message and confirm button.
         */
        void setLongClickListener(View view, final int postion, final CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (ceLueDetailsNodeInfoImgListBean.type == 1) {
                        ejAlertDialog = new EJAlertDialog(getActivity());
                        ejAlertDialog.setTitle("温馨提示");
                        ejAlertDialog.setMessage("是否要删除这张图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ejAlertDialog.dismiss();
                            }
                        });
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the adapter position captured when the row was bound.
                                deleteLocalPic(postion, ceLueDetailsNodeInfoImgListBean);
                                ejAlertDialog.dismiss();
                            }
                        });
                        ejAlertDialog.show();
                    } else {
                        Toast.makeText(getContext(), "网络图片不允许删除", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
        }

        /**
         * The photo list is read when tapped, not when bound, so photos added after binding still
         * appear in the viewer. It opens at the tapped index, 0 to 2.
         */
        void setClickLister(View view, final CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean, final int position) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<CeLueDetailsNodeInfoImgListBean> photos = ceLueDetailsNodeInfoItemBean.ImgList;
                    PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
                    picBundle.supportDesc = false;
                    picBundle.supportVoice = false;
                    picBundle.selectPage = position;
                    for (int i = 0; i < photos.size(); i++) {
                        // Each PhotoBean gets the image's ImgUrl and its index as a string, for
                        // example "0", "1", "2".
                        picBundle.photos.add(new PhotoBean(photos.get(i).ImgUrl, (i + "")));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_BUNDLE", picBundle);

                    Intent intent = new Intent(mContext, ECChatPicActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * A straight scan that compares int IDs with selectItem's and returns the first match, or -1.
     * selectItem must not be null here.
     */
    private int getBeanPostionInAdapter() {
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            CeLueDetailsNodeInfoItemBean _eLueDetailsNodeInfoItemBean = myAdapter.getData().get(i);
            if (_eLueDetailsNodeInfoItemBean != null && _eLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID == selectItem.CeLueDetailsNodeInfoItemBeanID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Deletes the image file, then the database row whose image ID matches and whose getType is 0,
     * which is how onActivityResult saves new photos. Because of the finally block, the bean
     * leaves the item's list and the row is redrawn even when the database delete fails.
     */
    public void deleteLocalPic(final int postion, final CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean) {
        if (new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).exists()) {
            new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).delete();
        }
        try {
            DBHelper.db.delete(CeLueDetailsNodeInfoImgListBean.class, WhereBuilder.b().and("CeLueDetailsNodeInfoImgID", "=", ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID)
                    .and("getType", "=", 0));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {

            // contains and remove look the bean up by equals in the ImgList of the item at the
            // captured position.
            if (myAdapter.getData().get(postion).ImgList.contains(ceLueDetailsNodeInfoImgListBean)) {
                myAdapter.getData().get(postion).ImgList.remove(ceLueDetailsNodeInfoImgListBean);
                CL.e(TAG, "从对象中删除");
            }
            myAdapter.notifyItemChanged(postion);
            changeUppLoadTvState();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CL.e(TAG, "requestCode==" + requestCode + ",resultCode==" + resultCode);
        // With RESULT_OK the intent must carry extras holding "resultfile"; each path in it
        // becomes one local photo.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> files = data.getExtras().getStringArrayList("resultfile");
            CL.e(TAG, "拍摄了多少张图片====" + files.size());
            ArrayList<CeLueDetailsNodeInfoImgListBean> selectLists = new ArrayList<>();
            for (String file : files) {
                File f = new File(file);
                CeLueDetailsNodeInfoImgListBean imgBean = new CeLueDetailsNodeInfoImgListBean();
                imgBean.type = 1;
                // A random UUID gives every new photo its own ID. deleteLocalPic and
                // refrshUploadProgress find the photo by this ID.
                imgBean.CeLueDetailsNodeInfoImgID = UUID.randomUUID().toString();
                CL.e(TAG, "图片id===" + imgBean.CeLueDetailsNodeInfoImgID);
                imgBean.SmallImgUrl = f.getAbsolutePath();
                imgBean.ImgUrl = f.getAbsolutePath();
                imgBean.CeLueDetailsNodeInfoItemBeanID = selectItem.CeLueDetailsNodeInfoItemBeanID;
                imgBean.userId = UserHelper.getUser().id;
                imgBean.type = 1;
                imgBean.getType = 0;
                selectLists.add(imgBean);
            }
            if (!RuleUtils.isEmptyList(selectLists)) {

                // A database failure is only printed; the beans are still added to the item below,
                // so they appear until the next reload.
                try {
                    DBHelper.db.saveOrUpdate(selectLists);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // An item that came with no images gets a new list before the new photos are added.
            if (selectItem.ImgList == null) {
                selectItem.ImgList = new ArrayList<>();
            }
            selectItem.ImgList.addAll(selectLists);
            int postion = getBeanPostionInAdapter();
            // If the item is found in the adapter, only its row is redrawn; otherwise the whole
            // list is redrawn.
            if (postion != -1) {
                myAdapter.notifyItemChanged(postion);
            } else {
                myAdapter.notifyDataSetChanged();
            }
            changeUppLoadTvState();
        } else if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK) {
            // Uses the position of selectItem in the adapter, then reloads that item's videos from
            // the database and the recording path.
            int postion = getBeanPostionInAdapter();
            loadLocalVideos(myAdapter.getData().get(postion).CeLueDetailsNodeInfoItemBeanID);
        } else if (requestCode == REQUEST_PREVIEW_ALL_PIC) {
            CL.e(TAG, "在这里加载本地数据");
            myShotPresenter.loadLocalData();
            changeUppLoadTvState();
        } else if (requestCode == REQUEST_SHOW) {
            myShotPresenter.loadNetData();
        }
    }


    /**
     * The thumbnail path swaps mp4 for jpg in the full path: /x/12/34/a.mp4 becomes
     * /x/12/34/a.jpg. String.replace swaps every occurrence, which matches the way getTuImg and
     * getVideosFromLocal build the same path.
     */
    private boolean isThumbnailExist(File f) {
        String impath = f.getAbsolutePath().replace("mp4", "jpg");
        File im = new File(impath);
        if (im.exists()) return true;
        return false;
    }

    /**
     * Copies the videos of every adapter item with this ID into a new list. The result is never
     * null and is empty when nothing matches.
     */
    public List<CelueDetailsNodeInfoVideoBean> getlistById(int id) {
        List<CelueDetailsNodeInfoVideoBean> list = new ArrayList<>();
        for (CeLueDetailsNodeInfoItemBean c : myAdapter.getData()) {
            if (c.CeLueDetailsNodeInfoItemBeanID == id && c.Video != null) {
                list.addAll(c.Video);
            }
        }
        return list;
    }

    @Override
    public void loadLocalVideos(int id) {
        // 调用数据库加载本地的视频，并刷新myadapter
        List<CelueDetailsNodeInfoVideoBean> videos = getVideosFromLocal(id);
        // The position comes from selectItem and is then used to index mList, so the adapter data
        // and mList must keep the same order.
        int postion = getBeanPostionInAdapter();
        List<CelueDetailsNodeInfoVideoBean> nets = getlistById(id);
        if (nets != null && nets.size() > 0) {
            // nets is a fresh copy, so clearing it changes no item. In the end the item's Video
            // holds exactly the local list from getVideosFromLocal, replacing its previous videos.
            nets.clear();
        } else {
            nets = new ArrayList<>();
        }
        if (videos != null && nets != null) {
            nets.addAll(videos);
            if (mList.get(postion).Video == null) {
                mList.get(postion).Video = new ArrayList<>();
            }
            mList.get(postion).Video.clear();
            mList.get(postion).Video.addAll(nets);
        }
        // Redraws every row; convert then adds the pending videos back to upVideoList.
        myAdapter.replaceData(mList);
    }

    private void toVideo(String videoPath) {
        // videosFile is pointed at the item's recording path here, so the getVideosFromLocal call
        // after the recorder returns lists only that item's files.
        videosFile = new File(videoPath);
        Intent intent = new Intent(getActivity(), VideoRecorderActivity.class);
        intent.putExtra("outputPath", videoPath);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    /**
     * Type 0 is labeled "已上传视频" and every other type "未上传视频"; the URL is passed as it is, either a
     * local path or a remote one.
     */
    public void startVideoPlayer(CelueDetailsNodeInfoVideoBean video) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.VideoUrl);
        if (video.type == 0) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
    }

    /**
     * Two steps: a one-entry menu whose index 0 is "删除", then a confirmation dialog. Only after
     * both does the presenter delete the video.
     */
    public void showOperationPopup(final CelueDetailsNodeInfoVideoBean video) {
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    EJAlertDialog.buildAlert(getActivity(), "确定要删除该视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            myShotPresenter.deleteVideo(video);
                        }
                    }).show();
                }
            }
        }).show();
    }

    /**
     * Uses the last data given to refreshData; if there is none, or its item list is empty, it
     * returns before any videos are sent. Otherwise all local photos go in one presenter call,
     * then each pending video in its own call. For example, items with 2 and 1 local photos plus
     * pending videos for two items give one uploadImgList call of 3 beans and two uploadVideo
     * calls.
     */
    public void uploadAllPic() {
        if (uploadCeLueDeatilsNodeInfoDateBean == null) return;
        ArrayList<CeLueDetailsNodeInfoImgListBean> uploadList = new ArrayList<>();
        List<CeLueDetailsNodeInfoItemBean> ceLueDetailsNodeInfoItemBeans = uploadCeLueDeatilsNodeInfoDateBean.Item;
        if (RuleUtils.isEmptyList(ceLueDetailsNodeInfoItemBeans)) return;
        for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : ceLueDetailsNodeInfoItemBeans) {
            List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanList = ceLueDetailsNodeInfoItemBean.ImgList;
            if (RuleUtils.isEmptyList(ceLueDetailsNodeInfoImgListBeanList)) continue;
            for (CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : ceLueDetailsNodeInfoImgListBeanList) {
                if (ceLueDetailsNodeInfoImgListBean.type == 1) {
                    uploadList.add(ceLueDetailsNodeInfoImgListBean);
                }
            }
        }
        if (uploadList.size() > 0) {
            myShotPresenter.uploadImgList(uploadList);
        }
        if (upVideoList.size() > 0) {
            for (Map.Entry<String, CelueDetailsNodeInfoVideoBean> entry : upVideoList.entrySet()) {
                String key = entry.getKey();
                myShotPresenter.uploadVideo(entry.getValue());
            }
        }
    }

    @Override
    public void refrshUploadProgress(int progress, CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean) {
        for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : myAdapter.getData()) {
            List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanList = ceLueDetailsNodeInfoItemBean.ImgList;
            if (RuleUtils.isEmptyList(ceLueDetailsNodeInfoImgListBeanList)) continue;
            for (CeLueDetailsNodeInfoImgListBean _ceLueDetailsNodeInfoImgListBean : ceLueDetailsNodeInfoImgListBeanList) {
                if (ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID == _ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID) {
                    _ceLueDetailsNodeInfoImgListBean.uploadProgress = progress;
                    _ceLueDetailsNodeInfoImgListBean.uploadStatus = 3;
                }
            }
        }

        myAdapter.notifyDataSetChanged();
    }

    /**
     * The date bean from the last refreshData that was not null; uploadAllPic walks its Item list.
     */
    CeLueDeatilsNodeInfoDateBean uploadCeLueDeatilsNodeInfoDateBean;

    @Override
    public void removeVideo(CelueDetailsNodeInfoVideoBean celueDetailsNodeInfoVideoBean) {
        upVideoList.remove("" + celueDetailsNodeInfoVideoBean.CeLueDetailsNodeInfoItemBeanID);
    }

    @Override
    public void updateVideoProgress(int progress, final CelueDetailsNodeInfoVideoBean celueDetailsNodeInfoVideoBean, boolean isFinish) {
        for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : myAdapter.getData()) {
            List<CelueDetailsNodeInfoVideoBean> VideoBeanList = ceLueDetailsNodeInfoItemBean.Video;
            if (RuleUtils.isEmptyList(VideoBeanList)) continue;
            for (CelueDetailsNodeInfoVideoBean _ceLueDetailsNodeInfoImgListBean : VideoBeanList) {
                if (_ceLueDetailsNodeInfoImgListBean.VideoUrl.equals(celueDetailsNodeInfoVideoBean.VideoUrl)) {
                    _ceLueDetailsNodeInfoImgListBean.uploadProgress = progress;
                    if (isFinish) {
                        _ceLueDetailsNodeInfoImgListBean.uploadStatus = 0;
                    } else {
                        _ceLueDetailsNodeInfoImgListBean.uploadStatus = 1;
                    }
                }
            }
        }

        myAdapter.notifyDataSetChanged();
    }

    /**
     * One shared filter used by every folder listing in this class.
     */
    VideoFileFilter videoFileFilter = new VideoFileFilter();


    /**
     * Matches names ending in ".mp4" exactly as written; ".MP4" is not accepted.
     */
    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".mp4");
        }
    }

    List<CelueDetailsNodeInfoVideoBean> videoList = new ArrayList<>();

    /**
     * Returns the database videos of this item for the current user first, then one type 1 bean
     * for each .mp4 in videosFile. A database failure gives an empty database part instead of
     * null, so the result is never null.
     */
    private List<CelueDetailsNodeInfoVideoBean> getVideosFromLocal(int id) {
        long startTime = System.currentTimeMillis();
        List<CelueDetailsNodeInfoVideoBean> dbVideos = null;
        try {
            dbVideos = DBHelper.db.selector(CelueDetailsNodeInfoVideoBean.class)
                    .where("CeLueDetailsNodeInfoItemBeanID", "=", id)
                    .and("userId", "=", UserHelper.getUser().id)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dbVideos == null) {
            dbVideos = new ArrayList<>();
        }
        List<CelueDetailsNodeInfoVideoBean> fileVideos = new ArrayList<>();
        File[] files= videosFile.listFiles(videoFileFilter);
        if(files != null){
            for(File file: files) {
                CelueDetailsNodeInfoVideoBean videoBean = new CelueDetailsNodeInfoVideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.CeLueDetailsNodeInfoItemBeanID = id;
                videoBean.VideoUrl = file.getAbsolutePath();
                videoBean.VideoImg = file.getAbsolutePath().replace("mp4", "jpg");
                fileVideos.add(videoBean);
            }
        }
        // The reverse puts the first file returned by listFiles last. For files listed as [a, b,
        // c] the order becomes [c, b, a], and a becomes the pending video.
        Collections.reverse(fileVideos);
        dbVideos.addAll(fileVideos);
        // Clears the pending videos of every item, not only this one, before choosing this item's
        // pending video.
        upVideoList.clear();
        if(fileVideos.size()>0){
            upVideoList.put("" + id, fileVideos.get(fileVideos.size()-1));
        }

        Log.e(TAG, "获取视频耗时：" + (System.currentTimeMillis() - startTime) + "ms,大小为===" + dbVideos.size());
        return dbVideos;
    }

    /**
     * Maps an item ID, written as a decimal string, to the single video to upload for that item.
     * convert, the check box listener and getVideosFromLocal fill it; refreshData and
     * getVideosFromLocal clear it; removeVideo removes one entry; uploadAllPic and
     * changeUppLoadTvState read it.
     */
    private Map<String, CelueDetailsNodeInfoVideoBean> upVideoList = new HashMap<>();

    private void saveVideo() {
        int postion = getBeanPostionInAdapter();
        CelueDetailsNodeInfoVideoBean bean = new CelueDetailsNodeInfoVideoBean();
        File[] files = videosFile.listFiles(videoFileFilter);
        List<CelueDetailsNodeInfoVideoBean> fileVideos = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                CelueDetailsNodeInfoVideoBean videoBean = new CelueDetailsNodeInfoVideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.VideoUrl = file.getAbsolutePath();
                videoBean.VideoImg = file.getAbsolutePath().replace("mp4", "jpg");
                fileVideos.add(videoBean);
            }
        }
    }
}
