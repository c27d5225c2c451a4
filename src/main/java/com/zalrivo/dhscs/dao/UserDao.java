/*
 * Runs the signed-in user's account calls against the main service: profile, audit, supply and
 * demand lists, feedback and employees. Each request carries GlobalData.userId as its user, so a
 * login must have set it first. Results follow a code mapping: 0 is success, 1 to 99 is
 * OPREATION_FAILD, and anything else is NETWORK_ERROR, each failure storing the message. Profile
 * and audit data are also saved in the local FinalDb, so getLocalMyInfo and getLocalAudit can read
 * them back by user id without a request. Failing calls return null or false.
 */
package com.zalrivo.dhscs.dao;

import android.content.Context;

import com.zalrivo.aframework.network.INetProvider;
import com.zalrivo.aframework.network.NetFactory;
import com.zalrivo.aframework.network.NetResponse;
import com.zalrivo.aframework.network.RequestParams;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.user.bean.AuditIn;
import com.zalrivo.dhscs.user.bean.AuditOut;
import com.zalrivo.dhscs.user.bean.DemandOut;
import com.zalrivo.dhscs.user.bean.EmployeeOut;
import com.zalrivo.dhscs.user.bean.FeedbackIn;
import com.zalrivo.dhscs.user.bean.MyInfoIn;
import com.zalrivo.dhscs.user.bean.MyInfoOut;
import com.zalrivo.dhscs.util.PreferencesUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class UserDao extends BaseDao {
	INetProvider netProvider = NetFactory.getInstance();

	public UserDao(Context context) {
		super(context);
		netProvider.open(GlobalData.mainServiceUrl);
	}

	/**
	 * On success the result is stamped with the current user id before it is saved, so the stored
	 * row carries the id that getLocalMyInfo looks up.
	 */
	public MyInfoOut getUserInfo() {
		MyInfoOut myInfo = null;
		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.GET_MY_INFO_ACITON);
		rp.setUser(GlobalData.userId);
		NetResponse nr = netProvider.request(rp, MyInfoOut.class);
		if (nr.getCode() == 0) {
			myInfo = (MyInfoOut) nr.getResult();
			myInfo.setUserId(GlobalData.userId);
			// Audit status, user type and department name are copied into GlobalData, and the
			// first two are also saved in preferences for later sessions.
			GlobalData.userAuthStatus = myInfo
					.getAuditStatus();
			GlobalData.userType = myInfo.getType();
			GlobalData.corporationName = myInfo
					.getDepartmentName();

			PreferencesUtil.putInt(GlobalData.USER_AUDIT_STATUS, myInfo.getAuditStatus());
			PreferencesUtil.putInt(GlobalData.USER_TYPE, myInfo.getType());
			PreferencesUtil.commit();

			FinalDb fb = getDbHandler();
			fb.save(myInfo);

		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}
		return myInfo;
	}

	/**
	 * Returns null without touching the database when no user id is set; otherwise returns what
	 * FinalDb finds for that id.
	 */
	public MyInfoOut getLocalMyInfo() {
		MyInfoOut out = null;

		if (GlobalData.userId != null) {
			FinalDb fb = getDbHandler();
			out = fb.findByIdJ(MyInfoOut.class,
					GlobalData.userId);
		}

		return out;
	}

	public AuditOut getAuditInfo() {
		AuditOut out = null;
		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.GET_AUDIT_ACTION);
		rp.setUser(GlobalData.userId);
		NetResponse nr = netProvider.request(rp, AuditOut.class);
		if (nr.getCode() == 0) {
			out = (AuditOut) nr.getResult();
		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}
		return out;
	}

	/**
	 * Reads back the AuditIn that UpdateAudit saved for the current user id, or null when no user
	 * id is set.
	 */
	public AuditIn getLocalAudit() {
		AuditIn in;
		if (GlobalData.userId == null) {
			in = null;
		} else {
			FinalDb db = getDbHandler();
			in = db.findByIdJ(AuditIn.class,
					GlobalData.userId);
		}
		return in;
	}

	/**
	 * The audit bean is stored locally only after the server accepts it, so getLocalAudit returns
	 * the last accepted submission.
	 */
	public boolean UpdateAudit(AuditIn params) {
		boolean result = false;
		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.UPDATE_AUDIT_ACTION);
		rp.setUser(GlobalData.userId);
		params.setUserId(GlobalData.userId);
		rp.setParams(params);
		NetResponse nr = netProvider.request(rp, String.class);
		if (nr.getCode() == 0) {
			FinalDb db = getDbHandler();
			db.save(params);
			result = true;
		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}
		return result;
	}

	public List<SupplyOut> getMySupply(BaseParamsIn params) {

		List<SupplyOut> list = null;

		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.GET_MY_SUPPLY_ACTION);
		rp.setUser(GlobalData.userId);

		params.setUserId(GlobalData.userId);
		// Page size is always forced to DEFAULT_PAGE_SIZE, overwriting any value the caller set;
		// the caller still chooses the other paging fields on params.
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		rp.setParams(params);

		// The third argument asks for a list result, which is why the result is cast to a List
		// below.
		NetResponse nr = netProvider.request(rp, SupplyOut.class, true);
		if (nr.getCode() == 0) {
			list = (List<SupplyOut>) nr.getResult();

		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}

		return list;
	}

	/**
	 * Params are sent as given; unlike UpdateAudit, no user id is written into the bean, only into
	 * the request.
	 */
	public boolean addFeedBack(FeedbackIn params) {
		boolean flag = false;

		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.ADD_FEED_BACK_ACTION);
		rp.setUser(GlobalData.userId);
		rp.setParams(params);
		NetResponse nr = netProvider.request(rp, String.class);
		if (nr.getCode() == 0) {
			flag = true;

		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}

		return flag;
	}

	public List<DemandOut> getMyDemand(BaseParamsIn params) {
		List<DemandOut> list = null;

		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.GET_MY_DEMAND_ACTION);
		rp.setUser(GlobalData.userId);

		// Same paging rule as getMySupply: user id and page size are overwritten on the caller's
		// params before sending.
		params.setUserId(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		rp.setParams(params);

		NetResponse nr = netProvider.request(rp, DemandOut.class, true);
		if (nr.getCode() == 0) {
			list = (List<DemandOut>) nr.getResult();

		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}
		return list;
	}

	/**
	 * Like addFeedBack, only reports success or failure; nothing is cached locally, so
	 * getLocalMyInfo keeps the old profile until getUserInfo runs again.
	 */
	public boolean UpdateUserInfo(MyInfoIn params) {
		boolean flag = false;
		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.UPDATE_MY_INFO_ACTION);
		rp.setUser(GlobalData.userId);
		rp.setParams(params);
		NetResponse nr = netProvider.request(rp, String.class);
		if (nr.getCode() == 0) {
			flag = true;

		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}
		return flag;
	}

	public List<EmployeeOut> getMyEmployees() {
		List<EmployeeOut> list = null;

		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.GET_MY_EMPLOYEE_ACTION);
		rp.setUser(GlobalData.userId);
		NetResponse nr = netProvider.request(rp, EmployeeOut.class, true);
		if (nr.getCode() == 0) {
			list = (List<EmployeeOut>) nr.getResult();

		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}

		return list;
	}

	/**
	 * The employee's id string itself is sent as the parameters, while the request's user stays
	 * the signed-in user.
	 */
	public boolean removeEmploy(String userId) {
		boolean flag = false;
		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.REMOVE_EMPLOYEE_ACTION);
		rp.setUser(GlobalData.userId);
		rp.setParams(userId);
		NetResponse nr = netProvider.request(rp, String.class);
		if (nr.getCode() == 0) {
			flag = true;
		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}
		return flag;
	}
}
