/*
 * Locates the files that the wizard reads.
 */
package com.torrazo.megawizard2.jrutilities;

import java.io.File;

public class JRMegaUtilities
{
   /**
    * Returns the absolute path of NAME.xml in the module-info folder: the system property
    * megawizard.modules when set, else "modules" in the working directory.
    */
   public static String getModuleInfoFileAbsolutePath(String moduleName)
   {
      return new File(System.getProperty("megawizard.modules", "modules"), moduleName + ".xml").getAbsolutePath();
   }
}
