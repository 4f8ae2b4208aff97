// Stand-in for the host program's component API: the site view that imports templates. A template
// here is a text file with one page name a line.
package com.netobjects.nfc.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class DSiteView
{
	/** Adds one child page under node for each non-empty line of the template; false when it can't be read. */
	public boolean importNFTemplate(String path, DNode node)
	{
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(path.replace('\\', '/')));
		}
		catch (IOException e) {
			return false;
		}
		for (String line : lines) {
			if (line.trim().length() != 0) {
				node.addChild(line.trim());
			}
		}
		return true;
	}
}
