/*
 * JUnit tests that drive each page component through the host's calls (install, drop, set
 * properties, publish) and check the HTML of the picture it leaves on the layout. Components share
 * state only through the JVM-wide site-name property and the per-site file under
 * components/iCatInfo, so one component's Store URL is read by another placed on the same site.
 * Each test gets its own asset manager and layout, since JUnit makes a new instance for every test
 * method.
 */
package iCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netobjects.nfc.api.ApplicationComp;
import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the four page components as the host does: install, drop, set properties, publish. */
public class ComponentAppTest
{
	/**
	 * One manager per test, so ids and reference counts start from a fresh count each time.
	 */
	private final DAssetManager assets = new DAssetManager();
	private final DLayout layout = new DLayout();

	@BeforeClass
	public static void hostSettings()
	{
		// Set once for the class; components are installed from this folder.
		System.setProperty(ApplicationComp.CODEBASE_PROPERTY, "components/");
	}

	/** Opens a site with no Store URL file yet, then installs and drops the component on it. */
	private ComponentApp place(ComponentApp app, String site)
	{
		// The file is deleted only when the site changes, so a second place on the same site keeps
		// the Store URL the first component wrote, as the Buy Now and Cart tests rely on.
		if (!site.equals(System.getProperty(DSite.NAME_PROPERTY))) {
			System.setProperty(DSite.NAME_PROPERTY, site);
			// Deleting a file that does not exist just returns false.
			new File("components/iCatInfo/" + site + ".txt").delete();
		}
		app.onInstall(assets, "components/");
		app.onDrop(layout, new DRect(), 1);
		return app;
	}

	private String publish(ComponentApp app)
	{
		app.onPublish(assets, 0);
		// Every dropped picture goes onto the same layout, so the newest is last; after two
		// places, as in the no-file test, this publishes the second one.
		return layout.getObjects().get(layout.getObjects().size() - 1).getHTML();
	}

	private static String siteFile(String site) throws Exception
	{
		// Throws if no component has written the file for this site.
		return new String(Files.readAllBytes(Paths.get("components/iCatInfo/" + site + ".txt")));
	}

	@Test
	public void affiliateWritesStoreUrlAndLinksToJumpPageWithCode() throws Exception
	{
		ComponentApp app = place(new iCatAffiliate(), "AffiliateSite");
		app.PropertyListener("Affiliate Code", "abc", 0, 0, null);
		app.PropertyListener("Store URL", "http://shop.example/a", 0, 0, null);

		// The file holds exactly the URL, with no line break.
		assertEquals("http://shop.example/a", siteFile("AffiliateSite"));
		assertTrue(publish(app).startsWith("<A HREF=\"http://www.storemaker.example/jump/abc\"><IMG "));
	}

	@Test
	public void affiliateWithoutCodeLinksToPlainJumpPage()
	{
		ComponentApp app = place(new iCatAffiliate(), "AffiliateNoCodeSite");
		assertTrue(publish(app).startsWith("<A HREF=\"http://www.storemaker.example/jump/\" target=\"_top\" ><IMG "));
	}

	@Test
	public void builtWritesStoreUrlKeepsItWhenEmptiedAndLinksHome() throws Exception
	{
		ComponentApp app = place(new iCatBuilt(), "BuiltSite");
		app.PropertyListener("Store URL", "http://shop.example/b", 0, 0, null);
		// An empty value leaves the stored URL in place, as the assertion below shows.
		app.PropertyListener("Store URL", "", 0, 0, null);

		assertEquals("http://shop.example/b", siteFile("BuiltSite"));
		assertTrue(publish(app).startsWith("<A HREF=\"http://www.storemaker.example\" target=\"_top\" ><IMG "));
	}

