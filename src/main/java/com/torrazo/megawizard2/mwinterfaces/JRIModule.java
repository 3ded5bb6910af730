/*
 * A module instance: its data and its extensions, such as its context and wizard window.
 */
package com.torrazo.megawizard2.mwinterfaces;

public interface JRIModule
{
   Object getExtension(Class<?> extensionType);

   void retrieveModuleData();

   void shutdownModule();
}
