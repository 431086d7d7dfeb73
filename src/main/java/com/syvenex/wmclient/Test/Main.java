/*
 * Connects an Execute to a local server, then runs a one-off login Request on a second socket from
 * getSocket and prints the reply; an IOException is logged.
 */
package com.syvenex.wmclient.Test;

import com.syvenex.tools.MSLoger;
import com.syvenex.wmclient.ras.Execute;
import com.syvenex.wmclient.ras.Request;

import java.io.IOException;

public class Main
{
	public static void main(String args[])
	{
		Execute e = new Execute();
		try
		{
			e.Connect("127.0.0.1", 7758);
			System.out.println("hello world!");
			Request r = new Request(e.getSocket(),"login") {
				@Override
				public void dealRequest() throws IOException
				{
					as.send("uname");
					as.send("upass");
					recv();
				}
			};
			// Called directly rather than through run(), so an IOException reaches the catch below
			// instead of being turned into a FAL message.
			r.dealRequest();
			System.out.println(r.getMsg());
		}
		catch (IOException e1)
		{
			MSLoger.writeFLog(e1.toString());
		}
	}
	
	
	
}
