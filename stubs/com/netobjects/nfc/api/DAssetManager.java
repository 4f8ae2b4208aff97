// Stand-in for the host program's component API: the site's assets, by id, with a reference count.
package com.netobjects.nfc.api;

import java.util.HashMap;
import java.util.Map;

public class DAssetManager
{
	private final Map<Integer, String> files = new HashMap<>();
	private final Map<Integer, Integer> references = new HashMap<>();
	private int lastId;

	/** The host's part: adds a picture file as an asset with one reference and returns its id. */
	public int AddAsset(String file)
	{
		lastId++;
		files.put(lastId, file);
		references.put(lastId, 1);
		return lastId;
	}

	/** The asset's file, or null for an unknown id. */
	public String GetAssetLocation(int id, int a, int b)
	{
		return files.get(id);
	}

	public void CopyAsset(int id)
	{
		references.computeIfPresent(id, (key, count) -> count + 1);
	}

	/** Drops one reference; the asset is forgotten at zero. An unknown id is ignored. */
	public void RemoveAsset(int id)
	{
		if (references.computeIfPresent(id, (key, count) -> count > 1 ? count - 1 : null) == null) {
			files.remove(id);
		}
	}

	public int getReferences(int id)
	{
		return references.getOrDefault(id, 0);
	}
}
