package com.syvenex.wmclient.ras;

/**
 * Server Response Deal,S-R的信息处理者，在每个SRD中处理自己的信息<br>
 * 
 */
public interface SRDeal
{
	/** 信息处理 */
	void deal(String message);
}
