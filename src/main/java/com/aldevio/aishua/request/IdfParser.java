/*
 * Parses an XML reply into a list of maps, one per TRANDETAIL element in document order, storing
 * the IDFCHANNEL and IDFID texts under those tag names.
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

public final class IdfParser {

    //解读码报文
    public static List parseIdf(InputStream stream) throws IOException, XmlPullParserException {
        List list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");

        int eventType = parser.getEventType();
        Map map = null;
        // 1, 2 and 3 are the XmlPullParser constants END_DOCUMENT, START_TAG and END_TAG; a
        // document without records gives an empty list.
        for (; eventType != 1; eventType = parser.next()) {
            switch (eventType) {
                case 2:
                    parser.getName();
                    if ("TRANDETAIL".equals(parser.getName())) {
                        new TranDetail();
                        map = new LinkedHashMap();
                        parser.getAttributeValue(0);
                    }
                    // Field tags must appear inside a TRANDETAIL, since map is created only there;
                    // a repeated tag overwrites the earlier value and unknown tags are skipped.
                    if ("IDFCHANNEL".equals(parser.getName())) {
                        map.put("IDFCHANNEL", parser.nextText());
                    } else if ("IDFID".equals(parser.getName())) {
                        map.put("IDFID", parser.nextText());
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
