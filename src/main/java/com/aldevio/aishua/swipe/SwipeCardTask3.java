/*
 * Runs one card transaction off the UI thread and routes its outcome back to the calling screen.
 * swipeAndSubmit picks a transaction code from MyApplication.lastActivityName, then reads the PSAM
 * card number, track data, terminal number and PIN block from the Bluetooth reader, and builds a
 * request map plus a MAC over a packed string. For the swipe and auth screens it stops there and
 * returns "goSign" so the map goes to SignatureActivity. Otherwise it posts the map as encrypted
 * XML and parses the XML reply. It returns null on success or a message string on failure. Fields
 * written in the background (params, macData, logNo, balance, cardNo) are read by onPostExecute,
 * which AsyncTask runs afterwards on the UI thread.
 */
package com.aldevio.aishua.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.GetCardNoActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;
import com.card.reader.CardException;
import com.pos.protocol.CommandSender;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 刷卡类
 */
public final class SwipeCardTask3 extends BaseAsyncTask {

    public CommandSender device = null;
    /**
     * Receives status strings as Message.obj: "OnWaitingOper" before the reader is used, and
     * "dealing" just before the HTTP request.
     */
    private Handler handler = null;
    /**
     * Request map built fresh on each run; a LinkedHashMap keeps insertion order, so the fields
     * appear in any iteration in the order they are put. It is also passed whole as a Serializable
     * extra to SignatureActivity.
     */
    private Map params = null;
    private String tranCode = "";//交易码
    private String amount = "";//交易金额  需要12位  不足12位前面补0
    /**
     * The constructor sets this to null; it is only sent, as LOGNO, for transaction code 199006.
     */
    private String previousLogNo = "";

    /**
     * Filled only from a successful 199053 reply; otherwise it stays empty.
     */
    private String logNo = "";//流水号
    /**
     * Hex string handed to the reader's calculateMac; it is also forwarded to SignatureActivity as
     * "macMeta".
     */
    private String macData = "";
    private String cash = "";
    /**
     * Filled from BALINF in a successful 199007 reply.
     */
    private String balance = "";
    /**
     * Set only when the task runs for GetCardNoActivity.
     */
    private String cardNo = "";

    /**
     * Left-pads amount with zeros to 12 characters. The loop bound uses the parameter, so the
     * count is fixed up front: "100" gets 9 zeros and becomes "000000000100", while 12 or more
     * characters are left unchanged.
     */
    public SwipeCardTask3(Activity activity, String tranCode, Handler handler, String amount, String cash) {
        super(activity);
        this.handler = handler;
        this.tranCode = tranCode;
        this.amount = amount;
        for (int i = 0; i < 12 - amount.length(); i++) {
            this.amount = "0" + this.amount;
        }

        previousLogNo = null;
        this.cash = cash;
    }

