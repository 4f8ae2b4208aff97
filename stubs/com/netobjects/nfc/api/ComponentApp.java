// Stand-in for the host program's component API: the base of a component dropped onto a page.
package com.netobjects.nfc.api;

public abstract class ComponentApp
{
	public abstract String onInstall(DAssetManager adapter, String path);

	public abstract void onDrop(DLayout layout, DRect rect, int event);

	public abstract void onInspect(CStringArray names, CStringArray types);

	public abstract String PropertyListener(String property, String value, int what, int window, IDInspector intf);

	public abstract void onCopy();

	public abstract void onPublish(DAssetManager adapter, int deployment);

	public abstract void onUnInstall(DAssetManager adapter);
}
