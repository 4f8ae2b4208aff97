// Stand-in for the host program's component API: a list of strings.
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.List;

public class CStringArray
{
	private final List<String> items = new ArrayList<>();

	public void Set(String text)
	{
		items.add(text);
	}

	public int GetSize()
	{
		return items.size();
	}

	public String GetAt(int index)
	{
		return items.get(index);
	}
}
