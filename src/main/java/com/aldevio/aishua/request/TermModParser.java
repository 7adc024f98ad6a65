/*
 * Parses an XML reply into a list of maps, one per TRANDETAIL element in document order, keeping
 * the TRMMODNO, TXNCD and PICTURE texts under their tag names. The field names come from an
 * instance array, so parse must be called on an instance.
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

public final class TermModParser {
    private String[] fieldNames = {"TRMMODNO", "TXNCD", "PICTURE"};

    //解读码报文
    public final List parse(InputStream stream)
            throws IOException,
            XmlPullParserException {
        List list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        int eventType = parser.getEventType();
        Map map = null;
        // 1, 2 and 3 are the XmlPullParser constants END_DOCUMENT, START_TAG and END_TAG.
        for (; eventType != 1; eventType = parser.next()) {
            switch (eventType) {
                case 2:
                    parser.getName();
                    if ("TRANDETAIL".equals(parser.getName())) {
                        new TranDetail();
                        map = new LinkedHashMap();
                        parser.getAttributeValue(0);
                    }
                    // Every name is checked rather than using an else-if chain. After nextText()
                    // the parser sits on the matching end tag, which carries the same name, but
                    // the three names differ, so only one can match. Field tags must sit inside a
                    // TRANDETAIL, where map is created.
                    int j = 0;
                    while (j < fieldNames.length) {
                        if (fieldNames[j].equals(parser.getName())) {
                            map.put(fieldNames[j], parser.nextText());
                        }
                        j++;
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
