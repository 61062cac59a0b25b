package com.synono.pack;

/**
 * 图片显示参数
 */
public class ImageOptions {
}
