/*
 * Handles app-level system requests against one MainDao and reports outcomes to the UICallback
 * that the constructing context must implement. The configuration, update-check and code requests
 * run their DAO call inside a runBack task with mode CARE_NOTHING, then hand any result to the
 * callback from a nested runFront task. init and upLoadErr instead act directly on the calling
 * thread.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.aframework.app.ExceptionCollector;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.DaoStatus;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.CheckUpdateIn;
import com.zalrivo.dhscs.main.bean.UpdateInfoOut;
import com.zalrivo.dhscs.util.PreferencesUtil;

/**
 * 系统事件处理器。执行与系统相关的业务处理请求
 */
public class SysHandler extends BaseHandler {
    private UICallback callback;
    private MainDao dao;

    /**
     * 构造函数
     * @param context                 	包含回调接口的上下文环境
     */
    public SysHandler(Context context) {
    	super(context);

        dao = new MainDao(context);
        // The cast throws ClassCastException at construction if the context does not implement
        // SysHandler.UICallback.
        callback = (UICallback)context;
    }

    /**
     * 系统初始化
     */
    public void init() {
        // Copies the stored user id into GlobalData.userId, so code reading that field sees the
        // stored value only after init has run.
        GlobalData.userId = PreferencesUtil.getString(GlobalData.USER_ID);
    }

    /**
     * 获取全局配置项
     */
    public void onGetConfig() {
        runBack(CARE_NOTHING, new Runnable() {

            @Override
            public void run() {
                final boolean isSuccess = dao.getConfig();
                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetConfigCompleted(isSuccess);
                    }
                });
            }
        });
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        runBack(CARE_NOTHING, new Runnable() {

            @Override
            public void run() {
                CheckUpdateIn params = new CheckUpdateIn();
                params.setAppId(GlobalData.AppInfo.appId);
                params.setVerCode(GlobalData.AppInfo.verCode);
                params.setVerName(GlobalData.AppInfo.verName);
                final UpdateInfoOut result = dao.ChectUpdateAction(params);
                // A null result is resolved by DAO status. SUCCESS and NETWORK_ERROR deliver no
                // callback at all, and neither does any status not tested here. OPREATION_FAILD
                // reports GlobalData.mainServiceUrl through the String overload.
                if (result == null) {
                    if (dao.getStatus() == DaoStatus.SUCCESS) {
                    } else if (dao.getStatus() == DaoStatus.NETWORK_ERROR) {
                        //do nothing
                    } else if (dao.getStatus() == DaoStatus.OPREATION_FAILD) {
                        runFront(new Runnable() {

                            @Override
                            public void run() {
                                //校验失败,使用主服务地址
                                callback.onCheckCompleted(GlobalData.mainServiceUrl);
                            }
                        });
                    }
                } else {
                    // A non-null result goes to the UpdateInfoOut overload of onCheckCompleted, so
                    // implementers tell the two outcomes apart by which overload is called.
                    runFront(new Runnable() {

                        @Override
                        public void run() {
                            //校验成功
                            callback.onCheckCompleted(result);
                        }
                    });
                }
            }
        });
    }

    public void onGetCode() {
        runBack(CARE_NOTHING, new Runnable() {

            @Override
            public void run() {
                // Nothing from getCode is passed on, and the nested runFront task invokes no
                // callback, so callers are not notified when it finishes.
                dao.getCode();
                runFront(new Runnable() {

                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    public void upLoadErr() {
        // This call is not wrapped in runBack, so the collector is built and upload is called on
        // whichever thread calls upLoadErr. It uses mContext from BaseHandler and
        // GlobalData.resourceUrl.
        ExceptionCollector exCollector = new ExceptionCollector(mContext, GlobalData.resourceUrl);
        exCollector.upload();
    }

    /**
     * 该接口的实现类应当在指定的函数中作出对应的显示操作
     */
    public interface UICallback {
        /**
         * 获取全局配置项完成
         * @param isSuccess				是否成功
         */
        void onGetConfigCompleted(boolean isSuccess);

        /**
         * 版本更新检查完成
         * @param updateInfo			更新信息
         */
        void onCheckCompleted(UpdateInfoOut updateInfo);

        /**
         * 版本更新检查完成
         * @param serviceUrl			数据服务地址
         */
        void onCheckCompleted(String serviceUrl);
    }
}
