// Stand-in for the host program's component API: a picture file, measured with javax.imageio.
package com.netobjects.nfc.api;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class DImage
{
	private String imageFile = "";

	public void setImageFile(String path)
	{
		imageFile = path;
	}

	/** The picture's own width and height; 0 x 0 when it can't be read. */
	public DSize getSize()
	{
		try {
			BufferedImage image = ImageIO.read(new File(imageFile.replace('\\', '/')));
			if (image != null) {
				return new DSize(image.getWidth(), image.getHeight());
			}
		}
		catch (IOException e) {
			// unreadable: 0 x 0
		}
		return new DSize(0, 0);
	}
}
