/*
 * Stand-in for the server of wmclient, for trying the client here; not the real server.
 * Start: java -cp target/classes stubs/StubServer.java PORT USER=PASS...
 * Each line on its standard input is pushed as one message to every main connection.
 */
import com.syvenex.tools.AscxyIOS;
import com.syvenex.tools.CommandDeal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StubServer
{
	static Map<String, String> accounts = new HashMap<String, String>();
	/** The uids given out, and the main connections to push on; guarded by locking mains. */
	static List<String> uids = new ArrayList<String>();
	static List<AscxyIOS> mains = new ArrayList<AscxyIOS>();

	public static void main(String[] args) throws IOException
	{
		for (int i = 1; i < args.length; i++)
		{
			String[] a = args[i].split("=", 2);
			accounts.put(a[0], a[1]);
		}
		ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("StubServer listening on " + args[0]);
		new Thread(StubServer::push).start();
		while (true)
		{
			Socket s = ss.accept();
			new Thread(() -> serve(s)).start();
		}
	}

	static void push()
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			for (String line; (line = in.readLine()) != null;)
			{
				synchronized (mains)
				{
					for (Iterator<AscxyIOS> it = mains.iterator(); it.hasNext();)
					{
						try
						{
							it.next().send(line);
						}
						catch (IOException e)
						{
							it.remove();
						}
					}
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	static void serve(Socket s)
	{
		try
		{
			AscxyIOS as = new AscxyIOS(s.getInputStream(), s.getOutputStream());
			String first = as.recv();
			synchronized (mains)
			{
				if (first.equals("Request"))
				{
					String uid = String.valueOf(uids.size() + 1);
					uids.add(uid);
					as.send(uid);
					mains.add(as);
					return;
				}
				if (!uids.contains(first))
				{
					s.close();
					return;
				}
			}
			String name = CommandDeal.getName(as.recv());
			boolean suc = false;
			if (name.equals("login"))
			{
				String user = as.recv();
				suc = as.recv().equals(accounts.get(user));
			}
			as.send((suc ? "SUC:" : "FAL:") + name);
			s.close();
		}
		catch (IOException e)
		{
		}
	}
}
