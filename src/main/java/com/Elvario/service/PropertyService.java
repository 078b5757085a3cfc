package com.Elvario.service;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
  *加载配置文件
 */
public class PropertyService {
	public Properties properties;
	public Context context;
	public static PropertyService instance;
	
	public static PropertyService getInstance(){
		if(instance==null){
			instance = new PropertyService();
		}
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
		properties = new Properties();   
		try (InputStreamReader reader = new InputStreamReader(this.context.getAssets().open("property.properties"),"UTF-8")) {
			// The file is read from assets as UTF-8 and closed after. On IOException the properties stay
			// empty, so every lookup returns null.
			properties.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}   
	}

	public String getPropertie(String name){
		String value = null;
		try {
			// This returns null for a missing key, and also when init never ran, because that
			// NullPointerException is caught.
			value = properties.getProperty(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
