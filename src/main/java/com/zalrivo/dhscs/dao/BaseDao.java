/*
 * Base for data-access classes. It records the outcome of the latest failing call as a DaoStatus
 * plus a message, holds a settable result code, and lazily opens a FinalDb database for local
 * storage. Subclasses set the status and message when a request fails, and callers read isSueccess
 * and getMessage afterwards. The status starts as SUCCESS and is not reset by later successful
 * calls, so a failure stays recorded until clearStatus runs.
 */
package com.zalrivo.dhscs.dao;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;

import net.tsz.afinal.FinalDb;

public abstract class BaseDao {
    private DaoStatus status;
    private String message;
    private int resultCode;
    private String dbName;
    protected FinalDb dbHandler;
    protected Context mContext;

    public BaseDao(Context context) {
        mContext=context;
        status = DaoStatus.SUCCESS;
        dbName = "";
    }

    protected FinalDb getDbHandler() {
        // Creates the handler on first use and creates it again whenever GlobalData.DB_NAME has
        // changed since the last call, so after a switch to a new database name the next call
        // opens that database instead of reusing the old handler.
        if (dbHandler == null || !dbName.equals(GlobalData.DB_NAME)) {
            dbName = GlobalData.DB_NAME;
            dbHandler = FinalDb.create(mContext, dbName);
        }
        return dbHandler;
    }

    public boolean isSueccess() {
        return (status == DaoStatus.SUCCESS);
    }

    public String getMessage() {
        return message;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    public DaoStatus getStatus() {
        return status;
    }

    protected void setStatus(DaoStatus status) {
        this.status = status;
    }

    protected void clearStatus() {
        status = DaoStatus.SUCCESS;
        message = null;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }


}
