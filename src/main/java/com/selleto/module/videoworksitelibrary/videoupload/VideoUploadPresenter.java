/*
 * Manages the upload of locally recorded MP4 videos for the current user and keeps a local
 * database copy of the server's video record. start must run first, because it sets the user's
 * uploadVideo folder and creates any missing JPG thumbnails, and the listing, recording and
 * loading calls all read that folder. Lists shown to the view merge the stored server rows with
 * the video files on disk. refreshVideos and a successful uploadVideo both replace the stored row
 * with the server's answer and then reload the list.
 */
package com.selleto.module.videoworksitelibrary.videoupload;

import android.text.TextUtils;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class VideoUploadPresenter extends VideoUploadContract.Presenter {

	private String TAG = VideoUploadPresenter.class.getSimpleName();
	/**
	 * Set by start and null until then, so getVideosFromLocal and getVideoPath depend on start
	 * having run.
	 */
	File videosFile;
	VideoFileFilter videoFileFilter = new VideoFileFilter();

	public VideoUploadPresenter(VideoUploadContract.View view) {
		super(view);
	}

	@Override
	public void start() {

		// Builds the folder as base path, then the user's id, then uploadVideo, for example base +
		// "42/uploadVideo"; mkdirs does nothing if the folder already exists.
		String videosPath = FileConfig.getVideoBasePath() + UserHelper.getUser().id + File.separator + "uploadVideo";
		videosFile = new File(videosPath);
		videosFile.mkdirs();
		// listFiles returns null when the folder cannot be listed, for instance if mkdirs failed,
		// so the method stops before iterating.
		if (videosFile.listFiles(videoFileFilter) == null)
			return;
		for (File f : videosFile.listFiles(videoFileFilter)) {
			try {
				// The thumbnail sits beside the video at the same path with "mp4" replaced by
				// "jpg", so a.mp4 gets a.jpg; an existing thumbnail is not created again.
				if (!isThumbnailExist(f)) {

					MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(), f.getAbsolutePath().replace("mp4", "jpg"));
				}

			} catch (FileNotFoundException e) {
				// A failure here only skips this video's thumbnail, and the loop goes on with the
				// remaining files.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void destroy() {

	}

	@Override
	public void loadLocalVideos() {
		List<VideoUploadBean> videos = getVideosFromLocal();
		showData(videos);
	}

	/**
	 * Upload is enabled only when some video is checked. An empty list disables it. Otherwise
	 * false is sent for each unchecked item until the first checked item sends true and ends the
	 * loop.
	 */
	private void showData(List<VideoUploadBean> videos) {
		view.showVideoList(videos);

		if (!RuleUtils.isEmptyList(videos)) {
			for (VideoUploadBean video : videos) {
				if (video.isChecked) {
					view.enableUpload(true);
					return;
				}
				view.enableUpload(false);
			}
		} else {
			view.enableUpload(false);
		}
	}

	/**
	 * Stored rows for this user come first, with uploadState reset to 0, followed by the .mp4
	 * files on disk; a database error leaves only the file entries.
	 */
	private List<VideoUploadBean> getVideosFromLocal() {
		long startTime = System.currentTimeMillis();
		List<VideoUploadBean> dbVideos = null;
		try {
			dbVideos =
					DBHelper.db.selector(VideoUploadBean.class).where("userID", "=", Integer.valueOf(UserHelper.getUser().id)).findAll();
			if (dbVideos != null) {
				for (VideoUploadBean videoUploadBean : dbVideos) {
					videoUploadBean.uploadState = 0;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (dbVideos == null) {
			dbVideos = new ArrayList<>();
		}

		List<VideoUploadBean> fileVideos = new ArrayList<>();

		File[] files = videosFile.listFiles(videoFileFilter);
		if (files != null) {
			for (File file : files) {
				VideoUploadBean videoBean = new VideoUploadBean();
				videoBean.isChecked = false;
				// Type 1 marks an entry read from disk, while saveVideosToDB gives server rows
				// type 0.
				videoBean.type = 1;
				videoBean.VideoUrl = file.getAbsolutePath();
				videoBean.ImgUrl = file.getAbsolutePath().replace("mp4", "jpg");
				fileVideos.add(videoBean);
			}
		}

		// Reversing puts the last entry from listFiles first, and only that entry is pre-checked
		// so upload can start enabled; files [a, b, c] become [c, b, a] with c checked.
		Collections.reverse(fileVideos);

		if (!RuleUtils.isEmptyList(fileVideos)) {
			fileVideos.get(0).isChecked = true;
		}
		dbVideos.addAll(fileVideos);
		return dbVideos;
	}

	/**
	 * 刷新视频列表
	 */
	@Override
	public void refreshVideos() {
		RequestParams params = new RequestParams(API.GETVIDEOINFO);
		params.addParameter("userId", UserHelper.getUser().id);
		XHttp.get(params, GetVideoInfoBean.class, new RequestCallBack<GetVideoInfoBean>() {
			@Override
			public void onSuccess(GetVideoInfoBean result) {
				// Only status 1 counts as success. Any other status goes to onError with the
				// message and the status joined, so msg "fail" with status 0 shows "fail0".
				if (result.status == 1) {
					VideoUploadBean videoUploadBean = result.datas;
					if (videoUploadBean != null) {
						view.showUploadState(videoUploadBean.IsUpload);
						// The user's stored rows are deleted before the new one is saved, so at
						// most one server row per user remains; an empty VideoUrl leaves none.
						deleteVideoToDB();
						if (!TextUtils.isEmpty(videoUploadBean.VideoUrl)) {
							saveVideosToDB(videoUploadBean);
						}
					}
					loadLocalVideos();
				} else {
					onError(FailedReason.SERVER_REPROT_ERROR, result.msg + result.status);
				}
			}

			@Override
			public void onError(FailedReason reason, String errorInfo) {

				if (reason == FailedReason.NO_INTERNET) {
					view.showLoadErrorDialog("当前无网络连接，请重试...");
				} else if (reason == FailedReason.TIME_OUT) {
					view.showLoadErrorDialog("网络连接超时，请重试...");
				} else if (reason == FailedReason.SERVER_REPROT_ERROR) {

					view.showLoadErrorDialog("数据获取失败，原因：“" + errorInfo + "”。");
				}
			}

			@Override
			public void onFinish() {
				view.showMsg("");

			}
		}, API.GET_WORK_SITE_VIDEOS);
	}

	/**
	 * 删除当前用户的工地视频信息
	 */
	private void deleteVideoToDB() {

		try {
			WhereBuilder whereBuilder = WhereBuilder.b("userID", "=", Integer.valueOf(UserHelper.getUser().id));
			DBHelper.db.delete(VideoUploadBean.class, whereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存服务器返回的工地视频信息
	 */
	private void saveVideosToDB(VideoUploadBean videoUploadBean) {
		long currentTimeMillis = System.currentTimeMillis();
		// Type 0 marks the row as server data, and userID lets deleteVideoToDB and
		// getVideosFromLocal find it by that column.
		videoUploadBean.type = 0;
		videoUploadBean.userID = UserHelper.getUser().id;
		try {
			DBHelper.db.save(videoUploadBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uploadVideo(final VideoUploadBean videoBean) {
		if (videoBean == null) {
			view.showMsg("请选择需要上传的视频");
			return;
		}

		RequestParams params = new RequestParams(API.UPLOADVIDEOAD);
		params.addParameter("userId", UserHelper.getUser().id);
		// The video and its thumbnail are sent as multipart body parts; ImgUrl is the jpg path
		// derived in getVideosFromLocal.
		params.addBodyParameter("videoFile", new File(videoBean.VideoUrl));
		params.addBodyParameter("imgFile", new File(videoBean.ImgUrl));

		XHttp.uploadFile(params, GetVideoInfoBean.class, new ProgressCallback<GetVideoInfoBean>() {

			// Records whether onSuccess or onError has already reported the finish to the view, so
			// onFinish reports failure only when neither did.
			private boolean reported;

			@Override
			public void onLoading(int progress, long total, long current, boolean isDownloading) {
				view.updateProgress(progress);
			}

			@Override
			public void onSuccess(GetVideoInfoBean result) {

				if (result.status == 1) {
					reported = true;
					view.onUploadFinish(true);

					// The local files are removed once the server accepts them, and deleteVideo
					// also reloads the list.
					deleteVideo(videoBean);

					VideoUploadBean videoUploadBean = result.datas;
					if (videoUploadBean != null) {
						view.showUploadState(videoUploadBean.IsUpload);
						deleteVideoToDB();
						if (!TextUtils.isEmpty(videoUploadBean.VideoUrl)) {
							saveVideosToDB(videoUploadBean);
						}
					}
					loadLocalVideos();

				} else {
					onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
				}
			}

			@Override
			public void onError(FailedReason reason, String errorInfo) {
				reported = true;
				view.onUploadFinish(false);
				if (reason == FailedReason.SERVER_REPROT_ERROR) {
					view.showMsg(errorInfo);
				} else if (reason == FailedReason.NO_INTERNET) {
					view.showMsg("请在有网络时上传");
				} else if (reason == FailedReason.TIME_OUT) {
					view.showMsg("网络连接超时，请重试");
				} else {
					view.showMsg("上传失败，请重试");
				}
			}

			@Override
			public void onFinish() {
				if (!reported) {
					view.onUploadFinish(false);
				}
			}

		});
	}

	@Override
	public void getVideoPath() {
		view.startVideoRecorder(videosFile.getAbsolutePath());
	}

	@Override
	public void onItemLongClick(VideoUploadBean videoBean) {
		// Entries for which isRemote is true get no operation popup.
		if (videoBean.isRemote()) {
			return;
		}
		view.showOperationPopup(videoBean);
	}

	@Override
	public void deleteVideo(VideoUploadBean videoBean) {
		// Each file is deleted only if it exists, so a video whose thumbnail was never made is
		// still removed.
		File videoFile = new File(videoBean.VideoUrl);
		if (videoFile.exists()) {
			videoFile.delete();
		}
		File thumbFile = new File(videoBean.ImgUrl);
		if (thumbFile.exists()) {
			thumbFile.delete();
		}

		loadLocalVideos();
	}

	private boolean isThumbnailExist(File f) {
		return new File(f.getAbsolutePath().replace("mp4", "jpg")).exists();
	}

	/**
	 * Matches on the suffix only and is case-sensitive, so x.MP4 is skipped.
	 */
	static class VideoFileFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String filename) {

			return filename.endsWith(".mp4");
		}

	}
}
