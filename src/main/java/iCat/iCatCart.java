/*
 * Places a "view cart" button whose published link opens the store's cart page. The store URL is
 * not a property here: onPublish reads it with readiCatFile from the per-site text file that the
 * affiliate or built component writes. PropertyListener keeps the Return URL raw for the inspector
 * and URL-encoded for the link's query string.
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

import java.net.URLEncoder;

/**
 * iCatCart is a component you can use to provide a shopping cart for your store
 *
 */


public class iCatCart extends ComponentApp
{
	DDrawPicture cdp;

	String	strImageFile = "";
	String strReturnURL = "";
	/**
	 * Kept in step with strReturnURL by the setter, so onPublish appends it without encoding
	 * again.
	 */
	String strReturnURLEncoded = "";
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
	
		// The rect's size is replaced below by the image's natural size; only its position is
		// kept.
		this.cdp.SetPositionRect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
		this.cdp.SetStyle(1, 1);
		this.cdp.setStretch(2);

		this.cdp.setUsePictureText(false);

		DImage img = new DImage();
		img.setImageFile(this.strImageFile);
		DSize s = img.getSize();
		this.cdp.SetSize(s.getWidth(), s.getHeight());
		this.cdp.setImageFile(this.strImageFile);
		layout.AddObject(this.cdp);
	}

	public String onInstall(DAssetManager adapter, String path)
	{
		this.assetMan = adapter;
		this.codebase = path;
		// Default image in the install folder, used by onDrop until the Image property supplies an
		// asset.
		this.strImageFile = this.codebase + "\\iCatCart.gif";
		return "iCat Shopping Cart";
	}

	public void onCopy() {
		this.assetMan.CopyAsset(this.Image);
	}

	protected void finalize() {
		this.assetMan.RemoveAsset(this.Image);

		strImageFile = null;
		strReturnURL = null;
		strReturnURLEncoded = null;
		cdp = null;
		codebase = null;
		assetMan = null;
	}

	public void onUnInstall(DAssetManager adapter)
	{
	}
							  
	public void onInspect(CStringArray names, CStringArray types)
	{
		names.Set("Return URL");
		types.Set("String");
		names.Set("Image");
		types.Set("Image");
	}

	public String PropertyListener(String property, String value, int what, int window, IDInspector intf)
	{
		// what == 1: the property value is being read
		if (what == 1) {
			if (property.compareTo("Return URL") == 0)
			{
				return this.strReturnURL;
			}
			if (property.compareTo("Image") == 0) {
				return Integer.toString(this.Image);
			}
		}
		else
		{
			if (property.compareTo("Return URL") == 0)
			{
				this.strReturnURL = value;
				strReturnURLEncoded = URLEncoder.encode(value);
			}
			else if (property.compareTo("Image") == 0) {
				// Release happens before parsing, so a non-decimal value throws
				// NumberFormatException with the old asset already removed.
				this.assetMan.RemoveAsset(this.Image);
				
				this.Image = Integer.parseInt(value, 10);
				this.strImageFile = this.assetMan.GetAssetLocation(this.Image, 1, 1);
				DImage	img = new DImage();
				img.setImageFile(this.strImageFile);
				DSize s = img.getSize();
				this.cdp.SetSize(s.getWidth(), s.getHeight()); 
				this.cdp.setImageFile(this.assetMan.GetAssetLocation(this.Image, -1, 1));
			}
			// Also reached after a Return URL change, repainting the picture even though only the
			// link changed.
			this.cdp.Invalidate(true);
		}
		if (intf != null) {
			intf.OnPropertyChanged(-1);
		}
		return "";
	}

	public void onPublish(DAssetManager adapter, int deployment)
	{
		String	iCatStoreURL = readiCatFile();
	 
		String strHtml = "<A HREF=\"" + iCatStoreURL + "/index.icl?execute=plugins--cart_display.icl";
 
		// With an empty Return URL the query string has no srcdoc parameter.
		if (this.strReturnURL.length() != 0)
		{
			strHtml += "&srcdoc=";
			strHtml += this.strReturnURLEncoded;
		}
		strHtml += "\" target=\"_top\" >";
		cdp.setAltTag("View your shopping cart.");
		cdp.setHTMLBefore(strHtml);
		cdp.setHTMLAfter("</A>");
	}

	/**
	* This method reads the contents of the site's .txt file in the iCatInfo folder
	* and returns the value. The file is created by either iCatAffiliate or iCatBuilt
	* when their Store URL property is set.
	*/
	public String readiCatFile()
	{
	  DSite site = new DSite();
	  String siteName = site.getName();
	  String strOut = "";
	  DFile file = new DFile();
	   
	  // For a site named Shop this opens the install path followed by iCatInfo\Shop.txt.
	  if( file.Open(this.codebase + "iCatInfo\\"+ siteName + ".txt" , 0) )
	  {
		  strOut = file.ReadString(1000);
		  file.Close();
	  }
	  else 
	  {
		  // On failure only a warning is shown and "" is returned, so the published href begins
		  // with /index.icl.
		  DMessageBox mb = new DMessageBox();
		  mb.Warning("The iCatCart component requires that you also use\r\nthe iCatBuilt or iCatAffiliate component on your site.\r\n\r\n" +
					 "Please add one of these components to your site and republish.\r\n");
	  }
	  return strOut;
	}


	private void debug(String message)
	{
		// Shows the message in a warning box with a CRLF appended.
		DMessageBox mb = new DMessageBox();
		mb.Warning(message + "\r\n");
	}
}
