// Stand-in for the host program's component API: message boxes, on the console.
package com.netobjects.nfc.api;

import java.io.IOException;

public class DMessageBox
{
	public void Warning(String text)
	{
		System.out.println(text);
	}

	/** Prints the text and reads one line from System.in: "OK" (any case) gives 1, else 0. */
	public int Alert(String text)
	{
		System.out.println(text + " [OK/Cancel]");
		StringBuilder line = new StringBuilder();
		try {
			// One byte at a time, so nothing past this line is taken from System.in.
			for (int c = System.in.read(); c != -1 && c != '\n'; c = System.in.read()) {
				line.append((char) c);
			}
		}
		catch (IOException e) {
			return 0;
		}
		return line.toString().trim().equalsIgnoreCase("OK") ? 1 : 0;
	}
}
