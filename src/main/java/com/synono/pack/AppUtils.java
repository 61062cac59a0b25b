package com.synono.pack;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /* 序列化 */
    public static byte[] serialize(Object object) {
        ObjectOutputStream object_out = null;
        //序列化为字节数组
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes_goods = null;
        try {
            object_out = new ObjectOutputStream(byteArrayOutputStream);
            object_out.writeObject(object);
            object_out.flush();
            bytes_goods = byteArrayOutputStream.toByteArray();

            object_out.close();
            byteArrayOutputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return bytes_goods;
    }


    /* 对象序列化后摘要的十六进制字符串 */
    public static String digestOf(Object object) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            digest = messageDigest.digest(serialize(object));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            int i = b & 255;
            if (i < 16) {
                sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }


    public static String getDiskCacheDir(Context context) {
        String path = null;// 定义文件路径

        if (hasExternalStorage()) {
            path = Environment.getExternalStorageDirectory().getPath()
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{});// 自定义存储路径
        } else {
            path = context.getApplicationContext().getFilesDir().getPath();
        }
        if (!path.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            path = path + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        return path;
    }

    /**
     *
     * SDCard是否可用(用于存储数据)
     */
    public static boolean hasExternalStorage() {
        String sDStateString = Environment.getExternalStorageState();
        if (sDStateString.equals(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}))) {
            return true;
        }
        return false;
    }
}
