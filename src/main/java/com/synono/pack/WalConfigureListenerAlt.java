package com.synono.pack;

/**
 * 数据库打开监听器（与WalConfigureListener行为相同的另一个实现）
 *
 * 当数据库打开时触发，启用Write-Ahead Logging(WAL)模式，
 * 允许读操作与写操作并发执行。
 *
 * @see Database.OnOpenListener
 */
public class WalConfigureListenerAlt implements Database.OnOpenListener {

    /**
     * 数据库打开回调
     *
     * 在数据库打开时调用，启用WAL模式。
     *
     * @param db 数据库实例
     */
    @Override
    public void onOpen(Database db) {
        db.getDatabase().enableWriteAheadLogging();
    }
}
