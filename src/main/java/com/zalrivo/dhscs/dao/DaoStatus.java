/*
 * Outcome categories a DAO records for its latest call; BaseDao starts at SUCCESS and clearStatus
 * returns to it.
 */
package com.zalrivo.dhscs.dao;

public enum DaoStatus {
    /**
     * 操作成功
     */
    SUCCESS,

    /**
     * 无网络
     */
    NETWORK_INVALID,
    /**
     * 网络连接错误
     */
    NETWORK_ERROR,
    /**
     * 网络连接超时
     */
    NETWORK_TIMEOUT,
    /**
     * 操作失败
     */
    OPREATION_FAILD;

}
