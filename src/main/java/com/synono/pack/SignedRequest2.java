package com.synono.pack;

@RequestAnnotation(builder = SignInterceptor.class,url = "")
public class SignedRequest2 extends BaseRequest {

    public SignedRequest2(String username, String old_password, String new_password) {
        buildParams(username, old_password, new_password);
    }

    private void buildParams(String username, String old_password, String new_password) {
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), username);
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), old_password);
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), new_password);
    	addParameter(StringDecryptor.decrypt(new byte[]{
    	}, new byte[]{
    	}), UserInfo.getCacheB());
    }
}
