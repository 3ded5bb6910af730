/*
 * The wizard's own look and feel, used with -laf.
 */
package com.torrazo.megawizard2.lookandfeel;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class JRMWLookAndFeel
extends MetalLookAndFeel
{
   @Override
   public String getName()
   {
      return "MegaWizard";
   }
}
