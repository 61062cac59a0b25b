package com.synono.pack;

/**
 * 数据库升级监听器（与DbUpgradeListener行为相同的另一个实现）
 *
 * 当数据库版本发生变化时触发，出错时记录错误日志。
 *
 * @see Database.OnUpgradeListener
 */
public class DbUpgradeListenerAlt implements Database.OnUpgradeListener {

    /**
     * 数据库升级回调
     *
     * 在数据库版本变化时调用。
     * 如果过程中发生错误，将记录错误日志。
     *
     * @param db 数据库实例
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            db.endTransaction(true);
        } catch (DbException e) {
            LogUtil.error(e.getMessage(), e);
        }
    }
}
