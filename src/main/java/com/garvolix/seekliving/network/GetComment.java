/*
 * Builds an application/x-www-form-urlencoded style query string from a map of parameters. Pairs
 * come out in the map's iteration order, and only values are encoded, with UTF-8.
 */
package com.garvolix.seekliving.network;

import java.net.URLEncoder;
import java.util.Map;

public class GetComment {
	//将参数按URL编码拼接为 key=value&key=value
	public static String addParam2(Map<String, String> params) {
		StringBuilder retSb=new StringBuilder();
        try {
            boolean isFirst=true;
            for (Map.Entry<String, String>entry : params.entrySet()) 
            {
            	String value=entry.getValue();
            	// A null value becomes an empty value, so the key still appears, for example "b=".
            	if(value!=null) {
            		value=URLEncoder.encode(entry.getValue(),"UTF-8");
            	}else {
            		value="";
            	}
            	// Only the first pair has no leading "&". For example, {a:"x y", b:null} gives
            	// "a=x+y&b=".
            	if(isFirst) {
            		retSb.append(entry.getKey()+"="+value);
            		
            		isFirst=false;
            	}else{
            		retSb.append("&"+entry.getKey()+"="+value);
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retSb.toString();
    }
}
