/*
 * Wraps the app's remote service calls for supplies, supervision, costs, bills, inventories,
 * pledges, messages and videos, plus a local cache of code entries. Each network method builds
 * RequestParams with a function constant from GlobalData.Service and GlobalData.userId, attaches
 * any parameters, sends them through the shared netProvider and sorts the reply by code. Code 0
 * yields the result. Codes 1 to 99 set OPREATION_FAILD and any other code sets NETWORK_ERROR, each
 * copying the server message into the base DAO's status and message for callers to read after a
 * false or null return. getCode fills the database that getLoaclCode reads, so it must run first.
 */
package com.zalrivo.dhscs.dao;

import android.content.Context;

import com.zalrivo.aframework.network.INetProvider;
import com.zalrivo.aframework.network.NetFactory;
import com.zalrivo.aframework.network.NetResponse;
import com.zalrivo.aframework.network.RequestParams;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.main.bean.BankBillInfoOut;
import com.zalrivo.dhscs.main.bean.BankBillOut;
import com.zalrivo.dhscs.main.bean.BankInfoIn;
import com.zalrivo.dhscs.main.bean.BankInventoryItemIn;
import com.zalrivo.dhscs.main.bean.BankInventoryItemOut;
import com.zalrivo.dhscs.main.bean.BankInventoryOut;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeOut;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeSummaryOut;
import com.zalrivo.dhscs.main.bean.BankPledgeIn;
import com.zalrivo.dhscs.main.bean.BankPledgeItemIn;
import com.zalrivo.dhscs.main.bean.BankVideoOut;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.BillInfoIn;
import com.zalrivo.dhscs.main.bean.BillInfoOut;
import com.zalrivo.dhscs.main.bean.ChargeInfoOut;
import com.zalrivo.dhscs.main.bean.CheckUpdateIn;
import com.zalrivo.dhscs.main.bean.CodeBean;
import com.zalrivo.dhscs.main.bean.ConfigOut;
import com.zalrivo.dhscs.main.bean.CostDetailIn;
import com.zalrivo.dhscs.main.bean.CostIn;
import com.zalrivo.dhscs.main.bean.CostOut;
import com.zalrivo.dhscs.main.bean.CustVideoOut;
import com.zalrivo.dhscs.main.bean.DemandIn;
import com.zalrivo.dhscs.main.bean.GetSupplyIn;
import com.zalrivo.dhscs.main.bean.HomeOut;
import com.zalrivo.dhscs.main.bean.InventoryInfoIn;
import com.zalrivo.dhscs.main.bean.InventoryInfoOut;
import com.zalrivo.dhscs.main.bean.InventoryItemIn;
import com.zalrivo.dhscs.main.bean.InventoryItemOut;
import com.zalrivo.dhscs.main.bean.InventoryOut;
import com.zalrivo.dhscs.main.bean.InventorySummaryIn;
import com.zalrivo.dhscs.main.bean.InventorySummaryOut;
import com.zalrivo.dhscs.main.bean.LocationOut;
import com.zalrivo.dhscs.main.bean.MessageCountOut;
import com.zalrivo.dhscs.main.bean.MessageOut;
import com.zalrivo.dhscs.main.bean.MovementIn;
import com.zalrivo.dhscs.main.bean.MovementOut;
import com.zalrivo.dhscs.main.bean.PledgeFreeIn;
import com.zalrivo.dhscs.main.bean.PledgeFreeOut;
import com.zalrivo.dhscs.main.bean.PledgeOrderIn;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.bean.SuperviseIn;
import com.zalrivo.dhscs.main.bean.SuperviseOut;
import com.zalrivo.dhscs.main.bean.SupplyIn;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.bean.SupplyReplyIn;
import com.zalrivo.dhscs.main.bean.UpdateInfoOut;
import com.zalrivo.dhscs.user.bean.BillOut;
import com.zalrivo.dhscs.util.DataUtil;
import com.zalrivo.dhscs.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * Each method runs its request synchronously on the calling thread and reports failure in two
 * ways: through its return value (false or null), and through the status and message it inherits.
 * A caller should check the return value first and only then read the status and message. Only the
 * failure branches set status, so a successful call leaves whatever status an earlier call on the
 * same instance stored.
 */
