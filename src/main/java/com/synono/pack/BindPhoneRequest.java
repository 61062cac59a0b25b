package com.synono.pack;

@RequestAnnotation(builder = SignInterceptor.class,url = "")
public class BindPhoneRequest extends BaseRequest {

    public BindPhoneRequest(String username, String phone, String code) {
        buildParams(username, phone, code);
    }

    private void buildParams(String username, String phone, String code) {
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), username);
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), phone);
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), code);
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), UserInfo.getCacheB());
    }
}
