// Stand-in for the host program's component API: the layout of a page.
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.List;

public class DLayout
{
	private final List<DDrawPicture> objects = new ArrayList<>();

	public void AddObject(DDrawPicture picture)
	{
		objects.add(picture);
	}

	public List<DDrawPicture> getObjects()
	{
		return objects;
	}
}
