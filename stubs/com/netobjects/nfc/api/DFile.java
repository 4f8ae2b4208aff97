// Stand-in for the host program's component API: file access.
package com.netobjects.nfc.api;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class DFile
{
	private RandomAccessFile file;

	/** Mode 0 opens for reading, 4097 creates or truncates for writing; false when it can't be opened. */
	public boolean Open(String path, int mode)
	{
		try {
			file = new RandomAccessFile(path.replace('\\', '/'), mode == 0 ? "r" : "rw");
			if (mode == 4097) {
				file.setLength(0);
			}
			return true;
		}
		catch (IOException e) {
			return false;
		}
	}

	/** Moves to offset from the start of the file (from 0, the only origin the components use). */
	public void Seek(long offset, int from)
	{
		try {
			file.seek(offset);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the first length characters of text, or all of it when length is -1. */
	public void WriteString(String text, int length)
	{
		try {
			file.write((length < 0 ? text : text.substring(0, length)).getBytes(StandardCharsets.ISO_8859_1));
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads at most max characters from the current position. */
	public String ReadString(int max)
	{
		try {
			byte[] buffer = new byte[max];
			int read = file.read(buffer);
			return read <= 0 ? "" : new String(buffer, 0, read, StandardCharsets.ISO_8859_1);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void Close()
	{
		try {
			file.close();
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
