/*
 * Base for one client request: the constructor wraps the socket in an AscxyIOS and sends the
 * request name plus a colon, then a subclass's dealRequest drives the exchange with send, write,
 * read and recv. recv stores each reply in msg and marks the request ended once the reply's
 * command name is SUC or FAL. run wraps dealRequest so that an IOException also ends the request
 * as failed.
 */
package com.syvenex.wmclient.ras;

import com.syvenex.tools.AscxyIOS;
import com.syvenex.tools.CommandDeal;

import java.io.IOException;
import java.net.Socket;

/**
 * 所有Request的父类，实现与Server通信功能
 * 
 */
public abstract class Request implements Runnable
{

	protected Socket sock;
	public AscxyIOS as;
	byte[] bytes;
	String msg;

	public String getMsg()
	{
		return msg;
	}

	boolean isEnded = false;

	public Request(Socket s, String servername) throws IOException
	{
		this.sock = s;
		as = new AscxyIOS(s.getInputStream(), s.getOutputStream());
		// Until the first recv, msg holds the request name, so getMsg returns it.
		this.msg = servername;
		as.send(servername + ":");
		
	}

	public abstract void dealRequest() throws IOException;

	public void send(String msg) throws IOException
	{
		as.send(msg);
	}
	public void write(byte[] bytes) throws IOException
	{
		as.write(bytes);
	}
	public byte[] read() throws IOException
	{
		return this.bytes = as.read();
	}
	
	public String recv() throws IOException 
	{
		this.msg = as.recv();
		isEnded = isRequestEnd();
		return msg;
	}

	public boolean isRequestSuc() 
	{
		return CommandDeal.getName(this.msg).equals("SUC");
	}

	public boolean isRequestFal() 
	{
		return CommandDeal.getName(this.msg).equals("FAL");
	}

	public boolean isRequestEnd() 
	{
		return CommandDeal.getName(this.msg).equals("SUC") || CommandDeal.getName(this.msg).equals("FAL");
	}

	@Override
	public void run()
	{
		try
		{
			this.dealRequest();
		}
		catch (IOException e)
		{
			// A failed exchange ends the request as failed, so msg is not left stale.
			this.msg = "FAL:" + e;
			isEnded = true;
		}

	}
 
}
