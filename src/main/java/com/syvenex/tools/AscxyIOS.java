package com.syvenex.tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 一个连接上的信息流：每条信息先是4字节的长度，然后是它的字节（文字用UTF-8）<br>
 * Reads no byte beyond the message it returns, so that another AscxyIOS can go on with the stream.
 */
public class AscxyIOS
{
	DataInputStream in;
	OutputStream out;

	public AscxyIOS(InputStream is, OutputStream os)
	{
		this.in = new DataInputStream(is);
		this.out = os;
	}

	public void send(String msg) throws IOException
	{
		write(msg.getBytes(StandardCharsets.UTF_8));
	}

	public String recv() throws IOException
	{
		return new String(read(), StandardCharsets.UTF_8);
	}

	public void write(byte[] bytes) throws IOException
	{
		out.write(ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array());
		out.flush();
	}

	/**
	 * At the end of the stream it throws an EOFException.
	 */
	public byte[] read() throws IOException
	{
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return bytes;
	}
}
