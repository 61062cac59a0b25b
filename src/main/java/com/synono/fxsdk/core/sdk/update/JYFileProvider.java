package com.synono.fxsdk.core.sdk.update;

import android.support.v4.content.FileProvider;

/**
 * 描述：增加了FileProvider后缀的一个继承类
 */

public class JYFileProvider extends FileProvider {
}
