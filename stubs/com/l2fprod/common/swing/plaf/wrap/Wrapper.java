/*
 * Stand-in for the l2fprod look-and-feel wrapper, which no registry serves: wrap() turns on
 * anti-aliased text in the installed look and feel's defaults.
 */
package com.l2fprod.common.swing.plaf.wrap;

import java.awt.RenderingHints;

import javax.swing.UIManager;

public class Wrapper
{
   public static void wrap()
   {
      UIManager.getLookAndFeelDefaults().put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
   }
}
