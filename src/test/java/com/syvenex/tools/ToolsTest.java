/*
 * Checks that AscxyIOS carries messages in order over a pipe and that CommandDeal takes a
 * message's name correctly.
 */
package com.syvenex.tools;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.Test;

public class ToolsTest
{
	@Test
	public void messagesGoThroughInOrderUntilTheEnd() throws IOException
	{
		PipedOutputStream po = new PipedOutputStream();
		AscxyIOS r = new AscxyIOS(new PipedInputStream(po), null);
		AscxyIOS w = new AscxyIOS(null, po);
		// The length prefix counts UTF-8 bytes, several for each Chinese character, not
		// characters.
		w.send("登录:用户");
		w.write(new byte[] { 0, -1, 7 });
		// Closing the writing end makes the third read hit the end of the stream, where readInt
		// throws EOFException.
		po.close();
		assertEquals("登录:用户", r.recv());
		assertArrayEquals(new byte[] { 0, -1, 7 }, r.read());
		try
		{
			r.recv();
			fail();
		}
		catch (IOException expected)
		{
		}
	}

	@Test
	public void nameIsTheTextBeforeTheFirstColon()
	{
		assertEquals("SUC", CommandDeal.getName("SUC:login:x"));
		assertEquals("login", CommandDeal.getName("login:"));
		assertEquals("Request", CommandDeal.getName("Request"));
	}
}
