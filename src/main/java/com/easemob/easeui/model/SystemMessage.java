/*
 * Serializable notice record: a title and body with preset defaults, plus a read flag.
 */
package com.easemob.easeui.model;

import java.io.Serializable;

/**
 * 系统消息
 * 
 *
 */
public class SystemMessage implements Serializable{

	public String msgTitle ="院内通知";
	public String msgDetail="如果只需要查询余额，建议去银行柜员机，存取款的时候顺便就能查了，在这方面医保卡和";
	public boolean isRead ;
}
