// Stand-in for the host program's component API: a page of the current site.
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DNode
{
	/** The home page of each site, by site name; a name not seen before is a new blank site. */
	private static final Map<String, DNode> homes = new HashMap<>();

	private String name = "Home";
	private final List<DNode> children = new ArrayList<>();
	private final List<String> pictures = new ArrayList<>();

	public DNode getHomeNode()
	{
		synchronized (homes) {
			return homes.computeIfAbsent(new DSite().getName(), site -> new DNode());
		}
	}

	public int getNumberOfChildren()
	{
		return children.size();
	}

	public DNode getChild(int index)
	{
		return children.get(index);
	}

	DNode addChild(String childName)
	{
		DNode child = new DNode();
		child.name = childName;
		children.add(child);
		return child;
	}

	/** Records the picture on this page as "file (left,top)-(right,bottom)". */
	public void insertPictureObject2Page(String file, DRect rect)
	{
		pictures.add(file + " (" + rect.getLeft() + "," + rect.getTop() + ")-(" + rect.getRight() + "," + rect.getBottom() + ")");
	}

	public List<String> getPictures()
	{
		return pictures;
	}

	public void setNodeName(String nodeName)
	{
		name = nodeName;
	}

	public String getNodeName()
	{
		return name;
	}
}
