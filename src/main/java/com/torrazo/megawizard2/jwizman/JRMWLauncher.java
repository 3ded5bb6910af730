/*
 * Starts the wizard as a standalone program. main reads the command-line options and resolves the
 * variation file path. It then sets the look and feel and builds the module from its module-info
 * file, and pushes the options into the module context and the extension, in that order. Frame
 * creation and placement are then handed to JRGUIExecutorService. The launcher instance serves as
 * both message logger and event handler for the wizard; processEvent ends the process with exit
 * code 0, 2 or 3, first saving the frame position that the next launch restores.
 */
package com.torrazo.megawizard2.jwizman;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.message.IMessage;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.megawizard.EMegaWizardState;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizard;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizardEvent;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizardEventHandler;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.megawizard2.MWGUIBaseClass;
import com.torrazo.megawizard2.cmdline.JRCmdLineProcessor;
import com.torrazo.megawizard2.cmdline.JRIMWCmdLineProcessor;
import com.torrazo.megawizard2.jrextensions.JRCnxXmlExtension;
import com.torrazo.megawizard2.jrutilities.JRDebugLogger;
import com.torrazo.megawizard2.jrutilities.JRDebugWindow;
import com.torrazo.megawizard2.jrutilities.JRGUIStatePrefereneces;
import com.torrazo.megawizard2.jrutilities.JRLogger;
import com.torrazo.megawizard2.jrutilities.JRMegaUtilities;
import com.torrazo.megawizard2.jrwizard.JRMegaWizardGUI;
import com.torrazo.megawizard2.lookandfeel.JRMWLookAndFeel;
import com.torrazo.megawizard2.mwinterfaces.JRICnxXmlExtension;
import com.torrazo.megawizard2.mwinterfaces.JRILicenseManager;
import com.torrazo.megawizard2.mwinterfaces.JRIModule;
import com.torrazo.megawizard2.mwinterfaces.JRIModuleContext;
import com.torrazo.megawizard2.mwmodule.JRProxyModuleFactory;
import com.torrazo.megawizard2.task.JRGUIExecutorService;
import com.torrazo.megawizard2.theme.JRMWThemeManager;
import com.l2fprod.common.swing.plaf.wrap.Wrapper;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class JRMWLauncher
implements IMessageLogger, IMegaWizardEventHandler
{

   /**
    * Preference keys for the frame's last x and y position; saveGUIPreferences writes them and
    * main reads them back when placing the frame.
    */
   private static final String MEGAWIZARD_PLUGIN_FRAME_XPOS_KEY = "plugin_frame_xpos";
   private static final String MEGAWIZARD_PLUGIN_FRAME_YPOS_KEY = "plugin_frame_ypos";
   /**
    * Stays null until the GUI task builds the frame; saveGUIPreferences saves only while it is
    * shown, so nothing before that point or in silent mode.
    */
   private static JFrame m_guiFrame;
   /**
    * Set once in main and read later by the GUI task and by shutdownModel, which is why it is a
    * static field rather than a local.
    */
   private static JRIModule m_moduleInstance = null;

   /**
    *  Constructs a JRMWLauncher.
    */
   private JRMWLauncher()
   {
      // Private: main is the only creator, and it passes that single instance as both the logger
      // and the event handler to the wizard root.
      ;
   }

   /**
    *  Re-directs the incoming command line arguments and opens the Mega Wizard UI.
    */
   public static void main(String[] args)
   {
      // Create the command line processor.
      JRIMWCmdLineProcessor cmdLineProcessor = (JRIMWCmdLineProcessor)JRCmdLineProcessor.create(JRIMWCmdLineProcessor.class);

      // Every failure branch in main ends in JRLogger.logFatalErrorAndExit with its own message,
      // so the nested else blocks at the bottom mirror these checks in reverse order.
      if (cmdLineProcessor != null)
      {
         // Process all incoming command line arguments
         cmdLineProcessor.processCmdLineArguments(args);

         // Retrieve the processed arguments
         final boolean isDebugModeEnabled = cmdLineProcessor.isDebugModeEnabled();
         // Captured as final because the debug-window task below reads it from inside an anonymous
         // Runnable.
         final boolean displayDebugWindow = cmdLineProcessor.isDebugWindowEnabled();
         // The silent-mode flag goes both into the module context and to the GUI task, where it
         // decides between showing the frame and calling finishWizard directly.
         boolean isInSilentMode = cmdLineProcessor.isInSilentMode();
         boolean isLAFEnabled = cmdLineProcessor.isLAFEnabled();
         boolean isNavEnabled = cmdLineProcessor.isNAVEnabled();
         boolean isNewVariation = cmdLineProcessor.isNewVariation();
         boolean isEnteredFromGED = cmdLineProcessor.isEnteredFromGED();
         boolean isEnteredFromPinPlanner = cmdLineProcessor.isEnteredFromPinPlanner();
         boolean isSymbolEnabled = cmdLineProcessor.isSymbolEnabled();
         boolean isSimlibGenEnabled = cmdLineProcessor.isSimlibGenEnabled();
         boolean isSynthWrapperGenDisabled = cmdLineProcessor.isSynthWrapperGenDisabled();
         boolean hasAutoDeviceCombo = cmdLineProcessor.isAutoDeviceComboEnabled();
         String startupDevicefamily = cmdLineProcessor.getCommandLineDeviceFamily();
         String moduleInterfaceClassName = cmdLineProcessor.getModuleInterfaceClassName();
         String openProjectPath = cmdLineProcessor.getOpenProjectPath();
         // Arguments the processor did not consume; only the first is used, as the variation file.
         List<String> remainingArgs = cmdLineProcessor.getUnprocessedArgs();

         // Enable/disable debug mode
         JRDebugLogger.setDebugModeEnabled(isDebugModeEnabled);


         // Stays empty when no unprocessed argument is given, which the check below treats as
         // fatal.
         String variationFilePathName = "";

         // Retrieve the variation file path
         if (remainingArgs.size() > 0)
         {
            // A relative name is resolved against the current working directory; for example
            // "filter.v" run from /work becomes /work/filter.v, and the result is trimmed.
            variationFilePathName = new File(remainingArgs.get(0)).getAbsolutePath().trim();
         }

         // Ensure the specified file path is valid
         if (variationFilePathName.equals(""))
         {
            // Reached only when no variation file argument was supplied, because getAbsolutePath
            // of a non-empty name is never empty.
            JRLogger.logFatalErrorAndExit("Variation file pathname is empty or invalid");
         }

         // Activate a theme canvas, if any
         JRMWThemeManager.initializeLookAndFeel(isLAFEnabled, isNavEnabled);

         // Initialize the look and feel
         try
         {
            // Sets the look and feel style
            LookAndFeel laf = isLAFEnabled ? new JRMWLookAndFeel() :
                              new WindowsLookAndFeel();
            // The custom look and feel is used when LAF is enabled; otherwise the platform Windows
            // look and feel is installed. Any exception from either path, or from Wrapper.wrap, is
            // reported as fatal.
            UIManager.setLookAndFeel(laf);

            Wrapper.wrap();
         }
         catch (Exception e)
         {
            JRLogger.logFatalErrorAndExit("Look and feel set up failed");
         }

         // If the debug window is enabled, open the window in debug mode
         JRGUIExecutorService.getInstance().execute(new Runnable() {@Override
               public void run()
         {
            // The debug window opens only when the command line asked for it; debug logging itself
            // was already switched on globally above.
            if (displayDebugWindow)
            {
               new JRDebugWindow(true);
            }
         }
               });

         final JRMWLauncher launcher = new JRMWLauncher();

         // Create the proxy factory, "build" module instance and populate module data from a variation file
         JRProxyModuleFactory proxyModuleFactory = new JRProxyModuleFactory();

         // The module-info file location is derived from the lower-cased interface class name
         // given on the command line.
         String XMLInfoAbsolutePath = JRMegaUtilities.getModuleInfoFileAbsolutePath(moduleInterfaceClassName.toLowerCase());
         File xmlInfoFile = new File(XMLInfoAbsolutePath);

         // The catalog cards are produced by analysing that info file; only the first card is used
         // and is expected to be an IElementClass.
         Collection<ICatalogCard> catalogCardsList = proxyModuleFactory.analyseFile(xmlInfoFile, null);

         IElementClass elementClass = (IElementClass)catalogCardsList.toArray()[0];

         if (elementClass != null)
         {
            // Instantiate the module
            m_moduleInstance = (JRIModule)elementClass.newInstance();

            if (m_moduleInstance != null)
            {
               // Update the module context and retrieve the module data
               JRIModuleContext moduleContext = (JRIModuleContext)m_moduleInstance.getExtension(JRIModuleContext.class);
               // Context settings are applied only when the module exposes a context extension.
               if (moduleContext != null)
               {
                  moduleContext.setIsInSilentMode(isInSilentMode);
                  moduleContext.setNewVariation(isNewVariation);
                  moduleContext.setVariationFilePathName(variationFilePathName);
                  moduleContext.setEnteredFromGED(isEnteredFromGED);
                  moduleContext.setEnteredFromPinPlanner(isEnteredFromPinPlanner);
                  moduleContext.setOpenProjectPath(openProjectPath);
               }

               // Without this extension the context update, data retrieval, license list and
               // device-family steps are all skipped, but the GUI task below is still scheduled.
               if (elementClass.hasExtension(JRICnxXmlExtension.class))
               {
                  JRCnxXmlExtension cnxXmlExt = (JRCnxXmlExtension)elementClass.getExtension(JRICnxXmlExtension.class);
                  cnxXmlExt.setModuleInterfaceClassName(moduleInterfaceClassName);
                  cnxXmlExt.setLAFEnabled(isLAFEnabled);
                  cnxXmlExt.setNavEnabled(isNavEnabled);
                  cnxXmlExt.setSymbolEnabled(isSymbolEnabled);
                  cnxXmlExt.setSimlibGenEnabled(isSimlibGenEnabled);
                  // The command line states a disable flag while the extension takes an enable
                  // flag, hence the negation.
                  cnxXmlExt.setSynthWrapperGenEnabled(!isSynthWrapperGenDisabled);

                  // Order here: push settings, update the context, retrieve module data, build the
                  // license list, then apply the device-family fallback, which can only test for a
                  // missing family after the data has been loaded.
                  if (moduleContext != null)
                  {
                     moduleContext.update();
                  }

                  m_moduleInstance.retrieveModuleData();

                  JRILicenseManager licenseManager = (JRILicenseManager)elementClass.getExtension(JRILicenseManager.class);
                  if (licenseManager != null)
                  {
                     licenseManager.createLicensedFeatureList();
                  }

                  // Fall back to the startup device family when the module data
                  // provides no current device family.
                  if (moduleContext != null && moduleContext.getCurDevicefamily() == null)
                  {
                     // Both startup and current family take the command-line value; if the command
                     // line gave none, both stay unset.
                     moduleContext.setStartupDevicefamily(startupDevicefamily);
                     moduleContext.setCurDevicefamily(startupDevicefamily);
                  }

                  // Enable the auto device combo box if requested.
                  if (moduleContext != null)
                  {
                     moduleContext.setAddAutoDeviceCombo(hasAutoDeviceCombo);
                  }
               }

               // Create and show the GUI frame once all startup events are processed
               JRGUIExecutorService.getInstance().execute(new Runnable() {@Override
                     public void run()
               {
                  // Create the Mega Wizard UI interface
                  IMegaWizard megaWizardInstance = (IMegaWizard)m_moduleInstance.getExtension(IMegaWizard.class);

                  if (megaWizardInstance != null)
                  {
                     // Dynamically set the wizard context
                     megaWizardInstance.setToolContext(IMegaWizard.EToolContext.STANDALONE);

                     // Create a new UI frame
                     m_guiFrame = new JFrame("MegaWizard Plug-In Manager");

                     // Set your own icon.
                     URL url = MWGUIBaseClass.class.getClassLoader().getResource("com/torrazo/megawizard2/resources/megawizard_icon.png");
                     // The icon is loaded through the class loader of MWGUIBaseClass, so the
                     // resource path is relative to the classpath root.
                     ImageIcon wizardIcon = new ImageIcon(url);

                     // Assign a Wizard icon to the Altera Mega Wizard UI panel.
                     m_guiFrame.setIconImage(wizardIcon.getImage());

                     // The custom megawizard gui frame is not resizable.
                     m_guiFrame.setResizable(false);

                     // Specify windows behavior when they are closed by the user
                     // i.e. the MW was opened in 'stand-alone' mode.
                     m_guiFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

                     // Add the Mega Wizard UI interface to the frame
                     m_guiFrame.add(megaWizardInstance.getMegaWizardRoot(launcher, launcher));

                     // In silent mode the frame is never shown: no close handlers or placement are
                     // set up and the wizard is finished directly.
                     if (!isInSilentMode)
                     {
                        // DO_NOTHING_ON_CLOSE leaves closing to this listener, which exits with
                        // code 2 (the same code as Cancel) without saving the frame position.
                        m_guiFrame.addWindowListener(new WindowAdapter()
                        {
                           @Override
                           public void windowClosing(WindowEvent we)
                           {
                              // Unlike the Escape path, the window position is not saved on this
                              // exit.
                              System.exit(2);
                           }
                        });

                        // Default the ESC key to trigger the closing of this utility
                        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
                        {
                           // Registered with KEY_EVENT_MASK, so only key events reach this
                           // listener. Whichever Escape event arrives first (pressed or released)
                           // saves the position and exits with code 2.
                           @Override
                           public void eventDispatched(AWTEvent event)
                           {
                              KeyEvent e = (KeyEvent)event;
                              if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                              {
                                 launcher.saveGUIPreferences();
                                 System.exit(2);
                              }
                           }
                        },
                        AWTEvent.KEY_EVENT_MASK);

                        // pack must run before the centering math, since getWidth and getHeight
                        // are zero for a frame that has not been laid out.
                        m_guiFrame.pack();

                        //Get the screen size

                        Dimension screenDims = Toolkit.getDefaultToolkit().getScreenSize();

                        //Union of the bounds of all screen devices

                        GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
                        // Starting from an empty rectangle at the origin, the loop's union grows it
                        // to cover every screen device's bounds.
                        Rectangle fullScreenRect = new Rectangle(0, 0, 0, 0);

                        for (int j = 0; j < gs.length; j++)
                        {
                           fullScreenRect = fullScreenRect.union(gs[j].getDefaultConfiguration().getBounds());
                        }

                        // Default location is centered on the screen
                        int defXPos = (int)((screenDims.getWidth() - m_guiFrame.getWidth()) / 2.0);
                        // Centers on the primary screen size; for a 1920x1080 screen and a 600x400
                        // frame this gives x=660, y=340.
                        int defYPos = (int)((screenDims.getHeight() - m_guiFrame.getHeight()) / 2.0);

                        JRGUIStatePrefereneces guiPrefs = JRGUIStatePrefereneces.getInstance();

                        // The saved position wins when present; otherwise the centered default is
                        // returned.
                        int xPos = guiPrefs.retrieveInteger(MEGAWIZARD_PLUGIN_FRAME_XPOS_KEY, defXPos);
                        int yPos = guiPrefs.retrieveInteger(MEGAWIZARD_PLUGIN_FRAME_YPOS_KEY, defYPos);

                        // Ensure the position of the frame is not out of
                        // bounds otherwise default the position.
                        Insets insets = m_guiFrame.getInsets();
                        // The caption bar height comes from the top inset, with 0 used when insets
                        // are null.
                        int captionBarHeight = insets != null ? insets.top : 0;
                        // Example with two 1920x1080 screens side by side: fullScreenRect is x=0,
                        // y=0, width=3840, height=1080. A saved x of 4000 exceeds 3840, and a
                        // saved y of 900 with a 400-high frame and 30-pixel caption gives 1300 >
                        // 1050; either case resets to the centered default.
                        if ((xPos < fullScreenRect.x) || (xPos > fullScreenRect.x + fullScreenRect.width)
                              || (yPos < fullScreenRect.y - captionBarHeight) || ((yPos + m_guiFrame.getHeight()) > (fullScreenRect.height
                                    - captionBarHeight)))
                        {
                           xPos = defXPos;
                           yPos = defYPos;
                        }
                        // Else use the restored values.

                        m_guiFrame.setLocation(xPos, yPos);
                        // The frame becomes visible only after its location is set, so it does not
                        // first appear at the origin.
                        m_guiFrame.setVisible(true);
                     }
                     else
                     {
                        ((JRMegaWizardGUI)megaWizardInstance).finishWizard();
                     }
                  }
                  else
                  {
                     JRLogger.logFatalErrorAndExit(
                           "Creation of the wizard GUI instance failed");
                  }
               }
               });
            }
            else
            {
               // Reached when the element class produced no module instance.
               JRLogger.logFatalErrorAndExit("Creation of the module instance failed");
            }
         }
         else
         {
            JRLogger.logFatalErrorAndExit(
                  "Creation of an IElementClass instance failed");
         }
      }
      else
      {
         JRLogger.logFatalErrorAndExit("Creation of the command line processor failed");
      }
   }


   /**
    *  Receives message from other modules to perform as a IMessageLogger.
    */
   public void receiveMessage(IMessage message)
   {
      // Incoming messages are ignored; the method exists to satisfy IMessageLogger.
      ;
   }

   /**
    *  Shuts down the plug-in data model.
    */
   public boolean shutdownModel()
   {
      // Relies on main having set m_moduleInstance. The method always returns true whatever the
      // shutdown does.
      m_moduleInstance.shutdownModule();

      return true;
   }

   /**
    *  Processes an incoming Mega Wizard event.
    *
    * @param event The event to be processed.
    */
   @Override
   public void processEvent(IMegaWizardEvent event)
   {
      // Save the preferences, shut down and exit with a state-specific code.
      if (event.getState().toString().equalsIgnoreCase(EMegaWizardState.Finished.toString()))
      {
         // The frame position is saved before shutdown and exit; System.exit does not return, so
         // the other branches are not reached.
         saveGUIPreferences();

         shutdownModel();

         // Exit code 0 means Finished; Canceled uses 2 (shared with window close and Escape) and
         // Terminated uses 3. States are matched by case-insensitive name, and any other state is
         // ignored.
         System.exit(0);
      }
      else if (event.getState().toString().equalsIgnoreCase(EMegaWizardState.Canceled.toString()))
      {
         saveGUIPreferences();

         shutdownModel();

         System.exit(2);
      }
      else if (event.getState().toString().equalsIgnoreCase(EMegaWizardState.Terminated.toString()))
      {
         saveGUIPreferences();

         shutdownModel();

         System.exit(3);
      }
   }
   
   
   /**
    * Records the shown frame's current screen position under the two preference keys, so the next
    * launch can restore it after the bounds check in main.
    */
   private void saveGUIPreferences()
   {
      if (m_guiFrame != null && m_guiFrame.isVisible())
      {
         JRGUIStatePrefereneces guiPrefs = JRGUIStatePrefereneces.getInstance();

         guiPrefs.saveInteger(MEGAWIZARD_PLUGIN_FRAME_XPOS_KEY, m_guiFrame.getX());
         guiPrefs.saveInteger(MEGAWIZARD_PLUGIN_FRAME_YPOS_KEY, m_guiFrame.getY());
      }
   }
}
