package com.synono.fxsdk.core.open;

import com.synono.pack.AppConfig2;
import com.synono.pack.AppConfig3;

/**
 * 交给开放渠道实现类的配置
 */
public class OpenBean {
    public AppConfig3 config;
    public AppConfig2 envConfig;

    public static OpenBean init(AppConfig3 config, AppConfig2 envConfig) {
        OpenBean bean = new OpenBean();
        bean.config = config;
        bean.envConfig = envConfig;
        return bean;
    }
}
