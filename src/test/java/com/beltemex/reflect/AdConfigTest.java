/*
 * Checks that Gson maps the lower-case JSON keys appid, gamename, adid and pkgname, plus channelId
 * and extList, onto AdConfig's fields.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class AdConfigTest {

    @Test
    public void json_isReadByItsSerializedNames() {
        AdConfig config = new Gson().fromJson("{\"appid\":\"a\",\"gamename\":\"g\",\"adid\":\"d\","
                + "\"pkgname\":\"p\",\"channelId\":\"c\",\"extList\":[{},{}]}", AdConfig.class);
        assertEquals("a g d p c", String.join(" ", config.appId, config.gameName, config.adId, config.pkgName, config.channelId));
        // Two empty objects in extList still give two ReportConfig elements.
        assertEquals(2, config.extList.size());
    }
}
