/*
 * Tests the login and main DAOs against the running test server and checks what they store through
 * PreferencesUtil and GlobalData. Tests that do not log in through AppTest's login helper call
 * GlobalData.Load(app) before creating a DAO. Covered are login with a right and a wrong code,
 * first-login handling, configuration, code tables, the update check, and the home data before and
 * after login.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrivo.dhscs.dao.DaoStatus;
import com.zalrivo.dhscs.dao.LoginDao;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.login.bean.LoginParams;
import com.zalrivo.dhscs.login.bean.LoginResult;
import com.zalrivo.dhscs.main.bean.CheckUpdateIn;
import com.zalrivo.dhscs.main.bean.CodeBean;
import com.zalrivo.dhscs.main.bean.HomeOut;
import com.zalrivo.dhscs.util.PreferencesUtil;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

/** The network and data core: the real DAOs and WebServiceProvider against the stand-in server. */
public class DaoTest extends AppTest {

	@Test
	public void loginWithTheIssuedCodeStoresTheUser() {
		LoginResult result = login(CUSTOMER);
		// A successful login stores the user id, a login status of 1 and the phone as user name.
		assertEquals(result.getUserId(), PreferencesUtil.getString("user_id"));
		assertEquals(1, PreferencesUtil.getInt("login_status"));
		assertEquals(CUSTOMER, PreferencesUtil.getString("user_name"));
	}

	@Test
	public void wrongCodeFailsWithTheServersMessage() {
		GlobalData.Load(app);
		LoginDao dao = new LoginDao(app);
		assertEquals(0, dao.sendAuthCode(CUSTOMER, 2));
		LoginParams lp = new LoginParams();
		lp.setPhone(CUSTOMER);
		// Picks a code that is certain to differ from the one just issued: 111111 if the issued
		// code is 000000, otherwise 000000.
		lp.setAuthCode("000000".equals(server.lastCode(CUSTOMER)) ? "111111" : "000000");
		assertNull(dao.login(lp));
		assertEquals(DaoStatus.OPREATION_FAILD, dao.getStatus());
		assertNotNull(dao.getMessage());
		// A failed login must not leave the status at 1.
		assertFalse(PreferencesUtil.getInt("login_status") == 1);
	}

	@Test
	public void firstLoginStoresTheCompanyThenLogsInPlainly() {
		assertEquals(1, login("13800000005").getFristLogin());
		assertEquals(1, PreferencesUtil.getInt("login_status"));
		// The second login of the same phone returns first-login flag 0.
		assertEquals(0, login("13800000005").getFristLogin());
	}

	@Test
	public void configCodesAndUpdate() {
		GlobalData.Load(app);
		MainDao dao = new MainDao(app);
		assertTrue(dao.getConfig());
		// Every URL the config stores has to point at the test server.
		assertTrue(PreferencesUtil.getString("situation_url").startsWith(server.url()));
		assertTrue(PreferencesUtil.getString("audit_template_url").startsWith(server.url()));
		assertTrue(GlobalData.resourceUrl.startsWith(server.url()));

		assertTrue(dao.getCode());
		int cities = dao.getLoaclCode(GlobalData.CITY_KEY).size();
		assertTrue(cities > 0);
		// Fetching the codes a second time keeps the same count with no repeated code, so the
		// stored table is replaced rather than appended to.
		assertTrue(dao.getCode());
		List<CodeBean> again = dao.getLoaclCode(GlobalData.CITY_KEY);
		assertEquals(cities, again.size());
		HashSet<String> codes = new HashSet<String>();
		for (CodeBean code : again) {
			assertTrue(codes.add(code.getCode()));
		}

		CheckUpdateIn current = new CheckUpdateIn();
		current.setVerCode(GlobalData.AppInfo.verCode);
		// For the current version the check returns null yet still reports success.
		assertNull(dao.ChectUpdateAction(current));
		assertTrue(dao.isSueccess());
		// Once the server offers a newer version, the same check returns it.
		server.setLatestVersion(GlobalData.AppInfo.verCode + 1, "2.0", false);
		CheckUpdateIn old = new CheckUpdateIn();
		old.setVerCode(GlobalData.AppInfo.verCode);
		assertEquals("2.0", dao.ChectUpdateAction(old).getVerName());
	}

	@Test
	public void homeDiffersForATouristAndACustomer() {
		GlobalData.Load(app);
		HomeOut tourist = new MainDao(app).getHomeSupply();
		assertFalse(tourist.getGoods().isEmpty());
		// Before login the home has goods but no bills; after the customer logs in it has both
		// bills and inventories.
		assertTrue(tourist.getBills() == null || tourist.getBills().isEmpty());
		login(CUSTOMER);
		HomeOut customer = new MainDao(app).getHomeSupply();
		assertFalse(customer.getBills().isEmpty());
		assertFalse(customer.getInventories().isEmpty());
	}
}
