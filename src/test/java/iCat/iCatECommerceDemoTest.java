/*
 * Tests of the demo component's onEnable, each on a site named for that test. DNode keeps every
 * site's home page in a static map for the whole JVM, so enabling a name already used finds pages
 * already there, while a new name starts blank.
 */
package iCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.netobjects.nfc.api.ApplicationComp;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSiteView;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Enables the demo as the host does, on a site of each test's own. */
public class iCatECommerceDemoTest
{
	@Before
	public void hostSettings()
	{
		// Reset before each test because the last test points it at target/.
		System.setProperty(ApplicationComp.CODEBASE_PROPERTY, "components/");
	}

	private static DNode enable(String site)
	{
		// getHomeNode and the component look up the site by this property, so it is set first.
		System.setProperty(DSite.NAME_PROPERTY, site);
		new iCatECommerceDemo().onEnable(new DSiteView());
		return new DNode().getHomeNode();
	}

	@Test
	public void blankSiteIsFilledFromTemplate() throws Exception
	{
		// Deleted so the assertion below reads a file written by this run.
		new File("components/iCatInfo/DemoSite.txt").delete();
		DNode home = enable("DemoSite");

		assertEquals("iCat Demo", home.getNodeName());
		assertEquals(4, home.getNumberOfChildren());
		assertEquals("Products", home.getChild(0).getNodeName());
		// The rectangle (50,50)-(418,452) is 368 by 402.
		assertEquals(List.of("components/iCatDemo\\iCatMade.gif (50,50)-(418,452)"), home.getPictures());
		assertEquals("http://www4.shop.example/store/democart",
			new String(Files.readAllBytes(Paths.get("components/iCatInfo/DemoSite.txt"))));
	}

	@Test
	public void siteThatIsNotBlankIsLeftUnchanged()
	{
		enable("UsedSite");
		// With the pages from the first enable still present, the second adds none and does not
		// write the file again.
		new File("components/iCatInfo/UsedSite.txt").delete();
		DNode home = enable("UsedSite");

		assertEquals(4, home.getNumberOfChildren());
		assertEquals(1, home.getPictures().size());
		assertFalse(new File("components/iCatInfo/UsedSite.txt").exists());
	}

	@Test
	public void missingTemplateNotLocatedImportsNothing()
	{
		InputStream in = System.in;
		System.setProperty(ApplicationComp.CODEBASE_PROPERTY, "target/");
		// Feeds "Cancel" so any console prompt reads 0 instead of waiting for input.
		System.setIn(new ByteArrayInputStream("Cancel\n".getBytes()));
		try {
			DNode home = enable("NoTemplateSite");
			assertEquals(0, home.getNumberOfChildren());
			assertEquals("Home", home.getNodeName());
		}
		finally {
			System.setIn(in);
		}
	}
}
