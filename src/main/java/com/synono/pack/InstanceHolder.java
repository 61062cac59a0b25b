/*
 * Hands out one shared instance, created on first request under a lock, and forwards payment tasks
 * to AlipayTask.pay.
 */
package com.synono.pack;

/**
 * 用于产生延时加载的单例模式的类
 *
 */
public class InstanceHolder {

    public static final Object LOCK = new Object();
    public static InstanceHolder instance;

    public static InstanceHolder getInstance(){
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 支付宝支付
     *
     * @param task 任务
     */
    public void pay(AlipayTask task) {
        // Starts the task's background payment and returns at once.
        task.pay();
    }

}
