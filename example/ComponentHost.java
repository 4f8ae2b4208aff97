// The host's part, so that the components can be tried without the host program: loads
// iCat.COMPONENT and drives it as the host does.
// java -cp target/classes ComponentHost COMPONENT [PROPERTY=VALUE ...]
import com.netobjects.nfc.api.ApplicationComp;
import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSiteView;
import com.netobjects.nfc.api.IDInspector;

public class ComponentHost
{
	/**
	 * args[0] names a class in package iCat with a no-argument constructor; each further argument
	 * must hold '=', or substring(0, -1) throws.
	 */
	public static void main(String[] args) throws Exception
	{
		// Host settings: the component folder, with a trailing separator, and the current site.
		if (System.getProperty(ApplicationComp.CODEBASE_PROPERTY) == null) {
			// Set only when not given with -D, so a value from the command line wins.
			System.setProperty(ApplicationComp.CODEBASE_PROPERTY, "components/");
		}
		if (System.getProperty(DSite.NAME_PROPERTY) == null) {
			System.setProperty(DSite.NAME_PROPERTY, "MySite");
		}
		Object component = Class.forName("iCat." + args[0]).getDeclaredConstructor().newInstance();

		// A site-wide component is enabled and its home page printed; any other class is taken as
		// a page component, and one of neither kind fails the cast below.
		if (component instanceof ApplicationComp) {
			((ApplicationComp) component).onEnable(new DSiteView());
			DNode home = new DNode().getHomeNode();
			System.out.println("Home page: " + home.getNodeName());
			for (String picture : home.getPictures()) {
				System.out.println("  picture: " + picture);
			}
			for (int i = 0; i < home.getNumberOfChildren(); i++) {
				System.out.println("  page: " + home.getChild(i).getNodeName());
			}
			return;
		}

		ComponentApp app = (ComponentApp) component;
		DAssetManager assets = new DAssetManager();
		System.out.println("Installed: " + app.onInstall(assets, System.getProperty(ApplicationComp.CODEBASE_PROPERTY)));
		DLayout layout = new DLayout();
		DRect rect = new DRect();
		// 10,10 to 110,60 gives a 100 x 50 drop area.
		rect.setLeft(10);
		rect.setTop(10);
		rect.setRight(110);
		rect.setBottom(60);
		app.onDrop(layout, rect, 1);

		CStringArray names = new CStringArray();
		CStringArray types = new CStringArray();
		app.onInspect(names, types);
		// Reads every property back with what = 1; the changed property's number is not used.
		IDInspector inspector = property -> {
			for (int i = 0; i < names.GetSize(); i++) {
				System.out.println("  " + names.GetAt(i) + " (" + types.GetAt(i) + ") = "
					+ app.PropertyListener(names.GetAt(i), "", 1, 0, null));
			}
		};
		for (int a = 1; a < args.length; a++) {
			String property = args[a].substring(0, args[a].indexOf('='));
			String value = args[a].substring(args[a].indexOf('=') + 1);
			for (int i = 0; i < names.GetSize(); i++) {
				// An Image property takes a picture file, which the host adds as an asset.
				if (names.GetAt(i).equals(property) && types.GetAt(i).equals("Image")) {
					// The property then gets the asset id as text, e.g. "1" for the first asset
					// added.
					value = Integer.toString(assets.AddAsset(value));
				}
			}
			System.out.println("Set " + property + ":");
			app.PropertyListener(property, value, 0, 0, inspector);
		}

		app.onPublish(assets, 0);
		// get(0) needs onDrop to have added a picture to the layout.
		System.out.println("Published: " + layout.getObjects().get(0).getHTML());
	}
}
