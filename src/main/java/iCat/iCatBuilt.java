/*
 * Places a fixed "built with" button picture and saves the Store URL to the per-site text file
 * that the cart components read. onInstall supplies the asset manager and install path that every
 * later hook uses. onDrop creates the picture, and PropertyListener handles the Store URL and
 * Image properties. onPublish always wraps the picture in the same fixed anchor, so the Store URL
 * only drives the file write and a warning when it is empty.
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

/**
This component allows you to add a button to your site that identifies your site as having been built using iCat technology.
*/
public class iCatBuilt extends ComponentApp
{
	/**
	 * Null until onDrop runs; the Image setter, Invalidate and onPublish all dereference it.
	 */
	DDrawPicture cdp;

	String	strImageFile = "";
	String	strStoreURL = "";
	int Image;

	/**
	 * Unlike the other string fields it has no initializer, so it is null until onInstall sets it.
	 */
	String codebase;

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
		this.strImageFile = this.codebase + "\\iCatBuilt.gif";
		return "iCat Built";
	}

	public void onCopy() {
		this.assetMan.CopyAsset(this.Image);
	}

	protected void finalize() {
		this.assetMan.RemoveAsset(this.Image);

		strImageFile = null;
		strStoreURL = null;
		cdp = null;
		codebase = null;
		assetMan = null;
	}

	public void onUnInstall(DAssetManager adapter)
	{
	}

	public void onInspect(CStringArray names, CStringArray types)
	{
		names.Set("Store URL");
		types.Set("String");
		names.Set("Image");
		types.Set("Image");
	}

	public String PropertyListener(String property, String value, int what, int window, IDInspector intf)
	{
		// what == 1: the property value is being read
		if (what == 1) {
			if (property.compareTo("Store URL") == 0)
			{
				return this.strStoreURL;
			}
			if (property.compareTo("Image") == 0) {
				return Integer.toString(this.Image);
			}
		}
		else
		{
			if (property.compareTo("Store URL") == 0)
			{
				this.strStoreURL = value;
				// An empty value is kept in the field but never written, leaving the per-site file
				// unchanged.
				if(this.strStoreURL.length() != 0)
				{
					writeiCatFile(this.strStoreURL);
				}
			}
			else if (property.compareTo("Image") == 0) {
				// The previous asset is released first, so a value that parseInt rejects throws
				// after that release.
				this.assetMan.RemoveAsset(this.Image);

				this.Image = Integer.parseInt(value, 10);
				this.strImageFile = this.assetMan.GetAssetLocation(this.Image, 1, 1);
				DImage img = new DImage();
				img.setImageFile(this.strImageFile);				 
				DSize s = img.getSize();
				// The picture is sized from one asset location but shown from another, both taken
				// from the asset manager for the same id.
				this.cdp.SetSize(s.getWidth(), s.getHeight()); 
				this.cdp.setImageFile(this.assetMan.GetAssetLocation(this.Image, -1, 1));
				}
			// Runs after any property write, whichever property changed.
			this.cdp.Invalidate(true);
		}
		if (intf != null) {
			intf.OnPropertyChanged(-1);
		}
		return "";
	}

	public void onPublish(DAssetManager adapter, int deployment)
	{
		// The link is fixed, so neither property changes the published anchor.
		String strHtml = "<A HREF=\"http://www.storemaker.example\" target=\"_top\" >";
		cdp.setAltTag("This store was built using iCat technology.");
		cdp.setHTMLBefore(strHtml);
		cdp.setHTMLAfter("</A>");
		// Warns only; the anchor set above is published either way.
		if(this.strStoreURL.length() == 0)
		{
			DMessageBox mb = new DMessageBox();
			mb.Warning("The Store URL property of the iCatBuilt component MUST be filled in.\r\nPlease enter this value and republish your site.\r\n");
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
		// A site named Shop yields the install folder followed by \iCatInfo\Shop.txt, overwritten
		// from offset 0.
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

	public void removeAsset(int asset)
	{
		// Image is 0 until an image is chosen, so removeAsset(0) returns without calling the asset
		// manager.
		if(asset != 0)
		{
			this.assetMan.RemoveAsset(asset);
		}
	}

	private void debug(String message)
	{
		// Shows the message in a warning box with a CRLF appended.
		DMessageBox mb = new DMessageBox();
		mb.Warning(message + "\r\n");
	}
}
