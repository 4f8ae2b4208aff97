// Stand-in for the host program's component API: the host itself. No network: it prints the address.
package com.netobjects.nfc.api;

public class DFusion
{
	public void OpenDefaultBrowser(boolean newWindow, String address, String target)
	{
		System.out.println("Open in browser: " + address);
	}
}
