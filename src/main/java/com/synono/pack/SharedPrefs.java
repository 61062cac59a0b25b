package com.synono.pack;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences的封装
 */
public final class SharedPrefs {

	public static final Map<String, SharedPrefs> CACHE=new ConcurrentHashMap<>();
	
	public SharedPreferences prefs;
	
	public SharedPrefs(String name){
	    prefs=AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public SharedPrefs(Context ctx,String name,int mode){
		prefs=ctx.getSharedPreferences(name, mode);
	}
	
	public SharedPrefs(String name,int mode) {
	    prefs=AppContextHolder.getContext().getSharedPreferences(name, mode);
	}
	
	public static boolean isBlank(String str) {
		if (str == null)
			return true;
		final int length = str.length();
		for (int i = 0; i < length; i++) {
			if (Character.isWhitespace(str.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}
	
	public static SharedPrefs getInstance(Context ctx,String name){
		return getInstance(ctx, name, Context.MODE_PRIVATE);
	}
	
	public static SharedPrefs getDefaultInstance(){
		return getInstance("");
	}
	
	public static SharedPrefs getInstance(String name){
		return getInstance(name, Context.MODE_PRIVATE);
	}
	
	public static SharedPrefs getInstance(int mod){
		return getInstance("", mod);
	}
	
	public static SharedPrefs getInstance(Context ctx,String name,int mod){
		if(isBlank(name)){
			name=StringDecryptor.decrypt(new byte[]{},new byte[]{});
		}
		SharedPrefs instance=CACHE.get(name);
		if(instance==null){
			instance=new SharedPrefs(ctx,name, mod);
			CACHE.put(name, instance);
		}
		return instance;
	}
	
	public static SharedPrefs getInstance(String name,int mod){
		if(isBlank(name)){
			name=StringDecryptor.decrypt(new byte[]{},new byte[]{});
		}
		SharedPrefs instance=CACHE.get(name);
		if(instance==null){
			instance=new SharedPrefs(name, mod);
			CACHE.put(name, instance);
		}
		return instance;
	}
	
	public void putString(String key,String value){
		putString(key, value, false);
	}
	
	public void putString(String key,String value,boolean isCommit){
		if(isCommit){
			prefs.edit().putString(key, value).commit();
		}else{
			prefs.edit().putString(key, value).apply();
		}
	}
	
	public String getString(String key){
		return getString(key,"");
	}
	
	public String getString(String key,String defaultValue){
		return prefs.getString(key, defaultValue);
	}
	
	public void putInt(String key,int value){
		putInt(key, value, false);
	}
	
	public void putInt(String key,int value,boolean isCommit){
		if(isCommit){
			prefs.edit().putInt(key, value).commit();
		}else{
			prefs.edit().putInt(key, value).apply();
		}
	}
	
	public int getInt(String key){
		return getInt(key,-1);
	}
	
	public int getInt(String key,int defaultValue){
		return prefs.getInt(key, defaultValue);
	}
	
	public void putLong(String key,long value){
		putLong(key, value, false);
	}
	
	public void putLong(String key,long value,boolean isCommit){
		if(isCommit){
			prefs.edit().putLong(key, value).commit();
		}else{
			prefs.edit().putLong(key, value).apply();
		}
	}
	
	public long getLong(String key){
		return getLong(key,-1);
	}
	
	public long getLong(String key,long defaultValue){
		return prefs.getLong(key, defaultValue);
	}
	
	public void putFloat(String key,float value){
		putFloat(key, value, false);
	}
	
	public void putFloat(String key,float value,boolean isCommit){
		if(isCommit){
			prefs.edit().putFloat(key, value).commit();
		}else{
			prefs.edit().putFloat(key, value).apply();
		}
	}
	
	public float getFloat(String key){
		return getFloat(key,-1);
	}
	
	public float getFloat(String key,float defaultValue){
		return prefs.getFloat(key, defaultValue);
	}
	
	public void putBoolean(String key,boolean value){
		putBoolean(key, value, false);
	}
	
	public void putBoolean(String key,boolean value,boolean isCommit){
		if(isCommit){
			prefs.edit().putBoolean(key, value).commit();
		}else{
			prefs.edit().putBoolean(key, value).apply();
		}
	}
	
	public boolean getBoolean(String key){
		return getBoolean(key,false);
	}
	
	public boolean getBoolean(String key,boolean defaultValue){
		return prefs.getBoolean(key, defaultValue);
	}
	
	public void putStringSet(String key,Set<String> values){
		putStringSet(key, values, false);
	}
	
	public void putStringSet(String key,Set<String> values,boolean sync){
		if(sync){
			prefs.edit().putStringSet(key, values).commit();
		}else{
			prefs.edit().putStringSet(key, values).apply();
		}
	}
	
	public Set<String> getStringSet(String key){
		return getStringSet(key, Collections.<String>emptySet());
	}
	
	public Set<String> getStringSet(String key,Set<String> defaultValue){
		return prefs.getStringSet(key, defaultValue);
	}
	
	public Map<String, ?> getAll(){
		return prefs.getAll();
	}
	
	public boolean contains(String key){
		return prefs.contains(key);
	}

	public void removeKey(String key){
		removeKey(key,false);
	}
	
	public void removeKey(String key,boolean sync){
		if(sync){
			prefs.edit().remove(key).commit();
		}else{
			prefs.edit().remove(key).apply();
		}
	}
	
	public void clear(){
		clear(false);
	}
	
	public void clear(boolean sync){
		if(sync){
			prefs.edit().clear().commit();
		}else{
			prefs.edit().clear().apply();
		}
	}
	
}
