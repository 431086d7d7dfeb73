/*
 * Reads messages from the Execute's main socket in an endless loop and passes each one to every
 * SRDeal registered under that message's command name, in the order they were added. Registration
 * and dispatch both lock sds, so dealers can be added from other threads while the loop runs. A
 * dealer added during a dispatch waits until that dispatch ends. When a read fails, the Execute is
 * marked closed and the socket is closed.
 */
package com.syvenex.wmclient.ras;

import com.syvenex.tools.AscxyIOS;
import com.syvenex.tools.CommandDeal;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Server响应处理线程<br>
 * 
 */
public class ServerResponseThread implements Runnable
{
	Socket socket;
	Execute execute;
	AscxyIOS as;
	HashMap<String, LinkedList<SRDeal>> sds = new HashMap<String, LinkedList<SRDeal>>();

	/**
	 * Leaves socket, execute and as null, so Init must be called before run.
	 */
	public ServerResponseThread()
	{
	}

	public ServerResponseThread(Socket s, Execute e) throws IOException
	{
		this.Init(s, e);
	}

	public void Init(Socket s, Execute e) throws IOException
	{
		this.socket = s;
		this.execute = e;
		this.as = new AscxyIOS(s.getInputStream(), s.getOutputStream());
	}

	public void addSRDealer(String name, SRDeal srd)
	{
		synchronized (sds)
		{
			if (sds.containsKey(name))
			{
				sds.get(name).add(srd);
			}
			else
			{
				LinkedList<SRDeal> lls = new LinkedList<SRDeal>();
				lls.add(srd);
				sds.put(name, lls);
			}
		}
	}

	public void run()
	{
		try
		{
			while (true)
			{
				 String received=as.recv();
				 String cmd_name=CommandDeal.getName(received);
				 synchronized (sds)
				 {
					if (sds.containsKey(cmd_name))
					{
						LinkedList<SRDeal> ll = sds.get(cmd_name);
						for(SRDeal srd : ll)
						{
							srd.deal(received);
						}
					}
				 }
			}
		}
		catch (IOException e)
		{
			// The loop ends only on an IOException: the connection is gone, so it is closed.
			execute.state = Execute.RT_CLOSED;
			try
			{
				socket.close();
			}
			catch (IOException e1)
			{
			}
			return;
		}
	}
}