public class MainDao extends BaseDao{

	/**
	 * Every method in this class sends its request through this one provider. The constructor
	 * opens it on the main service URL, so a request made before construction finishes would have
	 * no endpoint.
	 */
	INetProvider netProvider = NetFactory.getInstance();
	
	
	/**
	 * The base class is initialised first. This makes the database handle and status fields ready
	 * before the provider is pointed at GlobalData.mainServiceUrl.
	 */
	public MainDao(Context ctx) {
		super(ctx);
		netProvider.open(GlobalData.mainServiceUrl);
	}

	/**
	 * Exposes the inherited FinalDb handle so that code outside the DAO hierarchy can reach the
	 * same database that getCode writes and getLoaclCode reads.
	 */
	public FinalDb getDataBaseHandler(){
		return this.getDbHandler();
	}
	
	/**
	 * Fetches server configuration and spreads it over two stores. The market URL and audit
	 * template URL go into preferences and so survive restarts. The resource URL is written only
	 * to the in-memory GlobalData field and must be fetched again after the process restarts. The
	 * method returns true only when the response code is 0.
	 */
	public boolean getConfig(){
		boolean result = false;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_CONFIG_ACTION);
		requestSearch.setUser(GlobalData.userId);
		// The two-argument request form is used here and the result is cast to a single ConfigOut.
		// The list-returning methods below instead pass true and cast to a List.
		NetResponse response = netProvider.request(requestSearch, ConfigOut.class);
		

		// This three-way split recurs in every network method. For example, code 0 is success,
		// code 7 falls in the 1 to 99 band and becomes OPREATION_FAILD, and code 100 or code -1
		// falls outside both and becomes NETWORK_ERROR.
		if(response.getCode() == 0){
			ConfigOut config = (ConfigOut) response.getResult();
			PreferencesUtil.putString(GlobalData.SITUATION_URL, config.getMarketUrl());
			PreferencesUtil.putString(GlobalData.AUDIT_TEMPLATE_URL, config.getAuditTemplate());
			GlobalData.resourceUrl = config.getResourceUrl();
			// The commit comes after both puts, so the two preference values are written together.
			// A reader that looks them up before getConfig succeeds gets whatever was stored
			// earlier, or nothing.
			PreferencesUtil.commit();
			result = true;
			
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			// The server message is kept so the caller can show why the operation was refused. The
			// boolean result stays false.
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			// Any code that is neither 0 nor in the 1 to 99 range ends up here. This includes
			// negative codes, which the provider presumably uses for transport failures, and codes
			// of 100 or more.
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}


	/**
	 * Asks the server whether a newer app build exists. It returns the UpdateInfoOut on code 0 and
	 * null on any failure, with the status telling the two failure kinds apart.
	 */
	public UpdateInfoOut ChectUpdateAction(CheckUpdateIn params){
		
		UpdateInfoOut result = null;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.CHECK_UPDATE_ACTION);
		// The caller's CheckUpdateIn is modified in place: its userId is overwritten with the
		// current global user. The same id also goes on the request envelope, so the id appears
		// both in the body and on the request.
		params.setUserId(GlobalData.userId);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(params);
		
		NetResponse response = netProvider.request(requestSearch, UpdateInfoOut.class);

