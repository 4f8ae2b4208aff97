/*
 * Imports a storefront template into the home page of an empty site, searching the component's
 * code base first and then asking the user to locate it with a file dialog. After a successful
 * import, a picture is placed on the home page, a notice is shown, a document opens in the default
 * browser, and the page is renamed. Finally a cart address is written to a text file named after
 * the site. The fields carry state between onEnable and the helpers, so codebase must be set
 * before either helper runs.
 */
package iCat;

import com.netobjects.nfc.api.ApplicationComp;
import com.netobjects.nfc.api.DFile;
import com.netobjects.nfc.api.DFusion;
import com.netobjects.nfc.api.DMessageBox;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSiteView;

import java.awt.FileDialog;
import java.awt.Frame;

public class iCatECommerceDemo extends ApplicationComp
{
  
  /**
   * Compared with the value returned by Alert, so the retry loop continues only while the user
   * answers OK.
   */
  private static final int OK = 1;
  private static final int CANCEL = 0;

  private int       m_user_action;
  private int       m_numChildren;
  private String    codebase;
  private boolean   success = false;
  private DNode     m_tempNode;
  private DNode     m_homeNode;
  private DRect     m_rect;
  private FileDialog m_dialog;
  private Frame      m_frame;
  private DMessageBox m_messageBox = new DMessageBox();

	
  public void onEnable(DSiteView siteView) {
    try{
  	
      // Prefix for the template, the picture and the info file paths, so both helpers depend on
      // it.
      codebase = getNFXCodeBase();
      m_tempNode = new DNode();		// Temporarily create an upnode.
      m_homeNode = m_tempNode.getHomeNode();

      m_numChildren = m_homeNode.getNumberOfChildren();
    
      // Any existing child page stops the import with a warning, so only a blank site proceeds.
      if(m_numChildren != 0)
      {
        m_messageBox.Warning("Error: You must start with a new, blank site.");
        return;
      }
    
      if ( m_homeNode == null )      
        return;

      //Attempt the first import.
      success = siteView.importNFTemplate(codebase + "iCatDemo\\iCat.nft", m_homeNode);
    
      if ( success == false )
      {
        //Have user provide the path.
        m_user_action = m_messageBox.Alert("Can't locate the iCat.nft template.\r\n Select 'OK' to locate the template manually.");

        // Each pass shows one file dialog. The loop ends when the dialog is cancelled, when the
        // user declines the retry alert, or when a file named iCat.nft is chosen.
        while (m_user_action == OK)
        {
          m_frame = new Frame();
          m_frame.setBounds(150, 150, 0, 0);		// position within screen & size
          
          m_dialog = new FileDialog( m_frame );
          m_dialog.setMode(FileDialog.LOAD);
          m_dialog.show();
        
          String directory = m_dialog.getDirectory();
          String fileName = m_dialog.getFile();
          m_frame.dispose();		// also disposes the dialog it owns
        
          // FileDialog gives a null file name when the user cancels the dialog.
          if ( fileName != null )
          {
          //for productional use, we don't know what the user will name the template.  Codebase + default name should suffice.
          if ( fileName.compareTo("iCat.nft") != 0 )
          {
            m_user_action = m_messageBox.Alert("Error: This is not the iCat.nft template. \r\n Please select the iCat.nft template.");
          }
          else
          {
            // Set before importing so that a failed import still leaves the loop.
            m_user_action = CANCEL;   //Ensure we get out of loop, so massive failure here won't spin forever.
            success = siteView.importNFTemplate(directory + fileName, m_homeNode );
            
            if (success == false )
            {
              m_messageBox.Warning("Error importing template.");
            }
            else
            {
              insertGIF( m_homeNode );
              writeiCatFile();
            }
          }
        }
        else
          m_user_action = CANCEL;
        }
      }
      else
      {
        // The first import worked, so the same follow-up as the manual path runs.
        insertGIF( m_homeNode );
        writeiCatFile();
      }
    }
    catch( Throwable e ) 
    {
      // Any throwable from the whole sequence ends as a warning and is not rethrown.
      m_messageBox.Warning("Error: " + e);
    }
  }


	
  private void insertGIF(DNode node) {
    try{
    // Set up element to be inserted into top node.

      m_rect = new DRect();
      // The picture fills left 50 to right 418 and top 50 to bottom 452, which is 368 wide and 402
      // tall.
      m_rect.setTop( 50 );
      m_rect.setLeft( 50 );
      m_rect.setBottom(452);
      m_rect.setRight( 418 );    

      node.insertPictureObject2Page( codebase + "iCatDemo\\iCatMade.gif", m_rect );
    
      m_messageBox.Warning("The iCat-NetObjects Integration Technical Note contains important information that you\r\nshould read before working with the sample Commerce Cart. Click OK to continue.");
          new DFusion().OpenDefaultBrowser(false, "http://docs.vendor.example/ico/netobjects4.pdf", "");
    
      // Renaming runs last, so an exception in the insert or browser step leaves the page name
      // unchanged.
      node.setNodeName("iCat Demo");  
    }
    catch( Throwable e )
    {
      m_messageBox.Warning("Error: " + e);
    }
  }

  
  private void writeiCatFile()
  {
    // This cart address is the only content written to the info file.
    String cartURL = "http://www4.shop.example/store/democart";
    
    DSite site = new DSite();
    String projname = site.getName();
    
    DFile file = new DFile();
    
    // The file is named after the site, so a site called Shop gets Shop.txt under the iCatInfo
    // folder. If it cannot be opened, the user gets only a warning.
    if( file.Open(codebase + "\\iCatInfo\\" + projname + ".txt", 4097) )
    {
      file.Seek(0, 0);
      file.WriteString(cartURL, -1);
      file.Close();
    }
    else
    {
      DMessageBox msg = new DMessageBox();
      msg.Warning("The file (" + codebase + "iCatInfo\\" + projname + ".txt) could not be created.\r\n" + 
                  "Without this file the iCat components will not publish correctly.\r\n");
    }
  }
}
