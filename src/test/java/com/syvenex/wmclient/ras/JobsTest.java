/*
 * Runs the client against StubServer, started as its own JVM on port 7758 with the one account
 * uname=upass. The tests cover Main logging a refused connection and then logging in, a Request
 * ending on a FAL reply, and pushed messages reaching the dealers added under their name. Every
 * test calls startServer, which stopServer needs because it uses the process field.
 */
package com.syvenex.wmclient.ras;

import static org.junit.Assert.*;

import com.syvenex.wmclient.Test.Main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Each job against the server stand-in, started on 7758 as the README starts it.
 */
public class JobsTest
{
	Process server;

	void startServer() throws IOException
	{
		// Runs the source file with target/classes on the class path so it can use AscxyIOS and
		// CommandDeal; its errors go to this console.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "stubs/StubServer.java", "7758", "uname=upass")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Waits for the listening line, printed once the socket is bound, so later connects are
		// not refused.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
	}

	@After
	public void stopServer() throws InterruptedException
	{
		server.destroy();
		server.waitFor();
	}

	@Test
	public void mainLogsTheRefusedConnectionThenLogsIn() throws Exception
	{
		File log = new File("wmclient.log");
		// The log is appended across runs, so only what follows the old length is searched.
		long before = log.length();
		Main.main(null);
		assertTrue(new String(Files.readAllBytes(log.toPath())).substring((int) before).contains("Connection refused"));
		startServer();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			Main.main(null);
		}
		finally
		{
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("SUC:login"));
	}

	@Test
	public void requestEndsOnTheFalReply() throws Exception
	{
		startServer();
		Execute e = new Execute();
		e.Connect("127.0.0.1", 7758);
		// StubServer compares the password to the one for uname, upass, so wrong gives FAL:login.
		Request r = new Request(e.getSocket(), "login")
		{
			@Override
			public void dealRequest() throws IOException
			{
				send("uname");
				send("wrong");
				recv();
			}
		};
		assertFalse(r.isRequestSuc() || r.isRequestFal() || r.isRequestEnd());
		Thread t = new Thread(r);
		t.start();
		t.join();
		assertTrue(r.isRequestFal() && r.isRequestEnd());
		assertFalse(r.isRequestSuc());
		assertEquals("FAL:login", r.getMsg());
	}

	@Test
	public void pushesGoToTheDealersOfTheirName() throws Exception
	{
		startServer();
		Execute e = new Execute();
		e.Connect("127.0.0.1", 7758);
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		SRDeal twice = m -> got.add("twice " + m);
		e.getSrt().addSRDealer("a", m -> got.add("a " + m));
		e.getSrt().addSRDealer("a", twice);
		e.getSrt().addSRDealer("a", twice);
		// b:2 has no dealer, and each a line reaches three dealers because twice was added two
		// times.
		server.getOutputStream().write("a:1\nb:2\na:3\n".getBytes());
		server.getOutputStream().flush();
		// Polls at most 100 times 50 ms, about five seconds, before checking.
		for (int i = 0; got.size() < 6 && i < 100; i++)
		{
			Thread.sleep(50);
		}
		assertEquals(Arrays.asList("a a:1", "twice a:1", "twice a:1", "a a:3", "twice a:3", "twice a:3"), got);
	}
}
