// Stand-in for the host program's component API: the base of a component that works on a whole site.
package com.netobjects.nfc.api;

public abstract class ApplicationComp
{
	/** Host setting: the component folder, with a trailing separator. */
	public static final String CODEBASE_PROPERTY = "nfc.codebase";

	public abstract void onEnable(DSiteView siteView);

	public String getNFXCodeBase()
	{
		return System.getProperty(CODEBASE_PROPERTY);
	}
}
