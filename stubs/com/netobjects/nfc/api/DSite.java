// Stand-in for the host program's component API: the site that is open in the host.
package com.netobjects.nfc.api;

public class DSite
{
	/** Host setting: the name of the current site. */
	public static final String NAME_PROPERTY = "nfc.site";

	public String getName()
	{
		return System.getProperty(NAME_PROPERTY);
	}
}