	@Test
	public void buyNowLinksToStoreUrlOfTheSite()
	{
		place(new iCatBuilt(), "BuyNowSite").PropertyListener("Store URL", "http://shop.example/b", 0, 0, null);
		ComponentApp app = place(new iCatBuyNow(), "BuyNowSite");
		app.PropertyListener("Item ID", "42", 0, 0, null);
		// Published form-encoded: the space becomes '+' and ':' and '/' become %3A and %2F.
		app.PropertyListener("Return URL", "http://my.example/p 1.html", 0, 0, null);

		assertTrue(publish(app).startsWith("<A HREF=\"http://shop.example/b/index.icl?execute=plugins--cart_addtoorder.icl"
			+ "&itmid=42&srcdoc=http%3A%2F%2Fmy.example%2Fp+1.html\" target=\"_top\" ><IMG "));
	}

	@Test
	public void withoutSiteFileBuyNowAndCartLinkFromIndex()
	{
		ComponentApp buyNow = place(new iCatBuyNow(), "NoFileSite");
		buyNow.PropertyListener("Item ID", "7", 0, 0, null);
		// With no site file the link is relative, starting at /index.icl.
		assertTrue(publish(buyNow).startsWith("<A HREF=\"/index.icl?execute=plugins--cart_addtoorder.icl&itmid=7\""));
		assertTrue(publish(place(new iCatCart(), "NoFileSite")).startsWith("<A HREF=\"/index.icl?execute=plugins--cart_display.icl\""));
	}

	@Test
	public void cartLinksToCartDisplayOfTheSite()
	{
		place(new iCatAffiliate(), "CartSite").PropertyListener("Store URL", "http://shop.example/c", 0, 0, null);
		ComponentApp app = place(new iCatCart(), "CartSite");
		app.PropertyListener("Return URL", "http://my.example/?a=b", 0, 0, null);

		assertTrue(publish(app).startsWith("<A HREF=\"http://shop.example/c/index.icl?execute=plugins--cart_display.icl"
			+ "&srcdoc=http%3A%2F%2Fmy.example%2F%3Fa%3Db\" target=\"_top\" ><IMG "));
	}

	@Test
	public void dropEventOnePlacesPictureAtItsOwnSize()
	{
		place(new iCatBuilt(), "DropSite");
		// A drop with event 2 adds nothing, so the only picture is the one from event 1, at 88 by
		// 31.
		new iCatCart().onDrop(layout, new DRect(), 2);

		assertEquals(1, layout.getObjects().size());
		DDrawPicture picture = layout.getObjects().get(0);
		assertEquals(88, picture.getWidth());
		assertEquals(31, picture.getHeight());
	}

	@Test
	public void inspectorReadsPropertiesBackAndImageSwapsPicture()
	{
		ComponentApp app = place(new iCatBuyNow(), "ImageSite");
		CStringArray names = new CStringArray();
		CStringArray types = new CStringArray();
		app.onInspect(names, types);
		assertEquals("Item ID", names.GetAt(0));
		// The third property, index 2, is the one of type Image.
		assertEquals("Image", types.GetAt(2));

		List<String> shown = new ArrayList<>();
		int first = assets.AddAsset("components/iCatDemo/iCatMade.gif");
		// The inspector callback reads the value back with what = 1, so shown records the id the
		// picture now uses.
		app.PropertyListener("Image", Integer.toString(first), 0, 0, property -> shown.add(app.PropertyListener("Image", "", 1, 0, null)));
		assertEquals(List.of(Integer.toString(first)), shown);
		DDrawPicture picture = layout.getObjects().get(0);
		assertEquals("components/iCatDemo/iCatMade.gif", picture.getImageFile());
		// Size measured from the file: 368 by 402.
		assertEquals(368, picture.getWidth());
		assertEquals(402, picture.getHeight());

		int second = assets.AddAsset("components/iCatCart.gif");
		app.PropertyListener("Image", Integer.toString(second), 0, 0, null);
		// Swapping the image releases the old asset; getReferences gives 0 once its last reference
		// is gone.
		assertEquals(0, assets.getReferences(first));
		assertEquals(90, picture.getWidth());
		app.onCopy();
		// One reference from AddAsset plus one added by the copy gives 2.
		assertEquals(2, assets.getReferences(second));
	}
}
