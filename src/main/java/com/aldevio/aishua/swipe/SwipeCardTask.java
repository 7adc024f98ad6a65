/*
 * Runs one card-reader transaction on a background thread and sends its outcome to the next
 * screen. swipeAndRequest picks a transaction code from MyApplication.lastActivityName and reads
 * the card through MyApplication.commandSender. It builds a hex MAC input and an ordered map of
 * request fields, and gets a MAC from the reader. It then either stops with "goSign", so a
 * signature screen can finish the job, or posts the map as encrypted XML to the server and parses
 * the reply. It returns null on success or a message string, which onPostExecute uses with
 * lastActivityName to open SignatureActivity or ResultOfDealActivity, or to set a result and
 * finish. Fields such as map, macMeta, logNoResult, balance and cardNo are written in the
 * background and read in onPostExecute, so they only hold values after doInBackground has
 * returned.
 */
package com.aldevio.aishua.swipe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.pos.protocol.ReaderResponse;
import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.GetCardNoActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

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
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class SwipeCardTask extends BaseAsyncTask {
	/**
	 * Gets status messages from the worker thread: obj "OnWaitingOper" before the card read and
	 * "dealing" after a successful read.
	 */
	private Handler handler;
	/**
	 * Request fields in insertion order, so the XML and its digest follow the order of the put
	 * calls; null until a read gets as far as building it, and passed to SignatureActivity as
	 * Serializable.
	 */
	private Map map;
	/**
	 * May be replaced in swipeAndRequest according to the calling screen, and forms part of the
	 * server URL.
	 */
	private String transCode;
	private String terminalNo;
	private String pcsim;
	private String appToken;
	/**
	 * Hex of the reader's card number, or for GetCardNoActivity the part of track 2 before its
	 * 'D'.
	 */
	private String cardNo;
	private String track2;
	private String pinBlock;
	private String serialNo;
	private String amount;
	private String psamCardNo;
	private String txnTime;
	private String txnDate;
	private String logNo;
	/**
	 * LOGNO from a successful 199053 reply, handed on as the result's LOGNO extra.
	 */
	private String logNoResult;
	/**
	 * Hex string built from the transaction fields and passed to calculateMac; it must have even
	 * length so it converts to whole bytes.
	 */
	private String macMeta;
	private String cash;
	/**
	 * BALINF from a successful 199007 reply.
	 */
	private String balance;
	/**
	 * A null amount throws NullPointerException at the padding loop, because amount.length() is
	 * read before any check.
	 */
	public SwipeCardTask(Activity activity,String transCode,Handler handler,String amount,String cash) {
		super(activity);
		this.handler = null;
		map = null;
		this.transCode = "";
		terminalNo = "";
		pcsim = "";
		appToken = "";
		cardNo = "";
		track2 = "";
		pinBlock = "";
		serialNo = "";
		this.amount = "";
		psamCardNo = "";
		txnTime = "";
		txnDate = "";
		logNo = "";
		logNoResult = "";
		macMeta = "";
		this.cash="";
		this.balance="";
		this.handler = handler;
		this.transCode = transCode;
		this.amount = amount;
		// Left-pads amount with zeros to 12 characters, e.g. "100" becomes "000000000100"; an
		// amount of 12 or more characters is kept as it is.
		for(int i=0;i<12-amount.length();i++){
			this.amount = "0"+this.amount;
		}
		this.logNo=null;
		this.cash = cash;
	}

	@Override
	protected final Object doInBackground(Object...objects){
		return swipeAndRequest();
	}
	
	/**
	 * A non-null result is a message to show, except "goSign", which opens signing; null means
	 * success and is routed by the calling screen's name.
	 */
	@Override
	protected final void onPostExecute(Object result){
		String result1 = (String) result;
		super.onPostExecute(result1);
		
		if(result1 != null){
			
			// The cancel message shows a toast and closes the screen without setting a result.
			if(result1.equals("交易取消")){
				Toast.makeText(activity,result1,Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
		
			//goSign直接在这里签名
			if(result1.equals("goSign")){
				Intent intent =new Intent(activity,SignatureActivity.class);
				intent.putExtra("cash", cash);
				intent.putExtra("map",(Serializable)map);
				activity.startActivityForResult(intent, 100);
				return;
			}else{
				Log.e("AldevioSwipeCardTask", result1);
				// On the swipe screen a failure opens the result page with result false; other
				// callers get result code 101 with the message and an empty LOGNO.
				if(MyApplication.lastActivityName.equals("SwipeCardActivity")){
					Intent intent =new Intent(activity,ResultOfDealActivity.class);
					intent.putExtra("result", false);
					intent.putExtra("msg", result1);
					activity.startActivity(intent);
					activity.finish();
					return ;
				}else{
					Intent intent = new Intent();  
					intent.putExtra("LOGNO", "");
					intent.putExtra("result", result1);
					activity.setResult(101, intent);  
					activity.finish();  
				}
				return ;
			}
		}else{
			// For 199006 the LOGNO extra comes from logNo, for other codes from the server's
			// logNoResult.
			if(MyApplication.lastActivityName.equals("SwipeCardActivity")){
				//签名
				Intent intent =new Intent(activity,SignatureActivity.class);
				intent.putExtra("map",(Serializable)map);
				intent.putExtra("macMeta",macMeta);
				intent.putExtra("cash",cash);
				intent.putExtra("TRANCODE", transCode);
				if(transCode.equals("199006")){
					intent.putExtra("LOGNO", logNo);
				}else{
					intent.putExtra("LOGNO", logNoResult);
				}
				if(transCode.equals("199006")){
					activity.startActivityForResult(intent, 100);
				}else{
					activity.startActivityForResult(intent, 100);
				}
			}else if(MyApplication.lastActivityName.equals("AccountBlanaceActivity")){
				Intent intent =new Intent();
				intent.putExtra("blanace", balance);
				activity.setResult(Activity.RESULT_OK, intent);  				
				activity.finish();
			}else{
				// Covers GetCardNoActivity, which returns null right after reading the card number
				// from track 2.
				Intent intent =new Intent();
				intent.putExtra("LOGNO", logNoResult);
				intent.putExtra("cardNo", cardNo);
				activity.setResult(Activity.RESULT_OK, intent);  				
				activity.finish();
			}
		}
	}

	@Override
	protected final void onPreExecute(){
		super.onPreExecute();
	}
	
	/**
	 * Runs on the worker thread. It reads the card, checks terminal, card, PSAM and PIN data in
	 * turn, and returns the first failure message it meets. It returns "goSign" for the signature
	 * screens, or null after a server reply with RSPCOD "00".
	 */
	private String swipeAndRequest() {
		// SwipeCardActivity and any screen name not listed keep the transaction code given to the
		// constructor.
		if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
			transCode = "708102";
		} else if (MyApplication.lastActivityName.equals("TransferActivity")) {
			transCode = "708101";
		} else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
			transCode = "708103";
		}else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")){
			transCode = "199007";
		}else if (MyApplication.lastActivityName.equals("SwipeCardActivity")){
			// keeps the transaction code passed in
		}else if (MyApplication.lastActivityName.equals("SuperAuthActivity2")){
			transCode = "199054";
		}
		// Returned when the reader responds with a null or non-zero status, since no branch below
		// replaces it.
		String result = "刷卡失败";
		Log.i("AldevioSwipeCardTask"," MyApplication.isSigned = "+MyApplication.isSigned);
		Log.i("AldevioSwipeCardTask", "MyApplication.cmdctrl   "	+ MyApplication.commandSender);
		// If the reader is not ready, no card is read and the terminal-number message is returned.
		if (MyApplication.commandSender.isReady()) {
			Message ms = new Message();
			ms.obj = "OnWaitingOper";
			handler.sendMessage(ms);
			ReaderResponse query2 =null;
			// A balance inquiry (199007) reads without an amount; other codes send the 12-digit
			// amount as ASCII bytes.
			if(transCode.equals("199007")){
				query2 = MyApplication.commandSender.readCard(null);
			}else{
				query2 = MyApplication.commandSender.readCard(amount.getBytes());
			}
			Log.i("AldevioSwipeCardTask", "return_result"
					+ (query2 == null ? null : query2.status));
			if (query2 != null && query2.status==0) {
				Log.i("AldevioSwipeCardTask", "dealing***");
				Message message = new Message();
				message.obj = "dealing";
				handler.sendMessage(message);

				byte[] track3 = query2.trackData;
				Log.i("AldevioSwipeCardTask", "track***" + track3.toString());
				// Preset so that a failed hex conversion of the track data returns the
				// track-failure message.
				result = "获取磁道信息失败";
				try{
					track2 = HexUtil.bytesToHex(track3);
					Log.i("AldevioSwipeCardTask", "track str***");
				}catch(Exception e){
					return result;
				}
				// GetCardNoActivity only wants the card number, which track 2 holds up to its separator
				if (activity instanceof GetCardNoActivity) {
					// Track 2 holds the card number before the 'D' separator, e.g.
					// "6222001234D2512..." gives "6222001234".
					cardNo = track2.substring(0, track2.indexOf('D'));
					return null;
				}
					
				byte[] _terminalNo = query2.terminalNo;
				if (_terminalNo == null) {
					result = "获取终端号失败";
					return result;
				} else {
					// These locals shadow the fields of the same names, so the fields are written
					// through this.
					byte[] cardNo = query2.cardNo;
					byte[] psamCardNo = query2.psamNo;
					if (cardNo != null && !cardNo.equals("")) {
						if (psamCardNo != null && !psamCardNo.equals("")) {
							this.psamCardNo = HexUtil.bytesToHex(psamCardNo);
							// The PSAM hex must have at least four characters here, or substring
							// throws.
							String psam1 = this.psamCardNo.substring(0,2);
							String psam2 = this.psamCardNo.substring(2,4);
							int  convertInteger1 = Integer.parseInt(psam1,16);
							int  convertInteger2 = Integer.parseInt(psam2,16);
							// the first two hex bytes become characters, the rest is kept
							this.psamCardNo=String.valueOf(String.valueOf((char) convertInteger1))+String.valueOf((char) convertInteger2)+this.psamCardNo.substring(4);
							
							char ch[] = this.psamCardNo.toCharArray();
							StringBuffer buffer = new StringBuffer();
							// Skips the two converted chars and hex-encodes each remaining
							// character's code, so in the example "AB" becomes "4142".
							for (int i = 2; i < ch.length; i++) {
								buffer.append(Integer.toHexString(ch[i]));
							}
							String psam4 = buffer.toString().toUpperCase();// 转成16进制串
							if(psam4.length()%2 !=0){
								psam4 = "0"+psam4;
							}
							
							byte[] _pinBlock = query2.pinBlock;
							if (_pinBlock == null) {
								result = "获取密码失败";
								return result;
							} else {
								pinBlock = HexUtil.bytesToHex(_pinBlock);
								this.cardNo = HexUtil.bytesToHex(cardNo);
								
								// The serial number comes from the stored TerminalSerialNo
								// preference, or the session's default code if none is stored.
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(activity);
								serialNo = prefs.getString("TerminalSerialNo",
										AppSession.getInstance().getDefaultCode());
								
								// Time and date come from one Date, so the MAC input and the map
								// fields name the same moment.
								SimpleDateFormat sdf1 = new SimpleDateFormat("MMdd");
								SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
								Date now = new Date();
								txnTime = sdf2.format(now);
								txnDate = sdf1.format(now);
								
								//交易码不足补0
								String paddedTransCode = transCode;
								if(paddedTransCode.length()%2!=0){
									paddedTransCode="0"+transCode;
								}
								
								//序列号不足补0
								String paddedSerialNo = serialNo;
								if(paddedSerialNo.length()%2!=0){
									paddedSerialNo="0"+serialNo;
								}
								//交易时间不足补0
								String paddedTxnTime = txnTime;
								if(paddedTxnTime.length()%2!=0){
									paddedTxnTime="0"+txnTime;
								}
								//交易日期不足补0
								String paddedTxnDate = txnDate;
								if(paddedTxnDate.length()%2!=0){
									paddedTxnDate="0"+txnDate;
								}
							
								// The layout is code, [12-digit amount,] serial, time, date, PSAM
								// hex; balance inquiries leave out the amount because the card was
								// read without one.
								if(transCode.equals("199007")){
									macMeta="";
									macMeta+=paddedTransCode;
									macMeta+=paddedSerialNo;
									macMeta+=paddedTxnTime;
									macMeta+=paddedTxnDate;
									macMeta+=psam4;
								}else{
									macMeta="";
									macMeta+=paddedTransCode;
									macMeta+=amount;
									macMeta+=paddedSerialNo;
									macMeta+=paddedTxnTime;
									macMeta+=paddedTxnDate;
									macMeta+=psam4;
								}
								// A new map replaces any earlier one, so only this run's fields
								// are sent or signed.
								map = new LinkedHashMap();
								Log.i("AldevioSwipeCardTask", "macMeta***********"+macMeta);
								// These two screens only build the fields and the MAC here; the
								// request is not sent from this task.
								if (MyApplication.lastActivityName
										.equals("SwipeCardActivity") || MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
									map.put("TRANCODE", transCode);
									if(transCode.equals("199006")){
										map.put("LOGNO",logNo);
									}
									map.put("IDFID", MyApplication.idfId);
									map.put("PHONENUMBER", AppSession
											.getInstance().getPhoneNumber());
									this.terminalNo = HexUtil
											.bytesToHex(_terminalNo);
									Log.i("AldevioSwipeCardTask", "***********terminalineow"+terminalNo);
									map.put("TERMINALNUMBER",
											this.terminalNo);
									pcsim = "获取不到";
									map.put("PCSIM", pcsim);
									appToken = "apptoken";
									map.put("APPTOKEN", appToken);
									map.put("CRDNO", this.cardNo);
									map.put("TRACK", track2);
									map.put("TPINBLK", pinBlock);
									map.put("CHECKX", MyApplication.latitude);
									map.put("CHECKY", MyApplication.longitude); 
									map.put("TSEQNO", serialNo);//业务流水
									map.put("CTXNAT", amount);
									map.put("PSAMCARDNO", this.psamCardNo);
									map.put("TTXNTM", txnTime);//交易时间
									map.put("TTXNDT", txnDate);//交易日期
									
									// The reader computes the MAC over the bytes of macMeta; a
									// null response or non-zero status ends the run with the MAC
									// error message.
									ReaderResponse mac= MyApplication.commandSender.calculateMac(HexUtil.hexToBytes(macMeta));

									if(mac==null || mac.status!=0){
										result="计算MAC出错";
										return result;
									}else{
										byte[] macByte = mac.macData;
										
										// The MAC bytes are decoded as UTF-8 text, then padded
										// with '0' to a multiple of 8; e.g. 6 characters get two
										// "0" appended, because += 0 appends the digit as text.
										String macByte1 = HexUtil.bytesToHex(macByte);
										macByte1 = hexToUtf8(macByte1);
										int length1 = macByte1.length()%8;
										if(length1!=0){
											for(int i=0;i<8-length1;i++){
												
												macByte1+=0;
											}
										}
										
										map.put("MAC", macByte1);
										// Super authorization adds the credit picture and the
										// province and city names.
										if (MyApplication.lastActivityName.equals("SuperAuthActivity2")){
											map.put("CREDITPIC", MyApplication.creditPic);
											map.put("CREDITPRONAME", AuthFormData.provinceName);
											map.put("CREDITCITYNAME", AuthFormData.cityName);
										}
										result = "goSign";
									}
								}else{
									// the other transactions are sent to the server here
									if (!MyApplication.lastActivityName.equals("RepayCreditCardActivity")
											&& !MyApplication.lastActivityName.equals("TransferActivity")
											&& !MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
										// Among the screens that reach this branch, only the
										// balance screen fills the map before sending.
										if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
											map.put("TRANCODE", transCode);
											map.put("PHONENUMBER", AppSession
													.getInstance().getPhoneNumber());
											this.terminalNo = HexUtil
													.bytesToHex(_terminalNo);
											map.put("TERMINALNUMBER",
													this.terminalNo);
											map.put("PCSIM", "获取不到");
											map.put("APPTOKEN", "apptoken");
											map.put("CRDNO", this.cardNo);
											map.put("TRACK", track2);
											map.put("TPINBLK", pinBlock);
											map.put("TSEQNO", "000001");
											ReaderResponse mac= MyApplication.commandSender.calculateMac(HexUtil.hexToBytes(macMeta));
											if(mac==null || mac.status!=0){
												return "计算MAC出错";
											}
											String macByte1 = hexToUtf8(HexUtil.bytesToHex(mac.macData));
											int length1 = macByte1.length()%8;
											if(length1!=0){
												for(int i=0;i<8-length1;i++){
													macByte1+=0;
												}
											}
											Log.i("AldevioSwipeCardTask", "MAC---"+macByte1);
											map.put("MAC", macByte1);
											map.put("PSAMCARDNO", this.psamCardNo);
											// Formatting the same Date again gives the same time
											// and date strings that went into macMeta.
											map.put("TTXNTM", sdf2.format(now));
											map.put("TTXNDT", sdf1.format(now));
										}
									}else{
										// The third-party fields come from values in
										// MyApplication, and their keys end in _B.
										if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
											map.put("phoneNumber_B", MyApplication.repayPhoneNumber);
											map.put("CRDNO1_B", MyApplication.repayCardNo);
										} else if (MyApplication.lastActivityName.equals("TransferActivity")) {
											map.put("MOBILE_B", MyApplication.transferMobile);
											map.put("CRDNO1_B", MyApplication.transferCardNo);
											map.put("INCARDNAM_B", MyApplication.transferInCardName);
											map.put("OUTCARDNAM_B", MyApplication.transferOutCardName);
											map.put("OUT_IDTYP_B", MyApplication.transferOutIdType);
											map.put("OUT_IDTYPNAM_B", MyApplication.transferOutIdTypeName);
											map.put("OUT_IDCARD_B", MyApplication.transferOutIdCard);
										} else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
											map.put("phoneNumber_B", MyApplication.rechargePhoneNumber);
										}
										map.put("SELLTEL_B", AppSession.getInstance().getPhoneNumber());
										map.put("TRANCODE", transCode);
										map.put("Track2_B", track2);
										map.put("CRDNOJLN_B", pinBlock);
										map.put("TXNAMT_B", amount);
										map.put("POSTYPE_B", "1");
										map.put("CHECKX_B", MyApplication.latitude);
										map.put("CHECKY_B", MyApplication.longitude);
										// The terminal number sent here is the transformed PSAM
										// number, not the reader's terminal number.
										map.put("TERMINALNUMBER_B", this.psamCardNo);
										ReaderResponse mac= MyApplication.commandSender.calculateMac(HexUtil.hexToBytes(macMeta));
										if(mac==null || mac.status!=0){
											return "计算MAC出错";
										}
										String macByte1 = hexToUtf8(HexUtil.bytesToHex(mac.macData));
										int length1 = macByte1.length()%8;
										if(length1!=0){
											for(int i=0;i<8-length1;i++){
												macByte1+=0;
											}
										}
										// These requests send the padded serial, time and date,
										// matching the pieces used in macMeta.
										map.put("TSeqNo_B", paddedSerialNo);
										map.put("TTxnTm_B", paddedTxnTime);
										map.put("TTxnDt_B", paddedTxnDate);
										map.put("MAC_B", macByte1);
										Log.i("AldevioSwipeCardTask", "***********" + map.keySet());
									}
									Log.i("AldevioSwipeCardTask", "map---" + map.keySet());
									// PACKAGEMAC is the MD5 of the XML built before it is added,
									// and the XML is then rebuilt with it; building the final XML
									// first would make the digest cover itself.
									String packageMac = Md5Util.md5Hex(XmlBuilder.toXml(map));
									map.put("PACKAGEMAC", packageMac);
									String requestXml = XmlBuilder.toXml(map);
									List list = new ArrayList();
									// Request and reply are encrypted with the same key, derived
									// as the MD5 hex of a fixed string.
									String requestParam = CipherUtil.encrypt(requestXml,
											Md5Util.md5Hex("YOUR_REQUEST_KEY"));
									list.add(new BasicNameValuePair("requestParam", requestParam));
									// Connect and read time out after 30 seconds; the finally
									// block shuts the client down on every return or exception.
									DefaultHttpClient httpClient = new DefaultHttpClient();
									HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
									HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
									try {
										// Each transaction code has its own endpoint: serverUrl +
										// code + ".tranp".
										HttpPost post = new HttpPost(MyApplication.serverUrl + transCode + ".tranp");
										post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
										HttpResponse response = httpClient.execute(post);
										if (response.getStatusLine().getStatusCode() == 200) {
											String responseXml = CipherUtil.decrypt(EntityUtils.toString(response.getEntity()),
													Md5Util.md5Hex("YOUR_REQUEST_KEY"));
											XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
													.getXMLReader();
											// external entities resolve to nothing
											xmlReader.setEntityResolver(new EntityResolver() {
												@Override
												public InputSource resolveEntity(String publicId, String systemId) {
													return new InputSource(new StringReader(""));
												}
											});
											MapXmlHandler xmlHandler = new MapXmlHandler();
											xmlReader.setContentHandler(xmlHandler);
											StringReader reader = new StringReader(responseXml);
											xmlReader.parse(new InputSource(reader));
											Map resultMap = xmlHandler.getValues();
											String rspCode = (String) resultMap.get("RSPCOD");
											Log.i("AldevioSwipeCardTask", "resultmap***" + resultMap);
											// Success stores LOGNO for 199053 or BALINF for 199007
											// for onPostExecute, then returns null.
											if (rspCode != null && rspCode.equals("00")) {
												if (transCode.equals("199053")) {
													logNoResult = (String) resultMap.get("LOGNO");
												} else if (transCode.equals("199007")) {
													balance = (String) resultMap.get("BALINF");
												}
												return null;
											}
											String rspMsg = (String) resultMap.get("RSPMSG");
											// Any other code returns the server's RSPMSG, or a
											// generic failure message when the reply has none.
											return (rspMsg != null) ? rspMsg : "交易失败";
										}
										return "网络异常，请查看交易状态是否成功";
									} catch (ClientProtocolException e) {
										Log.e("AldevioSwipeCardTask", String.valueOf(e.getMessage()));
										return "网络异常，请查看交易状态是否成功";
									} catch (IOException e) {
										Log.e("AldevioSwipeCardTask", String.valueOf(e.getMessage()));
										return "网络连接出错，请检查您的网络";
									} catch (ParserConfigurationException e) {
										Log.e("AldevioSwipeCardTask", String.valueOf(e.getMessage()));
										return "网络异常，请查看交易状态是否成功";
									} catch (SAXException e) {
										Log.e("AldevioSwipeCardTask", String.valueOf(e.getMessage()));
										return "网络异常，请查看交易状态是否成功";
									} finally {
										httpClient.getConnectionManager().shutdown();
									}
								}
							}
						} else {
							// A null PSAM number ends the run with the PSAM error message.
							result = "获取PSAM卡号出错";
						}
					} else {
						result = "刷卡失败";
					}
				}
			} else {
				// The result keeps its default swipe-failure message.
				Log.i("AldevioSwipeCardTask", "刷卡失败");
			}
		} else {
			result = "未能获取到终端号";
		}
		return result;
	}

	/**
	 * Parses each pair of hex digits into a byte and decodes the bytes as UTF-8, e.g. "414243"
	 * gives "ABC". A trailing odd digit is dropped by the division, and a pair that fails to parse
	 * is logged and left as byte 0.
	 */
	private static String hexToUtf8(String myHex) {
		String res = myHex;
		byte[] hb = new byte[myHex.length() / 2];
		for (int i = 0; i < hb.length; i++) {
			int start = i * 2;
			int end = i * 2 + 2;
			try {
				int value = Integer.parseInt(myHex.substring(start, end), 16) & 0xFF;
				byte d1 = (byte) value;
				hb[i] = d1;
			} catch (Exception mye) {
				mye.printStackTrace();
			}
		}
		try {
			// If decoding throws, the input hex string is returned unchanged.
			res = new String(hb, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
}
