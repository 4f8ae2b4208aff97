/*
 * Turns a dropped picture into an affiliate link on the published page and records the store URL
 * for the other components. onInstall must run first, since it stores the asset manager and
 * install path that every later hook uses. onDrop creates the picture and PropertyListener reads
 * and writes three inspector properties. A non-empty Store URL is also written to a per-site text
 * file, and onPublish wraps the picture in an anchor built from the affiliate code.
 */
package iCat;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DFile;
import com.netobjects.nfc.api.DImage;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DMessageBox;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSize;
import com.netobjects.nfc.api.IDInspector;

public class iCatAffiliate extends ComponentApp
{
	/**
	 * Stays null until onDrop runs, and the property setters and onPublish all call methods on it.
	 */
	DDrawPicture cdp;

	String	strImageFile = "";
	String	strStoreURL = "";
	String	strAffiliate = "";
	/**
	 * Asset id of the chosen image; 0, the int default, until the Image property is set.
	 */
	int Image;

	String codebase = "";

	DAssetManager assetMan;

	public void onDrop(DLayout layout, DRect rect, int event)
	{
		// Only drop event 1 places the picture.
		if (event != 1)
		{
			return;
		}
		this.cdp = new DDrawPicture();
	
		this.cdp.SetPositionRect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
		this.cdp.SetStyle(1, 1);
		this.cdp.setStretch(2);

		this.cdp.setUsePictureText(false);

		DImage img = new DImage();
		img.setImageFile(this.strImageFile);
		DSize s = img.getSize();
		// Resizing to the image's own width and height after SetPositionRect keeps only the drop
		// rect's position, not its size.
		this.cdp.SetSize(s.getWidth(), s.getHeight());
		this.cdp.setImageFile(this.strImageFile);
		layout.AddObject(this.cdp);
	}

	public String onInstall(DAssetManager adapter, String path)
	{
		this.assetMan = adapter;
		this.codebase = path;
		// Default button image in the install folder; the Image setter later replaces it with an
		// asset location.
		this.strImageFile = this.codebase + "\\iCatAffiliate.gif";
		return "iCat Affiliate";
	}

	public void onCopy() {
		this.assetMan.CopyAsset(this.Image);
	}

	protected void finalize() {
		this.assetMan.RemoveAsset(this.Image);

		strImageFile = null;
		strStoreURL = null;
		strAffiliate = null;
		cdp = null;
		codebase = null;
		assetMan = null;
	}

	public void onUnInstall(DAssetManager adapter)
	{
	}

	public void onInspect(CStringArray names, CStringArray types)
	{
		names.Set("Affiliate Code");
		types.Set("String");
		names.Set("Store URL");
		types.Set("String");
		names.Set("Image");
		types.Set("Image");
	}

	public String PropertyListener(String property, String value, int what, int window, IDInspector intf)
	{
		// what == 1: the property value is being read
		if (what == 1) {
			if (property.compareTo("Affiliate Code") == 0)
			{
				return strAffiliate;
			}
			if (property.compareTo("Store URL") == 0)
			{
				return strStoreURL;
			}
			if (property.compareTo("Image") == 0) {
				// Returned as a decimal string, the same form the setter parses back with radix
				// 10.
				return Integer.toString(this.Image);
			}
		}
		else
		{
			if (property.compareTo("Affiliate Code") == 0)
			{
				strAffiliate = value;
			}
			else if (property.compareTo("Store URL") == 0)
			{
				strStoreURL = value;
				// An empty Store URL is stored but not written out, so the per-site file keeps
				// whatever value it held before.
				if(strStoreURL.length() != 0)
				{
					writeiCatFile(strStoreURL);
				}
			}
			else if (property.compareTo("Image") == 0) {
				// The old asset is released before the new id is parsed, so a non-decimal value
				// makes parseInt throw NumberFormatException after that release.
				this.assetMan.RemoveAsset(this.Image);

				this.Image = Integer.parseInt(value, 10);
				strImageFile = this.assetMan.GetAssetLocation(this.Image, 1, 1);
				DImage img = new DImage();
				img.setImageFile(this.strImageFile);				 
				DSize s = img.getSize();
				this.cdp.SetSize(s.getWidth(), s.getHeight()); 
				this.cdp.setImageFile(this.assetMan.GetAssetLocation(this.Image, -1, 1));
				}
			this.cdp.Invalidate(true);
		}
		// Reached by every write and also by a read of an unlisted property, which then returns
		// "".
		if (intf != null) {
			intf.OnPropertyChanged(-1);
		}
		return "";
	}

	public void onPublish(DAssetManager adapter, int deployment)
	{
		String strHtml = "<A HREF=\"http://www.storemaker.example/jump/";

		if(strAffiliate.length() != 0)
		{
			strHtml += strAffiliate;
			// For affiliate code abc the prefix ends in jump/abc"> and, unlike the empty case, has
			// no target attribute.
			strHtml += "\">";
		}
		else
		{
			DMessageBox mb = new DMessageBox();
			mb.Warning("The Affiliate Code property of the iCatAffiliate component is not filled in.\r\nPlease enter this value and republish your site.\r\n");
			// no affiliate code, so the link goes to the plain jump page
			strHtml += "\" target=\"_top\" >";
		}

		cdp.setAltTag("Build your own iCat store.");
		cdp.setHTMLBefore(strHtml);
		cdp.setHTMLAfter("</A>");
		
		// Only a warning is shown; the anchor set above is published either way.
		if(strStoreURL.length() == 0)
		{
			DMessageBox mb = new DMessageBox();
			mb.Warning("The Store URL property of the iCatAffiliate component MUST be filled in.\r\nPlease enter this value and republish your site.\r\n");
		}
	}

	/**
	* Writes the value to a file in the iCatInfo folder, named after the site ("yourSite.txt"),
	* so that the other iCat components can read it.
	*/
	public void writeiCatFile(String value)
	{
		
		DSite site = new DSite();
		String	siteName = site.getName();
		DFile	file = new DFile();   
		// For a site named Shop the path is the install folder, then \iCatInfo\Shop.txt; only
		// Open's result decides between writing and warning.
		if (file.Open(this.codebase + "\\iCatInfo\\" + siteName + ".txt", 4097))
		{
			 file.Seek(0,0);
			 file.WriteString(value, -1);  
			 file.Close();
		}
		else 
		{
			DMessageBox mb = new DMessageBox();
			mb.Warning("The file (" + this.codebase + "iCatInfo\\" + siteName + ".txt) could not be created.\r\n" +
						"Without this file the iCat components will not publish correctly.\r\n");
		}
		 
	}

	private void debug(String message)
	{
		DMessageBox mb = new DMessageBox();
		mb.Warning(message + "\r\n");
	}
}
