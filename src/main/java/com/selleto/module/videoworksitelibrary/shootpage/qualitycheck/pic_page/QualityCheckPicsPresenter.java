/*
 * Presenter for the quality-check picture screen of one acceptance standard within a craft step.
 * loadNetData fetches the standard list for stepId and refreshes the local cache with it.
 * loadDatas then rebuilds the shown standard from that cache: the files found in the standard's
 * folder under the quality-check base path (img/JJId/stepId/standardId) are appended, and the
 * reference image is inserted first. Camera, gallery and "not standard" actions all write into
 * that folder before reloading. Uploads send checked local pictures, and onUploadChange turns each
 * finished one into a remote entry. Most methods read standardBean without a null check, so they
 * rely on a successful load first.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.pic_page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.LocalQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.RemoteQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.xutils.x;

public class QualityCheckPicsPresenter extends QualityCheckPicsContract.Presenter {

  /**
   * Standard currently shown; loadDatas reassigns it from the local cache, and every image action
   * edits its imgList in place.
   */
  WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean;

  /**
   * Last list received with status 1; on a failed refresh its emptiness decides between the inline
   * pull-to-refresh message and an error dialog that keeps the screen's data.
   */
  private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckList = new ArrayList<>();

  /**
   * Target folder for new pictures, set by openCamera, notStandard and selectPhoto; handlePhoto
   * compresses into it, so selectPhoto must run before the gallery result arrives.
   */
  String path;
  String mJjParticularsName;
  String stepId;
  String jjId;
  int standardId;
  /**
   * Mirrors the upload button state set in refreshUploadButton.
   */
  private boolean done;

  public QualityCheckPicsPresenter(QualityCheckPicsContract.View view, int standardId, String jjParticularsName,String stepId,String jjId) {
    super(view, standardId);
    this.standardId = standardId;
    mJjParticularsName = jjParticularsName;
    this.stepId=stepId;
    this.jjId=jjId;
  }

  @Override
  public void start() {
    loadNetData();
  }

  @Override
  public void destroy() {

  }


  @Override
  public void loadNetData() {
    RemoteQualityCheckService.getQualityCheckList(new RequestCallBack<QualityListResponse>() {
      @Override
      public void onSuccess(QualityListResponse result) {
        // The cache is refreshed before the emptiness check, so an empty server list also replaces
        // the cached standards for this step and JJ.
        if (result.status == 1) {
          view.loadNetDataFinished(true);
          LocalQualityCheckService.refreshQualityCheckList(result.standard,stepId,jjId);
          if (RuleUtils.isEmptyList(result.standard)) {
            //返回的数据为null
            view.showLoadMsg("贵公司管理中心暂未设置质量验收标准");
          } else {
            qualityCheckList = result.standard;
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean1 : qualityCheckList) {
              // The int id is compared as a string with the bean's string id; if several entries
              // match, the last one wins.
              if (String.valueOf(standardId).equals(standardBean1.standardId)) {
                standardBean = standardBean1;
              }
            }
            // loadDatas re-reads the bean from the cache and adds the local files, so the match
            // found above is only kept if loadDatas returns early.
            loadDatas(0);
            view.showData(standardBean);
          }
        } else {
          if (RuleUtils.isEmptyList(qualityCheckList)) {
            view.showLoadMsg("数据刷新失败，请下拉重试...");
          } else {
            view.showLoadErrorDialog("验收标准数据加载失败，请重试...");
          }
        }
      }

      @Override
      public void onError(FailedReason reason, String errorInfo) {
        if (RuleUtils.isEmptyList(qualityCheckList)) {
          view.showLoadMsg("数据刷新失败，请下拉重试...");
        } else {
          view.showLoadErrorDialog("验收标准数据加载失败，请重试...");
        }
      }

      @Override
      public void onFinish() {

      }
    }, stepId);
  }

  @Override
  public void loadDatas(int i) {
    // The argument is ignored. A null bean or one whose standardId is "0" is treated as not yet
    // loaded, and the view is not updated.
    standardBean = LocalQualityCheckService.getStandardBeanById(standardId);
    if (standardBean == null|| "0".equals(standardBean.standardId)) {
      view.showToast("数据未加载完成，请稍后再试");
      return;
    }
    // Local files become type 1 items appended after whatever imgList already holds.
    standardBean.imgList.addAll(scanLocalPic());
    if (!StringUtils.isEmpty(standardBean.standardImg)) {
      WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
      standardImgBean.smallImgUrl = standardBean.standardImg;
      standardImgBean.imgUrl = standardBean.standardImg;
      // Type 3 marks the reference image; index 0 keeps it first in the grid, and previewPic uses
      // its URL as given.
      standardImgBean.type = 3;
      standardBean.imgList.add(0, standardImgBean);
    }

    view.showData(standardBean);
  }

  @Override
  public void openCamera() {
    if (standardBean == null) {
      view.showToast("数据未加载完毕");
      return;
    }
    // Same folder scanLocalPic reads, so captured files reappear on the next reload; mkdirs runs
    // first so the camera can write there.
    path = FileConfig.getQualityCheckBasePath() + "/img" + "/" + standardBean.JJId + "/" + standardBean.stepId+ "/" + standardId;
    File f = new File(path);
    f.mkdirs();
    view.openCamera(path, standardId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    //选择标准“拍摄”返回结果
    if (resultCode == Activity.RESULT_OK && requestCode == QualityCheckPicsActivity.REQUEST_CODE_CAMERA) {
      ArrayList<String> files = data.getExtras().getStringArrayList("resultfile");
      // The camera hands back the standard id as a string in "option1", and it shadows the int
      // field for the new items.
      String standardId = data.getExtras().getString("option1");

      for (String file : files) {
        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImg = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
        standardImg.isChecked = true;
        standardImg.stepId = standardBean.stepId;
        standardImg.standardId = standardId;
        standardImg.type = 1;
        // Captured files start as checked type 1 entries keyed by absolute path, so getUpLoadFile
        // picks them up at once.
        standardImg.imgId = new File(file).getAbsolutePath();
        standardImg.imgUrl = file;
        standardImg.name = new File(file).getName();
        standardBean.imgList.add(standardImg);
      }
      view.showData(standardBean);
    }

    // The problem screen returns either 11 or RESULT_OK, and both reload the standard.
    if (requestCode == QualityCheckPicsActivity.REQUEST_ADD_PROBLEM && resultCode == 11) {
      loadDatas(0);
    }

    if (requestCode == QualityCheckPicsActivity.REQUEST_ADD_PROBLEM && resultCode == Activity.RESULT_OK) {
      loadDatas(0);
    }


    //相册选图返回结果
    if (requestCode == QualityCheckPicsActivity.REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
      // A null intent means nothing was picked, and no loading dialog has been shown yet.
      if (data == null) {
        return;
      }
      handlePhoto(data.getStringArrayListExtra("photos"));

    }


  }


  @Override
  public void notStandard(AssetManager assetManager, int photoNum) {
    // Copies the bundled placeholder photoNum times and reloads after each copy; for example,
    // photoNum 2 gives two copies and two reloads. Names come from the millisecond clock, so two
    // copies made in the same millisecond share a name.
    if (photoNum > 0) {
      for (int i = 0; i < photoNum; i++) {

        String fileName = System.currentTimeMillis() + ".jpeg";
        path = FileConfig.getQualityCheckBasePath() + "/img/" + standardBean.JJId + "/" + standardBean.stepId + "/" + standardId + "/";
        FileUtils.createFolder(path);
        //从assets拷贝“不符合标准”图片到标准目录
        if (FileUtils.copyFileFromAssets(assetManager, "vwl_not_standard.jpeg", path, fileName)) {
          loadDatas(0);
        } else {
          view.showToast("操作失败");

        }
      }

    }
  }


  public String getLocalPicPath(String localPicId) {
    return "";
  }

  @Override
  public void deleteRemotePic(final String imgId) {
    view.showLoadingDialog();
    // The loading dialog opened above is closed in onFinish on both the success and the error
    // path.
    RemoteQualityCheckService.deleteStandardPic_new(imgId, new RequestCallBack<BaseResponse>() {
      @Override
      public void onSuccess(BaseResponse result) {
        if (result.status == 1) {
          // Only the first item with a matching imgId is removed; the break right after remove
          // avoids the ConcurrentModificationException that the for-each would throw on its next
          // step.
          for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
            if (standardImgBean.imgId.equals(imgId)) {
              standardBean.imgList.remove(standardImgBean);
              LocalQualityCheckService.deleteStandardImgById(imgId);
              break;
            }
          }
          view.showData(standardBean);

        }
        // The server message is toasted whether or not status is 1.
        view.showToast(result.msg);
      }

      @Override
      public void onError(FailedReason reason, String errorInfo) {
        view.showToast("删除失败");
      }

      @Override
      public void onFinish() {
        view.hindLoadingDialog();
      }
    });


  }

  @Override
  public void deleteLocalPic(String imgId) {

    // Like deleteRemotePic, but done locally: it also deletes the file behind imgUrl, and it
    // breaks at once for the same iteration reason.
    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
      if (standardImgBean.imgId.equals(imgId)) {
        standardBean.imgList.remove(standardImgBean);
        new File(standardImgBean.imgUrl).delete();
        LocalQualityCheckService.deleteStandardImgById(imgId);
        break;
      }
    }

    view.showData(standardBean);
  }

  @Override
  public void selectPhoto() {
    path = FileConfig.getQualityCheckBasePath() + "/img/" + standardBean.JJId + "/" + standardBean.stepId + "/" + standardId + "/";
    FileUtils.createFolder(path);
    view.openPhotoSelector();
  }

  @Override
  public void refreshUploadButton() {

    // The button is enabled only when at least one picture qualifies under getUpLoadFile's rules.
    Map<String, List<File>> fileMap = getUpLoadFile();
    if (fileMap == null || fileMap.isEmpty()) {
      view.setUploadButtonEnabled(false);
      done = false;
    } else {
      view.setUploadButtonEnabled(true);
      done = true;
    }

  }


  /**
   * 筛选出需要上传的图片文件
   *
   * @return 图片文件Map
   */
  private Map<String, List<File>> getUpLoadFile() {
    // Returns null for an empty image list. When nothing qualifies it returns an empty map,
    // because the key is only added when files were found.
    if (RuleUtils.isEmptyList(standardBean.imgList)) {
      return null;
    }

    Map<String, List<File>> fileMap = new HashMap<>();
    List<File> files = new ArrayList<>();
    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
      //类型本地、选中、未上传过或者上传失败的才上传
      if (standardImgBean.type == 1 && standardImgBean.isChecked && (standardImgBean.uploadStatus == 0 || standardImgBean.uploadStatus == 4)) {
        files.add(new File(standardImgBean.imgUrl));
      }
    }
    if (!RuleUtils.isEmptyList(files)) {
      // One entry keyed "a_" plus the standard id; for example, standard 42 with two qualifying
      // pictures gives {"a_42": [file1, file2]}.
      fileMap.put("a_" + standardId, files);
    }

    return fileMap;
  }


  @Override
  public void uploadAllPic() {
    if (standardBean == null) {
      view.showToast("数据未加载完成");
      return;
    }

    Map<String, List<File>> fileMap = getUpLoadFile();

    // The map may be null or empty here; it is passed on with the current user id, step, JJ name
    // and JJ id.
    RemoteQualityCheckService.uploadStandardImg(fileMap, UserHelper.getUser().id + "", standardBean.stepId, mJjParticularsName, standardBean.JJId);
  }

  @Override
  public synchronized void onUploadChange(UploadStateChangedEvent event) {
    if (RuleUtils.isEmptyList(standardBean.imgList)) {
      return;
    }

    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {

      if (standardImgBean.isChecked && event.getUpload().getName().equals(standardImgBean.name)) {
        standardImgBean.uploadProgress = event.getUpload().getProgress();
        standardImgBean.uploadStatus = event.getUpload().getUploadState();
        // State 5 converts the item into a remote picture: type 0, server id and URLs from the
        // upload result, and ids from the upload's own parameters, which are then saved locally.
        if (standardImgBean.uploadStatus == 5) {
          standardImgBean.type = 0;
          standardImgBean.imgId = event.getUpload().getResultPhotoId();
          standardImgBean.smallImgUrl = event.getUpload().getResultImgUrl();
          standardImgBean.imgUrl = event.getUpload().getResultBigImg();
          standardImgBean.JJId=event.getUpload().getParams().getStringParameter("JJId");
          standardImgBean.stepId=event.getUpload().getParams().getStringParameter("stepId");
          standardImgBean.standardId=event.getUpload().getParams().getStringParameter("standardId");
          LocalQualityCheckService.saveQualityCheckImgBean(standardImgBean);
          //更新标准下图片数量及上传状态
          x.task().post(new Runnable() {
            @Override
            public void run() {
              // Posted through x.task(), it marks the step's craft record with 1 after each
              // completed picture.
              CraftStepHelper.getInstance().updateCraftStep(standardBean.stepId, 1);
            }
          });

        }

        //刷新界面
        x.task().post(new Runnable() {
          @Override
          public void run() {
            view.showData(standardBean);
          }
        });

      }
    }


  }


  private void handlePhoto(ArrayList<String> stringArrayListExtra) {
    // Nothing is shown or compressed for an empty or null selection.
    if (RuleUtils.isEmptyList(stringArrayListExtra)) {
      return;
    }

    view.showLoadingDialog();

    List<File> files = new ArrayList<>();
    for (String s : stringArrayListExtra) {
      files.add(new File(s));
    }
    // Luban writes into the standard folder, capped by setMaxSize(100) and 1280x720 bounds with
    // gear 4.
    Luban.compress(files, new File(path))
            .putGear(4)
            .setMaxSize(100)
            .setMaxHeight(1280)
            .setMaxWidth(720)
            .launch(new OnMultiCompressListener() {

              @Override
              public void onStart() {
              }

              @Override
              public void onSuccess(List<File> fileList) {
                //压缩结果不在标准目录下的，拷贝到标准目录
                if (!RuleUtils.isEmptyList(fileList)) {
                  for (File file : fileList) {
                    // Outputs that did not land in the standard folder are copied there under a
                    // timestamp name, so that scanLocalPic finds them.
                    if (!file.getParentFile().equals(new File(path))) {
                      File filedone = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
                      FileUtils.createFolder(path);
                      FileUtils.copyFile(file.getAbsolutePath(), filedone.getAbsolutePath());
                    }
                  }
                }
                loadDatas(0);
                view.hindLoadingDialog();
              }

              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
                // The standard is reloaded even on failure, so whatever reached the folder is
                // still shown.
                loadDatas(0);
                view.showToast("有图片不合格，请重选。");
                view.hindLoadingDialog();
              }
            });
  }

  @Override
  public void previewPic(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> mDatas, int position) {

    // An out-of-range position does nothing.
    if (mDatas.size() <= position) {
      return;
    }

    //查找点中的图片属于哪种类型
    int type = mDatas.get(position).type;

    PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
    picBundle.supportDesc = false;
    picBundle.supportVoice = false;

    picBundle.jjParticularsName = mJjParticularsName;


    //筛选出同类型的图片
    List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> resultImgList = new ArrayList<>();
    // Only pictures of the tapped type are previewed; for example, with [reference(3), A(1), B(0),
    // C(1)] and a tap on C, the pager gets [A, C] with selectPage 1.
    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean mData : mDatas) {
      if (mData.type == type) {
        resultImgList.add(mData);
      }
    }

    String selectImag = mDatas.get(position).imgUrl;
    for (int i = 0; i < resultImgList.size(); i++) {
      WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = resultImgList.get(i);

      //取出选中图片在list所在中的位置
      if (standardImgBean.imgUrl.equals(selectImag)) {
        picBundle.selectPage = i;
      }


      PhotoBean photoBean;
      switch (type) {
        case 1:
          photoBean = new PhotoBean("file://" + standardImgBean.imgUrl, "");
          picBundle.photos.add(photoBean);
          break;
        case 3:
          photoBean = new PhotoBean(standardImgBean.imgUrl, "");
          picBundle.photos.add(photoBean);
          break;
        case 0:
          photoBean = new PhotoBean(standardImgBean.imgId, standardImgBean.smallImgUrl, standardImgBean.imgUrl, standardImgBean.mp3Url, "");
          picBundle.photos.add(photoBean);
          break;
        default:
          break;
      }

    }

    // Types other than 0, 1 and 3 add no photos, so no preview starts.
    if (RuleUtils.isEmptyList(picBundle.photos)) {
      return;
    }

    view.startPreviewPic(picBundle);


  }

  @Override
  public void startQualityProblemOperation() {
    QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
    bundle.JJId = standardBean.JJId;
    bundle.JJParticularsName = mJjParticularsName;
    bundle.from = 0;
    bundle.stepId = standardBean.stepId;
    bundle.standardId = standardBean.standardId;


    //判断有没有质量问题数据
    if (standardBean.qualityProblemId > 0) {
      bundle.operation = 1;//1：查看
      bundle.qualityProblemId = standardBean.qualityProblemId + "";
    } else {
      if (LocalQualityProblemService.getQualityProblemById("b_" + standardBean.standardId) != null) {
        //存在待提交的质量问题
        bundle.operation = 1;//1：查看

      } else {
        bundle.operation = 0;//0:录入
        bundle.problemStandard = standardBean.standardIntro;
      }

    }


    view.startQualityProblemOperation(bundle);
  }

  @Override
  public QualityProblemOperationActivity.QualityProblemOperationBundle getBundle(String problemID) {
    QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
    bundle.JJId = standardBean.JJId;
    bundle.JJParticularsName = mJjParticularsName;
    // from 1 marks a problem not tied to this standard, hence the empty standardId; the local
    // lookup key is "d_" plus the problem id.
    bundle.from = 1;
    bundle.stepId = standardBean.stepId;
    bundle.standardId = "";


    //判断有没有质量问题数据
    if (LocalQualityProblemService.getQualityProblemById("d_" + problemID) != null) {
      bundle.operation = 1;//1：查看
    } else {
      bundle.operation = 0;//0:录入
      bundle.problemStandard = standardBean.standardIntro;
    }

    return bundle;
  }


  /**
   * 扫描标准下图片
   *
   * @return 本地图片列表
   */
  private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> scanLocalPic() {

    String filepath = FileConfig.getQualityCheckBasePath() + "/img/" + standardBean.JJId + "/" + standardBean.stepId + "/" + standardId;
    // Every folder entry becomes a type 1 item named by its file name, with no filter on file
    // type. A missing folder gives an empty list rather than null, so addAll in loadDatas is safe
    // to call.
    File[] files = new File(filepath).listFiles();
    List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> standardImgs = null;
    if (files != null) {
      standardImgs = new ArrayList<>();
      for (File file : files) {
        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImg = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
        standardImg.stepId = standardBean.stepId;
        standardImg.standardId = standardBean.standardId;
        standardImg.type = 1;
        standardImg.imgId = file.getName();
        standardImg.imgUrl = file.getAbsolutePath();
        standardImg.name = file.getName();
        standardImgs.add(standardImg);
      }
    } else {
      standardImgs = new ArrayList<>();
    }
    return standardImgs;
  }

}
