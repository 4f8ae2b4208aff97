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
 * This component allows you to insert a "Buy Now" button into your site.
 * The first step in using this component is to set the Item ID property. You should also set the Return URL property if you 
 * want to ensure that clicking on the button returns the user to the same page.
 */

public class iCatBuyNow extends ComponentApp
{
	// Properties
	String	ItemID = ""; 

	String	strImageFile = "";
	String	strReturnURL = "";
	int	Image;

	DDrawPicture cdp;

	String codebase = "";
	/**
	 * Kept in step with strReturnURL by PropertyListener, so publishing does not need to encode it
	 * again.
	 */
	String strReturnURLEncoded = "";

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
		this.cdp.SetSize(s.getWidth(), s.getHeight());
		this.cdp.setImageFile(this.strImageFile);
		layout.AddObject(this.cdp);
	}

	public String onInstall(DAssetManager adapter, String path)
	{
		this.assetMan = adapter;
		this.codebase = path;
		// For example, a path of "C:\comp" gives "C:\comp\iCatBuyNow.gif".
		this.strImageFile = this.codebase + "\\iCatBuyNow.gif";
		return "iCat Buy Now";
	}

	public void onCopy() {
		// Adds a reference to the image asset for the copy, so each copy can remove its own.
		this.assetMan.CopyAsset(this.Image);
	}

	protected void finalize() {
		this.assetMan.RemoveAsset(this.Image);

		ItemID = null;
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
		// Names and types are matched by position.
		names.Set("Item ID");
		types.Set("String");
		names.Set("Return URL");
		types.Set("String");
		names.Set("Image");
		types.Set("Image");
	}

	public String PropertyListener(String property, String value, int what, int window, IDInspector intf)
	{
		// what == 1: the property value is being read
		if (what == 1) {
			if (property.compareTo("Item ID") == 0)
			{
				return this.ItemID;
			}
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
			if (property.compareTo("Item ID") == 0)
			{
				this.ItemID = value;
			}
			else if (property.compareTo("Return URL") == 0)
			{
				this.strReturnURL = value;
				strReturnURLEncoded = URLEncoder.encode(value);
			}
			else if (property.compareTo("Image") == 0) {

					// The previous asset is released before its id is replaced.
					this.assetMan.RemoveAsset(this.Image);
					// A non-numeric value throws NumberFormatException.
					this.Image = Integer.parseInt(value, 10);
					this.strImageFile = this.assetMan.GetAssetLocation(this.Image, 1, 1);
					DImage img = new DImage();
					img.setImageFile(this.strImageFile);				 
					DSize s = img.getSize();
					this.cdp.SetSize(s.getWidth(), s.getHeight()); 
					this.cdp.setImageFile(this.assetMan.GetAssetLocation(this.Image, -1, 1));
				}
			// Needs the picture from onDrop; before a drop, cdp is null.
			this.cdp.Invalidate(true);
		}
		if (intf != null) {
			intf.OnPropertyChanged(-1);
		}
		return "";
	}

	public void onPublish(DAssetManager adapter, int deployment)
	{
		// If the file cannot be opened this returns "", and the link then starts with
		// "/index.icl".
		String	iCatStoreURL = readiCatFile();

		// This only warns; the link is still built, with an empty itmid.
		if (this.ItemID.length() == 0) {
			DMessageBox mb = new DMessageBox();
			mb.Warning("The Item ID property of an iCatBuyNow component in your site is not filled in.\r\nPlease enter this value and republish your site.\r\n");
		}

		String strHtml = "<A HREF=\"" + iCatStoreURL + "/index.icl?execute=plugins--cart_addtoorder.icl&itmid=";
		strHtml += this.ItemID;

		// srcdoc is added only when a Return URL is set, and it uses the encoded form.
		if (this.strReturnURL.length() != 0)
		{
			strHtml += "&srcdoc=";
			strHtml += this.strReturnURLEncoded;
		}
		strHtml += "\" target=\"_top\" >";
		cdp.setAltTag("Add this item to your shopping cart.");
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
	  String strOut = "";
	  DFile file = new DFile();
	  DSite site = new DSite();
	  String siteName = site.getName();
	  // Opened with mode 0 and read at most 1000 (as passed to ReadString), so longer contents are
	  // cut off.
	  if(	file.Open(this.codebase + "iCatInfo\\"+ siteName + ".txt" , 0) ) {
		  strOut = file.ReadString(1000);
		  file.Close();
	  }
	  else {
		  // If the file cannot be opened, the caller gets "" and publishing goes on.
		  DMessageBox mb = new DMessageBox();
		  mb.Warning("The iCatCart component requires that you also use\r\nthe iCatBuilt or iCatAffiliate component on your site.\r\n\r\n" +
					 "Please add one of these components to your site and republish.\r\n");
	  }
	  return strOut;
	}

	private void debug(String message)
	{
		DMessageBox mb = new DMessageBox();
		mb.Warning(message + "\r\n");
	}
}
