/*
 * The wizard's command-line options, as read by processCmdLineArguments.
 */
package com.torrazo.megawizard2.cmdline;

import java.util.List;

public interface JRIMWCmdLineProcessor
{
   void processCmdLineArguments(String[] args);

   boolean isDebugModeEnabled();

   boolean isDebugWindowEnabled();

   boolean isInSilentMode();

   boolean isLAFEnabled();

   boolean isNAVEnabled();

   boolean isNewVariation();

   boolean isEnteredFromGED();

   boolean isEnteredFromPinPlanner();

   boolean isSymbolEnabled();

   boolean isSimlibGenEnabled();

   boolean isSynthWrapperGenDisabled();

   boolean isAutoDeviceComboEnabled();

   String getCommandLineDeviceFamily();

   String getModuleInterfaceClassName();

   String getOpenProjectPath();

   /**
    * Returns, in order, the arguments that are not options.
    */
   List<String> getUnprocessedArgs();
}
