// Stand-in for the host program's component API: the inspector that shows a component's properties.
package com.netobjects.nfc.api;

public interface IDInspector
{
	void OnPropertyChanged(int property);
}
