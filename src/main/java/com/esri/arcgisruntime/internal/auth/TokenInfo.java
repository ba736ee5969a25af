/*
 * Stores a token string, its expiry as a raw long and whether HTTPS is used, and turns the expiry
 * into a Calendar when asked.
 */
package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.internal.convert3.CalendarConverter;

import java.util.Calendar;

/**
 * Contains information regarding a token: its value and its expiration
 */
public class TokenInfo {
    public String  mToken;
    public long mExpires;
    public boolean mSsl;

    public TokenInfo(String token, long expires, boolean useHttps){
        mToken = token;
        mExpires = expires;
        mSsl = useHttps;
	    }

    public String getToken(){
          return mToken;
      }

    /**
     * The conversion runs on every call, and mExpires stays unchanged.
     */
    public Calendar getExpiration(){
    	return CalendarConverter.toCalendar(mExpires);
    }
}
