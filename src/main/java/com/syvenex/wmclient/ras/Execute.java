package com.syvenex.wmclient.ras;

import com.syvenex.tools.AscxyIOS;

import java.io.IOException;
import java.net.Socket;

/**
 * 程序运行实体，维护与Server的连接
 */
public class Execute
{
	public Socket s = null;
	String uid = "";
	String ip;
	int port;

	/** 当前Server连接状态 */
	public int state = RT_CLOSED;
	/** 连接模式:已经连接上了Server */
	public static int RT_CONNECTED = 0;
	/** 连接模式:没有成功连接上Server */
	public static int RT_CLOSED = 1;
 
	ServerResponseThread srt;
 
	
	/**
	 * 连接Server，获取uid并启动响应处理线程
	 * @param ip
	 * @param port
	 */
	public void Connect(String ip,int port) throws IOException
	{
		this.ip=ip;
		this.port=port;
		this.s = new Socket(ip, port);
		// Marked connected as soon as the socket opens, and closed again if the uid handshake fails.
		state = RT_CONNECTED;
		try
		{
			AscxyIOS as=new AscxyIOS(s.getInputStream(), s.getOutputStream());
			as.send("Request");
			// The uid must be read here, before the response thread starts on this socket, or that
			// thread could take this reply.
			this.uid=as.recv();
		}
		catch (IOException e)
		{
			state = RT_CLOSED;
			s.close();
			throw e;
		}
		srt = new ServerResponseThread(s, this);
		new Thread(srt).start();

	}
	
	public ServerResponseThread getSrt()
	{
		return this.srt;
	}
	
	/**
	 * 获得一个新连接
	 */
	public Socket getSocket() throws IOException
	{
		// Needs Connect first, for ip, port and uid.
		Socket qs = new Socket(ip,port);
		qs.setTcpNoDelay(true);
		// The uid goes out as the first message on every extra connection.
		new AscxyIOS(qs.getInputStream(), qs.getOutputStream()).send(uid);
		return qs;
	}
	

 
}//class:end
