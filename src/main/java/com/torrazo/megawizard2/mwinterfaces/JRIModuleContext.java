/*
 * The settings that a module instance is started with.
 */
package com.torrazo.megawizard2.mwinterfaces;

public interface JRIModuleContext
{
   void setIsInSilentMode(boolean isInSilentMode);

   void setNewVariation(boolean isNewVariation);

   void setVariationFilePathName(String variationFilePathName);

   void setEnteredFromGED(boolean isEnteredFromGED);

   void setEnteredFromPinPlanner(boolean isEnteredFromPinPlanner);

   void setOpenProjectPath(String openProjectPath);

   void setStartupDevicefamily(String startupDevicefamily);

   String getCurDevicefamily();

   void setCurDevicefamily(String curDevicefamily);

   void setAddAutoDeviceCombo(boolean hasAutoDeviceCombo);

   /**
    * Derives from the settings what the rest of the module needs.
    */
   void update();
}