		if(response.getCode() == 0){
			result = (UpdateInfoOut)response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Loads the home-page supply data. Unlike every other request here, it may go out without a
	 * user id.
	 */
	public HomeOut getHomeSupply(){
		HomeOut result = null;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_HOME_SUPPLY_ACTION);
		//只有已登录时才带上用户
		if(GlobalData.loginStatus == GlobalData.UserLoginStatus.LOGIN_IN){
			requestSearch.setUser(GlobalData.userId);
		}
		// When the user is not logged in, the request carries no user. The server therefore
		// answers as for an anonymous visitor.
		NetResponse response = netProvider.request(requestSearch, HomeOut.class);

		if(response.getCode() == 0){
			result = (HomeOut) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Downloads the full code table and caches only selected classes in the local database. It
	 * returns true on code 0 even when the list is empty or nothing matches the three keys. It
	 * returns false on either failure kind.
	 */
	public boolean getCode(){
		// The result starts as true, the opposite of the other boolean methods. Each failure
		// branch therefore has to reset it to false explicitly.
		boolean result = true;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_CODE_ACTION);
		requestSearch.setUser(GlobalData.userId);
		// Passing true makes the provider return a list, which the cast below relies on.
		NetResponse response = netProvider.request(requestSearch, CodeBean.class, true);
		

		if(response.getCode() == 0){
			List<CodeBean> codes = (List<CodeBean>) response.getResult();
			FinalDb db = getDbHandler();
			
			//仅缓存需要缓存的三个code
			for(CodeBean code : codes){
				// Entries are kept only when their classId equals SUPPLY_KEY, VARIETY_KEY or
				// CITY_KEY. Any other class is dropped and is therefore never returned by
				// getLoaclCode.
				if(code.getClassId() == GlobalData.SUPPLY_KEY || code.getClassId() == GlobalData.VARIETY_KEY || code.getClassId() == GlobalData.CITY_KEY){
					// Each matching entry is saved on every call. Existing rows are not deleted
					// here first, so any de-duplication depends on how FinalDb.save treats a row
					// that is already stored.
					db.save(code);
				}
			}
			
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
			// Without this reset the method would report success despite the failure.
			result = false;
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
			result = false;
		}
		
		
		
		
		return result;
	}
	
	/**
	 * Returns the cached code entries of one class, for example getLoaclCode(GlobalData.CITY_KEY)
	 * for the city list. It never touches the network. It reads only what getCode stored earlier,
	 * so before the first successful getCode it returns an empty list.
	 */
	public List<CodeBean> getLoaclCode(int key){
		FinalDb db = getDbHandler();
		List<CodeBean> list = new ArrayList<CodeBean>();
		// Every cached row is loaded, whatever its class, and filtering happens in memory rather
		// than in a query. The cost grows with the whole cache, not with the size of the requested
		// class.
		List<CodeBean> codes = db.findAllJ(CodeBean.class);
		for(CodeBean code :codes){
			// The comparison uses int equality on classId. A key that matches no cached class
			// simply yields an empty list.
			if(code.getClassId() == key){
				list.add(code);
			}
		}
		
		// A fresh list is returned even when nothing matched, so callers get an empty list rather
		// than null from this method.
		return list;
	}
	
	/**
	 * 货源搜索
	 */
	public List<SupplyOut> getSupplys(GetSupplyIn params){
		
		// Remains null unless the response code is 0. A null return therefore means failure, while
		// an empty list means the search succeeded with no hits.
		List<SupplyOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_SUPPLY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		// The search criteria are sent as given. Unlike the paged list methods further down, this
		// one does not overwrite the page size.
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, SupplyOut.class, true);

		if(response.getCode() == 0){
			result = (List<SupplyOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	//发布货源
	public boolean addSupply(SupplyIn params){
		
		// Returns true only for code 0. The String response type means any payload on success is
		// ignored.
		boolean result = false;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.ADD_SUPPLY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, String.class);

		if(response.getCode() == 0){
			result = true;
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	//编辑货源
	public boolean editSupply(SupplyIn params){
		
		boolean result = false;
		
		RequestParams requestSearch = new RequestParams();
		// Edit uses the same SupplyIn type as add. The server tells the two apart only by the
		// function constant.
		requestSearch.setFunc(GlobalData.Service.EDIT_SUPPLY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, String.class);

		if(response.getCode() == 0){
			result = true;
			
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	    //删除货源
		public boolean removeSupply(String params){
			// The supply is identified by a bare string passed as the parameters, not by a wrapper
			// object.
			boolean result = false;
			RequestParams requestSearch = new RequestParams();
			requestSearch.setFunc(GlobalData.Service.REMOVE_SUPPLY_ACTION);
			requestSearch.setUser(GlobalData.userId);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, String.class);

			if(response.getCode() == 0){
				result = true;
				
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
		return result;
	}
	
	
	//发布回复
		public boolean addReply(SupplyReplyIn params){
			
			boolean result = false;
			
			RequestParams requestSearch = new RequestParams();
			// Sends a reply to a supply posting. The outcome is reduced to true or false, with the
			// reason left in the message on failure.
			requestSearch.setFunc(GlobalData.Service.REPLY_SUPPLY_ACTION);
			requestSearch.setUser(GlobalData.userId);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, String.class);

			if(response.getCode() == 0){
				result = true;
				
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
			
			return result;
		}

	//发布需求
		public boolean addDemand(DemandIn params){
			
			boolean result = false;
			
			RequestParams requestSearch = new RequestParams();
			// Publishes a demand. It follows the same true-or-false and status pattern as
			// addSupply.
			requestSearch.setFunc(GlobalData.Service.ADD_DEMAND_ACTION);
			requestSearch.setUser(GlobalData.userId);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, String.class);

			if(response.getCode() == 0){
				result = true;
				
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
			
			return result;
		}

	
	
	//获取货源详情
	public SupplyOut getSupplyInfo(String supplyId){
		
		SupplyOut result = null;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_SUPPLY_INFO_ACTION);
		requestSearch.setUser(GlobalData.userId);
		// A single id string becomes the whole parameter payload. The response is read as one
		// SupplyOut, not a list.
		requestSearch.setParams(supplyId);
		NetResponse response = netProvider.request(requestSearch, SupplyOut.class);

		if(response.getCode() == 0){
			result = (SupplyOut) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Fetches one page of the user's supervision records as a list. It returns null on failure.
	 */
	public List<SuperviseOut> getSuperviseOutList(BaseParamsIn params){
		
		List<SuperviseOut> result = null;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MY_SUPERVISE_ACTION);	
		requestSearch.setUser(GlobalData.userId);
		// The caller's object is modified in place: its page size is always replaced with
		// DEFAULT_PAGE_SIZE. Any page size the caller set is ignored, and only the remaining
		// fields, such as the page number, come from the caller. The same overwrite appears in
		// every paged method below.
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, SuperviseOut.class, true);

		if(response.getCode() == 0){
			result = (List<SuperviseOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	//供货监督详情
	public SuperviseOut getSuperviseInfo(String superviseId){
		
		SuperviseOut result = null;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_SUPERVISE_INFO_ACTION);	
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(superviseId);
		// Detail lookups use the single-object request form, so the result is one SuperviseOut or
		// null.
		NetResponse response = netProvider.request(requestSearch, SuperviseOut.class);

		if(response.getCode() == 0){
			result = (SuperviseOut) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Submits a new supervision request. It returns true only on code 0.
	 */
	public boolean addSupervise(SuperviseIn supervise){
		
		boolean result = false;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.ADD_SUPERVISE_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(supervise);
		NetResponse response = netProvider.request(requestSearch, String.class);
	
		if(response.getCode() == 0){
			result = true;
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Lists cost records. Unlike most list methods, it sends CostIn without forcing the page size,
	 * so paging is left to whatever the caller set.
	 */
	public List<CostOut> getCostOutList(CostIn params){
		
		List<CostOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MY_COST_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, CostOut.class, true);

		if(response.getCode() == 0){
			result = (List<CostOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * 获取我的用户提货单
	 */
	public List<BillOut> getMyBills(BaseParamsIn params){
		
		// Fetches the user's bills as BillOut, a type from the user package. The page size is
		// forced to the default, like the other paged lists.
		List<BillOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MY_BILL_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, BillOut.class, true);

		if(response.getCode() == 0){
			result = (List<BillOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 获取我的用户库存
	 */
	public List<InventoryOut> getMyInventories(BaseParamsIn params){
		
		// On success this method also uses the message channel to carry a summary value, not just
		// errors.
		List<InventoryOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MY_INVENTORY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, InventoryOut.class, true);

		if(response.getCode() == 0){
			// On code 0 the server sends a total in the message field. When that field is
			// non-empty, it is passed through DataUtil.parseString with the argument 3 and wrapped
			// in a total-net-weight label, replacing any earlier message. When it is empty, the
			// message set by a previous call stays as it was.
			if(!TextUtil.isEmpty(response.getMessage())){
				this.setMessage("（总净重:"+DataUtil.parseString(response.getMessage(),3)+"）");
			}
			result = (List<InventoryOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Fetches one page of inventory summaries. It has the same page-size overwrite and
	 * null-on-failure contract as the other lists.
	 */
	public List<InventorySummaryOut> getMyInventorySummaries(InventorySummaryIn params){
		List<InventorySummaryOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_INVENTORY_SUMMARY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, InventorySummaryOut.class, true);

		if(response.getCode() == 0){
			result = (List<InventorySummaryOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 获取我的银行提货单
	 */
	public List<BankBillOut> getBankBills(BaseParamsIn params){
		
		// Fetches bank bills, a list separate from the user's own bills, using its own function
		// constant.
		List<BankBillOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MY_BANK_BILL_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, BankBillOut.class, true);

		if(response.getCode() == 0){
			result = (List<BankBillOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 获取我的银行库存
	 */
	public List<BankInventoryOut> getBankInventories(BaseParamsIn params){
		
		// Bank inventory list. Its success branch also turns the response message into a
		// net-weight label.
		List<BankInventoryOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MY_BANK_INVENTORY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, BankInventoryOut.class, true);

		if(response.getCode() == 0){
			// Unlike getMyInventories, there is no emptiness check here. DataUtil.parseString
			// always receives the message and the label is always set on success.
			this.setMessage("（总净重:"+DataUtil.parseString(response.getMessage(),3)+"）");
			result = (List<BankInventoryOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	//提货单详情
	public BillInfoOut getBillDetail(BillInfoIn bill){
		
		// Bill detail is requested with a BillInfoIn object. The bank variant below takes a plain
		// string instead.
		BillInfoOut result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BILL_INFO_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(bill);
		
		NetResponse response = netProvider.request(requestSearch, BillInfoOut.class);

		if(response.getCode() == 0){
			result = (BillInfoOut) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	//银行提货单详情
	public BankBillInfoOut getBankBillInfo(String business){
		
		// The business string is sent as the whole parameter payload.
		BankBillInfoOut result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BANK_BILL_INFO_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(business);
		
		NetResponse response = netProvider.request(requestSearch, BankBillInfoOut.class);

		if(response.getCode() == 0){
			result = (BankBillInfoOut) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	//用库库区
	public List<LocationOut> getLocations(){
		// Fetches storage locations with no parameters beyond the user, as a list. It returns null
		// on failure.
		List<LocationOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_LOCATION_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		NetResponse response = netProvider.request(requestSearch, LocationOut.class, true);

		if(response.getCode() == 0){
			result = (List<LocationOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
		
	}
	
	
	/**
	 * 获取银行库存明细
	 */
	public List<BankInventoryItemOut> getBankInventoryItems(BankInventoryItemIn params){
		// The bank and user inventory item lists differ only in their function constant and their
		// in and out types. Their handling is identical.
		List<BankInventoryItemOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BANK_INVENTORY_ITEM_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, BankInventoryItemOut.class, true);

		if(response.getCode() == 0){
			result = (List<BankInventoryItemOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 获取库存明细
	 */
	public List<InventoryItemOut> getInventoryItems(InventoryItemIn params){
		List<InventoryItemOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_INVENTORY_ITEM_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, InventoryItemOut.class, true);

		if(response.getCode() == 0){
			result = (List<InventoryItemOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * 获取我的用户库存明细
	 */
	public List<InventoryInfoOut> getInventoryInfo(InventoryInfoIn params){
		// Inventory detail rows come back as a list, even though the name reads as singular,
		// because the list form of the request is used.
		List<InventoryInfoOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_INVENTORY_INFO_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, InventoryInfoOut.class, true);

		if(response.getCode() == 0){
			result = (List<InventoryInfoOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 获取我的库存费用明细
	 */
	public List<ChargeInfoOut> getChargeInfos(CostDetailIn params){
		// Charge details use CostDetailIn, with the page size forced to the default before
		// sending.
		List<ChargeInfoOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_COST_DETAIL_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, ChargeInfoOut.class, true);

		if(response.getCode() == 0){
			result = (List<ChargeInfoOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	
	//用户质押商品数量统计
	public List<PledgeSummaryOut> getPledgeSummaries(BaseParamsIn params){
		// The user-side pledge summaries are read into PledgeSummaryOut.
		List<PledgeSummaryOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_PLEDGE_SUMMARY_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, PledgeSummaryOut.class, true);

		if(response.getCode() == 0){
			result = (List<PledgeSummaryOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	//银行质押商品数量统计
		public List<PledgeSummaryOut> getBankPledgeSummaries(BaseParamsIn params){
			// The bank-side summary shares the PledgeSummaryOut type with the user-side method
			// above. Only the function constant differs.
			List<PledgeSummaryOut> result = null;
			
			RequestParams requestSearch = new RequestParams();
			requestSearch.setFunc(GlobalData.Service.GET_BANK_PLEDGE_SUMMARY_ACTION);
			requestSearch.setUser(GlobalData.userId);
			
			params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, PledgeSummaryOut.class, true);

			if(response.getCode() == 0){
				result = (List<PledgeSummaryOut>) response.getResult();
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
			
			return result;
		}
		
		
		//银行用户可质押商品
		public List<PledgeSummaryOut> getBankPledgeItems(BankPledgeItemIn params){
			// Pledgeable items for a bank user are also parsed as PledgeSummaryOut, so the same
			// display model can serve all three pledge lists.
			List<PledgeSummaryOut> result = null;
			
			RequestParams requestSearch = new RequestParams();
			requestSearch.setFunc(GlobalData.Service.GET_BANK_PLEDGE_ITEM_ACTION);
			requestSearch.setUser(GlobalData.userId);
			
			params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, PledgeSummaryOut.class, true);

			if(response.getCode() == 0){
				result = (List<PledgeSummaryOut>) response.getResult();
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
			
			return result;
		}
	
	//质押订单
	public List<PledgeOrderOut> getPledgeOrders(PledgeOrderIn params){
		// Pledge orders for the current user, one page at a time.
		List<PledgeOrderOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_PLEDGE_ORDER_ACTION);
		requestSearch.setUser(GlobalData.userId);
		
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, PledgeOrderOut.class, true);

		if(response.getCode() == 0){
			result = (List<PledgeOrderOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}
	
	//消费质押明细
	public List<PledgeFreeOut> getPledgeFrees(PledgeFreeIn params){
		// Pledge release details use PledgeFreeIn, and the page size is overwritten before
		// sending.
		List<PledgeFreeOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_PLEDGE_FREE_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, PledgeFreeOut.class, true);

		if(response.getCode() == 0){
			result = (List<PledgeFreeOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}
	
	
	//移库记录
		public List<MovementOut> getMovements(MovementIn params){
			// Movement records follow the same paged-list contract.
			List<MovementOut> result = null;
			
			RequestParams requestSearch = new RequestParams();
			requestSearch.setFunc(GlobalData.Service.GET_MOVEMENT_ACTION);
			requestSearch.setUser(GlobalData.userId);
			params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, MovementOut.class, true);

			if(response.getCode() == 0){
				result = (List<MovementOut>) response.getResult();
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
			return result;
		}
	
	
	//银行质押订单
	public List<PledgeOrderOut> getBankPledgeOrders(BankPledgeIn params){
		// The bank pledge orders and bank pledge releases below both take BankPledgeIn. Each
		// forces the page size on the shared object, so a caller may reuse one instance for both.
		List<PledgeOrderOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BANK_PLEDGE_ORDER_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, PledgeOrderOut.class, true);

		if(response.getCode() == 0){
			result = (List<PledgeOrderOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}
	
	//银行用户解押汇总
	public List<BankPledgeFreeSummaryOut> getBankPledgeFreeSummaries(BaseParamsIn params){
		// The summary is requested with the GET_BANK_PLEDGE_FREE_SUMMARY constant and parsed as a
		// list of BankPledgeFreeSummaryOut.
		List<BankPledgeFreeSummaryOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BANK_PLEDGE_FREE_SUMMARY);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, BankPledgeFreeSummaryOut.class, true);

		if(response.getCode() == 0){
			result = (List<BankPledgeFreeSummaryOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}
	
	//银行用户解押明细
		public List<BankPledgeFreeOut> getBankPledgeFrees(BankPledgeIn params){
			// Bank release details are returned as BankPledgeFreeOut rows.
			List<BankPledgeFreeOut> result = null;
			
			RequestParams requestSearch = new RequestParams();
			requestSearch.setFunc(GlobalData.Service.GET_BANK_PLEDGE_FREE_ACTION);
			requestSearch.setUser(GlobalData.userId);
			params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
			requestSearch.setParams(params);
			NetResponse response = netProvider.request(requestSearch, BankPledgeFreeOut.class, true);

			if(response.getCode() == 0){
				result = (List<BankPledgeFreeOut>) response.getResult();
			}else if(response.getCode() > 0 && response.getCode() < 100) {
				this.setStatus(DaoStatus.OPREATION_FAILD);
				this.setMessage(response.getMessage());
			}else {
				this.setStatus(DaoStatus.NETWORK_ERROR);
				this.setMessage(response.getMessage());
			}
			return result;
		}
	
	
	//消息
	public List<MessageOut> getMessages(BaseParamsIn params){
		// Message list, one page per call. The caller advances the page through the parameter
		// object, since the page size is fixed here.
		List<MessageOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MESSAGE_LIST_ACTION);
		requestSearch.setUser(GlobalData.userId);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		requestSearch.setParams(params);
		NetResponse response = netProvider.request(requestSearch, MessageOut.class, true);

		if(response.getCode() == 0){
			result = (List<MessageOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}
	
	//未读消息
	public MessageCountOut getMessageCounts(){
		// Unread counts come back as a single MessageCountOut, or null on failure.
		MessageCountOut result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_MESSGAE_COUNT_ACTION);
		requestSearch.setUser(GlobalData.userId);
		NetResponse response = netProvider.request(requestSearch, MessageCountOut.class);

		if(response.getCode() == 0){
			result = (MessageCountOut) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		return result;
	}
	

	//删除消息
	public boolean removeMessage(String messageId){
		// Deletes one message by its id string. It returns true only when the server answers with
		// code 0.
		boolean result = false;
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.REMOVE_MESSAGE_ACTION);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(messageId);
		NetResponse response = netProvider.request(requestSearch, String.class);

		if(response.getCode() == 0){
			result = true;
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
	return result;
	}
	
	
	/**
	 * Fetches the user's own video entries. No parameters are sent beyond the user id.
	 */
	public List<CustVideoOut> getCustVideos(){
		List<CustVideoOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_CUSTOM_VIDEO);
		requestSearch.setUser(GlobalData.userId);
		
		NetResponse response = netProvider.request(requestSearch, CustVideoOut.class, true);

		if(response.getCode() == 0){
			result = (List<CustVideoOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	public List<BankVideoOut> getBankUserVideos(){
		
		// Bank users get BankVideoOut entries, a different type from the customer videos above.
		List<BankVideoOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BANK_VIDEO);
		requestSearch.setUser(GlobalData.userId);
		NetResponse response = netProvider.request(requestSearch, BankVideoOut.class, true);

		if(response.getCode() == 0){
			result = (List<BankVideoOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Per-bank video details are parsed as CustVideoOut, the same type as the customer list. The
	 * BankInfoIn is sent unchanged, because this method sets no page size.
	 */
	public List<CustVideoOut> getBankUserVideoInfos(BankInfoIn params){
		List<CustVideoOut> result = null;
		
		RequestParams requestSearch = new RequestParams();
		requestSearch.setFunc(GlobalData.Service.GET_BANK_VIDEO_INFO);
		requestSearch.setUser(GlobalData.userId);
		requestSearch.setParams(params);
		
		NetResponse response = netProvider.request(requestSearch, CustVideoOut.class, true);

		if(response.getCode() == 0){
			result = (List<CustVideoOut>) response.getResult();
		}else if(response.getCode() > 0 && response.getCode() < 100) {
			this.setStatus(DaoStatus.OPREATION_FAILD);
			this.setMessage(response.getMessage());
		}else {
			this.setStatus(DaoStatus.NETWORK_ERROR);
			this.setMessage(response.getMessage());
		}
		
		return result;
	}
	
	
}
