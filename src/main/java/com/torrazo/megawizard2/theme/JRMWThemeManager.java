/*
 * Installs the wizard's own colours for its look and feel.
 */
package com.torrazo.megawizard2.theme;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class JRMWThemeManager
{
   /**
    * Installs the wizard's theme when its own look and feel is enabled; call before the look and
    * feel is set.
    */
   public static void initializeLookAndFeel(boolean isLAFEnabled, boolean isNavEnabled)
   {
      if (isLAFEnabled)
      {
         MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme()
         {
            @Override
            protected ColorUIResource getPrimary1()
            {
               return new ColorUIResource(0x1F3A5F);
            }

            @Override
            protected ColorUIResource getPrimary2()
            {
               return new ColorUIResource(0x4A7AB0);
            }

            @Override
            protected ColorUIResource getPrimary3()
            {
               return new ColorUIResource(0xA9C4E2);
            }
         });
      }
   }
}
