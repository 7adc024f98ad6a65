package android.witsi.arq;

import java.io.Serializable;

/**
 * Java serialization stores an enum constant by its name, so renaming a constant breaks values
 * serialized earlier. Reordering constants leaves that form intact but changes ordinal().
 */
public enum EmvTransType implements Serializable {
    EMV_TRANS_GOODS, 			//消费
    EMV_TRANS_SERVICES, 		//服务
    EMV_TRANS_CASH, 			//现金
    EMV_TRANS_CASHBACK, 		//消费返现
    EMV_TRANS_INQUIRY, 			//余额查询
    EMV_TRANS_TRANFER, 			//转帐
    EMV_TRANS_ADMIN, 			//管理交易
    EMV_TRANS_CASHDEPOSIT, 		//现金存款
    EMV_TRANS_PAYMENT, 			//支付
    EMV_TRANS_PBOCLOG, 			//圈存日志
    EMV_TRANS_PREAUTH, 			//预授权
    EMV_TRANS_EC_GOODS, 		//电子现金消费
    EMV_TRANS_EC_SERVICES, 		//电子现金指定服务
    EMV_TRANS_EC_BINDLOAD, 		//电子现金指定账户圈存
    EMV_TRANS_EC_NOBINDLOAD, 	//电子现金非指定账户圈存
    EMV_TRANS_EC_CASHLOAD, 		//电子现金现金圈存
    EMV_TRANS_EC_UPLOAD, 		//电子现金脱机交易上送
    EMV_TRANS_EC_INQUIRE_LOG, 	//电子现金未清算信息查询
    EMV_TRANS_EC_INQUIRE_AMOUNT,//电子现金余额查询
    EMV_TRANS_EC_CASHLOAD_VOID, //电子现金圈存撤销交易
    EMV_TRANS_EC_LOADLOG, 		//电子现金圈存日志
    EMV_TRANS_RF_GOODS, 		//非接消费
    EMV_TRANS_RF_SERVICES, 		//非接指定服务
    EMV_TRANS_RF_START, 		//非接激活
    EMV_TRANS_RF_BINDLOAD, 		//非接指定账户圈存
    EMV_TRANS_RF_NOBINDLOAD, 	//非接非指定账户圈存
    EMV_TRANS_RF_CASHLOAD, 		//非接现金圈存
    EMV_TRANS_RF_INQUIRE_AMOUNT,//非接余额查询
    EMV_TRANS_RF_UPLOAD, 		//非接脱机交易上笔
    EMV_TRANS_RF_CASHLOAD_VOID, //非接圈存撤销
    EMV_TRANS_RF_PBOCLOG, 		//非接交易日志
    EMV_TRANS_RF_UPTCARDINFO, 	//非接圈存上送
    EMV_TRANS_RF_LOADLOG 		//非接圈存日志查询
}
