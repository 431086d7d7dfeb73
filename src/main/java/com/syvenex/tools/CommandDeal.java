package com.syvenex.tools;

/**
 * 信息的解析
 */
public class CommandDeal
{
	/**
	 * The name of a message: the text before its first ':', or the whole message when it holds none.
	 */
	public static String getName(String message)
	{
		int i = message.indexOf(':');
		return i < 0 ? message : message.substring(0, i);
	}
}
