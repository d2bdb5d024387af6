/*
 * Loads the customer screen's summary block and its paged customer list, either from the local
 * database or from the server, and hands the results to the view. start resets to the first page
 * and requests both the summary and the list. loadMore, searchDatas and the attitude and
 * CelueDetailId setters all go through loadNetDate and share the page, filter and search fields.
 * An unfiltered first page, and every successful summary, replaces the current user's cached rows.
 * loadLocalDate and loadTopLocalDate rebuild the same objects from those rows, attaching child
 * lists by userId and ListCustomerBeanID.
 */
package com.daltavia.app.modules.crm.customer_new;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.CustomerResponse;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.FollowBean;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.ListCustomerBean;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.ProgressBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.AttitudeBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.CelueDetailBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class CustomerPresenter extends CustomerContract.Presenter {
	private String TAG = CustomerPresenter.class.getSimpleName();
	/**
	 * Page index sent as "page". Zero means the response replaces the list and may be cached; a
	 * higher value means it is appended.
	 */
	private int page;
	private String year;
	private String month;
	private int stopId;
	/**
	 * Sent as "search_name" on every list request and set only by searchDatas.
	 */
	private String seachText;

	/**
	 * Region filters. Zero means unset, so the parameter is left out of the request. Each region
	 * setter zeroes the other three, so at most one of these is nonzero after any setter call.
	 */
	public int ProvinceId;
	public int CityId;
	public int Zuid;
	public int MdId;
	/**
	 * List-only filters. Zero leaves them out of the request; a nonzero value also stops the first
	 * page from being cached.
	 */
	public int AttitudeId;
	public int CelueDetailId;

	public CustomerPresenter(CustomerContract.View view) {
		super(view);
	}

	/**
	 * 设置时间
	 *
	 * @param year
	 * @param month
	 */
	public void setDate(String year, String month) {
		this.year = year;
		this.month = month;
	}

	@Override
	public void loadTopLocalDate() {
		// If no summary row exists for the user, the view is not called. When a child query finds
		// no rows, an empty list is set instead. A DbException is only printed and the view is
		// left as it was.
		try {
			DataBean dataBean = DBHelper.db.selector(DataBean.class)
					.where("userId", "=", UserHelper.getUser().id)
					.findFirst();
			if (dataBean != null) {
				List<CelueDetailBean> celueDetailBeanList = DBHelper.db.selector(CelueDetailBean.class)
						.where("userId", "=", UserHelper.getUser().id)
						.findAll();
				if (RuleUtils.isEmptyList(celueDetailBeanList)) {
					celueDetailBeanList = new ArrayList<>();
				}
				dataBean.CelueDetail = celueDetailBeanList;
				List<AttitudeBean> attitudeBeanList = DBHelper.db.selector(AttitudeBean.class)
						.where("userId", "=", UserHelper.getUser().id)
						.findAll();
				if (RuleUtils.isEmptyList(attitudeBeanList)) {
					attitudeBeanList = new ArrayList<>();
				}
				dataBean.Attitude = attitudeBeanList;
				view.loadTopData(dataBean);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadTopNetDate() {
		// Only the four region filters are sent here, not AttitudeId or CelueDetailId.
		RequestParams params = new RequestParams(API.GET_CUSTOMERTOTTAL);
		params.addParameter("method", "select");
		params.addParameter("user_id", UserHelper.getUser().id);
		if (ProvinceId != 0) {
			params.addParameter("provinceId", ProvinceId);
		}
		if (CityId != 0) {
			params.addParameter("cityId", CityId);
		}
		if (Zuid != 0) {
			params.addParameter("zuid", Zuid);
		}
		if (MdId != 0) {
			params.addParameter("mdId", MdId);
		}
		CL.e(TAG, "params 的链接:" + params.toString());
		XHttp.get(params, CustomerTotalResponse.class, new RequestCallBack<CustomerTotalResponse>() {
			@Override
			public void onSuccess(CustomerTotalResponse result) {
				// Code 0 means success: the view is updated first, then the same data is cached.
				if (result.Code == 0) {
					view.loadTopData(result.Data);
					saveTopDateToDB(result.Data);
				} else {
					view.showMessage("" + result.Message);
				}
			}

			@Override
			public void onError(FailedReason reason, String errorInfo) {
				view.showMessage("" + errorInfo);
			}

			@Override
			public void onFinish() {

			}
		}, API.GET_CUSTOMERTOTTAL);
	}

	/**
	 * 保存Top数据到库
	 *
	 * @param data
	 */
	private void saveTopDateToDB(DataBean data) {
		// The user's old summary, attitude and CelueDetail rows are each deleted in their own try,
		// so one failed delete does not stop the others or the save that follows.
		if (data != null) {
			//保存userId
			data.userId = UserHelper.getUser().id;
			//保存之前删除之前的数据
			WhereBuilder whereBuilder = WhereBuilder.b()
					.and("userId", "=", UserHelper.getUser().id);
			try {
				DBHelper.db.delete(DataBean.class, whereBuilder);
			} catch (DbException e) {
				e.printStackTrace();
			}
			try {
				DBHelper.db.delete(AttitudeBean.class, whereBuilder);
			} catch (DbException e) {
				e.printStackTrace();
			}
			try {
				DBHelper.db.delete(CelueDetailBean.class, whereBuilder);
			} catch (DbException e) {
				e.printStackTrace();
			}

			//开始保存数据
			try {
				DBHelper.db.saveOrUpdate(data);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Each child row is stamped with userId so the userId query in loadTopLocalDate finds
			// it again.
			if (!RuleUtils.isEmptyList(data.Attitude)) {
				for (AttitudeBean attitudeBean : data.Attitude) {
					attitudeBean.userId = UserHelper.getUser().id;
				}
				try {
					DBHelper.db.saveOrUpdate(data.Attitude);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			if (!RuleUtils.isEmptyList(data.CelueDetail)) {
				for (CelueDetailBean celueDetailBean : data.CelueDetail) {
					celueDetailBean.userId = UserHelper.getUser().id;
				}
				try {
					DBHelper.db.saveOrUpdate(data.CelueDetail);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public void loadLocalDate() {
		// Stays null if the query throws, and refreshList is still called with that null.
		List<ListCustomerBean> dataBeanList = null;
		try {
			dataBeanList = DBHelper.db.selector(ListCustomerBean.class)
					.where("userId", "=", UserHelper.getUser().id)
					.findAll();
			CL.e(TAG, "从数据库中查找数据:" + dataBeanList);
		} catch (DbException e) {
			e.printStackTrace();
			CL.e(TAG, "从数据库中查找数据异常:" + e);
		}
		if (!RuleUtils.isEmptyList(dataBeanList)) {
			// Progress and follow rows are matched back to each customer by userId plus
			// ListCustomerBeanID, which saveDateToDB copies onto them before saving.
			for (ListCustomerBean dataBean : dataBeanList) {
				List<ProgressBean> progressBeanList = null;
				try {
					progressBeanList = DBHelper.db.selector(ProgressBean.class)
							.where("userId", "=", UserHelper.getUser().id)
							.and("ListCustomerBeanID", "=", dataBean.ListCustomerBeanID)
							.findAll();
					CL.e(TAG, "从数据库中查找进度数据:" + progressBeanList);
				} catch (DbException e) {
					e.printStackTrace();
					CL.e(TAG, "从数据库中查找进度数据异常:" + e);
				}
				List<FollowBean> followBeanList = null;
				try {
					followBeanList = DBHelper.db.selector(FollowBean.class)
							.where("userId", "=", UserHelper.getUser().id)
							.and("ListCustomerBeanID", "=", dataBean.ListCustomerBeanID)
							.findAll();
					CL.e(TAG, "从数据库中查找人员数据:" + followBeanList);
				} catch (DbException e) {
					e.printStackTrace();
					CL.e(TAG, "从数据库中查找人员数据异常:" + e);
				}
				if (RuleUtils.isEmptyList(progressBeanList)) {
					progressBeanList = new ArrayList<>();
				}
				if (RuleUtils.isEmptyList(followBeanList)) {
					followBeanList = new ArrayList<>();
				}
				dataBean.progress = progressBeanList;
				dataBean.follow = followBeanList;
			}
		}
		view.refreshList(dataBeanList);
	}

	@Override
	public void loadNetDate() {

		RequestParams params = new RequestParams(API.GET_CUSTOMER);
		params.addParameter("method", "select");
		params.addParameter("user_id", UserHelper.getUser().id);
		params.addParameter("page", page);
		if (ProvinceId != 0) {
			params.addParameter("provinceId", ProvinceId);
		}
		if (CityId != 0) {
			params.addParameter("cityId", CityId);
		}
		if (Zuid != 0) {
			params.addParameter("zuid", Zuid);
		}
		if (MdId != 0) {
			params.addParameter("mdId", MdId);
		}
		if (AttitudeId != 0) {
			params.addParameter("AttitudeId", AttitudeId);
		}
		if (CelueDetailId != 0) {
			params.addParameter("CelueDetailId", CelueDetailId);
		}
		params.addParameter("search_name", seachText);
		// The loading dialog shown here is hidden in onFinish, which also calls stopLoadMore.
		view.showLoadingDialog();
		CL.e(TAG, "请求我的客户页面数据===" + params.toString());
		XHttp.get(params, CustomerResponse.class, new RequestCallBack<CustomerResponse>() {
			@Override
			public void onSuccess(CustomerResponse result) {
				if (result.Code == 0) {
					// Page 0 replaces the list and may be cached. Any later page, for example page
					// 1 after one loadMore, is only appended and never cached.
					if (page == 0) {
						view.refreshList(result.Data.listCustomer);
						saveDateToDB(result.Data);
					} else {
						view.loadMore(result.Data.listCustomer);
					}
				} else {
					view.showMessage("" + result.Message);
				}
			}

			@Override
			public void onError(FailedReason reason, String errorInfo) {
				// Undoes the increment from loadMore so the same page is asked for next time. For
				// example, a failed page 2 sets page to 1, and the next loadMore requests page 2
				// again.
				if (page > 0) {
					page--;
				}
				view.showLoadErrorDialog("获取客户数据失败，错误码为：" + reason.toString() + "。");
			}

			@Override
			public void onFinish() {
				CL.e(TAG, "onFinish");
				view.hindLoadingDialog();
				view.stopLoadMore();
			}
		}, API.GET_CUSTOMER);
	}

	/**
	 * 保存数据到数据库
	 *
	 * @param data
	 */
	private void saveDateToDB(CustomerResponse.DataBean data) {
		// Only an unfiltered result is cached, so a filtered first page never replaces the full
		// cached list.
		if (ProvinceId == 0 && CityId == 0 && Zuid == 0 && MdId == 0
				&& AttitudeId == 0 && CelueDetailId == 0) {

			//删除数据操作
			WhereBuilder whereBuilder = WhereBuilder.b()
					.and("userId", "=", UserHelper.getUser().id);
			// Each table is cleared in its own try, so a failure on one does not stop the others.
			try {
				DBHelper.db.delete(ListCustomerBean.class, whereBuilder);
				CL.e(TAG, "删除数据正常");
			} catch (DbException e) {
				e.printStackTrace();
				CL.e(TAG, "删除数据异常" + e);
			}
			try {
				DBHelper.db.delete(ProgressBean.class, whereBuilder);
				CL.e(TAG, "删除进度正常");
			} catch (DbException e) {
				e.printStackTrace();
				CL.e(TAG, "删除进度异常"+e);
			}
			try {
				DBHelper.db.delete(FollowBean.class, whereBuilder);
				CL.e(TAG, "删除人员正常");
			} catch (DbException e) {
				e.printStackTrace();
				CL.e(TAG, "删除人员异常"+e);
			}


			if (data != null) {
				List<ListCustomerBean> list = data.listCustomer;
				if (!RuleUtils.isEmptyList(list)) {
					for (ListCustomerBean dataBean : list) {
						//保存的时候也要把userId保存起来
						dataBean.userId = UserHelper.getUser().id;

						List<ProgressBean> progressBeanList = dataBean.progress;
						if (!RuleUtils.isEmptyList(progressBeanList)) {
							for (ProgressBean progressBean : progressBeanList) {
								progressBean.userId = UserHelper.getUser().id;
								// The parent's ListCustomerBeanID is copied onto each child,
								// because loadLocalDate uses it to reattach children to their
								// customer.
								progressBean.ListCustomerBeanID = dataBean.ListCustomerBeanID;
							}
							try {
								DBHelper.db.saveOrUpdate(progressBeanList);
								CL.e(TAG, "保存进度成功");
							} catch (DbException e) {
								e.printStackTrace();
								CL.e(TAG, "保存进度异常==" + e);
							}
						}

						List<FollowBean> followBeanList = dataBean.follow;
						if (!RuleUtils.isEmptyList(followBeanList)) {
							for (FollowBean followBean : followBeanList) {
								followBean.userId = UserHelper.getUser().id;
								followBean.ListCustomerBeanID = dataBean.ListCustomerBeanID;
							}
							try {
								DBHelper.db.saveOrUpdate(followBeanList);
								CL.e(TAG, "保存人员成功");
							} catch (DbException e) {
								e.printStackTrace();
								CL.e(TAG, "保存人员异常==" + e);
							}
						}
					}
					try {
						// Customers are saved in one call after all their children have been
						// saved.
						DBHelper.db.saveOrUpdate(list);
						CL.e(TAG, "保存数据成功");
					} catch (DbException e) {
						e.printStackTrace();
						CL.e(TAG, "保存数据异常");
					}
				}
			}
		}
	}

	@Override
	public void loadMore() {
		// Incremented before the request; onError decrements it again on failure.
		page++;
		loadNetDate();
	}

	@Override
	public void start() {
		// Resetting to page 0 makes the list response replace the view's list. The summary and
		// list requests are sent one after the other, and their callbacks run independently.
		page = 0;
		this.loadTopNetDate();
		this.loadNetDate();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void searchDatas(String key) {
		// A new key reloads everything from page 0, including the summary.
		this.seachText = key;
		this.start();
	}

	/**
	 * 设置CelueDetailId并重新加载第一页
	 *
	 * @param CelueDetailId
	 */
	@Override
	public void setCelueDetailId(int CelueDetailId) {
		// Reloads only the list from page 0; the summary request does not send this filter.
		this.CelueDetailId = CelueDetailId;
		page = 0;
		loadNetDate();
	}

	@Override
	public void setAttitudeId(int attitudeId) {
		this.AttitudeId = attitudeId;
		// Like setCelueDetailId, this reloads only the list from page 0.
		page = 0;
		loadNetDate();
	}

	@Override
	public void setProvinceId(int ProvinceId) {
		// Region setters do not reload anything. For example, setCityId(5) while ProvinceId is 3
		// leaves ProvinceId 0 and CityId 5 until start or loadNetDate runs.
		this.ProvinceId = ProvinceId;
		this.CityId = 0;
		this.Zuid = 0;
		this.MdId = 0;
	}

	@Override
	public void setCityId(int CityId) {
		this.CityId = CityId;
		this.ProvinceId = 0;
		this.Zuid = 0;
		this.MdId = 0;
	}

	@Override
	public void setZuid(int Zuid) {
		this.Zuid = Zuid;
		this.ProvinceId = 0;
		this.CityId = 0;
		this.MdId = 0;
	}

	@Override
	public void setMdId(int MdId) {
		this.MdId = MdId;
		this.ProvinceId = 0;
		this.CityId = 0;
		this.Zuid = 0;
	}
}
