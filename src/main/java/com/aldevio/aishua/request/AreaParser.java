/*
 * Reads an XML reply into a list of maps, one per TRANDETAIL element in document order, each
 * holding the AREACOD and AREANAM texts found inside it under those tag names.
 */
package com.aldevio.aishua.request;

import android.util.Xml;

import com.aldevio.aishua.data.model.TranDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取报文
 **/
public final class AreaParser {

    //解读码报文
    public static List parseArea(InputStream stream) throws IOException, XmlPullParserException {
        List list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        int eventType = parser.getEventType();
        Map map = null;
        // Event codes are the XmlPullParser constants: 1 is END_DOCUMENT, 2 START_TAG and 3
        // END_TAG; input with no TRANDETAIL gives an empty list.
        for (; eventType != 1; eventType = parser.next()) {
            switch (eventType) {
                case 2:
                    parser.getName();
                    if ("TRANDETAIL".equals(parser.getName())) {
                        new TranDetail();
                        map = new LinkedHashMap();
                        parser.getAttributeValue(0);
                    }
                    // Relies on field tags appearing only inside a TRANDETAIL, the only place map
                    // is created; a repeated tag overwrites the earlier text and other tags are
                    // ignored.
                    if ("AREACOD".equals(parser.getName())) {
                        map.put("AREACOD", parser.nextText());
                    } else if ("AREANAM".equals(parser.getName())) {
                        map.put("AREANAM", parser.nextText());
                    }
                    break;
                case 3:
                    parser.getName();
                    if ("TRANDETAIL".equals(parser.getName())) {
                        list.add(map);
                        map = null;
                    }
                    break;
                default:
                    break;
            }
        }
        return list;
    }
}
