/*
 * Holds a single-use token read from XML by the Simple framework: an id attribute plus creation
 * and expiry timestamps kept as text. A token counts as valid only while its id is non-empty and
 * its expiry time has not passed.
 */
package com.sap.jam.android.experiment;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "single_use_token")
public class SingleUseToken {

    @Attribute(name = "id")
    private String id;

    @Element(name = "created_at")
    private String createdTime;

    @Element(name = "expires_by")
    private String expireTime;

    public String getCreatedTime() {
        return createdTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Parses the expiry text with a US-locale pattern and compares it with the current clock. Text
     * that cannot be parsed is logged and treated as expired, so such a token never reports itself
     * valid.
     */
    public boolean hasExpired() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            // A trailing Z is rewritten to +0000 because the Z pattern letter parses a numeric
            // offset such as +0000, not the literal letter.
            String expireTime = this.expireTime.replaceAll("Z$", "+0000");
            Date expireDate = simpleDateFormat.parse(expireTime);
            return System.currentTimeMillis() > expireDate.getTime() ? true : false;
        } catch (ParseException e) {
            JamLog.e(this, e);
        }
        return true;
    }

    public boolean isValid() {
        return !StringUtility.isEmpty(id) && !hasExpired();
    }

}
