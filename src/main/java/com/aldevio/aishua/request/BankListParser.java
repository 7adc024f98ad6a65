/*
 * Turns an XML reply into a list of LinkedHashMaps, one per TRANDETAIL element in document order,
 * with fields kept in the order their tags appear.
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
 * 获取报文,返回字段名是BANKCOD BANKNAM BANKNO SHOWBANKNAME
 **/
public final class BankListParser {
    //解读码报文
    public static List parseBankList(InputStream stream) throws IOException, XmlPullParserException  {
        List list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        int eventType = parser.getEventType();
        Map map = null;
        // 1, 2 and 3 are the XmlPullParser constants END_DOCUMENT, START_TAG and END_TAG; a
        // document with no records yields an empty list.
        for (; eventType != 1; eventType = parser.next()) {
            switch (eventType) {
                case 2:
                    parser.getName();
                    // A new map starts at each TRANDETAIL start tag and is appended at its end
                    // tag, so a record with none of the four fields still adds an empty map.
                    if ("TRANDETAIL".equals(parser.getName())) {
                        new TranDetail();
                        map = new LinkedHashMap();
                        parser.getAttributeValue(0);
                    }
                    // The else-if chain reads at most one field per start tag, and nextText()
                    // leaves the parser on that element's end tag; field tags must sit inside a
                    // TRANDETAIL, where map exists.
                    if ("BANKCOD".equals(parser.getName())) {
                        map.put("BANKCOD", parser.nextText());
                    } else if ("BANKNAM".equals(parser.getName())) { // 开户行
                        map.put("BANKNAM", parser.nextText());
                    } else if ("BANKNO".equals(parser.getName())) { // 银行编号
                        map.put("BANKNO", parser.nextText());
                    } else if ("SHOWBANKNAME".equals(parser.getName())) { // 银行名
                        map.put("SHOWBANKNAME", parser.nextText());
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
