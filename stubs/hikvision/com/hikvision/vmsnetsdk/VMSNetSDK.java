// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The video platform's client calls, answered from the class-path resource
 * /hikvision-data.json (accounts, lines, control units, regions, cameras, devices, the PTZ
 * service address and the RTSP address). A login against an account there opens a session that
 * the other calls need. Each call returns false on failure and sets the last error. PTZ commands
 * are only recorded: {@link #getLastPTZCommand()} and {@link #getLastPTZCameraID()}. Each account
 * keeps its favourite cameras while the process runs.
 */
public class VMSNetSDK {
	public static final String DATA_RESOURCE = "/hikvision-data.json";

	public static final int NO_ERROR = 0;
	public static final int ERR_PARAM = 1;
	public static final int ERR_LOGIN = 2;
	public static final int ERR_SESSION = 3;
	public static final int ERR_NOT_FOUND = 4;
	public static final int ERR_NO_PTZ = 5;

	/** Recorded as the last PTZ command by {@link #sendStopPTZCmd}. */
	public static final int PTZ_CMD_STOP = 0;

	private static VMSNetSDK instance;

	private final JSONObject data;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private int lastError;
	private String lastPTZCameraID;
	private int lastPTZCommand = -1;
	private int lastPTZSpeed;

	private VMSNetSDK(JSONObject data) {
		this.data = data;
	}

	public static synchronized VMSNetSDK getInstance() {
		if (instance == null) {
			instance = new VMSNetSDK(load());
		}
		return instance;
	}

	/**
	 * A missing or unreadable resource gives an empty object, so every lookup then finds nothing:
	 * getLineList returns an empty list, and login fails with ERR_NOT_FOUND because no line
	 * matches.
	 */
	private static JSONObject load() {
		InputStream in = VMSNetSDK.class.getResourceAsStream(DATA_RESOURCE);
		if (in == null) {
			return new JSONObject();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return JSON.parseObject(new String(out.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public synchronized int getLastErrorCode() {
		return lastError;
	}

	public synchronized boolean getLineList(String servAddr, List<LineInfo> lineList) {
		if (!checkAddr(servAddr) || lineList == null) {
			return fail(ERR_PARAM);
		}
		for (JSONObject o : rows("lines")) {
			LineInfo line = new LineInfo();
			line.lineID = o.getIntValue("lineID");
			line.lineName = o.getString("lineName");
			lineList.add(line);
		}
		return ok();
	}

	/**
	 * Checks the account and the line; on success servInfo gets the new session id.
	 */
	public synchronized boolean login(String servAddr, String userName, String password,
			int lineID, String macAddress, ServInfo servInfo) {
		if (!checkAddr(servAddr) || servInfo == null) {
			return fail(ERR_PARAM);
		}
		if (find("lines", "lineID", String.valueOf(lineID)) == null) {
			return fail(ERR_NOT_FOUND);
		}
		JSONObject account = find("accounts", "userName", userName);
		if (account == null || password == null
				|| !password.equals(account.getString("password"))) {
			return fail(ERR_LOGIN);
		}
		// The session id is a random UUID made here without any server, and macAddress is never
		// read; a session stays valid until logout, whatever servAddr later calls pass.
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, userName);
		servInfo.sessionID = session;
		servInfo.userName = userName;
		servInfo.lineID = lineID;
		return ok();
	}

	public synchronized boolean logout(String servAddr, String sessionID, String macAddress) {
		return sessions.remove(sessionID) != null ? ok() : fail(ERR_SESSION);
	}

	/** Control units under parentID (0 for the top level), one page (curPage from 1). */
	public synchronized boolean getControlUnitList(String servAddr, String sessionID,
			int parentID, int numPerOnce, int curPage, List<ControlUnitInfo> list) {
		if (!checkSession(servAddr, sessionID, list)) {
			return false;
		}
		List<ControlUnitInfo> all = new ArrayList<ControlUnitInfo>();
		for (JSONObject o : rows("controlUnits")) {
			if (o.getIntValue("parentID") == parentID) {
				ControlUnitInfo info = new ControlUnitInfo();
				info.controlUnitID = o.getIntValue("controlUnitID");
				info.name = o.getString("name");
				info.parentID = parentID;
				all.add(info);
			}
		}
		return page(all, numPerOnce, curPage, list);
	}

	/** Regions directly under the control unit. */
	public synchronized boolean getRegionListFromCtrlUnit(String servAddr, String sessionID,
			int controlUnitID, int numPerOnce, int curPage, List<RegionInfo> list) {
		return checkSession(servAddr, sessionID, list)
				&& page(regions(controlUnitID, 0), numPerOnce, curPage, list);
	}

	/** Sub-regions of the region. */
	public synchronized boolean getRegionListFromRegion(String servAddr, String sessionID,
			int regionID, int numPerOnce, int curPage, List<RegionInfo> list) {
		return checkSession(servAddr, sessionID, list)
				&& page(regions(-1, regionID), numPerOnce, curPage, list);
	}

	/** Cameras directly under the control unit (in no region). */
	public synchronized boolean getCameraListFromCtrlUnit(String servAddr, String sessionID,
			int controlUnitID, int numPerOnce, int curPage, List<CameraInfo> list) {
		return checkSession(servAddr, sessionID, list)
				&& page(cameras(controlUnitID, 0), numPerOnce, curPage, list);
	}

	public synchronized boolean getCameraListFromRegion(String servAddr, String sessionID,
			int regionID, int numPerOnce, int curPage, List<CameraInfo> list) {
		return checkSession(servAddr, sessionID, list)
				&& page(cameras(-1, regionID), numPerOnce, curPage, list);
	}

	public synchronized boolean getDeviceInfo(String servAddr, String sessionID,
			String deviceID, DeviceInfo deviceInfo) {
		if (!checkSession(servAddr, sessionID, deviceInfo)) {
			return false;
		}
		JSONObject o = find("devices", "deviceID", deviceID);
		if (o == null) {
			return fail(ERR_NOT_FOUND);
		}
		deviceInfo.deviceID = deviceID;
		deviceInfo.deviceName = o.getString("deviceName");
		deviceInfo.ipAddr = o.getString("ipAddr");
		deviceInfo.port = o.getIntValue("port");
		deviceInfo.userName = o.getString("userName");
		deviceInfo.password = o.getString("password");
		return ok();
	}

	/**
	 * Fills both stream URLs of the camera: rtsp://{rtspAddr}/{cameraID}/main and .../sub.
	 */
	public synchronized boolean getRealPlayURL(String servAddr, String sessionID,
			String cameraID, int streamType, RealPlayURL url) {
		if (!checkSession(servAddr, sessionID, url)) {
			return false;
		}
		if (find("cameras", "cameraID", cameraID) == null) {
			return fail(ERR_NOT_FOUND);
		}
		String base = "rtsp://" + data.getString("rtspAddr") + "/" + cameraID;
		url.url1 = base + "/main";
		url.url2 = base + "/sub";
		return ok();
	}

	/** Adds the camera to the favourites of the session's account. */
	public synchronized boolean collectCamera(String servAddr, String sessionID, String cameraID) {
		if (!checkSession(servAddr, sessionID, cameraID)) {
			return false;
		}
		if (find("cameras", "cameraID", cameraID) == null) {
			return fail(ERR_NOT_FOUND);
		}
		favourites(sessionID).add(cameraID);
		return ok();
	}

	public synchronized boolean discollectCamera(String servAddr, String sessionID,
			String cameraID) {
		return checkSession(servAddr, sessionID, cameraID)
				&& (favourites(sessionID).remove(cameraID) ? ok() : fail(ERR_NOT_FOUND));
	}

	/** The favourite cameras, in the order they were added. */
	public synchronized boolean getCollectedCameraList(String servAddr, String sessionID,
			int numPerOnce, int curPage, List<CameraInfo> list) {
		if (!checkSession(servAddr, sessionID, list)) {
			return false;
		}
		List<CameraInfo> all = new ArrayList<CameraInfo>();
		for (String id : favourites(sessionID)) {
			all.add(fill(new CameraInfo(), find("cameras", "cameraID", id)));
		}
		return page(all, numPerOnce, curPage, list);
	}

	/** Cameras that have a place on the map. */
	public synchronized boolean getGISCameraList(String servAddr, String sessionID,
			int numPerOnce, int curPage, List<CameraInfoEx> list) {
		return gis(servAddr, sessionID, x -> true, numPerOnce, curPage, list);
	}

	/** Cameras on the map whose name contains cameraName. */
	public synchronized boolean getGISCameraListByName(String servAddr, String sessionID,
			String cameraName, int numPerOnce, int curPage, List<CameraInfoEx> list) {
		return cameraName != null
				? gis(servAddr, sessionID, x -> x.name.contains(cameraName), numPerOnce, curPage, list)
				: fail(ERR_PARAM);
	}

	/** Cameras on the map inside the rectangle (degrees, bounds included). */
	public synchronized boolean getGISCameraListByPosition(String servAddr, String sessionID,
			double minLongitude, double minLatitude, double maxLongitude, double maxLatitude,
			int numPerOnce, int curPage, List<CameraInfoEx> list) {
		return gis(servAddr, sessionID, x -> x.longitude >= minLongitude
				&& x.longitude <= maxLongitude && x.latitude >= minLatitude
				&& x.latitude <= maxLatitude, numPerOnce, curPage, list);
	}

	public synchronized boolean getCameraInfoEx(String servAddr, String sessionID,
			String cameraID, CameraInfoEx info) {
		if (!checkSession(servAddr, sessionID, info)) {
			return false;
		}
		JSONObject o = find("cameras", "cameraID", cameraID);
		if (o == null) {
			return fail(ERR_NOT_FOUND);
		}
		fill(info, o);
		return ok();
	}

	/** The GPS points of the named device from startTime to endTime (epoch ms), oldest first. */
	public synchronized boolean getDeviceGPSTrackInfoByName(String servAddr, String sessionID,
			String deviceName, long startTime, long endTime, List<GPSInfo> list) {
		if (!checkSession(servAddr, sessionID, list)) {
			return false;
		}
		for (JSONObject o : rows("gpsTracks")) {
			long time = o.getLongValue("time");
			if (o.getString("deviceName").equals(deviceName) && time >= startTime
					&& time <= endTime) {
				list.add(o.toJavaObject(GPSInfo.class));
			}
		}
		return ok();
	}

	public synchronized boolean getAlarmDetail(String servAddr, String sessionID,
			String alarmID, AlarmInfo info) {
		if (!checkSession(servAddr, sessionID, info)) {
			return false;
		}
		JSONObject o = find("alarms", "alarmID", alarmID);
		if (o == null) {
			return fail(ERR_NOT_FOUND);
		}
		info.alarmID = alarmID;
		info.cameraID = o.getString("cameraID");
		info.alarmType = o.getString("alarmType");
		info.time = o.getLongValue("time");
		info.description = o.getString("description");
		return ok();
	}

	private Set<String> favourites(String sessionID) {
		return favourites.computeIfAbsent(sessions.get(sessionID),
				k -> new LinkedHashSet<String>());
	}

	private boolean gis(String servAddr, String sessionID, Predicate<CameraInfoEx> match,
			int numPerOnce, int curPage, List<CameraInfoEx> list) {
		if (!checkSession(servAddr, sessionID, list)) {
			return false;
		}
		List<CameraInfoEx> all = new ArrayList<CameraInfoEx>();
		for (JSONObject o : rows("cameras")) {
			CameraInfoEx info = fill(new CameraInfoEx(), o);
			if (o.containsKey("longitude") && match.test(info)) {
				all.add(info);
			}
		}
		return page(all, numPerOnce, curPage, list);
	}

	/**
	 * Starts a PTZ movement (1 up, 2 down, 3 left, 4 right, 7/8 zoom, 9/10 focus, 11-14
	 * diagonals) on the PTZ service at ip:port.
	 */
	public synchronized boolean sendStartPTZCmd(String ip, int port, String sessionID,
			String cameraID, int command, int speed, int param) {
		if (!checkPTZ(ip, port, sessionID, cameraID)) {
			return false;
		}
		lastPTZCameraID = cameraID;
		lastPTZCommand = command;
		lastPTZSpeed = speed;
		return ok();
	}

	public synchronized boolean sendStopPTZCmd(String ip, int port, String sessionID,
			String cameraID) {
		if (!checkPTZ(ip, port, sessionID, cameraID)) {
			return false;
		}
		lastPTZCameraID = cameraID;
		lastPTZCommand = PTZ_CMD_STOP;
		lastPTZSpeed = 0;
		return ok();
	}

	/** The last PTZ command accepted, {@link #PTZ_CMD_STOP} after a stop, -1 before any. */
	public synchronized int getLastPTZCommand() {
		return lastPTZCommand;
	}

	public synchronized String getLastPTZCameraID() {
		return lastPTZCameraID;
	}

	public synchronized int getLastPTZSpeed() {
		return lastPTZSpeed;
	}

	private boolean checkPTZ(String ip, int port, String sessionID, String cameraID) {
		if (!sessions.containsKey(sessionID)) {
			return fail(ERR_SESSION);
		}
		if (ip == null || !ip.equals(data.getString("acsIP"))
				|| port != data.getIntValue("acsPort")) {
			return fail(ERR_PARAM);
		}
		JSONObject camera = find("cameras", "cameraID", cameraID);
		if (camera == null) {
			return fail(ERR_NOT_FOUND);
		}
		return camera.getBooleanValue("ptz") || fail(ERR_NO_PTZ);
	}

	/** controlUnitID -1 matches any unit. */
	private List<RegionInfo> regions(int controlUnitID, int parentID) {
		List<RegionInfo> all = new ArrayList<RegionInfo>();
		for (JSONObject o : rows("regions")) {
			if ((controlUnitID < 0 || o.getIntValue("controlUnitID") == controlUnitID)
					&& o.getIntValue("parentID") == parentID) {
				RegionInfo info = new RegionInfo();
				info.regionID = o.getIntValue("regionID");
				info.name = o.getString("name");
				info.controlUnitID = o.getIntValue("controlUnitID");
				info.parentID = parentID;
				all.add(info);
			}
		}
		return all;
	}

	/** controlUnitID -1 matches any unit; regionID 0 means in no region. */
	private List<CameraInfo> cameras(int controlUnitID, int regionID) {
		List<CameraInfo> all = new ArrayList<CameraInfo>();
		for (JSONObject o : rows("cameras")) {
			if ((controlUnitID < 0 || o.getIntValue("controlUnitID") == controlUnitID)
					&& o.getIntValue("regionID") == regionID) {
				all.add(fill(new CameraInfo(), o));
			}
		}
		return all;
	}

	private <T extends CameraInfo> T fill(T info, JSONObject o) {
		info.cameraID = o.getString("cameraID");
		info.name = o.getString("name");
		info.deviceID = o.getString("deviceID");
		info.controlUnitID = o.getIntValue("controlUnitID");
		info.regionID = o.getIntValue("regionID");
		info.isOnline = o.getBooleanValue("online");
		info.isPTZControl = o.getBooleanValue("ptz");
		info.acsIP = data.getString("acsIP");
		info.acsPort = data.getIntValue("acsPort");
		if (info instanceof CameraInfoEx) {
			((CameraInfoEx) info).longitude = o.getDoubleValue("longitude");
			((CameraInfoEx) info).latitude = o.getDoubleValue("latitude");
		}
		return info;
	}

	private <T> boolean page(List<T> all, int numPerOnce, int curPage, List<T> out) {
		if (numPerOnce <= 0 || curPage <= 0) {
			return fail(ERR_PARAM);
		}
		int from = (curPage - 1) * numPerOnce;
		for (int i = from; i < all.size() && i < from + numPerOnce; i++) {
			out.add(all.get(i));
		}
		return ok();
	}

	private List<JSONObject> rows(String name) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = data.getJSONArray(name);
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				list.add(array.getJSONObject(i));
			}
		}
		return list;
	}

	private JSONObject find(String name, String key, String value) {
		if (value != null) {
			for (JSONObject o : rows(name)) {
				if (value.equals(o.getString(key))) {
					return o;
				}
			}
		}
		return null;
	}

	private boolean checkAddr(String servAddr) {
		return servAddr != null && (servAddr.startsWith("http://")
				|| servAddr.startsWith("https://"));
	}

	private boolean checkSession(String servAddr, String sessionID, Object out) {
		if (!checkAddr(servAddr) || out == null) {
			return fail(ERR_PARAM);
		}
		return sessions.containsKey(sessionID) || fail(ERR_SESSION);
	}

	private boolean ok() {
		lastError = NO_ERROR;
		return true;
	}

	private boolean fail(int error) {
		lastError = error;
		return false;
	}
}
