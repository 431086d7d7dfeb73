package com.syvenex.tools;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志，写到工作目录下的wmclient.log
 */
public class MSLoger
{
	/**
	 * Appends the text as one line, after the date and time.
	 */
	public static void writeFLog(String text)
	{
		try (FileWriter w = new FileWriter("wmclient.log", true))
		{
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text + System.lineSeparator());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
