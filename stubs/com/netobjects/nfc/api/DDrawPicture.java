// Stand-in for the host program's component API: a picture placed on a page.
package com.netobjects.nfc.api;

public class DDrawPicture
{
	private int left, top, right, bottom;
	private int style, styleMask;
	private int stretch;
	private boolean usePictureText;
	private int width, height;
	private String imageFile = "";
	private String altTag = "";
	private String htmlBefore = "";
	private String htmlAfter = "";

	public void SetPositionRect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void SetStyle(int style, int styleMask)
	{
		this.style = style;
		this.styleMask = styleMask;
	}

	public void setStretch(int stretch)
	{
		this.stretch = stretch;
	}

	public void setUsePictureText(boolean usePictureText)
	{
		this.usePictureText = usePictureText;
	}

	public void SetSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setImageFile(String imageFile)
	{
		this.imageFile = imageFile;
	}

	public void setAltTag(String altTag)
	{
		this.altTag = altTag;
	}

	public void setHTMLBefore(String htmlBefore)
	{
		this.htmlBefore = htmlBefore;
	}

	public void setHTMLAfter(String htmlAfter)
	{
		this.htmlAfter = htmlAfter;
	}

	/** Redraws the picture in the host's window; there is no window here. */
	public void Invalidate(boolean erase)
	{
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public String getImageFile()
	{
		return imageFile;
	}

	/** The picture as the host publishes it. */
	public String getHTML()
	{
		return htmlBefore + "<IMG SRC=\"" + imageFile + "\" WIDTH=" + width + " HEIGHT=" + height
			+ " ALT=\"" + altTag + "\">" + htmlAfter;
	}
}
