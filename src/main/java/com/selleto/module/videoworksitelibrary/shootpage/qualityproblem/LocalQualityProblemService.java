/*
 * Caches quality problems and their images in the local database through DBHelper.db, and caches
 * step lists per jjid. Problem rows are told apart by their type column: the step and worksite
 * deletes and refreshes clear only type 0 rows, while edited copies live as separate type 1 rows.
 * The readers fetch type 0 and 2 rows, attach images by their time value (0 for qImgList, 1 for
 * hImgList) and overlay any type 1 copy onto its type 0 row, so edits survive a refresh. Database
 * errors are printed and swallowed rather than thrown.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualityproblem;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse.QualityProblem;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse.QualityProblem.QualitiyProblemImg;
import com.selleto.module.videoworksitelibrary.setp_dialog.StepListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 质量问题本地缓存管理
 */
public class LocalQualityProblemService {

	/**
	 * 保存该节点下的质量问题列表
	 * 
	 * @param stepId
	 * @param JJId
	 */
	public static void saveQualityProblemList(List<QualityProblem> problems, String stepId, String JJId) {
		try {
			// Each problem and image gets the given step and JJId so the step and worksite deletes
			// can find them. Images also take their problem id, which the readers query by, and
			// time 0 or 1 to mark which list they are loaded back into. A null image list throws
			// NullPointerException, which the DbException handler does not catch.
			for (QualityProblem qualityProblem : problems) {
				qualityProblem.JJId = JJId;
				qualityProblem.stepId = stepId;
				for (QualitiyProblemImg img : qualityProblem.qImgList) {
					img.stepId = stepId;
					img.qualityProblemId = qualityProblem.qualityProblemId;
					img.time = 0;
					img.JJId = JJId;
				}
				DBHelper.db.saveOrUpdate(qualityProblem.qImgList);
				for (QualitiyProblemImg img : qualityProblem.hImgList) {
					img.stepId = stepId;
					img.time = 1;
					img.qualityProblemId = qualityProblem.qualityProblemId;
					img.JJId = JJId;
				}
				DBHelper.db.saveOrUpdate(qualityProblem.hImgList);
			}

			DBHelper.db.saveOrUpdate(problems);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like saveQualityProblemList for a whole worksite, except that each problem keeps its
	 * own stepId. Only hImgList images copy that stepId; qImgList images keep whatever stepId they
	 * already had.
	 */
	public static void saveWorksiteQualityProblemList(List<QualityProblem> problems, String JJId) {
		try {
			for (QualityProblem qualityProblem : problems) {
				qualityProblem.JJId = JJId;
				for (QualitiyProblemImg img : qualityProblem.qImgList) {
					img.qualityProblemId = qualityProblem.qualityProblemId;
					img.time = 0;
					img.JJId = JJId;
				}
				DBHelper.db.saveOrUpdate(qualityProblem.qImgList);
				for (QualitiyProblemImg img : qualityProblem.hImgList) {
					img.stepId = qualityProblem.stepId;
					img.time = 1;
					img.qualityProblemId = qualityProblem.qualityProblemId;
					img.JJId = JJId;
				}
				DBHelper.db.saveOrUpdate(qualityProblem.hImgList);
			}

			DBHelper.db.saveOrUpdate(problems);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存质量问题及其图片，已存在则直接更新
	 * 
	 * @param problem
	 */
	public static void saveQualityProblem(QualityProblem problem, String stepId, String JJId) {
		// Unlike the list savers, this writes the problem row before its images, which are tagged
		// as in saveQualityProblemList.
		problem.JJId = JJId;
		problem.stepId = stepId;
		try {
			DBHelper.db.saveOrUpdate(problem);
			for (QualitiyProblemImg img : problem.qImgList) {
				img.stepId = stepId;
				img.qualityProblemId = problem.qualityProblemId;
				img.time = 0;
				img.JJId = JJId;
			}
			DBHelper.db.saveOrUpdate(problem.qImgList);
			for (QualitiyProblemImg img : problem.hImgList) {
				img.stepId = stepId;
				img.time = 1;
				img.qualityProblemId = problem.qualityProblemId;
				img.JJId = JJId;
			}
			DBHelper.db.saveOrUpdate(problem.hImgList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除本地缓存的质量问题
	 * 
	 * @param qualityProblemId
	 */
	public static void deleteQualityProblem(String qualityProblemId, int type) {
		try {
			DBHelper.db.delete(QualityProblem.class,
					WhereBuilder.b("qualityProblemId", "=", qualityProblemId).and("type", "=", type));
			// Images are removed only when type is 0, and only image rows whose own type column is
			// "0"; deleting a type 1 or type 2 copy leaves the images in place.
			if (type == 0) {
				DBHelper.db.delete(QualitiyProblemImg.class,
						WhereBuilder.b("qualityProblemId", "=", qualityProblemId).and("type", "=", "0"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 删除该质量问题及其缓存的图片
	public static void deleteQualityProblem(String qualityProblemId) {
		try {
			// There is no type filter on the problem table here, so every copy of this problem is
			// removed, while images are still limited to type "0".
			DBHelper.db.delete(QualityProblem.class, WhereBuilder.b("qualityProblemId", "=", qualityProblemId));
			DBHelper.db.delete(QualitiyProblemImg.class,
					WhereBuilder.b("qualityProblemId", "=", qualityProblemId).and("type", "=", "0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定环节的所有质量问题
	 * 
	 * @param stepId
	 */
	public static void deleteAllQualityProblemCached(String stepId) {
		try {
			// Only type 0 rows are cleared, so type 1 edited copies and type 2 rows of the step
			// survive; refreshQualityProblemCached relies on this to keep edits across a reload.
			DBHelper.db.delete(QualityProblem.class, WhereBuilder.b("stepId", "=", stepId).and("type", "=", "0"));
			DBHelper.db.delete(QualitiyProblemImg.class, WhereBuilder.b("stepId", "=", stepId).and("type", "=", "0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定工地的所有质量问题
	 *
	 * @param JJId
	 */
	public static void deleteAllWorksiteQualityProblemCached(String JJId) {
		try {
			// Same type 0 filter as the step version, applied across every step of the worksite.
			DBHelper.db.delete(QualityProblem.class,
					WhereBuilder.b("JJId", "=", JJId).and("type", "=", "0"));
			DBHelper.db.delete(QualitiyProblemImg.class,
					WhereBuilder.b("JJId", "=", JJId).and("type", "=", "0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据质量问题ID获得已经编辑的问题
	 *
	 * @param qualityProblemId
	 * @return
	 */
	public static QualityProblem getEditedQualityProblem(String qualityProblemId) {
		try {
			// Edited copies are type 1 rows sharing the problem id; findFirst returns null when
			// there is none.
			return DBHelper.db.selector(QualityProblem.class).where("qualityProblemId", "=", qualityProblemId).and
					("type", "=", "1").findFirst();
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存已编辑的质量问题
	 *
	 * @param cached
	 */
	public static void saveEditedQualityProblem(QualityProblem cached) {
		try {
			// Uses save rather than saveOrUpdate, so the row is inserted; readers only ever take
			// the first type 1 match per problem id.
			DBHelper.db.save(cached);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取分节点下所有已缓存未发送的质量问题<br>
	 * 允许NULL值返回
	 * 
	 * @param stepId
	 * @return
	 */
	public static List<QualityProblem> getAllQualityProblem(String stepId) {
		// Rows come back newest createDate first, since xUtils orderBy with true sorts descending.
		try {
			// 查询方式为type=2或者type=0
			List<QualityProblem> qualityProblems = DBHelper.db.selector(QualityProblem.class)
					.where("stepId", "=", stepId).and(WhereBuilder.b("type", "=", "2")
							.or("type", "=", "0"))
					.orderBy("createDate", true).findAll();
			// An empty or null result returns null here, unlike getAllWorksiteQualityProblem,
			// which returns a list.
			if (RuleUtils.isEmptyList(qualityProblems)) {
				return null;
			}
			for (QualityProblem qualityProblem : qualityProblems) {
				// Only type 0 rows get images and edits attached; type 2 rows are returned as they
				// were read.
				if (qualityProblem.type == 0) {
					List<QualitiyProblemImg> qImgList = DBHelper.db.selector(QualitiyProblemImg.class)
							.where("qualityProblemId", "=", qualityProblem.qualityProblemId)
							.and("time", "=", "0").findAll();
					qualityProblem.qImgList = null == qImgList ? new ArrayList<QualitiyProblemImg>() : qImgList;

					List<QualitiyProblemImg> hImgList = DBHelper.db.selector(QualitiyProblemImg.class)
							.where("qualityProblemId", "=", qualityProblem.qualityProblemId)
							.and("time", "=", "1").findAll();
					qualityProblem.hImgList = null == hImgList ? new ArrayList<QualitiyProblemImg>() : hImgList;

					QualityProblem cached = getEditedQualityProblem(qualityProblem.qualityProblemId);
					// The type 1 copy takes over: the result gets its id and type, plus the edited
					// text, status and punishment fields, while the images stay those loaded above
					// by problem id. For example, a type 0 row with id 5 and an edited copy with
					// id 9 comes back with id 9 and type 1.
					if (cached != null) {
						qualityProblem.id = cached.id;
						qualityProblem.type = cached.type;

						qualityProblem.openType = cached.openType;
						qualityProblem.problemStandard = cached.problemStandard;
						qualityProblem.resolveStatus = cached.resolveStatus;
						qualityProblem.resolveMesure = cached.resolveMesure;
						qualityProblem.qualityContent = cached.qualityContent;
						qualityProblem.problemYinhuan = cached.problemYinhuan;
						qualityProblem.shiGongFangMesure = cached.shiGongFangMesure;
						qualityProblem.selletoMesure = cached.selletoMesure;
						qualityProblem.PunishedUserId = cached.PunishedUserId;
						qualityProblem.PunishedUserName = cached.PunishedUserName;
						qualityProblem.PunishedMoney = cached.PunishedMoney;
					}
				}
			}
			return qualityProblems == null ? new ArrayList<QualityProblem>() : qualityProblems;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<QualityProblem>();
		}
	}

	/**
	 * 获取指定工地下所有缓存的质量问题
	 *
	 * @param JJId
	 * @return
	 */
	public static List<QualityProblem> getAllWorksiteQualityProblem(String JJId) {
		try {
			// Only type 0 and type 2 rows are listed; edited copies are merged into their type 0
			// row. Any exception yields an empty list, never null.
			List<QualityProblem> qualityProblems = DBHelper.db.selector(QualityProblem.class)
					.where("JJId", "=", JJId).and(WhereBuilder.b("type", "=", "2")
							.or("type", "=", "0"))
					.orderBy("createDate", true).findAll();

			// A null findAll result throws on this loop, and the catch turns that into an empty
			// list.
			for (QualityProblem qualityProblem : qualityProblems) {
				if (qualityProblem.type == 0) {
					List<QualitiyProblemImg> qImgList = DBHelper.db.selector(QualitiyProblemImg.class)
							.where("qualityProblemId", "=", qualityProblem.qualityProblemId)
							.and("time", "=", "0").findAll();
					qualityProblem.qImgList = null == qImgList ? new ArrayList<QualitiyProblemImg>() : qImgList;

					List<QualitiyProblemImg> hImgList = DBHelper.db.selector(QualitiyProblemImg.class)
							.where("qualityProblemId", "=", qualityProblem.qualityProblemId)
							.and("time", "=", "1").findAll();
					qualityProblem.hImgList = null == hImgList ? new ArrayList<QualitiyProblemImg>() : hImgList;

					// Same overlay as in getAllQualityProblem: the edited copy's id, type and
					// edited fields replace those of the cached row.
					QualityProblem cached = getEditedQualityProblem(qualityProblem.qualityProblemId);
					if (cached != null) {
						qualityProblem.id = cached.id;
						qualityProblem.type = cached.type;

						qualityProblem.openType = cached.openType;
						qualityProblem.problemStandard = cached.problemStandard;
						qualityProblem.resolveStatus = cached.resolveStatus;
						qualityProblem.resolveMesure = cached.resolveMesure;
						qualityProblem.qualityContent = cached.qualityContent;
						qualityProblem.problemYinhuan = cached.problemYinhuan;
						qualityProblem.shiGongFangMesure = cached.shiGongFangMesure;
						qualityProblem.selletoMesure = cached.selletoMesure;
						qualityProblem.PunishedUserId = cached.PunishedUserId;
						qualityProblem.PunishedUserName = cached.PunishedUserName;
						qualityProblem.PunishedMoney = cached.PunishedMoney;
					}
				}
			}
			return qualityProblems == null ? new ArrayList<QualityProblem>() : qualityProblems;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<QualityProblem>();
		}
	}

	/**
	 * 获取本地缓存和发送的质量问题
	 * 
	 * @param qualityProblemId
	 * @return
	 */
	public static QualityProblem getQualityProblemById(String qualityProblemId) {
		try {
			// Takes the first type 0 or 2 row for the id; a problem that exists only as a type 1
			// copy is not found, and a missing row yields null.
			QualityProblem qualityProblem = DBHelper.db.selector(QualityProblem.class)
					.where("qualityProblemId", "=", qualityProblemId)
					.and(WhereBuilder.b("type", "=", 0).or("type", "=", 2))
					.findFirst();
			if (qualityProblem != null) {
				if (qualityProblem.type == 0) {
					List<QualitiyProblemImg> qImgList = DBHelper.db.selector(QualitiyProblemImg.class)
							.where("qualityProblemId", "=", qualityProblem.qualityProblemId)
							.and("time", "=", "0").findAll();
					qualityProblem.qImgList = null == qImgList ? new ArrayList<QualitiyProblemImg>() : qImgList;

					List<QualitiyProblemImg> hImgList = DBHelper.db.selector(QualitiyProblemImg.class)
							.where("qualityProblemId", "=", qualityProblem.qualityProblemId)
							.and("time", "=", "1").findAll();
					qualityProblem.hImgList = null == hImgList ? new ArrayList<QualitiyProblemImg>() : hImgList;

					// Same overlay as in the list readers, applied to this single row.
					QualityProblem cached = getEditedQualityProblem(qualityProblem.qualityProblemId);
					if (cached != null) {
						qualityProblem.id = cached.id;
						qualityProblem.type = cached.type;

						qualityProblem.openType = cached.openType;
						qualityProblem.problemStandard = cached.problemStandard;
						qualityProblem.resolveStatus = cached.resolveStatus;
						qualityProblem.resolveMesure = cached.resolveMesure;
						qualityProblem.qualityContent = cached.qualityContent;
						qualityProblem.problemYinhuan = cached.problemYinhuan;
						qualityProblem.shiGongFangMesure = cached.shiGongFangMesure;
						qualityProblem.selletoMesure = cached.selletoMesure;
						qualityProblem.PunishedUserId = cached.PunishedUserId;
						qualityProblem.PunishedUserName = cached.PunishedUserName;
						qualityProblem.PunishedMoney = cached.PunishedMoney;
					}
				}
			}
			return qualityProblem;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 在列表更新后同步本地数据
	 * 
	 * @param problems
	 * @param stepId
	 */
	public static void refreshQualityProblemCached(List<QualityProblem> problems, String stepId, String JJId) {
		// Deleting first and saving second replaces the step's type 0 rows with the new list,
		// while type 1 copies survive and are merged back on read.
		deleteAllQualityProblemCached(stepId);
		saveQualityProblemList(problems, stepId, JJId);
	}


	/**
	 * 在质量问题列表更新后同步本地数据
	 *
	 * @param problems
	 * @param JJId
	 */
	public static void refreshWorksiteQualityProblemCached(List<QualityProblem> problems, String JJId) {
		// Same delete-then-save replacement, scoped to the worksite.
		deleteAllWorksiteQualityProblemCached(JJId);
		saveWorksiteQualityProblemList(problems, JJId);
	}


	/**
	 * 保存环节列表
	 *
	 * @param problems
	 * @param jjid
	 */
	public static void saveStepList(List<StepListResponse.DatasBean> problems, int jjid) {
		try {
			// jjid is set on every bean so the saved rows match later getStepList queries. The old
			// rows for this jjid are deleted before the save, which makes the list a full
			// replacement. Any exception is printed and swallowed.
			for(StepListResponse.DatasBean bean:problems) {
				bean.jjid=jjid;
			}
			DBHelper.db.delete(StepListResponse.DatasBean.class,WhereBuilder.b("jjid", "=", jjid));
			DBHelper.db.saveOrUpdate(problems);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取环节列表
	 *
	 * @param jjid
	 * @return
	 */
	public static List<StepListResponse.DatasBean> getStepList(int jjid) {
		try{
			// Returns the findAll result as it comes, and null on any exception.
			List<StepListResponse.DatasBean> listResponses=DBHelper.db.selector(StepListResponse.DatasBean.class).where("jjid", "=", jjid).findAll();
			return listResponses;
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