    /**
     * Returns null for success, "goSign" to route to the signature screen, or a user-facing error
     * message. The reader is queried in this order: PSAM number, swipe, terminal number, PIN
     * block, then MAC.
     */
    private String swipeAndSubmit() {
        // Overrides the constructor's transaction code for known screens. SwipeCardActivity and
        // any unlisted name keep the code that was passed in.
        if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
            tranCode = "708102";
        } else if (MyApplication.lastActivityName.equals("TransferActivity")) {
            tranCode = "708101";
        } else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
            tranCode = "708103";
        } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
            tranCode = "199007";
        } else if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
            // keeps the transaction code passed in
        } else if (MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
            tranCode = "199054";
        }

        // A new map on each run, so no field carries over from an earlier run.
        params = new LinkedHashMap();

        SimpleDateFormat dft = new SimpleDateFormat("MMdd");

        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");

        // Time (HHmmss) and date (MMdd) come from one Date, so they always describe the same
        // instant.
        Date date = new Date();

        String TTXNTM = sdf.format(date);

        String TTXNDT = dft.format(date);

        // pad the MAC fields to an even number of digits
        String paddedTranCode = tranCode;
        // Odd-length fields get a leading zero so the MAC input packs into whole bytes. The fields
        // here are 6, 6, 6 and 4 characters long, so for six-digit codes such as 708101 none of
        // these branches change anything.
        if (tranCode.length() % 2 != 0) {
            paddedTranCode = "0" + tranCode;
        }
        String stra = "000001";
        if (stra.length() % 2 != 0) {
            stra = "0" + stra;
        }
        String paddedTime = TTXNTM;
        if (TTXNTM.length() % 2 != 0) {
            paddedTime = "0" + TTXNTM;
        }
        String paddedDate = TTXNDT;
        if (TTXNDT.length() % 2 != 0) {
            paddedDate = "0" + TTXNDT;

        }

        StringBuffer psamcardnosb = new StringBuffer();

        // The waiting notice goes out before the first reader call, which may block until the card
        // is swiped.
        Message message = new Message();
        message.obj = "OnWaitingOper";
        handler.sendMessage(message);
        try {
            /* 获取PSAM卡号 */
            String psamcardno = MyApplication.bluetoothHelper.getPsamCardNo();
            if (psamcardno == null || psamcardno.equals("")) {
                return "获取PSAM卡号出错";
            }
            // Skips the first two characters and appends each remaining character's code in hex,
            // with no zero padding. For "AB12", "AB" is dropped and '1' and '2' become "31" and
            // "32", giving "3132".
            char[] chars = psamcardno.toCharArray();
            for (int i = 2; i < chars.length; i++) {
                String str = Integer.toHexString(chars[i]);
                psamcardnosb.append(str);
            }

            String hexStringpsamcardno = psamcardnosb.toString().toUpperCase();

            // The MAC input is tranCode + 12-digit amount + "000001" + HHmmss + MMdd + hex PSAM
            // number; a balance inquiry leaves out the amount.
            if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                macData = paddedTranCode + stra + paddedTime + paddedDate + hexStringpsamcardno;
            } else {
                macData = paddedTranCode + amount + stra + paddedTime + paddedDate + hexStringpsamcardno;
            }
            Log.i("a:", macData);

			/* 获取磁道数据 */
            String track;
            // Any exception from the swipe becomes the swipe-failed message, and nothing else is
            // read from the reader.
            try {
                if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                    track = MyApplication.bluetoothHelper.swipeCard(amount);
                } else {
                    track = MyApplication.bluetoothHelper.swipeCard(amount);
                }
            } catch (Exception e) {
                return "刷卡失败";
            }
            // GetCardNoActivity only wants the card number, which track 2 holds up to its separator
            if (activity instanceof GetCardNoActivity) {
                cardNo = track.substring(0, track.indexOf('D'));
                return null;
            }

			/* 获取终端号 */
            String terminalnumber = MyApplication.bluetoothHelper.getTerminalNumber();
            if (terminalnumber == null || terminalnumber.equals("")) {
                return "获取终端号失败";
            }

			/* 获取密码 */
            String cardpassword;
            // Any exception while reading the PIN block is reported as a PIN failure.
            try {
                cardpassword = MyApplication.bluetoothHelper.getPinBlock();
            } catch (Exception e) {
                return "获取密码失败";
            }

            // For these screens the map is built and MAC'd but not posted here; "goSign" sends it
            // on to SignatureActivity.
            if (MyApplication.lastActivityName.equals("SwipeCardActivity") || MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                // LOGNO is put first, and only for 199006.
                if (tranCode.equals("199006")) {
                    params.put("LOGNO", previousLogNo);
                }

                params.put("IDFID", MyApplication.idfId);

                params.put("TRANCODE", tranCode);

                params.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());


                params.put("TERMINALNUMBER", terminalnumber);

                String lineNumber = "获取不到";
                params.put("PCSIM", lineNumber);

                String Identifier = "apptoken";
                params.put("APPTOKEN", Identifier);

                String imei = "33444556";
                params.put("CRDNO", imei);

                params.put("TRACK", track);

                params.put("TPINBLK", cardpassword);

                params.put("CHECKX", MyApplication.latitude);

                params.put("CHECKY", MyApplication.longitude);

                params.put("TSEQNO", "000001");

                params.put("CTXNAT", amount);

                params.put("PSAMCARDNO", psamcardno);

                params.put("TTXNTM", TTXNTM);

                params.put("TTXNDT", TTXNDT);

                String mac = "";
                // The MAC covers macData, not the map, so changing map fields does not change it.
                // A null or empty MAC aborts the run with an error.
                mac = MyApplication.bluetoothHelper.calculateMac(macData);

                if (mac == null || mac.equals("")) {

                    return "计算MAC出错";
                }

                params.put("MAC", mac);

                // The auth flow adds the credit picture and the province and city names to the
                // same map.
                if (MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                    params.put("CREDITPIC", MyApplication.creditPic);
                    params.put("CREDITPRONAME", AuthFormData.provinceName);
                    params.put("CREDITCITYNAME", AuthFormData.cityName);
                }
                return "goSign";
            } else if (MyApplication.lastActivityName.equals("RepayCreditCardActivity") || MyApplication.lastActivityName.equals("TransferActivity") || MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {


                // Payee fields depend on the screen; the fields that follow are common to
                // repayment, transfer and recharge.
                if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
                    params.put("phoneNumber_B", MyApplication.repayPhoneNumber);
                    params.put("CRDNO1_B", MyApplication.repayCardNo);
                } else if (MyApplication.lastActivityName.equals("TransferActivity")) {
                    params.put("MOBILE_B", MyApplication.transferMobile);
                    params.put("CRDNO1_B", MyApplication.transferCardNo);
                    params.put("INCARDNAM_B", MyApplication.transferInCardName);
                    params.put("OUTCARDNAM_B", MyApplication.transferOutCardName);
                    params.put("OUT_IDTYP_B", MyApplication.transferOutIdType);
                    params.put("OUT_IDTYPNAM_B", MyApplication.transferOutIdTypeName);
                    params.put("OUT_IDCARD_B", MyApplication.transferOutIdCard);
                } else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
                    params.put("phoneNumber_B", MyApplication.rechargePhoneNumber);
                }

                params.put("SELLTEL_B", AppSession.getInstance().getPhoneNumber());
                params.put("TRANCODE", tranCode);
                params.put("Track2_B", track);
                params.put("CRDNOJLN_B", cardpassword);
                params.put("CHECKX_B", MyApplication.latitude);
                params.put("CHECKY_B", MyApplication.longitude);
                params.put("TXNAMT_B", amount);
                params.put("POSTYPE_B", "1");
                // This field carries the PSAM card number, not the terminal number read earlier.
                params.put("TERMINALNUMBER_B", psamcardno);


                String mac = "";
                mac = MyApplication.bluetoothHelper.calculateMac(macData);

                if (mac == null || mac.equals("")) {

                    return "计算MAC出错";
                }

                // These use the padded forms that went into the MAC input, so the server can
                // rebuild the same string.
                params.put("TSeqNo_B", stra);
                params.put("TTxnTm_B", paddedTime);
                params.put("TTxnDt_B", paddedDate);

                params.put("MAC_B", mac);
            } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                // The balance request carries no amount, to match its MAC input.
                params.put("TRANCODE", tranCode);
                params.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
                params.put("TERMINALNUMBER", terminalnumber);
                String lineNumber = "获取不到";
                params.put("PCSIM", lineNumber);

                String Identifier = "apptoken";
                params.put("APPTOKEN", Identifier);

                String imei = "111111";
                params.put("CRDNO", imei);

                params.put("TRACK", track);

                params.put("TPINBLK", cardpassword);

                params.put("TSEQNO", "000001");

                String mac = "";
                mac = MyApplication.bluetoothHelper.calculateMac(macData);

                if (mac == null || mac.equals("")) {

                    return "计算MAC出错";
                }

                params.put("MAC", mac);

                params.put("PSAMCARDNO", psamcardno);

                // Formats the same Date again, so the values equal TTXNTM and TTXNDT.
                params.put("TTXNTM", sdf.format(date));

                params.put("TTXNDT", dft.format(date));
            }


            // PACKAGEMAC is the MD5 hex of the XML built before it is added. The XML is then
            // rebuilt so that it includes PACKAGEMAC; computing it after the put would hash its
            // own value.
            String packageMac = Md5Util.md5Hex(XmlBuilder.toXml(params));
            params.put("PACKAGEMAC", packageMac);

            String xml = XmlBuilder.toXml(params);
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            // The form carries one field, requestParam, holding the encrypted XML. The reply is
            // decrypted with the same derived key.
            String requestParam = CipherUtil.encrypt(xml, Md5Util.md5Hex("KEY_SEED_PLACEHOLDER"));
            parms.add(new BasicNameValuePair("requestParam", requestParam));
            // 发送http请求
            DefaultHttpClient client = null;
            try {
                Message message1 = new Message();
                message1.obj = "dealing";
                handler.sendMessage(message1);
                StringBuilder sb = new StringBuilder();
                // The URL is serverUrl followed by the code and ".tranp", e.g. for 708101 it ends
                // "708101.tranp".
                sb.append(MyApplication.serverUrl).append(tranCode).append(".tranp");
                HttpPost method = new HttpPost(sb.toString());
                method.setEntity(new UrlEncodedFormEntity(parms, "UTF-8"));
                client = new DefaultHttpClient();
                // 30-second limits for both connecting and reading; a timeout surfaces as an
                // IOException.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
                HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
                HttpResponse response = client.execute(method);

                // A non-200 status is treated as uncertain, so the user is asked to check whether
                // the transaction went through.
                if (response.getStatusLine().getStatusCode() == 200) {// 请求成功
                    String result = EntityUtils.toString(response.getEntity());

                    String res = CipherUtil.decrypt(result, Md5Util.md5Hex("KEY_SEED_PLACEHOLDER"));

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    MapXmlHandler mapXmlHandler = new MapXmlHandler();
                    xr.setContentHandler(mapXmlHandler);
                    xr.parse(new InputSource(new StringReader(res)));
                    Map<String, String> resultMap = mapXmlHandler.getValues();
                    String rspcod = resultMap.get("RSPCOD");
                    // "00" means success. Only 199053 keeps LOGNO and only 199007 keeps BALINF. On
                    // failure RSPMSG is shown, or a generic failure text if it is absent.
                    if (rspcod != null && rspcod.equals("00")) {
                        if (tranCode.equals("199053")) {
                            logNo = resultMap.get("LOGNO");
                        } else if (tranCode.equals("199007")) {

                            balance = resultMap.get("BALINF");
                        }

                        return null;
                    } else {
                        String rspMsg = resultMap.get("RSPMSG");
                        return (rspMsg != null) ? rspMsg : "交易失败";
                    }

                } else {
                    return "网络异常，请查看交易状态是否成功";
                }
            } catch (ClientProtocolException e) {
                Log.e("D180SwipeCardTask", e.getMessage() + "");
                return "网络异常，请查看交易状态是否成功";
            } catch (IOException e) {
                Log.e("D180SwipeCardTask", e.getMessage() + "");
                return "网络连接出错，请检查您的网络";
            } catch (ParserConfigurationException e) {
                Log.e("D180SwipeCardTask", e.getMessage() + "");
                return "网络异常，请查看交易状态是否成功";
            } catch (SAXException e) {
                Log.e("D180SwipeCardTask", e.getMessage() + "");
                return "网络异常，请查看交易状态是否成功";
            } finally {
                // Shuts the connection manager down on every path once the client exists,
                // including returns from inside the try.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        } catch (CardException e) {
            return e.toString();
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Runs on the background thread; its String result arrives in onPostExecute.
        return swipeAndSubmit();
    }

    @Override
    protected final void onPostExecute(Object o) {
        String msg = (String) o;
        // The base class sees the message before any routing here.
        super.onPostExecute(msg);
        if (msg != null) {

            // A cancellation shows a toast and closes the screen without setting a result.
            if (msg.equals("交易取消")) {

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (msg.equals("goSign")) {
                Intent intent = new Intent(activity, SignatureActivity.class);
                intent.putExtra("cash", cash);
                intent.putExtra("map", (Serializable) params);
                activity.startActivityForResult(intent, 100);
            } else {
                Log.e("D180SwipeCardTask", msg);

                // From SwipeCardActivity a failure opens ResultOfDealActivity with result false;
                // other callers get result code 101 with the message and an empty LOGNO.
                if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
                    Intent i = new Intent(activity, ResultOfDealActivity.class);
                    i.putExtra("result", false);
                    i.putExtra("msg", msg);
                    activity.startActivity(i);
                    activity.finish();
                } else {
                    Intent intent = new Intent();

                    intent.putExtra("LOGNO", "");
                    intent.putExtra("result", msg);
                    activity.setResult(101, intent);
                    activity.finish();
                }

            }

        } else {
            // On success from SwipeCardActivity the signature screen also gets the MAC input, the
            // code and a log number: the previous one for 199006, otherwise the one from the
            // reply.
            if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
                Intent intent = new Intent(activity, SignatureActivity.class);
                intent.putExtra("map", (Serializable) params);
                intent.putExtra("macMeta", macData);
                intent.putExtra("cash", cash);
                intent.putExtra("TRANCODE", tranCode);
                if (tranCode.equals("199006")) {
                    intent.putExtra("LOGNO", previousLogNo);
                } else {
                    intent.putExtra("LOGNO", logNo);
                }
                // Both branches start the signature screen with request code 100.
                if (tranCode.equals("199006")) {
                    activity.startActivityForResult(intent, 100);
                } else {
                    activity.startActivityForResult(intent, 100);
                }
            } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                // The balance is returned under the key "blanace" with RESULT_OK.
                Intent i = new Intent();
                i.putExtra("blanace", balance);
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
            } else {
                // Other callers, including GetCardNoActivity, get the log number and card number
                // with RESULT_OK; either may be empty depending on which path ran.
                Intent intent = new Intent();

                intent.putExtra("LOGNO", logNo);
                intent.putExtra("cardNo", cardNo);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Adds nothing beyond the base class setup.
        super.onPreExecute();
    }

}
