package com.synono.fxsdk.core.open;

import com.synono.pack.EnvConfig;
import com.synono.pack.SdkAppConfig;

/**
 * 交给开放渠道实现类的配置
 */
public class OpenBean {
    public SdkAppConfig config;
    public EnvConfig envConfig;

    public static OpenBean init(SdkAppConfig config, EnvConfig envConfig) {
        OpenBean bean = new OpenBean();
        bean.config = config;
        bean.envConfig = envConfig;
        return bean;
    }
}
